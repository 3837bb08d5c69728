/*
 * Abstract base in which every operation succeeds at once. Each method that takes a callback
 * builds a Result from the OK code and the OK message and calls it synchronously on the caller's
 * thread; endConnection and onActivityResult do nothing. A subclass only has to supply
 * getPayChannel, and any method it does not override reports success.
 */
package com.renlara.sdk.overseas.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.callback.ResultCallback;

import java.util.List;

public abstract class R7BillingClientAdapter implements R7BillingClient {

    @Override
    public void startConnection(final Context context, ResultCallback<Void> onResponse) {
        // A null callback turns the call into a silent no-op, and the same guard opens every
        // callback method below.
        if (onResponse == null) {
            return;
        }

        final Result<Void> result = new Result<>(R7BillingResponseCode.OK, R7BillingResponseMessage.OK);
        onResponse.onComplete(result);
    }

    @Override
    public void queryProductDetailsAsync(final String productId, ResultCallback<R7ProductDetails> onResponse) {
        if (onResponse == null) {
            return;
        }

        final Result<R7ProductDetails> result = new Result<>(R7BillingResponseCode.OK, R7BillingResponseMessage.OK);
        onResponse.onComplete(result);
    }

    @Override
    public void queryPurchasesAsync(ResultCallback<List<R7Purchase>> onResponse) {
        if (onResponse == null) {
            return;
        }

        final Result<List<R7Purchase>> result = new Result<>(R7BillingResponseCode.OK, R7BillingResponseMessage.OK);
        onResponse.onComplete(result);
    }

    @Override
    public void launchBillingFlow(Activity activity, R7BillingFlowParams payParams, ResultCallback<R7Purchase> onResponse) {
        if (onResponse == null) {
            return;
        }
        // Reports OK without starting any purchase, so a subclass that does not override this
        // looks like a successful payment to its caller.
        final Result<R7Purchase> result = new Result<>(R7BillingResponseCode.OK, R7BillingResponseMessage.OK);
        onResponse.onComplete(result);
    }

    @Override
    public void consumeAsync(R7ConsumeParams consumeParams, ResultCallback<Void> onResponse) {
        if (onResponse == null) {
            return;
        }
        final Result<Void> result = new Result<>(R7BillingResponseCode.OK, R7BillingResponseMessage.OK);
        onResponse.onComplete(result);
    }

    @Override
    public void endConnection() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
