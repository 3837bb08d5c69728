/*
 * Immutable, serializable pair of an event name and description. The page, click and process beans
 * extend it.
 */
package com.renlara.sdk.data.bean;

import java.io.Serializable;

public class EventBean implements Serializable {

    private final String name;
    private final String describe;

    /**
     * Both values are stored as given, and null is allowed.
     */
    public EventBean(final String eventName, final String eventDescribe) {
        this.name = eventName;
        this.describe = eventDescribe;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }
}
