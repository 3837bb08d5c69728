// Stand-in for Firebase Analytics FirebaseAnalytics: keeps every logged event (name, parameters) for tests to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private static final List<Pair<String, Bundle>> LOGGED = new CopyOnWriteArrayList<>();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Accepts any event name, where Firebase Analytics drops events whose names it finds invalid;
     * the bundle is copied, so later changes to it are not seen.
     */
    public void logEvent(String name, Bundle params) {
        LOGGED.add(Pair.create(name, params == null ? null : new Bundle(params)));
    }

    /** Test hook: the events logged so far (parameters may be null). */
    public static List<Pair<String, Bundle>> testLoggedEvents() {
        return new ArrayList<>(LOGGED);
    }

    public static final class Event {
        public static final String SIGN_UP = "sign_up";
        public static final String LOGIN = "login";
        public static final String LEVEL_UP = "level_up";
        public static final String PURCHASE = "purchase";

        private Event() {
        }
    }

    public static final class Param {
        public static final String CURRENCY = "currency";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String PRICE = "price";

        private Param() {
        }
    }
}
