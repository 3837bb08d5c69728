/*
 * Shows one text toast at a time, built in code rather than from a layout: a horizontal
 * LinearLayout with a rounded, translucent black background that holds a single white, centred
 * TextView. The static toast field keeps the toast shown last. initToast cancels it before
 * creating, styling, placing and showing a new one, so a new message replaces the old one instead
 * of waiting behind it.
 */
package com.renlara.sdk.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class R7Toast extends Toast {

    /**
     * Holds the most recently shown toast so that the next initToast call can cancel it.
     */
    private static R7Toast toast;

    private R7Toast(Context context) {
        super(context);
    }

    private static void cancelToast() {
        if (toast != null)
            toast.cancel();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * A null text leaves the TextView empty. The toast sits at the bottom of the screen, raised 80
     * dp, and uses LENGTH_LONG.
     */
    public static void initToast(Context context, CharSequence text) {
        cancelToast();

        toast = new R7Toast(context);
        ViewGroup mView = getToastView(context);
        // This relies on getToastView adding the TextView as the layout's first and only child.
        TextView mText = (TextView) mView.getChildAt(0);
        if (text != null) {
            mText.setText(text);
        }
        toast.setView(mView);
        // 设置toast显示位置
        toast.setGravity(Gravity.BOTTOM, 0, dp2Px(context, 80));
        // 设置toast显示时长
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    private static ViewGroup getToastView(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(getLayoutParams());
        linearLayout.setBackground(getGradientDrawable(context));
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        int padding = dp2Px(context, 10);
        int paddingV = dp2Px(context, 6);
        textView.setPadding(padding, paddingV, padding, paddingV);
        textView.setLayoutParams(getLayoutParams());
        linearLayout.addView(textView);
        return linearLayout;
    }

    private static LinearLayout.LayoutParams getLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private static Drawable getGradientDrawable(Context context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp2Px(context, 10));
        // The ARGB value is black with alpha 0x99, about 60% opacity, so content behind the toast
        // shows through.
        gradientDrawable.setColor(Color.parseColor("#99000000"));
        return gradientDrawable;
    }

    private static int dp2Px(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // applyDimension returns dp times density as a float, and the cast truncates it. At
        // density 1.5, 7 dp gives 10.5, which becomes 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
