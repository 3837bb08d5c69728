/*
 * Declares the voice-channel operations: setup and teardown, joining, speaking in and leaving
 * channels, local and per-user mute, volume and speaker output, microphone release, network,
 * pause, level-callback and timing settings. TalkAPI has a method with the same signature for
 * every one of these except initSDK, which it exposes as initTalkSDK with an added callback
 * argument.
 */
package com.meltevia.integrate.api;

import android.content.Context;

public interface ITalk {
    public void initSDK(Context context);

    public int unInit();

    /**
     * Single-mode and multi-mode joins take the same four arguments, but only multi mode has a
     * per-channel leave call; leaveChannelAll takes no channel at all.
     */
    public int joinChannelSingleMode(String strUserId, String strChannelId, int iRole, boolean bAutoAccess);

    public int joinChannelMultiMode(String strUserId, String strChannelId, int iRole, boolean bAutoAccess);

    public int speakToChannel(String strChannelId);

    public int leaveChannelMultiMode(String strChannelId);

    public int leaveChannelAll();

    public int setWhiteUserList(String strWhiteListID, String strUserList);

    public int getChannelUserList(String strChannelID, int iMaxRetCount, boolean bNotWhiteUser);

    public int setListenOtherVoice(String strUserID, boolean bOff);

    public int kickOtherFromChannel(String pUserID, String pChannelID, int lastTime);

    public int setOutputToSpeaker(boolean bOutputToSpeaker);

    /**
     * Local speaker and microphone mute are void setters paired with boolean getters, while the
     * per-user mute calls return an int.
     */
    public void setSpeakerMute(boolean mute);

    public boolean getSpeakerMute();

    public void setMicrophoneMute(boolean mute);

    public boolean getMicrophoneMute();

    public void setAutoSendStatus(boolean bAutoSend);

    public void setVolume(int volume);

    public int getVolume();

    public int setOtherMicMute(String strUserID, boolean Mute);

    public int setOtherSpeakerMute(String strUserID, boolean Mute);

    public int setReleaseMicWhenMute(boolean bEnable);

    public int setExitCommModeWhenHeadsetPlugin(boolean bEnable);

    public boolean releaseMicSync();

    public boolean resumeMicSync();

    public void setUseMobileNetworkEnabled(boolean mobileNetworkEnable);

    public boolean getUseMobileNetworkEnabled();

    public int pauseChannel();

    public int resumeChannel();

    public void setVadCallbackEnabled(boolean bEnable);

    public int setMicLevelCallback(int maxLevel);

    public int setFarendVoiceLevelCallback(int maxLevel);

    public void setRecordingTimeMs(int ms);

    public void setPlayingTimeMs(int ms);

}
