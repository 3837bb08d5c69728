// Stand-in for the Facebook SDK AppEventsLogger: keeps every logged event and purchase, and app activations, for tests to read.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {
    public static final String EVENT_NAME_PURCHASED = "fb_mobile_purchase";
    private static final List<Logged> LOGGED = new CopyOnWriteArrayList<>();
    private static final List<Application> ACTIVATED = new CopyOnWriteArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
        ACTIVATED.add(application);
    }

    /**
     * Events are only kept in memory; the SDK sends them to Facebook.
     */
    public void logEvent(String eventName, Bundle parameters) {
        LOGGED.add(new Logged(eventName, null, null, parameters));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        LOGGED.add(new Logged(EVENT_NAME_PURCHASED, purchaseAmount, currency, parameters));
    }

    /** Test hook: the events logged so far (purchases under EVENT_NAME_PURCHASED, with amount and currency). */
    public static List<Logged> testLoggedEvents() {
        return new ArrayList<>(LOGGED);
    }

    /** Test hook: how many times the app was activated. */
    public static int testActivations() {
        return ACTIVATED.size();
    }

    public static final class Logged {
        public final String name;
        public final BigDecimal amount;
        public final Currency currency;
        public final Bundle params;

        Logged(String name, BigDecimal amount, Currency currency, Bundle params) {
            this.name = name;
            this.amount = amount;
            this.currency = currency;
            this.params = params == null ? null : new Bundle(params);
        }
    }
}
