/*
 * Binds a list of Payment objects to rows that show a channel name, an icon and a checkbox. The
 * layout and view ids are looked up by name through ResourceUtils, and each row's views are found
 * once on inflation and cached in a ViewHolder stored as the view's tag. The checkbox only mirrors
 * Payment.isSelected. Tapping a row hands its Payment to the PaymentSelectListener, and the caller
 * must change the selection and call notifyDataSetChanged for the rows to redraw.
 */
package com.renlara.sdk.overseas.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.overseas.pay.constant.PayChannel;
import com.renlara.sdk.overseas.pay.entity.Payment;

import java.util.List;

public class PaymentListAdapter extends BaseAdapter {

    private Context mContext;
    private List<Payment> mPayments;

    public PaymentListAdapter(Context context, List<Payment> paymentList) {
        mContext = context;
        mPayments = paymentList;
    }

    @Override
    public int getCount() {
        return mPayments.size();
    }

    @Override
    public Payment getItem(int position) {
        return mPayments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only freshly inflated rows build a holder; a recycled convertView already carries one in
        // its tag, which the cast below relies on.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("r7_item_payment"), parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.paymentNameTv = convertView.findViewById(ResourceUtils.getId("item_tv_payment_name"));
            viewHolder.paymentIv = convertView.findViewById(ResourceUtils.getId("item_iv_payment"));
            viewHolder.paymentCb = convertView.findViewById(ResourceUtils.getId("item_cb_payment"));
            convertView.setTag(viewHolder);
        }
        Payment payment = mPayments.get(position);
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // Only these two channels set the name and icon; for any other channel, a recycled row
        // keeps the text and image of the payment it showed before.
        if (payment.getChannel() == PayChannel.XSOLLA) {
            viewHolder.paymentNameTv.setText("Xsolla");
            viewHolder.paymentIv.setImageResource(ResourceUtils.getMipmapId("r7_ic_xsolla"));
        } else if (payment.getChannel() == PayChannel.PAYPAL) {
            viewHolder.paymentNameTv.setText("PayPal");
            viewHolder.paymentIv.setImageResource(ResourceUtils.getMipmapId("r7_ic_paypal"));
        }

        viewHolder.paymentCb.setChecked(payment.isSelected());

        // A new listener is set on each bind so a click reports this position's payment, not the
        // one a recycled view first showed. It is called without a null check, so it must be set
        // before any row can be clicked.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPaymentSelectListener.onSelected(payment);
            }
        });

        return convertView;
    }

    private PaymentSelectListener mPaymentSelectListener;

    public void setPaymentSelectListener(PaymentSelectListener listener) {
        mPaymentSelectListener = listener;
    }

    public interface PaymentSelectListener {
        void onSelected(Payment payment);
    }

    public static class PaymentItem {

    }

    public static class ViewHolder {
        TextView paymentNameTv;
        ImageView paymentIv;
        CheckBox paymentCb;
    }
}
