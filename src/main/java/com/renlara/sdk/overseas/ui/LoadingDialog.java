/*
 * A dialog with no binding logic that shows the r7_dialog_loading layout in the
 * R7LoadingDialogTheme style with no window animation.
 */
package com.renlara.sdk.overseas.ui;

import android.app.Activity;
import android.content.res.Resources;

import com.renlara.sdk.common.util.ResourceUtils;

public class LoadingDialog extends BaseDialog<Void> {
    public LoadingDialog(Activity context) {
        super(context, ResourceUtils.getStyleId("R7LoadingDialogTheme"));
    }

    @Override
    protected int getWindowAnimations() {
        return Resources.ID_NULL;
    }

    @Override
    protected String getLayoutName() {
        return "r7_dialog_loading";
    }


    @Override
    protected void init() {

    }
}
