/*
 * Full-screen, non-cancelable loading dialog with no background dim that, once shown, switches its
 * window to immersive full screen with status and navigation bars hidden.
 */
package com.meltevia.integrate.floatview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.renlara.sdk.common.util.ResourceUtils;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, ResourceUtils.getStyleId("Dialog_Fullscreen"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back key and outside touches cannot dismiss it; code must call dismiss.
        setCancelable(false);
        setContentView(ResourceUtils.getLayoutId(getContext(), "qq_dialog_loading"));
    }

    @Override
    public void show() {
        // Size and dim are set before super.show so the first display uses them; dimAmount 0
        // leaves content behind unshaded.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.0f;
        getWindow().setAttributes(params);
        super.show();
        // Applied after showing; IMMERSIVE_STICKY lets the bars reappear briefly on a swipe and
        // then hide again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }
}
