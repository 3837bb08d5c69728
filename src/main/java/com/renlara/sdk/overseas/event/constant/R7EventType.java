/*
 * Integer identifiers for the four ad channels, each returned by that channel's getEventType, plus
 * an ALL value.
 */
package com.renlara.sdk.overseas.event.constant;

/**
 * The type Road 7 event type.
 */
public class R7EventType {
    public static final int ADJUST = 1;
    public static final int APPSFLYER = 2;
    public static final int FACEBOOK = 3;
    public static final int FIREBASE = 4;
    public static final int ALL = 0x3E7;
}
