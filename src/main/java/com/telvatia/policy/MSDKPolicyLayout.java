/*
 * A RelativeLayout that inflates the policy screen into itself and forwards its reject and confirm
 * taps to one OnClickListener set by the owner. Content can be plain text or HTML converted to
 * styled text, and links in the text view are tappable. The constructors cast the context, so it
 * must be an Activity. After onDestroy, taps do nothing and the content and visibility setters
 * become no-ops, because each one checks its field for null.
 */
package com.telvatia.policy;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlara.ddtankbr.gp.R;

public class MSDKPolicyLayout extends RelativeLayout {


    private Activity mContext;
    private RelativeLayout mPolicyLayout;
    private TextView mPolicyContentTV;
    private Button mPolicyRejectBtn;
    private Button mPolicyConfirmBtn;

    /**
     * Null until setOnClickListener is called; taps are ignored while it is null.
     */
    private OnClickListener mListener;

    /**
     * Inside this class, OnClickListener means the nested interface. This is therefore an overload
     * beside View's own setter, and it is visible only within the package.
     */
    void setOnClickListener(OnClickListener pOnClickListener)
    {
        this.mListener = pOnClickListener;
    }

    public MSDKPolicyLayout(Context context)
    {
        super(context);
        initPolicyLayout(context);

    }

    public MSDKPolicyLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPolicyLayout(context);
    }

    private void initPolicyLayout(final Context pContext)
    {
        mContext = (Activity) pContext;
        // With this as root, the inflated views are attached as children and inflate returns the
        // root. mPolicyLayout is therefore this same layout object.
        mPolicyLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.msdk_policy_layout, this);

        mPolicyContentTV = (TextView) mPolicyLayout.findViewById(R.id.msdk_policy_content_tv);
        // Setting a movement method also makes the TextView clickable, so the next line turns
        // view-level clicks back off while links stay tappable.
        mPolicyContentTV.setMovementMethod(LinkMovementMethod.getInstance());
        mPolicyContentTV.setClickable(false);

        mPolicyRejectBtn = (Button) mPolicyLayout.findViewById(R.id.msdk_policy_reject_btn);
        mPolicyRejectBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    MSDKPolicyLog.d(mContext,MSDKPolicyHelper.MSDK_POLICY_ACTIVITY_TAG,"PolicyLayout - Reject Button Click");
                    mListener.onRejectBtnClick();
                }
            }
        });

        mPolicyConfirmBtn = (Button) mPolicyLayout.findViewById(R.id.msdk_policy_confirm_btn);
        mPolicyConfirmBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    MSDKPolicyLog.d(mContext,MSDKPolicyHelper.MSDK_POLICY_ACTIVITY_TAG,"PolicyLayout - Confirm Button Click");
                    mListener.onConfirmBtnClick();
                }
            }
        });
    }

    public void setPolicyContent(CharSequence pCharSequence)
    {
        if (mPolicyContentTV != null)
        {
            mPolicyContentTV.setText(pCharSequence);
        }
    }


    /**
     * Converts HTML into styled text. From API 24 (N) it uses the compact-mode overload; earlier
     * releases use the one-argument form.
     */
    public void setPolicyContentWithHtml(String pHtml)
    {
        CharSequence charSequence;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            charSequence = Html.fromHtml(pHtml, Html.FROM_HTML_MODE_COMPACT);
        }
        else
        {
            charSequence = Html.fromHtml(pHtml);
        }
        setPolicyContent(charSequence);
    }

    /**
     * Because mPolicyLayout is this view, this changes the visibility of the whole layout.
     */
    public void setLayoutVisibility(int pVisibility)
    {
        if (mPolicyLayout != null)
        {
            mPolicyLayout.setVisibility(pVisibility);
        }
    }

    /**
     * Releases the activity, listener and view references; call it when the owning activity is
     * finishing.
     */
    public void onDestroy()
    {
        mContext = null;
        mListener = null;

        mPolicyLayout = null;
        mPolicyContentTV = null;
        mPolicyRejectBtn = null;
        mPolicyConfirmBtn = null;
    }

    public interface OnClickListener
    {
        void onConfirmBtnClick();

        void onRejectBtnClick();
    }

}
