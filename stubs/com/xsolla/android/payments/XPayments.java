// Stand-in for Xsolla Payments XPayments: builds the pay station Intent; the status read back is UNKNOWN unless a test's result
// Intent (testResultIntent) carries one.
package com.xsolla.android.payments;

import android.content.Context;
import android.content.Intent;

import com.xsolla.android.payments.data.AccessToken;

public final class XPayments {
    public static final String ACTION_PAYSTATION = "com.xsolla.android.payments.PAYSTATION";
    private static final String EXTRA_STATUS = "xsollaPaymentStatus";

    private XPayments() {
    }

    public static IntentBuilder createIntentBuilder(Context context) {
        return new IntentBuilder(context);
    }

    /** Test hook: the result Intent of a pay station session that ended with this status. */
    public static Intent testResultIntent(Status status) {
        return new Intent().putExtra(EXTRA_STATUS, status.name());
    }

    public enum Status {
        COMPLETED, CANCELLED, UNKNOWN
    }

    public static final class IntentBuilder {
        private final Context context;
        private AccessToken accessToken;
        private boolean sandbox;

        IntentBuilder(Context context) {
            this.context = context;
        }

        public IntentBuilder accessToken(AccessToken token) {
            accessToken = token;
            return this;
        }

        public IntentBuilder isSandbox(boolean value) {
            sandbox = value;
            return this;
        }

        public Intent build() {
            return new Intent(ACTION_PAYSTATION)
                    .setPackage(context.getPackageName())
                    .putExtra("token", accessToken == null ? null : accessToken.getToken())
                    .putExtra("sandbox", sandbox);
        }
    }

    public static final class Result {
        private final Status status;

        private Result(Status status) {
            this.status = status;
        }

        public static Result fromResultIntent(Intent intent) {
            String name = intent == null ? null : intent.getStringExtra(EXTRA_STATUS);
            for (Status s : Status.values()) {
                if (s.name().equals(name)) return new Result(s);
            }
            return new Result(Status.UNKNOWN);
        }

        public Status getStatus() {
            return status;
        }
    }
}
