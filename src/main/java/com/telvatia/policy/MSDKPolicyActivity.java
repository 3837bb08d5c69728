/*
 * Gates entry to a target activity, named in this activity's metadata, behind a policy screen and
 * a runtime permission request. onCreate builds the permission list, prepares the policy view,
 * then skips it if acceptance was saved before or a named result file exists. Accepting saves a
 * preference flag and moves to the permission view. Its confirm button asks the system for the
 * permissions, and the result callback forwards the launching intent to the target and finishes.
 * mPermissions is shared across these steps and shrinks as permissions are found granted, so each
 * request only asks for the ones still missing.
 */
package com.telvatia.policy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.renlara.ddtankbr.gp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MSDKPolicyActivity extends Activity
{
	//when policy agreed, save the status to system, this is the [key] of it
	private static final String MSDK_POLICY_PREFERENCES = "MSDK_POLICY_PREFERENCES";
	/**
	 * Preference key whose true value means the user has accepted the policy. It is read at
	 * start-up and written on confirm.
	 */
	private static final String MSDK_POLICY_ALLOWED_KEY = "MSDK_POLICY_ALLOWED";
	/**
	 * Metadata key holding the class name of the activity to open once the gate is passed.
	 */
	private static final String MSDK_POLICY_TARGET_ACTIVITY_KEY = "MSDK_POLICY_TARGET_ACTIVITY";
	private static final String MSDK_POLICY_ACTIVITY_EVENT = "MSDK_POLICY_ACTIVITY_EVENT";

	/**
	 * Metadata key naming a file whose presence counts as prior acceptance.
	 */
	private static final String MSDK_RESULT_FILE_NAME_KEY = "MSDK_RESULT_FILE_NAME";

	//default policy content file in assets dir
	private static final String MSDK_POLICY_CONTENT_FILE = "msdk_policy_content.html";
	//default permission content file in assets dir
	private static final String MSDK_PERMISSION_CONTENT_FILE = "msdk_permission_content.html";

	/**
	 * Passed to ActivityCompat.requestPermissions and checked in onRequestPermissionsResult, so
	 * results with any other code are ignored.
	 */
	private static final int MSDK_PERMISSION_REQUEST_CODE = 10000;
	private static final int TDM_REPORT_SRC_ID = 2003;

	MSDKPolicyLayout mPolicyLayout;
	MSDKPermissionLayout mPermissionlayout;
	private MSDKPermissionLayoutSecond mPermissionlayoutSecond;

	private String targetActivity;
	/**
	 * Working list of permissions still to ask for. It is filtered at start-up and pruned whenever
	 * a permission turns out to be granted.
	 */
	private ArrayList<String> mPermissions;
	
	/**
	 * Written by requestPermissions and read by the second layout's confirm handler to decide
	 * whether to show a toast.
	 */
	private boolean isAllGranted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		final Bundle metaData = MSDKPolicyHelper.getMetaDataInActivity(this);
		targetActivity = metaData.getString(MSDK_POLICY_TARGET_ACTIVITY_KEY);

		MSDKPolicyLog.d(this, "MSDKPolicyActivity", MSDK_POLICY_TARGET_ACTIVITY_KEY +" : "+ targetActivity);

		super.onCreate(savedInstanceState);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// From API 28 (P) content may draw into the cutout on short edges and lays out as
		// fullscreen. Older versions keep the window defaults.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		}

		setContentView(R.layout.activity_msdk_policy);

		// Order matters: shouldShowPolicyLayout reads mPermissions and may hide mPolicyLayout, so
		// both must be set up first.
		initPermissionsList();
		initPolicyLayout();
		shouldShowPolicyLayout();
	}

	private void initPermissionsList()
	{
		MSDKPolicyLog.i(this, "MSDKPolicyActivity", "initPermissionsList");

		//get configured permissions
		String[] configuredPermissions = this.getResources().getStringArray(R.array.msdk_permission_list);
		List<String> perList = Arrays.asList(configuredPermissions);
		// Arrays.asList is fixed-size, so it is copied into an ArrayList to allow the remove calls
		// below.
		mPermissions = new ArrayList<>(perList);

		MSDKPolicyLog.d(this, "MSDKPolicyActivity", "initPermissionsList with configured permission: " + mPermissions);

		//filter out un-defined permissions in manifest
		for(String permission : configuredPermissions)
		{
			if(!MSDKPolicyHelper.hasPermissionInManifest(this, permission))
			{
				// remove drops one occurrence per loop pass, so a name listed twice is removed
				// twice.
				mPermissions.remove(permission);
			}
		}
		
		//ask for permissions at most once every 2 days
		boolean needShowPermission = false;
		String ddPermPrefer = "MSDK_Perm_PREFERENCES";
		String ddTimeKey = "MSDK_Perm_TIME";
		SharedPreferences preferences = getApplicationContext().getSharedPreferences(ddPermPrefer, Context.MODE_PRIVATE);
		int updateTime = preferences.getInt(ddTimeKey, 0);
		// Example: with 1,000,000 stored and now at 1,002,000 minutes, 1,002,000 - 2,880 = 999,120
		// is not above 1,000,000, so it is not due yet. At 1,003,000 it is due, and the new time
		// is saved before any prompt is shown.
		int minutes = (int) (System.currentTimeMillis() / (1000 * 60));
		int updateTerm = 60 * 24 * 2;
		if ((minutes - updateTerm) > updateTime)
		{
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(ddTimeKey, minutes);
			editor.apply();
			needShowPermission = true;
		}
		
		//not due yet, drop all configured permissions
		if(!needShowPermission)
		{
			// Leaves mPermissions empty, so a user who has already accepted goes straight to the
			// target activity.
			for(String permission : configuredPermissions)
			{
				mPermissions.remove(permission);
			}
		}

		MSDKPolicyLog.d(this, "MSDKPolicyActivity", "initPermissionList permissions after filter: " + mPermissions);
	}

	private void shouldShowPolicyLayout()
	{
		MSDKPolicyLog.i(this, "MSDKPolicyActivity", "shouldShowPolicyLayout");

		SharedPreferences preferences = getApplicationContext().getSharedPreferences(MSDK_POLICY_PREFERENCES, Context.MODE_PRIVATE);

		boolean isPolicyAllowed = preferences.getBoolean(MSDK_POLICY_ALLOWED_KEY, false);

		final Bundle metaData = MSDKPolicyHelper.getMetaDataInActivity(this);
		String result_file_name = metaData.getString(MSDK_RESULT_FILE_NAME_KEY);
		MSDKPolicyLog.d(this, "MSDKPolicyActivity", MSDK_RESULT_FILE_NAME_KEY + " : " + result_file_name);

		boolean isGameResultFileExist = false;
		if(result_file_name != null && result_file_name.length() > 0)
		{
			isGameResultFileExist = MSDKPolicyHelper.isFileExist(this, result_file_name);
		}

		MSDKPolicyLog.d(this, "MSDKPolicyActivity", "policy allowed: " + isPolicyAllowed + ", file exists: " + isGameResultFileExist);

		// If neither holds, nothing changes here and the policy layout filled by initPolicyLayout
		// stays in place.
		if(isPolicyAllowed || isGameResultFileExist)
		{
			String[] permissions = mPermissions.toArray(new String[mPermissions.size()]);
			// An empty list short-circuits the check. Otherwise checkPermissionAllGranted also
			// removes every granted entry from mPermissions.
			if(mPermissions.isEmpty() || checkPermissionAllGranted(permissions))
			{
				MSDKPolicyLog.d(this, "MSDKPolicyActivity", "shouldShowPolicyLayout - all permission already granted");
				navigateTargetActivity();
			}
			else
			{
				MSDKPolicyLog.d(this, "MSDKPolicyActivity", "shouldShowPolicyLayout - not all permission granted, go to permission layout");
				initPermissionLayout();
			}
		}
	}

	private void navigateTargetActivity()
	{
		// Forwards this activity's launching intent, then finishes so that Back does not return to
		// the gate.
		MSDKPolicyHelper.gotoActivityByName(this, targetActivity, getIntent());
		finish();
	}

	private void initPolicyLayout()
	{
		MSDKPolicyLog.i(this,"MSDKPolicyActivity", "initPolicyLayout");

		mPolicyLayout = findViewById(R.id.msdk_policy_layout);

		mPolicyLayout.setOnClickListener(new MSDKPolicyLayout.OnClickListener()
		{
			@Override
			public void onRejectBtnClick() 
			{
				MSDKPolicyLog.i(MSDKPolicyActivity.this, "MSDKPolicyActivity",  "initPolicyLayout - user click reject button");
				// Closes without saving the flag, so the policy is shown again on the next launch
				// unless the result file exists.
				mPolicyLayout.onDestroy();
				finish();
			}

			@Override
			public void onConfirmBtnClick() 
			{
				MSDKPolicyLog.i(MSDKPolicyActivity.this, "MSDKPolicyActivity", "initPolicyLayout - user click confirm button");
				//if click the confirm button, will save the status, confirm the user read the policy content

				SharedPreferences preferences = getApplicationContext().getSharedPreferences(MSDK_POLICY_PREFERENCES, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean(MSDK_POLICY_ALLOWED_KEY, true);
				// apply writes asynchronously, and later launches read this flag to skip the
				// policy.
				editor.apply();

				if(mPolicyLayout != null)
				{
					mPolicyLayout.setLayoutVisibility(View.INVISIBLE);
				}
				// mPermissionlayout is only set once initPermissionLayout has found permissions to
				// ask for. Otherwise it navigates away and the field stays null, hence the second
				// check.
				if(mPermissionlayout != null)
				{
					mPermissionlayout.setLayoutVisibility(View.VISIBLE);
				}
				else
				{
					initPermissionLayout();
					//no permissions left: initPermissionLayout already navigated away
					if(mPermissionlayout != null)
					{
						mPermissionlayout.setLayoutVisibility(View.VISIBLE);
					}
				}
			}
		});

		// Splitting at the dot keeps the base name. For an English locale this gives
		// msdk_policy_content_en.html.
		String assetsFile = MSDK_POLICY_CONTENT_FILE.split("\\.")[0] + getLanguageExtend() + ".html";
		String html = readFromHtml(this, assetsFile);
		mPolicyLayout.setPolicyContentWithHtml(html);
	}

	private void initPermissionSecondLayout()
	{
		MSDKPolicyLog.i(this, "MSDKPolicyActivity", "initPermissionSecondLayout");

		// Unlike initPermissionLayout, this shows its view without checking whether any
		// permissions remain.
		mPermissionlayoutSecond = findViewById(R.id.msdk_perimission_layout_second);

		mPermissionlayoutSecond.setVisibility(View.VISIBLE);
		mPermissionlayoutSecond.setOnClickListener(new MSDKPermissionLayoutSecond.OnClickListener()
		{
			@Override
			public void onQuitBtnClick() {
				MSDKPolicyLog.i(MSDKPolicyActivity.this, "MSDKPolicyActivity", "initPermissionSecondLayout - user click quit button");
				mPermissionlayoutSecond.onDestroy();
				finish();
			}

			@Override
			public void onSettingBtnClick() {
				MSDKPolicyLog.i(MSDKPolicyActivity.this, "MSDKPolicyActivity", "initPermissionSecondLayout - user click setting button");
				// Opens the system details page for this package, where the user can grant
				// permissions by hand.
				Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				localIntent.setData(Uri.fromParts("package", getPackageName(), null));
				startActivity(localIntent);
			}

			@Override
			public void onConfirmBtnClick() 
			{
				MSDKPolicyLog.i(MSDKPolicyActivity.this, "MSDKPolicyActivity", "initPermissionSecondLayout - user click confirm button");
				// Blocks repeat taps while the request runs. This class does not enable the button
				// again.
				MSDKPolicyActivity.this.mPermissionlayoutSecond.enableConfirmButton(false);

				final String[] permissions = mPermissions.toArray(new String[mPermissions.size()]);
				requestPermissions(permissions);
				
				String showToast = getResources().getString(R.string.msdk_permission_layout_second_request_permission_msg);
				// Reads the value requestPermissions has just stored. If the list was empty,
				// requestPermissions stores nothing and the earlier value is kept.
				if(!isAllGranted)
					MSDKPolicyHelper.showToast(MSDKPolicyActivity.this, showToast);
			}
		});

		String assetsFile = MSDK_PERMISSION_CONTENT_FILE.split("\\.")[0] + getLanguageExtend() + ".html";
		String html = readFromHtml(this, assetsFile);
		mPermissionlayoutSecond.setPermissionContentWithHtml(html);
	}

	private void initPermissionLayout()
	{
		MSDKPolicyLog.i(this, "MSDKPolicyActivity", "initPermissionLayout");

		if(mPolicyLayout != null)
		{
			// Hides the policy view when this step is reached directly from
			// shouldShowPolicyLayout.
			mPolicyLayout.setVisibility(View.INVISIBLE);
		}

		String[] permissions = mPermissions.toArray(new String[mPermissions.size()]);
		// With nothing to ask, it leaves at once and mPermissionlayout stays null, which the
		// policy confirm handler checks.
		if (permissions.length <= 0)
		{
			navigateTargetActivity();
			return;
		}

		mPermissionlayout = findViewById(R.id.msdk_perimission_layout);

		mPermissionlayout.setVisibility(View.VISIBLE);
		mPermissionlayout.setOnClickListener(new MSDKPermissionLayout.OnClickListener()
		{
			@Override
			public void onConfirmBtnClick()
			{
				MSDKPolicyLog.i(MSDKPolicyActivity.this, "MSDKPolicyActivity", "initPermissionLayout - user click confirm button");

				// Rebuilt at tap time, because mPermissions may have shrunk since the layout was
				// set up.
				String[] permissions = mPermissions.toArray(new String[mPermissions.size()]);
				requestPermissions(permissions);
			}
		});

		String assetsFile = MSDK_PERMISSION_CONTENT_FILE.split("\\.")[0] + getLanguageExtend() + ".html";
		String html = readFromHtml(this, assetsFile);
		mPermissionlayout.setPermissionContentWithHtml(html);
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		MSDKPolicyLog.d(this, "MSDKPolicyActivity", "onRequestPermissionsResult: " + requestCode + " , " + Arrays.toString(permissions) + " , " + Arrays.toString(grantResults));
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == MSDK_PERMISSION_REQUEST_CODE)
		{
			// grantResults runs parallel to permissions, so index pairs each result with its name.
			// An empty result array skips pruning.
			if(grantResults.length > 0)
			{
				int index = 0;
				for(int result : grantResults)
				{
					if (result == PackageManager.PERMISSION_GRANTED)
					{
						mPermissions.remove(permissions[index]);
					}
					index++;
				}
			}
			MSDKPolicyLog.d(this, "MSDKPolicyActivity", "onRequestPermissionsResult - all permission granted");
			// Navigates whatever the results are, so a denial does not keep the user on this
			// screen.
			navigateTargetActivity();
		}
	}

	private void requestPermissions(String[] permissions)
	{
		MSDKPolicyLog.d(this, "MSDKPolicyActivity", "requestPermissions: " + Arrays.toString(permissions));
		// Three outcomes: an empty array or all permissions granted opens the target, otherwise
		// the system dialog is shown. The assignment in the second test stores the result in
		// isAllGranted.
		if (permissions.length == 0)
		{
			navigateTargetActivity();
		}
		else if (isAllGranted = checkPermissionAllGranted(permissions))
		{
			navigateTargetActivity();
		}
		else
		{
			// Uses mPermissions rather than the argument. The check just above has pruned its
			// granted entries, so only missing permissions are asked for.
			String[] perList = mPermissions.toArray(new String[mPermissions.size()]);
			ActivityCompat.requestPermissions(MSDKPolicyActivity.this, perList, MSDK_PERMISSION_REQUEST_CODE);
		}
	}

	private boolean checkPermissionAllGranted(String[] permissions)
	{
		MSDKPolicyLog.d(this, "MSDKPolicyActivity", "checkPermissionAllGranted: " + Arrays.toString(permissions));
		boolean allGranted = true;
		// Goes through every entry instead of stopping at the first denial, so all granted ones
		// are removed. An empty array returns true.
		for(String permission : permissions)
		{
			if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
			{
				allGranted = false;
			}
			else
			{
				mPermissions.remove(permission);
			}
		}
		return allGranted;
	}

	//read text from the html content file
	private String readFromHtml(Context ctx, String assetsFile)
	{
		MSDKPolicyLog.d(ctx, "MSDKPolicyActivity", "readFromHtml with filename: " + assetsFile);
		byte[] buffer = MSDKPolicyHelper.readFileFromAssets(ctx, assetsFile);
		// Decodes with the platform default charset, which is UTF-8 on Android.
		return new String(buffer);
	}
	
	@Override
    protected void onDestroy() 
	{
		MSDKPolicyLog.i(this, "MSDKPolicyActivity", "onDestroy");
		super.onDestroy();
		// Each child view drops its listener and view references before this activity clears its
		// own fields.
		if(mPolicyLayout != null)
		{
			mPolicyLayout.onDestroy();
		}
		if(mPermissionlayout != null)
		{
			mPermissionlayout.onDestroy();
		}

		if(mPermissionlayoutSecond != null)
		{
			mPermissionlayoutSecond.onDestroy();
		}

		mPolicyLayout = null;
		mPermissionlayout = null;
		mPermissionlayoutSecond = null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
	}

	public static String getLanguage()
	{
		Locale locale = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) 
		{
			// From API 24 (N) the first entry of the user's locale list is used, otherwise the
			// single default locale.
			locale = LocaleList.getDefault().get(0);
		}
		else
		{
			locale = Locale.getDefault();
		}
		return locale.getLanguage();
	}

	public static String getCountry()
	{
		Locale locale = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
		{
			locale = LocaleList.getDefault().get(0);
		}
		else
		{
			locale = Locale.getDefault();
		}
		return locale.getCountry();
	}

	public String getLanguageExtend()
	{
		String language = getLanguage();
		String country = getCountry();
		MSDKPolicyLog.i(this, "MSDKPolicyActivity", "getLanguageExtend: language=" + language + " , country="+ country);
		// Examples: zh with TW gives _zh_TW, zh with HK falls back to _zh_CN, vi gives _vi, and fr
		// or any other language gives _en. The result is the suffix of an assets file name.
		String msdkLang = "_en";
		// Compares with equals, so this holds for any String object getLanguage
		// returns with that value.
		if("zh".equals(language) || "ZH".equals(language))
		{
			if("CN".equals(country) || "TW".equals(country) || "KH".equals(country))
			{
				msdkLang = "_zh_"+country;
			}
			else {
				msdkLang = "_zh_CN";
			}
		}
		else
		{
			switch (language)
			{
				case "VI":
				case "vi":
					msdkLang = "_vi";
					break;
				case "EN":
				case "en":
				default:
					msdkLang = "_en";
					break;
			}
		}
		return msdkLang;
	}
}
