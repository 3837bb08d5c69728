// Stand-in for the AppsFlyer SDK AFInAppEventParameterName: standard parameter names.
package com.appsflyer;

public final class AFInAppEventParameterName {
    public static final String REGISTRATION_METHOD = "af_registration_method";
    public static final String CURRENCY = "af_currency";
    public static final String REVENUE = "af_revenue";

    private AFInAppEventParameterName() {
    }
}
