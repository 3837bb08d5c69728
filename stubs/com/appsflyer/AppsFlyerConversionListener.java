// Stand-in for the AppsFlyer SDK AppsFlyerConversionListener (the code passes null).
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
