/*
 * Custom view for the second permission prompt, offering quit, settings and confirm buttons, each
 * passed on to one callback of a listener the caller supplies. The constructors inflate the layout
 * into this view, look up the text view and the three buttons, and attach a logging handler to
 * each. Callers fill the text as plain or HTML content, register a listener, and show, hide,
 * enable or disable the buttons. onDestroy clears every reference, after which the setters do
 * nothing and taps reach no listener.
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

public class MSDKPermissionLayoutSecond extends RelativeLayout 
{
	private RelativeLayout mPermissionLayout;
	private TextView mPermissionContentTV;
	private Button mPermissionQuitBtn;
	private Button mPermissionSettingBtn;
	private Button mPermissionConfirmBtn;

	private Activity mContext;
	private OnClickListener mListener;

	/**
	 * Each callback matches one button. The name hides View.OnClickListener here, so the button
	 * handlers spell out View.OnClickListener.
	 */
	public interface OnClickListener 
	{ 
		void onQuitBtnClick(); 
		void onSettingBtnClick(); 
		void onConfirmBtnClick(); 
	}

	/**
	 * Overloads rather than overrides View.setOnClickListener, because the parameter type differs.
	 */
	void setOnClickListener(OnClickListener listener)
	{
		this.mListener = listener;
	}

	public MSDKPermissionLayoutSecond(Context context) 
	{
		super(context);
		initPermissionLayout(context);
	}

	public MSDKPermissionLayoutSecond(Context context, AttributeSet attrs) 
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
		// this field is this view itself.
		mPermissionLayout = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.msdk_permission_layout_second, this);

		mPermissionContentTV = (TextView)findViewById(R.id.msdk_permission_second_content_tv);
		mPermissionContentTV.setMovementMethod(LinkMovementMethod.getInstance());
		// This must follow setMovementMethod, which turns clickable on when it installs the link
		// handler.
		mPermissionContentTV.setClickable(false);

		mPermissionQuitBtn = (Button)mPermissionLayout.findViewById(R.id.msdk_permission_second_quit_btn);
		mPermissionQuitBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view)
			{
				MSDKPolicyLog.d(context, "MSDKPolicyActivity", "PermissionLayoutSecond - Quit Button Click");
				// Each handler checks for null, so a tap before setOnClickListener or after
				// onDestroy is only logged.
				if(mListener != null)
				{
					mListener.onQuitBtnClick();
				}

			}
		});

		mPermissionSettingBtn = (Button)mPermissionLayout.findViewById(R.id.msdk_permission_second_setting_btn);
		mPermissionSettingBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				MSDKPolicyLog.d(context, "MSDKPolicyActivity", "PermissionLayoutSecond - Setting Button Click");
				if(mListener != null)
				{
					mListener.onSettingBtnClick();
				}
			}
		});

		mPermissionConfirmBtn = (Button)mPermissionLayout.findViewById(R.id.msdk_permission_second_confirm_btn);
		mPermissionConfirmBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				MSDKPolicyLog.d(context, "MSDKPolicyActivity", "PermissionLayoutSecond - Confirm Button Click");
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

	/**
	 * Unlike setConfirmBtnVisible, this keeps the button on screen but makes it ignore taps. After
	 * onDestroy it does nothing.
	 */
	public void enableConfirmButton(boolean enable)
	{
		if(mPermissionConfirmBtn != null)
		{
			mPermissionConfirmBtn.setEnabled(enable);
		}
	}

	/**
	 * From API 24 (N) the compact flag is passed. Older releases have only the one-argument form,
	 * so both branches produce a Spanned for setPermissionContent.
	 */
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

	public void setQuitBtnVisible(int visibility)
	{
		if(mPermissionQuitBtn != null)
		{
			mPermissionQuitBtn.setVisibility(visibility);
		}
	}

	public void setSettingBtnVisible(int visibility)
	{
		if(mPermissionSettingBtn != null)
		{
			mPermissionSettingBtn.setVisibility(visibility);
		}
	}

	public void setConfirmBtnVisible(int visibility)
	{
		if(mPermissionConfirmBtn != null)
		{
			mPermissionConfirmBtn.setVisibility(visibility);
		}
	}

	/**
	 * Only drops references, so all setters and click callbacks become no-ops. Views stay attached
	 * to the hierarchy.
	 */
	public void onDestroy()
	{
		mContext = null;
		mListener = null;

		mPermissionLayout = null;
		mPermissionContentTV = null;
		mPermissionQuitBtn = null;
		mPermissionSettingBtn = null;
		mPermissionConfirmBtn = null;
	}

}
