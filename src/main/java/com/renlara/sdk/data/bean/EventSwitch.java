package com.renlara.sdk.data.bean;

/**
 * One entry of the init response: whether an event is on (isSwitch 0 = off) and, for "heart", the
 * heartbeat period in ms.
 */
public class EventSwitch {

    private String eventName;
    /**
     * Filled by Gson. An absent field reads as 0, which means off.
     */
    private int isSwitch;
    private long interval;

    public String getEventName() {
        return eventName;
    }

    public int getIsSwitch() {
        return isSwitch;
    }

    public long getInterval() {
        return interval;
    }
}
