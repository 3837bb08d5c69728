/*
 * Voice-chat adapter that hands every call, with its arguments unchanged, to the shared TalkHelper
 * instance and returns its result as is. TalkHelper.initSDK can stop early on missing
 * configuration or on failure without telling the caller, and nothing in this class checks whether
 * it succeeded before the other calls run. The class holds no state of its own.
 */
package com.renlara.plugin.talk;

import android.content.Context;

import com.meltevia.integrate.adapter.PocketTalkAdapter;
import com.renlara.plugin.talk.helper.TalkHelper;

/**
 * Summary: An interface for game developer
 */
public class PocketJTalk extends PocketTalkAdapter {

    /**
     * Returns nothing, so a missing app key, a missing app secret or a bad server zone shows up
     * only in the log written by TalkHelper.
     */
    @Override
    public void initSDK(Context context) {
        TalkHelper.getInstance().initSDK(context);
    }

    /**
     * The integer result of the plugin's unInit is passed straight back.
     */
    @Override
    public int unInit() {
        return TalkHelper.getInstance().unInit();
    }

    /**
     * Single mode and multi mode take the same arguments and differ only in which TalkHelper
     * method is called.
     */
    @Override
    public int joinChannelSingleMode(String strUserID, String strRoomID, int userRole, boolean bCheckRoomExist) {
        return TalkHelper.getInstance().joinChannelSingleMode(strUserID, strRoomID, userRole, bCheckRoomExist);
    }

    @Override
    public int joinChannelMultiMode(String strUserID, String strRoomID, int userRole, boolean bCheckRoomExist) {
        return TalkHelper.getInstance().joinChannelMultiMode(strUserID, strRoomID, userRole, bCheckRoomExist);
    }

    @Override
    public int speakToChannel(String strRoomID) {
        return TalkHelper.getInstance().speakToChannel(strRoomID);
    }

    @Override
    public int leaveChannelMultiMode(String strChannelID) {
        return TalkHelper.getInstance().leaveChannelMultiMode(strChannelID);
    }

    /**
     * Takes no channel ID, unlike leaveChannelMultiMode.
     */
    @Override
    public int leaveChannelAll() {
        return TalkHelper.getInstance().leaveChannelAll();
    }

    @Override
    public int setWhiteUserList(String strChannelID, String strWhiteUserList) {
        return TalkHelper.getInstance().setWhiteUserList(strChannelID, strWhiteUserList);
    }

    /**
     * The notifyMemChange flag is passed on unchanged. TalkHelper converts any onMemberChange
     * callbacks before routing them to SDKHelper.
     */
    @Override
    public int getChannelUserList(String strChannelID, int maxCount, boolean notifyMemChange) {
        return TalkHelper.getInstance().getChannelUserList(strChannelID, maxCount, notifyMemChange);
    }

    @Override
    public int setListenOtherVoice(String strUserID, boolean on) {
        return TalkHelper.getInstance().setListenOtherVoice(strUserID, on);
    }

    /**
     * lastTime is forwarded as an int without any range check here.
     */
    @Override
    public int kickOtherFromChannel(String pUserID, String pChannelID, int lastTime) {
        return TalkHelper.getInstance().kickOtherFromChannel(pUserID, pChannelID, lastTime);
    }

    @Override
    public int setOutputToSpeaker(boolean bOutputToSpeaker) {
        return TalkHelper.getInstance().setOutputToSpeaker(bOutputToSpeaker);
    }

    /**
     * setSpeakerMute returns nothing, unlike the many calls here that return an int;
     * getSpeakerMute reads the state back as a boolean.
     */
    @Override
    public void setSpeakerMute(boolean mute) {
        TalkHelper.getInstance().setSpeakerMute(mute);
    }

    @Override
    public boolean getSpeakerMute() {
        return TalkHelper.getInstance().getSpeakerMute();
    }

    @Override
    public void setMicrophoneMute(boolean mute) {
        TalkHelper.getInstance().setMicrophoneMute(mute);
    }

    @Override
    public boolean getMicrophoneMute() {
        return TalkHelper.getInstance().getMicrophoneMute();
    }

    @Override
    public void setAutoSendStatus(boolean bAutoSend) {
        TalkHelper.getInstance().setAutoSendStatus(bAutoSend);
    }

    /**
     * volume is passed on without clamping, and getVolume reads the value back from TalkHelper.
     */
    @Override
    public void setVolume(int volume) {
        TalkHelper.getInstance().setVolume(volume);
    }

    @Override
    public int getVolume() {
        return TalkHelper.getInstance().getVolume();
    }

    @Override
    public int setOtherMicMute(String strUserID, boolean status) {
        return TalkHelper.getInstance().setOtherMicMute(strUserID, status);
    }

    @Override
    public int setOtherSpeakerMute(String strUserID, boolean status) {
        return TalkHelper.getInstance().setOtherSpeakerMute(strUserID, status);
    }

    @Override
    public int setReleaseMicWhenMute(boolean enabled) {
        return TalkHelper.getInstance().setReleaseMicWhenMute(enabled);
    }

    @Override
    public int setExitCommModeWhenHeadsetPlugin(boolean enabled) {
        return TalkHelper.getInstance().setExitCommModeWhenHeadsetPlugin(enabled);
    }

    /**
     * releaseMicSync and resumeMicSync return a boolean rather than an int code.
     */
    @Override
    public boolean releaseMicSync() {
        return TalkHelper.getInstance().releaseMicSync();
    }

    @Override
    public boolean resumeMicSync() {
        return TalkHelper.getInstance().resumeMicSync();
    }

    @Override
    public void setUseMobileNetworkEnabled(boolean mobileNetworkEnable) {
        TalkHelper.getInstance().setUseMobileNetworkEnabled(mobileNetworkEnable);
    }

    @Override
    public boolean getUseMobileNetworkEnabled() {
        return TalkHelper.getInstance().getUseMobileNetworkEnabled();
    }

    /**
     * pauseChannel and resumeChannel take no channel ID and are forwarded with no arguments.
     */
    @Override
    public int pauseChannel() {
        return TalkHelper.getInstance().pauseChannel();
    }

    @Override
    public int resumeChannel() {
        return TalkHelper.getInstance().resumeChannel();
    }

    @Override
    public void setVadCallbackEnabled(boolean enabled) {
        TalkHelper.getInstance().setVadCallbackEnabled(enabled);
    }

    /**
     * maxLevel is forwarded unchanged, and this layer applies no bounds.
     */
    @Override
    public int setMicLevelCallback(int maxLevel) {
        return TalkHelper.getInstance().setMicLevelCallback(maxLevel);
    }

    @Override
    public int setFarendVoiceLevelCallback(int maxLevel) {
        return TalkHelper.getInstance().setFarendVoiceLevelCallback(maxLevel);
    }

    /**
     * Millisecond values for recording and playing time are passed through as int with no checks.
     */
    @Override
    public void setRecordingTimeMs(int timeMs) {
        TalkHelper.getInstance().setRecordingTimeMs(timeMs);
    }

    @Override
    public void setPlayingTimeMs(int timeMs) {
        TalkHelper.getInstance().setPlayingTimeMs(timeMs);
    }
}
