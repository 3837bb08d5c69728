/*
 * Covers the rewarded video lifecycle: load, display, click and close, and whether the reward was
 * granted.
 */
package com.meltevia.integrate.callback;

/**
 * 激励视频广告CallBack
 */
public interface VideoAdsCallBack {
	void onRewardVideoLoaded();

	void VideoAdClicked();

	void onVideoAdClosed();

	void onVideoAdDisplayed();

	void onVideoAdReward();

	void onVideoAdDontReward(String msg);
}
