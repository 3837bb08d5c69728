/*
 * Builds a simple message dialog with an optional title, a description and up to two buttons.
 * Values are collected in the nested Builder and copied into final fields by the constructor. They
 * are applied to the views of the r7_dialog_alert layout in init(), which BaseDialog calls from
 * onCreate once that layout is set. Each button first dismisses the dialog and then passes the
 * click to its listener, if one was given.
 */
package com.renlara.sdk.overseas.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AlertDialog extends BaseDialog<Void> {
    private final String mConfirm;
    private final String mCancel;
    private final String mDescribe;
    private final String mTitle;

    private final View.OnClickListener mConfirmClickListener;
    private final View.OnClickListener mCancelClickListener;

    private final boolean mIsCancelBtnVisible;
    private final boolean mIsConfirmBtnVisible;

    /**
     * Copies each Builder value once, so changing the Builder after build() does not change this
     * dialog.
     */
    public AlertDialog(Activity context, Builder builder) {
        super(context);
        this.mTitle = builder.title;
        this.mDescribe = builder.describe;
        this.mCancel = builder.cancelText;
        this.mConfirm = builder.confirmText;

        this.mIsCancelBtnVisible = builder.isCancelBtnVisible;
        this.mIsConfirmBtnVisible = builder.isConfirmBtnVisible;

        this.mCancelClickListener = builder.cancelClickListener;
        this.mConfirmClickListener = builder.confirmClickListener;
    }

    @Override
    protected String getLayoutName() {
        return "r7_dialog_alert";
    }

    @Override
    protected void init() {
        TextView vTitle = getView("txt_title");
        TextView vDescribe = getView("txt_describe");
        View vDividerLine = getView("divide_line");
        Button vCancel = getView("btn_cancel");
        Button vConfirm = getView("btn_confirm");

        // A null or empty string leaves the layout's own text and visibility in place, and the
        // title is switched to VISIBLE only when there is text to show.
        if (!TextUtils.isEmpty(mTitle)) {
            vTitle.setVisibility(View.VISIBLE);
            vTitle.setText(mTitle);
        }

        if (!TextUtils.isEmpty(mDescribe)) {
            vDescribe.setText(mDescribe);
        }

        // The divider stays only when both buttons show. For example, isCancelBtnVisible(false)
        // removes the divider and the cancel button and leaves only confirm.
        if (!mIsCancelBtnVisible || !mIsConfirmBtnVisible) {
            vDividerLine.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mCancel)) {
            vCancel.setText(mCancel);
        }
        if (!TextUtils.isEmpty(mConfirm)) {
            vConfirm.setText(mConfirm);
        }

        // Dismiss runs before the listener, so the dialog is already dismissed when the listener
        // runs; the listener gets the clicked button as its view.
        vCancel.setOnClickListener(v -> {
            this.dismiss();
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(v);
            }
        });
        vConfirm.setOnClickListener(v -> {
            this.dismiss();
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(v);
            }
        });

        // Visibility is set after the handlers are attached, so a hidden button keeps its handler,
        // but as a GONE view it cannot be clicked.
        vCancel.setVisibility(mIsCancelBtnVisible ? View.VISIBLE : View.GONE);
        vConfirm.setVisibility(mIsConfirmBtnVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Resources.ID_NULL replaces the base R7DialogAnimation style, so this dialog sets no window
     * animation style.
     */
    @Override
    protected int getWindowAnimations() {
        return Resources.ID_NULL;
    }

    public static class Builder {
        private String title;
        private String describe;
        private String cancelText;
        private String confirmText;

        /**
         * Both buttons are shown unless turned off.
         */
        private boolean isCancelBtnVisible = true;
        private boolean isConfirmBtnVisible = true;

        public View.OnClickListener confirmClickListener;
        public View.OnClickListener cancelClickListener;
        private final Activity context;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder describe(String describe) {
            this.describe = describe;
            return this;
        }

        public Builder cancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder confirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder confirmClickListener(View.OnClickListener listener) {
            this.confirmClickListener = listener;
            return this;
        }

        public Builder cancelClickListener(View.OnClickListener listener) {
            this.cancelClickListener = listener;
            return this;
        }

        public Builder isCancelBtnVisible(boolean isBtnVisible) {
            this.isCancelBtnVisible = isBtnVisible;
            return this;
        }

        public Builder isConfirmBtnVisible(boolean isBtnVisible) {
            this.isConfirmBtnVisible = isBtnVisible;
            return this;
        }

        /**
         * Each call creates a new dialog from the current values, so one Builder can produce
         * several dialogs.
         */
        public AlertDialog build() {
            return new AlertDialog(context, this);
        }
    }
}
