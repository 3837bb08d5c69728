/*
 * Shows a full-screen privacy consent dialog built from the layout r7_dialog_privacy. It has a
 * localized title, a tips paragraph in which two phrases act as links, and accept and refuse
 * buttons. All visible text comes from LanguageUtils keys, and each link tap opens the user terms
 * or the privacy protocol page through AgreementUtils.openWebDialog. Both buttons run through
 * finish, which records a login-process node and an ad event before telling the PrivacyCallback.
 * Acceptance is reported and the dialog dismissed at once, while refusal is reported and the
 * dialog dismissed one second later.
 */
package com.renlara.sdk.overseas.privacy.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.overseas.privacy.callback.PrivacyCallback;
import com.renlara.sdk.overseas.ui.BaseDialog;
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper;
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode;
import com.renlara.sdk.overseas.util.AdEventUtils;
import com.renlara.sdk.overseas.util.AgreementUtils;
import com.renlara.sdk.overseas.util.CommonUtils;
import com.renlara.sdk.overseas.util.FlagUtils;
import com.renlara.sdk.overseas.util.LanguageUtils;

public class PrivacyDialog extends BaseDialog<Void> {

    /**
     * Receives the outcome of a button press that gets past the double-click check;
     * PrivacyManagerImpl supplies one that completes its caller's result.
     */
    private final PrivacyCallback mPrivacyCallback;

    public PrivacyDialog(Activity context, PrivacyCallback privacyCallback) {
        super(context);
        mPrivacyCallback = privacyCallback;
    }

    @Override
    protected WindowManager.LayoutParams getAttributes() {
        // The window fills the screen in both directions.
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        return layoutParams;
    }

    @Override
    protected int getWindowAnimations() {
        return 0;
    }

    @Override
    protected String getLayoutName() {
        return "r7_dialog_privacy";
    }

    @Override
    protected void init() {
        this.initView();
        // The window fills the screen, so in portrait the header is padded by the status bar
        // height to keep it out from under the bar; landscape leaves it unpadded.
        if (!FlagUtils.isLandscape()) {
            FrameLayout headerLayout = this.getView("header_layout");
            headerLayout.setPadding(0, getStatusBarHeight(this.activity), 0, 0);
        }
    }

    private int getStatusBarHeight(Context context) {
        // Looks up the platform dimen status_bar_height by name and converts it to whole pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    private void initView() {
        TextView titleView = this.getView("tv_policy_title");
        titleView.setText(LanguageUtils.getLanguageString("txt_policy_title"));
        TextView mHtmlContentTv = getView("tv_html");
        String policyTipsStr = LanguageUtils.getLanguageString("txt_policy_tips");
        // Both colors come from SDK color resources looked up by name: one for the plain text, one
        // for the link phrases.
        int baseColor = ContextCompat.getColor(activity, ResourceUtils.getColorId("r7_color_agreement"));
        int linkColor = ContextCompat.getColor(activity, ResourceUtils.getColorId("r7_color_agreement_privacy"));
        SpannableString spanStr = new SpannableString(policyTipsStr);
        // The base color covers the whole text first; the link ranges get their own spans
        // afterwards, over the same characters.
        spanStr.setSpan(new ForegroundColorSpan(baseColor), 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String linkText1 = LanguageUtils.getLanguageString("txt_policy_link1");
        // indexOf gives the first match, so the phrase must appear verbatim in the tips text; e.g.
        // tips "Read A and B" with link text "A" gives index 5 and a span over [5, 6).
        int linkIndex1 = policyTipsStr.indexOf(linkText1);
        ClickableSpan userClauseSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Rapid repeat taps are dropped, so one tap opens only one web dialog.
                if (CommonUtils.isDoubleClick()) {
                    return;
                }
                String title = LanguageUtils.getLanguageString("txt_policy_link1_title");
                String userClauseUrl = AgreementUtils.getUserClauseUrl();
                AgreementUtils.openWebDialog(activity, title, userClauseUrl);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(linkColor);
                textPaint.setUnderlineText(false);
            }
        };
        spanStr.setSpan(userClauseSpan, linkIndex1, linkIndex1 + linkText1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(linkColor), linkIndex1, linkIndex1 + linkText1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String linkText2 = LanguageUtils.getLanguageString("txt_policy_link2");
        int linkIndex2 = policyTipsStr.indexOf(linkText2);
        // Same pattern as the first link, but it opens the privacy protocol page under its own
        // title.
        ClickableSpan privacyProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (CommonUtils.isDoubleClick()) {
                    return;
                }
                String title = LanguageUtils.getLanguageString("txt_policy_link2_title");
                String privacyProtocolUrl = AgreementUtils.getPrivacyProtocolUrl();
                AgreementUtils.openWebDialog(activity, title, privacyProtocolUrl);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(linkColor);
                textPaint.setUnderlineText(false);
            }
        };

        spanStr.setSpan(privacyProtocolSpan, linkIndex2, linkIndex2 + linkText2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(linkColor), linkIndex2, linkIndex2 + linkText2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Adds one pixel to each line and multiplies the line height by 1.5.
        mHtmlContentTv.setLineSpacing(1, 1.5f);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        mHtmlContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        mHtmlContentTv.setText(spanStr);

        Button positiveBtn = getView("btn_positive");
        positiveBtn.setText(LanguageUtils.getLanguageString("txt_policy_tips_confirm"));
        // Both buttons route through finish, with true for accept and false for refuse.
        positiveBtn.setOnClickListener(v -> finish(true));

        Button negativeBtn = getView("btn_negative");
        negativeBtn.setText(LanguageUtils.getLanguageString("txt_policy_tips_cancel"));
        negativeBtn.setOnClickListener(v -> finish(false));
    }

    private void finish(boolean result) {
        // A repeat tap inside the double-click window is ignored, so one quick double press does
        // not fire the callback twice.
        if (CommonUtils.isDoubleClick()) {
            return;
        }

        if (result) {
            // Accept order: log the agree node, send the agreement_accept ad event, notify the
            // callback, then dismiss.
            LoginProcessHelper.protocolProcess(ProcessNode.ProtocolNode.PROCESS_ROAD7_PRIVACY_CLICK_AGREE);
            AdEventUtils.INSTANCE.trackEventByAd("agreement_accept");
            mPrivacyCallback.onPrivacyAgreed();
            this.dismiss();
        } else {
            LoginProcessHelper.protocolProcess(ProcessNode.ProtocolNode.PROCESS_ROAD7_PRIVACY_CLICK_UN_AGREE);
            AdEventUtils.INSTANCE.trackEventByAd("agreement_reject");
            // Refusal waits 1000 ms before notifying and dismissing. The no-argument Handler posts
            // to the looper of the thread handling the click. In PrivacyManagerImpl the refusal
            // handler finishes the app.
            new Handler().postDelayed(() -> {
                mPrivacyCallback.onPrivacyRefused();
                PrivacyDialog.this.dismiss();
            }, 1000);
        }
    }
}
