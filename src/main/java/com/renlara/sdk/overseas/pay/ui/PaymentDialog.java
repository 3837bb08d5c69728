/*
 * Shows a payment-method picker for one product: the header shows the first payment's selected
 * product, a list lets the user switch the selected payment, and the choice is reported through
 * the callback cast from the base dialog. Exactly one payment carries the selected flag: the
 * constructor sets it on the first entry and the list listener moves it. Closing reports code 6
 * with "Payment Cancel", while confirming reports the current selection; both dismiss first.
 */
package com.renlara.sdk.overseas.pay.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.overseas.pay.adapter.PaymentListAdapter;
import com.renlara.sdk.overseas.pay.entity.Payment;
import com.renlara.sdk.overseas.pay.entity.ProductEntity;
import com.renlara.sdk.overseas.ui.BaseDialog;

import java.util.List;

public class PaymentDialog extends BaseDialog<Payment> {

    private List<Payment> mPayments;
    /**
     * Payment whose selected flag is set, kept in step with that flag so only one entry is marked.
     */
    private Payment mSelectedPayment;
    private PaymentListAdapter mPaymentListAdapter;
    private ListView mPaymentLv;

    public PaymentDialog(Activity context, List<Payment> payments) {
        super(context);
        this.mPayments = payments;
        // 默认选中第一个支付方式
        mSelectedPayment = payments.get(0);
        // The get(0) above throws on an empty list, so at least one payment is required.
        mSelectedPayment.setSelected(true);
    }

    @Override
    protected String getLayoutName() {
        return "r7_dialog_payment";
    }

    @Override
    protected void init() {
        super.init();

        TextView productNameTv = (TextView) findViewById("tv_product_name");
        TextView priceTv = (TextView) findViewById("tv_product_price");

        // Read once here, so the header text does not change when another payment is picked later.
        final ProductEntity productEntity = mSelectedPayment.getSelectedProduct();
        productNameTv.setText(productEntity.getProductDesc());
        priceTv.setText(productEntity.getCurrency() + " " + productEntity.getAmount());

        final ResultCallback<Payment> resultCallback = (ResultCallback<Payment>) this.callback;
        setOnClickListener("iv_close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                resultCallback.onComplete(new Result<>(6, "Payment Cancel"));
            }
        });

        mPaymentLv = (ListView) findViewById("lv_payment");
        mPaymentListAdapter = new PaymentListAdapter(getContext(), mPayments);
        mPaymentListAdapter.setPaymentSelectListener(new PaymentListAdapter.PaymentSelectListener() {
            @Override
            public void onSelected(Payment payment) {
                // Tapping the payment that is already selected, matched by channel, changes
                // nothing.
                if (payment.getChannel() == mSelectedPayment.getChannel()) {
                    return;
                }
                payment.setSelected(true);
                mSelectedPayment.setSelected(false);

                mSelectedPayment = payment;

                // Redraw the rows so the moved flag shows.
                mPaymentListAdapter.notifyDataSetChanged();
            }
        });
        mPaymentLv.setAdapter(mPaymentListAdapter);

        setOnClickListener("btn_confirm", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                resultCallback.onComplete(new Result<>(mSelectedPayment));
            }
        });
    }
}
