/*
 * Lists products for the user to pick and reports the outcome through the callback cast from the
 * base dialog. Tapping a row reports that product as a successful result, while the back and close
 * controls each report code 6 with "Payment Cancel". None of these handlers calls dismiss itself.
 */
package com.renlara.sdk.overseas.pay.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.overseas.pay.adapter.ProductListAdapter;
import com.renlara.sdk.overseas.pay.entity.ProductEntity;
import com.renlara.sdk.overseas.ui.BaseDialog;

import java.util.List;

public class ProductListDialog extends BaseDialog<ProductEntity> {

    private final List<ProductEntity> mProductEntityList;
    private ProductListAdapter mProductListAdapter;
    private ListView mProductLv;

    public ProductListDialog(Activity context, List<ProductEntity> productEntityList) {
        super(context);
        mProductEntityList = productEntityList;
    }

    @Override
    protected String getLayoutName() {
        return "r7_dialog_product_list";
    }

    @Override
    protected void init() {
        super.init();

        // Captured once here, and the listeners below use this reference rather than the field.
        final ResultCallback<ProductEntity> resultCallback = (ResultCallback<ProductEntity>) this.callback;

        View backView = findViewById("fl_back");
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultCallback.onComplete(new Result<>(6, "Payment Cancel"));
            }
        });
        setOnClickListener("fl_close", view -> {
            resultCallback.onComplete(new Result<>(6, "Payment Cancel"));
        });

        mProductLv = (ListView) findViewById("lv_product");
        mProductListAdapter = new ProductListAdapter(getContext(), mProductEntityList);
        // The adapter calls back with the tapped product, which is passed on unchanged as the
        // result data.
        mProductListAdapter.setProductSelectListener(new ProductListAdapter.ProductSelectListener() {
            @Override
            public void onSelected(ProductEntity productEntity) {
                resultCallback.onComplete(new Result<>(productEntity));
            }
        });
        mProductLv.setAdapter(mProductListAdapter);
    }
}
