// Stand-in for Google Play services GoogleApiAvailability: answers the availability a test set (default SUCCESS).
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();
    private static volatile int availability = ConnectionResult.SUCCESS;

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return availability;
    }

    /** Test hook: the ConnectionResult code later checks answer. */
    public static void testSetAvailability(int connectionResult) {
        availability = connectionResult;
    }
}
