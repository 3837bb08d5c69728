// Stand-in for the AppsFlyer SDK AFInAppEventType: standard event names.
package com.appsflyer;

public final class AFInAppEventType {
    public static final String COMPLETE_REGISTRATION = "af_complete_registration";
    public static final String LOGIN = "af_login";
    public static final String TUTORIAL_COMPLETION = "af_tutorial_completion";
    public static final String PURCHASE = "af_purchase";

    private AFInAppEventType() {
    }
}
