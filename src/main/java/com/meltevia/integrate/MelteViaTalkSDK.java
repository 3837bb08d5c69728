/*
 * Static facade that forwards each call to the TalkAPI singleton, passing arguments through and
 * returning its result unchanged, so callers never hold a TalkAPI instance. The instance is looked
 * up with getInstance() on every call rather than cached here. Any required order of init, join
 * and leave calls is whatever TalkAPI itself enforces.
 */
package com.meltevia.integrate;

import android.content.Context;

import com.meltevia.integrate.api.talk.TalkAPI;
import com.meltevia.integrate.callback.GameTalkCallBack;

public class MelteViaTalkSDK {

	/**
	 * Any Context is accepted, not only an Activity, and the callback object is passed to TalkAPI
	 * as given.
	 */
	public static void initTalkSDK(Context pActivity, GameTalkCallBack gameTalkCallBack)
    {
		TalkAPI.getInstance().initTalkSDK(pActivity, gameTalkCallBack);
	}

	/**
	 * The integer results here and below are TalkAPI's own status codes, returned untouched; this
	 * class neither checks nor interprets them.
	 */
	public static int unInit() {
		return TalkAPI.getInstance().unInit();
	}

	/**
	 * Single and multi mode take the same four arguments and differ only in which TalkAPI method
	 * receives them.
	 */
	public static int joinChannelSingleMode(String strUserID, String strRoomID, int userRole, boolean bCheckRoomExist) {
		return TalkAPI.getInstance().joinChannelSingleMode(strUserID, strRoomID, userRole, bCheckRoomExist);
	}

	public static int joinChannelMultiMode(String strUserID, String strRoomID, int userRole, boolean bCheckRoomExist) {
		return TalkAPI.getInstance().joinChannelMultiMode(strUserID, strRoomID, userRole, bCheckRoomExist);
	}

	public static int speakToChannel(String strRoomID) {
		return TalkAPI.getInstance().speakToChannel(strRoomID);
	}

	/**
	 * Leaving in multi mode names one room id, while leaveChannelAll takes no room and leaves the
	 * scope entirely to TalkAPI.
	 */
	public static int leaveChannelMultiMode(String strRoomID) {
		return TalkAPI.getInstance().leaveChannelMultiMode(strRoomID);
	}

	public static int leaveChannelAll() {
		return TalkAPI.getInstance().leaveChannelAll();
	}

	public static int setWhiteUserList(String strRoomID, String strWhiteList) {
		return TalkAPI.getInstance().setWhiteUserList(strRoomID, strWhiteList);
	}

	public static int getChannelUserList(String strRoomID, int nMaxCount, boolean notifyMemChange) {
		return TalkAPI.getInstance().getChannelUserList(strRoomID, nMaxCount, notifyMemChange);
	}

	public static int setListenOtherVoice(String strUserID, boolean bNeedListen) {
		return TalkAPI.getInstance().setListenOtherVoice(strUserID, bNeedListen);
	}

	public static int kickOtherFromChannel(String strUserID, String strRoomID, int nSeconds) {
		return TalkAPI.getInstance().kickOtherFromChannel(strUserID, strRoomID, nSeconds);
	}

	public static int setOutputToSpeaker(boolean enabled) {
		return TalkAPI.getInstance().setOutputToSpeaker(enabled);
	}

	/**
	 * Void setters give the caller no status back; the matching getter, such as getSpeakerMute,
	 * reads the current state from TalkAPI.
	 */
	public static void setSpeakerMute(boolean mute) {
		TalkAPI.getInstance().setSpeakerMute(mute);
	}

	public static boolean getSpeakerMute() {
		return TalkAPI.getInstance().getSpeakerMute();
	}

	public static void setMicrophoneMute(boolean mute) {
		TalkAPI.getInstance().setMicrophoneMute(mute);
	}

	public static boolean getMicrophoneMute() {
		return TalkAPI.getInstance().getMicrophoneMute();
	}

	public static void setAutoSendStatus(boolean autoSend) {
		TalkAPI.getInstance().setAutoSendStatus(autoSend);
	}

	public static void setVolume(int volume) {
		TalkAPI.getInstance().setVolume(volume);
	}

	public static int getVolume() {
		return TalkAPI.getInstance().getVolume();
	}

	public static int setOtherMicMute(String strUserID, boolean mute) {
		return TalkAPI.getInstance().setOtherMicMute(strUserID, mute);
	}

	public static int setOtherSpeakerMute(String strUserID, boolean mute) {
		return TalkAPI.getInstance().setOtherSpeakerMute(strUserID, mute);
	}

	public static int setReleaseMicWhenMute(boolean enabled) {
		return TalkAPI.getInstance().setReleaseMicWhenMute(enabled);
	}

	public static int setExitCommModeWhenHeadsetPlugin(boolean enabled) {
		return TalkAPI.getInstance().setExitCommModeWhenHeadsetPlugin(enabled);
	}

	/**
	 * These return TalkAPI's boolean result directly, unlike the int-returning calls above.
	 */
	public static boolean releaseMicSync() {
		return TalkAPI.getInstance().releaseMicSync();
	}

	public static boolean resumeMicSync() {
		return TalkAPI.getInstance().resumeMicSync();
	}

	public static void setUseMobileNetworkEnabled(boolean mobileNetworkEnable) {
		TalkAPI.getInstance().setUseMobileNetworkEnabled(mobileNetworkEnable);
	}

	public static boolean getUseMobileNetworkEnabled() {
		return TalkAPI.getInstance().getUseMobileNetworkEnabled();
	}

	public static int pauseChannel() {
		return TalkAPI.getInstance().pauseChannel();
	}
	public static int resumeChannel() {
		return TalkAPI.getInstance().resumeChannel();
	}
	/**
	 * The VAD switch returns nothing, while both level-callback setters return an int code and
	 * pass their maxLevel value through unchanged.
	 */
	public static void setVadCallbackEnabled(boolean enabled) {
		TalkAPI.getInstance().setVadCallbackEnabled(enabled);
	}
	public static int setMicLevelCallback(int maxLevel) {
		return TalkAPI.getInstance().setMicLevelCallback(maxLevel);
	}
	public static int setFarendVoiceLevelCallback(int maxLevel) {
		return TalkAPI.getInstance().setFarendVoiceLevelCallback(maxLevel);
	}
	/**
	 * Both timing setters forward the millisecond value with no range check in this class.
	 */
	public static void setRecordingTimeMs(int recordingTimeMs) {
		 TalkAPI.getInstance().setRecordingTimeMs(recordingTimeMs);
	}
	public static void setPlayingTimeMs(int playingTimeMs) {
		TalkAPI.getInstance().setPlayingTimeMs(playingTimeMs);
	}
}
