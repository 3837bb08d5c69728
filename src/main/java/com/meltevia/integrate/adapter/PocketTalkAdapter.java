/*
 * Gives ITalk defaults that keep no state: int methods return 0, boolean methods return false, and
 * void methods do nothing. Only initSDK is marked @Override; the rest are plain public methods of
 * this class. Subclasses override the calls their voice engine supports.
 */
package com.meltevia.integrate.adapter;

import android.content.Context;

import com.meltevia.integrate.api.ITalk;

/**
 * 实时语音功能空实现的 {@link ITalk}。
 */
public abstract class PocketTalkAdapter implements ITalk {

    /**
     * Does nothing with the context, so no voice engine is set up unless a subclass overrides
     * this.
     */
    @Override
    public void initSDK(Context activity) {

    }

    public int unInit() {
        return 0;
    }

    public int joinChannelSingleMode(String strChannelKey, String strChannelID, int nMode, boolean bAutoAccept) {
        return 0;
    }

    public int joinChannelMultiMode(String strGroupKey, String strGroupID, int nMode, boolean bAutoAccept) {
        return 0;
    }

    public int speakToChannel(String strGroupID) {
        return 0;
    }

    public int leaveChannelMultiMode(String strGroupID) {
        return 0;
    }

    public int leaveChannelAll() {
        return 0;
    }

    public int setWhiteUserList(String strUserList, String strProp1) {
        return 0;
    }

    public int getChannelUserList(String strGroupID, int nMaxCount, boolean bNotify) {
        return 0;
    }

    public int setListenOtherVoice(String strUserID, boolean bListen) {
        return 0;
    }

    public int kickOtherFromChannel(String strUserID, String strGroupID, int nKickTime) {
        return 0;
    }

    public int setOutputToSpeaker(boolean bFromSpeaker) {
        return 0;
    }

    public void setSpeakerMute(boolean bMute) {

    }

    /**
     * setSpeakerMute stores nothing, so this returns false even right after setSpeakerMute(true).
     */
    public boolean getSpeakerMute() {
        return false;
    }

    public void setMicrophoneMute(boolean bMute) {

    }

    public boolean getMicrophoneMute() {
        return false;
    }

    public void setAutoSendStatus(boolean bAuto) {

    }

    public void setVolume(int nVolume) {

    }

    /**
     * Returns 0 regardless of any earlier setVolume call.
     */
    public int getVolume() {
        return 0;
    }

    public int setOtherMicMute(String strUserID, boolean bMute) {
        return 0;
    }

    public int setOtherSpeakerMute(String strUserID, boolean bMute) {
        return 0;
    }

    public int setReleaseMicWhenMute(boolean bSwitch) {
        return 0;
    }

    public int setExitCommModeWhenHeadsetPlugin(boolean bSwitch) {
        return 0;
    }

    /**
     * Both microphone sync calls return false without touching the microphone.
     */
    public boolean releaseMicSync() {
        return false;
    }

    public boolean resumeMicSync() {
        return false;
    }

    public void setUseMobileNetworkEnabled(boolean bEnabled) {

    }

    /**
     * Returns false even after setUseMobileNetworkEnabled(true), since that setter keeps nothing.
     */
    public boolean getUseMobileNetworkEnabled() {
        return false;
    }

    public int pauseChannel() {
        return 0;
    }

    public int resumeChannel() {
        return 0;
    }

    public void setVadCallbackEnabled(boolean bSwitch) {

    }

    public int setMicLevelCallback(int nInterval) {
        return 0;
    }

    public int setFarendVoiceLevelCallback(int nInterval) {
        return 0;
    }

    /**
     * Ignores its argument, as setPlayingTimeMs below does.
     */
    public void setRecordingTimeMs(int seconds) {

    }

    public void setPlayingTimeMs(int seconds) {

    }
}
