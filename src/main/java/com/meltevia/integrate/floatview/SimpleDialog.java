/*
 * Full-screen dialog with a title, a tips text and one confirm button. Callers store title, tips
 * and click handler through chained setters; onCreate, which runs on the first show, binds the
 * views, copies the stored texts into them and routes the button to the handler. Texts set after
 * that first show are not displayed, since only onCreate copies them.
 */
package com.meltevia.integrate.floatview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlara.sdk.common.util.ResourceUtils;

public class SimpleDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvTips;
    private Button btnConfirm;

    /**
     * Empty defaults mean unset texts show blank rather than passing null to setText.
     */
    private String title = "";
    private String tips = "";

    public SimpleDialog(Context context) {
        super(context, ResourceUtils.getStyleId(context, "Dialog_Fullscreen"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(getContext(), "dialog_simple"));

        tvTitle = findViewById(ResourceUtils.getId(getContext(), "tv_title"));
        tvTips = findViewById(ResourceUtils.getId(getContext(), "tv_tips"));
        btnConfirm = findViewById(ResourceUtils.getId(getContext(), "btn_confirm"));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so a handler set after onCreate still takes
                // effect.
                confirmClick.confirmClick();
            }
        });
        addDialogContent();
    }

    /**
     * Overloads, not overrides, Dialog.setTitle(CharSequence); it only stores text for tv_title
     * and leaves the window title alone.
     */
    public SimpleDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SimpleDialog setTips(String tips) {
        this.tips = tips;
        return this;
    }

    public SimpleDialog setConfirmClick(ConfirmOnClick confirmClick) {
        this.confirmClick = confirmClick;
        return this;
    }

    private void addDialogContent() {
        // Null checks cover a layout that lacks these ids.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (tvTips != null) {
            tvTips.setText(tips);
        }
    }

    ConfirmOnClick confirmClick;

    public interface ConfirmOnClick {
        void confirmClick();
    }
}
