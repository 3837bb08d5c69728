/*
 * Contract for the payment layer: init with a Context, pay from an Activity, query purchases for a
 * numeric pay channel, and forward activity results.
 */
package com.renlara.sdk.overseas.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renlara.sdk.common.callback.InnerCallback;
import com.renlara.sdk.overseas.entity.PurchaseItem;
import com.renlara.sdk.overseas.pay.entity.PurchaseParams;

import java.util.List;

public interface PayManager {
    void init(Context context);

    void pay(Activity activity, PurchaseParams payParams);
    
    void queryPurchaseListAsync(final int payChannel, final InnerCallback<List<PurchaseItem>> callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
