/*
 * Plays a full-screen sequence of splash images from the "road7Splash" assets folder, then starts
 * the game's main activity and closes itself. onCreate decodes the folder into mBitmaps and starts
 * a chain of animations at index 0, and each animation's end listener starts the next one.
 * finishSplashActivity is called from onResume, onWindowFocusChanged and the chain. It proceeds
 * only once all three flags are set, so whichever event comes last triggers the launch.
 */
package com.meltevia.integrate;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.util.OrientationUtil;
import com.renlara.sdk.common.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MelteViaSplashActivity extends Activity
{
	private final List<Bitmap> mBitmaps = new ArrayList<Bitmap>();
	private ImageView mImageView;
	/**
	 * These are the three gates for the launch. Resumed is set by onResume and cleared by onPause,
	 * focus copies onWindowFocusChanged and stays false until the first focus event, and animation
	 * end is set after the last image.
	 */
	private boolean mIsResumed = false;
	private boolean mHasFocus;
	private boolean mIsAnimationEnd = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		OrientationUtil.setOrientation(this);
		mImageView = new ImageView(this);
		mImageView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		setContentView(mImageView, params);

		OrientationUtil.fullScreen(MelteViaSplashActivity.this.getWindow());

		try
		{
			// Only file names come back, so each one is prefixed with the folder to form the asset
			// path.
			String[] list = MelteViaSplashActivity.this.getAssets().list("road7Splash");

			if (list != null && list.length > 0)
			{
				for (int i = 0; i < list.length; i++)
				{
					Bitmap image = getImageFromAssetsFile("road7Splash/" + list[i]);
					// Files that fail to open or decode give null and are skipped, so mBitmaps may
					// end up shorter than the listing, or empty.
					if (image != null)
					{
						mBitmaps.add(image);
						LogUtils.d("闪屏 " + (i + 1) + " ==== " + list[i]);
					}
				}

				startAnimation(0);
			}else{
				LogUtils.e("未读取到闪屏文件");
				// With no images, the end gate opens at once and the launch then fires from
				// onResume or onWindowFocusChanged, which follow onCreate.
				mIsAnimationEnd = true;
				finishSplashActivity();
			}
		} catch (Exception e)
		{

		}
	}

	/**
	 * Every event can call this freely because it returns until all gates are set. It then loads
	 * the class named by the gameMainClassName SDK parameter, starts it with no transition, and
	 * finishes the splash.
	 */
	public void finishSplashActivity()
	{
		if(!mIsResumed||!mHasFocus||!mIsAnimationEnd)
			return;
		String gameMainClassName = SDKMeltevia.getInstance().getSDKParams().getValue("gameMainClassName");
        try {
			Class<?> mainClass = Class.forName(gameMainClassName);
			MelteViaSplashActivity.this.startActivity(new Intent(this, mainClass));
			MelteViaSplashActivity.this.overridePendingTransition(0, 0);
			MelteViaSplashActivity.this.finish();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the asset cannot be opened; decodeStream also returns null for data it
	 * cannot decode.
	 */
	private Bitmap getImageFromAssetsFile(String fileName)
	{
		AssetManager am = getResources().getAssets();
		try
		{
			InputStream is = am.open(fileName);
			Bitmap image = BitmapFactory.decodeStream(is);
			is.close();
			return image;
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Closing this gate stops the launch while the activity is in the background. The launch
		// is tried again on the next onResume.
		mIsResumed = false;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mIsResumed = true;
		finishSplashActivity();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mHasFocus = hasFocus;
		finishSplashActivity();
	}

	/**
	 * With three images: index 0 ends and starts 1, then 1 starts 2, and 2 equals size - 1, so the
	 * end gate opens and the launch is attempted.
	 */
	private void startAnimation(int index)
	{
		if (mBitmaps.isEmpty())
		{
			// no splash image could be decoded, nothing left to show
			mIsAnimationEnd = true;
			finishSplashActivity();
			return;
		}

		Animation splashAnim = getAnimation();
		mImageView.setImageBitmap(mBitmaps.get(index));
		mImageView.setAnimation(splashAnim);

		splashAnim.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
				mIsAnimationEnd = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				if (index == mBitmaps.size() - 1) {
					mIsAnimationEnd = true;
					finishSplashActivity();
				} else {
					startAnimation(index + 1);
				}
			}
		});
	}

	/**
	 * Each image gets a 2300 ms set: a 700 ms decelerating fade from transparent to opaque, then
	 * an alpha held at 1.0 from 2000 to 2300 ms, which stretches the set's length.
	 * AnimationSet(false) lets each child keep its own interpolator, and fillAfter leaves the
	 * image opaque when the set ends.
	 */
	private AnimationSet getAnimation()
	{
		Animation evident = new AlphaAnimation(0.0F, 1.0F);
		evident.setInterpolator(new DecelerateInterpolator());
		evident.setDuration(700L);
		Animation vanish = new AlphaAnimation(1.0F, 1.0F);
		vanish.setDuration(300L);
		vanish.setStartOffset(2000L);
		AnimationSet animation = new AnimationSet(false);
		animation.addAnimation(evident);
		animation.addAnimation(vanish);
		animation.setFillAfter(true);
		animation.setFillBefore(false);
		return animation;
	}
}
