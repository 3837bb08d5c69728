/*
 * Binds ProductEntity items to rows with a name, a description, a price and a select button. A
 * null list is replaced with an empty one, so the count starts at zero instead of throwing. Each
 * bind fills the cached ViewHolder views and attaches a click listener to the button that passes
 * the row's product to ProductSelectListener.
 */
package com.renlara.sdk.overseas.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.overseas.pay.entity.ProductEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProductEntity> mProductEntityList;
    private ProductSelectListener mProductSelectListener;

    public ProductListAdapter(Context context, List<ProductEntity> productEntityList) {
        mContext = context;
        if (productEntityList == null) {
            mProductEntityList = new ArrayList<>();
        } else {
            mProductEntityList = productEntityList;
        }
    }

    public void setProductSelectListener(ProductSelectListener productSelectListener) {
        mProductSelectListener = productSelectListener;
    }

    @Override
    public int getCount() {
        return mProductEntityList.size();
    }

    @Override
    public ProductEntity getItem(int position) {
        return mProductEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Views are looked up once per inflated row and cached in the tag; recycled rows reuse
        // them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("r7_item_product"), parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.productNameTv = convertView.findViewById(ResourceUtils.getId("item_tv_product_name"));
            viewHolder.productDescTv = convertView.findViewById(ResourceUtils.getId("item_tv_product_desc"));
            viewHolder.productPriceTv = convertView.findViewById(ResourceUtils.getId("item_tv_price"));
            viewHolder.selectBtn = convertView.findViewById(ResourceUtils.getId("item_btn_select"));
            convertView.setTag(viewHolder);
        }
        ProductEntity productEntity = mProductEntityList.get(position);
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // Shows the game currency and the coin count joined by " *", for example "Gold *100".
        viewHolder.productNameTv.setText(productEntity.getGameCurrency() + " *" + productEntity.getGameCoin());
        viewHolder.productDescTv.setText(productEntity.getProductDesc());
        String amount = productEntity.getAmount();
        // Drops the fractional part of the amount, so "4.99" becomes "4". If the amount is null or
        // not a number, the parse throws and the raw string is kept.
        try {
            amount =  "" + Double.valueOf(productEntity.getAmount()).intValue();
        } catch (Throwable ignored) {
        }
        // The price text is the short currency, a space and the amount, for example "USD 4".
        viewHolder.productPriceTv.setText(productEntity.getShortCurrency() + " " + amount);
        viewHolder.selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are ignored; only the button reacts, not the
                // whole row.
                if (mProductSelectListener == null) {
                    return;
                }
                mProductSelectListener.onSelected(productEntity);
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        TextView productNameTv;
        TextView productDescTv;
        TextView productPriceTv;
        Button selectBtn;
    }

    public interface ProductSelectListener {
        void onSelected(ProductEntity productEntity);
    }
}
