/*
 * Base class for the SDK's dialogs. A subclass names its layout and binds views in init(); this
 * class loads the layout by name, sets up the window and then runs init() while the dialog is
 * created. Each instance owns a FragmentManager that swaps SDKFragment pages inside it, using the
 * container id from fragmentLayout() and the pages built by createFragment(). The layout, style
 * and view ids are looked up by name through ResourceUtils.
 */
package com.renlara.sdk.overseas.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renlara.sdk.common.callback.Callback;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.common.util.ScreenUtils;
import com.renlara.sdk.overseas.ui.fragmemt.FragmentManager;
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment;

public class BaseDialog<T> extends Dialog {
    public final Activity activity;
    private final FragmentManager fragmentManager;

    public BaseDialog(Activity context) {
        this(context, ResourceUtils.getStyleId("R7DialogTheme"));
    }

    public BaseDialog(Activity context, int style) {
        super(context, style);
        this.activity = context;
        fragmentManager = new FragmentManager(this);
    }

    /**
     * Dialog.show() triggers this on first display. setCancelable(false) comes before init() so
     * that a subclass can turn cancelling back on there, as WebDialog does.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtils.getLayoutId(getLayoutName()));
        setCancelable(false);

        Window window = getWindow();
        if (window != null) {
            // getAttributes() is a hook: a subclass may edit the returned params, and they are
            // written back to the window here.
            final WindowManager.LayoutParams lp = getAttributes();
            if (lp != null) {
                window.setAttributes(lp);
            }

            window.setWindowAnimations(getWindowAnimations());

            ScreenUtils.fullScreen(window);
            ScreenUtils.focusNotAle(window);
        }

        init();
    }

    protected int getWindowAnimations() {
        return ResourceUtils.getStyleId("R7DialogAnimation");
    }

    protected WindowManager.LayoutParams getAttributes() {
        Window window = getWindow();
        if (window != null) {
            return window.getAttributes();
        }
        return null;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    protected String getLayoutName() {
        return null;
    }

    public int fragmentLayout() {
        return 0;
    }

    public SDKFragment createFragment(int code) {
        return null;
    }

    protected void init() {
    }

    public void onRefresh() {

    }

    public void back() {

    }

    public void close() {

    }

    /**
     * The view must belong to the content view set in onCreate, so this is usable from init()
     * onward.
     */
    protected <V extends View> V getView(String idName) {
        return findViewById(ResourceUtils.getId(idName));
    }

    public <V extends View> V findViewById(String idName) {
        return findViewById(ResourceUtils.getId(idName));
    }

    protected void setOnClickListener(String idName, View.OnClickListener onClickListener) {
        View view = getView(idName);
        view.setOnClickListener(onClickListener);
    }

    /**
     * focusNotAle is applied to the window in onCreate, which runs inside super.show().
     * clearFocusNotAle is called only after super.show() returns, and anything it throws is
     * ignored.
     */
    @Override
    public void show() {
        super.show();
        try {
            Window window = getWindow();
            if (window != null) {
                ScreenUtils.clearFocusNotAle(window);
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * Any Throwable from the platform dismiss is swallowed and not passed to the caller.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Throwable ignored) {

        }
    }

    public Callback<T> callback;

    public void registerDialogCallBack(Callback<T> callback) {
        this.callback = callback;
    }
}
