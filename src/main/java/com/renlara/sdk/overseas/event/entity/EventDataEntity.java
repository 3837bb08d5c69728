package com.renlara.sdk.overseas.event.entity;

/**
 * One entry of the event config (config-sdk/road7/config/event/get): the event name, the ad
 * channel type it is meant for (999 = any channel) and the token the channel sends.
 */
public class EventDataEntity {

    private String eventKey;

    /**
     * An absent eventType reads as 0, not as the any-channel value 999.
     */
    private int eventType;

    private String eventToken;

    public String getEventKey() {
        return eventKey;
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventToken() {
        return eventToken;
    }

    @Override
    public String toString() {
        return "EventDataEntity{eventKey='" + eventKey + "', eventType=" + eventType + ", eventToken='" + eventToken + "'}";
    }
}
