/*
 * Reports when a banner has loaded, failed to load (with a message only) and been shown.
 */
package com.meltevia.integrate.callback;

/**
 * Banner 广告CallBack
 */
public interface BannerAdCallback {
	void onAdLoaded();

	void onAdLoadFail(String msg);

	void onAdShow();
}
