/*
 * Wraps an inflated permission prompt in a custom view whose one confirm button is passed on to a
 * listener the caller supplies. The constructors inflate the layout into this view and look up the
 * text view and the button. Callers then fill the text as plain or HTML content, register a
 * listener and toggle visibility. After onDestroy drops the references, every setter does nothing
 * and a tap reaches no listener.
 */
package com.telvatia.policy;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlara.ddtankbr.gp.R;

public class MSDKPermissionLayout extends RelativeLayout
{
	private RelativeLayout mPermissionLayout;
	private TextView mPermissionContentTV;
	private Button mPermissionConfirmBtn;

	private Activity mContext;
	private OnClickListener mListener;

	/**
	 * This name hides View.OnClickListener inside this class, so the button handler below has to
	 * spell out View.OnClickListener.
	 */
	public interface OnClickListener 
	{ 
		void onConfirmBtnClick(); 
	}

	/**
	 * Overloads rather than overrides View.setOnClickListener, because the parameter type differs.
	 */
	void setOnClickListener(OnClickListener listener) 
	{
		this.mListener = listener;
	}

	public MSDKPermissionLayout(Context context) 
	{
		super(context);
		initPermissionLayout(context);
	}

	public MSDKPermissionLayout(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initPermissionLayout(context);
	}

	private void initPermissionLayout(Context ctx)
	{
		final Context context = ctx;
		// The cast throws ClassCastException unless the view is built with an Activity context.
		mContext = (Activity)context;

		// With a non-null root, inflate attaches the layout to this view and returns that root, so
		// this field refers to this view itself.
		mPermissionLayout = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.msdk_permission_layout, this);

		mPermissionContentTV = (TextView)findViewById(R.id.msdk_permission_content_tv);
		mPermissionContentTV.setMovementMethod(LinkMovementMethod.getInstance());
		// This must follow setMovementMethod, which turns clickable on when it installs the link
		// handler.
		mPermissionContentTV.setClickable(false);

		mPermissionConfirmBtn = (Button)mPermissionLayout.findViewById(R.id.msdk_permission_confirm_btn);
		mPermissionConfirmBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) 
			{
				MSDKPolicyLog.d(context, "MSDKPolicyActivity", "PermissionLayout - Confirm Button Click");
				// Before a listener is set, or after onDestroy, a tap is only logged.
				if(mListener != null)
				{
					mListener.onConfirmBtnClick();
				}
			}
		});
	}

	public void setLayoutVisibility(int visibility)
	{
		if(mPermissionLayout != null)
		{
			mPermissionLayout.setVisibility(visibility);
		}
	}

	public void setPermissionContent(CharSequence content)
	{
		if(mPermissionContentTV != null)
		{
			mPermissionContentTV.setText(content);
		}
	}

	public void setPermissionContentWithHtml(String html)
	{
		Spanned text;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) 
		{
			text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
		} 
		else {
			text = Html.fromHtml(html);
		}
		setPermissionContent(text);
	}

	public void setConfirmBtnVisible(int visibility)
	{
		if(mPermissionConfirmBtn != null)
		{
			mPermissionConfirmBtn.setVisibility(visibility);
		}
	}

	public void onDestroy()
	{
		mContext = null;
		mListener = null;

		mPermissionLayout = null;
		mPermissionContentTV = null;
		mPermissionConfirmBtn = null;
	}

}
