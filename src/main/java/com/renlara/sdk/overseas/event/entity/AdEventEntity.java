package com.renlara.sdk.overseas.event.entity;

import android.os.Bundle;

/**
 * An ad event waiting to be tracked.
 */
public class AdEventEntity {
    /**
     * The Event name.
     */
    public String eventName;
    /**
     * The Params.
     */
    public Bundle params;

    /**
     * Instantiates a new Ad event entity.
     *
     * @param eventName the event name
     * @param params    the params
     */
    public AdEventEntity(String eventName, Bundle params) {
        // Neither value is copied, so a Bundle changed after queuing will be tracked in its
        // changed state.
        this.eventName = eventName;
        this.params = params;
    }
}
