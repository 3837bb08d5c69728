package com.youme.voiceengine;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the YouMe voice engine's static api. There is no engine or server: every call is
 * kept (as "method(args)"), the channel and audio settings it is given are kept and read back, and
 * calls answer 0 (accepted). Engine events reach the callback only when a test sends them to
 * {@link #getCallbackForTest()}.
 */
public class api {

    private static YouMeCallBackInterface callback;
    private static final List<String> calls = new ArrayList<>();
    private static final Set<String> channels = new LinkedHashSet<>();
    private static boolean initialised;
    private static boolean speakerMute;
    private static boolean microphoneMute;
    private static boolean useMobileNetwork = true;
    private static int volume = 100; // full volume until set

    private static synchronized int keep(String call) {
        calls.add(call);
        return 0;
    }

    public static void SetCallback(YouMeCallBackInterface cb) {
        callback = cb;
    }

    public static int init(String appKey, String appSecret, int regionId, String areaStr) {
        initialised = true;
        return keep("init(" + appKey + "," + appSecret + "," + regionId + "," + areaStr + ")");
    }

    public static int unInit() {
        initialised = false;
        channels.clear();
        return keep("unInit()");
    }

    public static String getSdkInfo() {
        return "YouMe stand-in, " + (initialised ? "initialised" : "not initialised") + ", channels " + channels;
    }

    /** Single mode: the user is in one channel at a time, so joining leaves the others. */
    public static int joinChannelSingleMode(String userID, String roomID, int userRole, boolean checkRoomExist) {
        channels.clear();
        channels.add(roomID);
        return keep("joinChannelSingleMode(" + userID + "," + roomID + "," + userRole + "," + checkRoomExist + ")");
    }

    public static int joinChannelMultiMode(String userID, String roomID, int userRole, boolean checkRoomExist) {
        channels.add(roomID);
        return keep("joinChannelMultiMode(" + userID + "," + roomID + "," + userRole + "," + checkRoomExist + ")");
    }

    public static int speakToChannel(String roomID) {
        return keep("speakToChannel(" + roomID + ")");
    }

    public static int leaveChannelMultiMode(String channelID) {
        channels.remove(channelID);
        return keep("leaveChannelMultiMode(" + channelID + ")");
    }

    public static int leaveChannelAll() {
        channels.clear();
        return keep("leaveChannelAll()");
    }

    public static int setWhiteUserList(String channelID, String whiteUserList) {
        return keep("setWhiteUserList(" + channelID + "," + whiteUserList + ")");
    }

    public static int getChannelUserList(String channelID, int maxCount, boolean notifyMemChange) {
        return keep("getChannelUserList(" + channelID + "," + maxCount + "," + notifyMemChange + ")");
    }

    public static int setListenOtherVoice(String userID, boolean on) {
        return keep("setListenOtherVoice(" + userID + "," + on + ")");
    }

    public static int kickOtherFromChannel(String userID, String channelID, int lastTime) {
        return keep("kickOtherFromChannel(" + userID + "," + channelID + "," + lastTime + ")");
    }

    public static int setOutputToSpeaker(boolean outputToSpeaker) {
        return keep("setOutputToSpeaker(" + outputToSpeaker + ")");
    }

    public static boolean getSpeakerMute() {
        return speakerMute;
    }

    public static void setSpeakerMute(boolean mute) {
        speakerMute = mute;
        keep("setSpeakerMute(" + mute + ")");
    }

    public static boolean getMicrophoneMute() {
        return microphoneMute;
    }

    public static void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
        keep("setMicrophoneMute(" + mute + ")");
    }

    public static void setAutoSendStatus(boolean autoSend) {
        keep("setAutoSendStatus(" + autoSend + ")");
    }

    public static int getVolume() {
        return volume;
    }

    public static void setVolume(int vol) {
        volume = vol;
        keep("setVolume(" + vol + ")");
    }

    public static int setOtherMicMute(String userID, boolean status) {
        return keep("setOtherMicMute(" + userID + "," + status + ")");
    }

    public static int setOtherSpeakerMute(String userID, boolean status) {
        return keep("setOtherSpeakerMute(" + userID + "," + status + ")");
    }

    public static int setReleaseMicWhenMute(boolean enabled) {
        return keep("setReleaseMicWhenMute(" + enabled + ")");
    }

    public static int setExitCommModeWhenHeadsetPlugin(boolean enabled) {
        return keep("setExitCommModeWhenHeadsetPlugin(" + enabled + ")");
    }

    public static boolean releaseMicSync() {
        keep("releaseMicSync()");
        return true;
    }

    public static boolean resumeMicSync() {
        keep("resumeMicSync()");
        return true;
    }

    public static void setUseMobileNetworkEnabled(boolean enabled) {
        useMobileNetwork = enabled;
        keep("setUseMobileNetworkEnabled(" + enabled + ")");
    }

    public static boolean getUseMobileNetworkEnabled() {
        return useMobileNetwork;
    }

    public static int pauseChannel() {
        return keep("pauseChannel()");
    }

    public static int resumeChannel() {
        return keep("resumeChannel()");
    }

    public static void setVadCallbackEnabled(boolean enabled) {
        keep("setVadCallbackEnabled(" + enabled + ")");
    }

    public static int setMicLevelCallback(int maxLevel) {
        return keep("setMicLevelCallback(" + maxLevel + ")");
    }

    public static int setFarendVoiceLevelCallback(int maxLevel) {
        return keep("setFarendVoiceLevelCallback(" + maxLevel + ")");
    }

    public static void setRecordingTimeMs(int timeMs) {
        keep("setRecordingTimeMs(" + timeMs + ")");
    }

    public static void setPlayingTimeMs(int timeMs) {
        keep("setPlayingTimeMs(" + timeMs + ")");
    }

    /** Every call kept so far, oldest first (a copy). */
    public static synchronized List<String> getCalls() {
        return new ArrayList<>(calls);
    }

    /** Test hook: the callback given to SetCallback; a test sends the engine's events to it. */
    public static YouMeCallBackInterface getCallbackForTest() {
        return callback;
    }
}
