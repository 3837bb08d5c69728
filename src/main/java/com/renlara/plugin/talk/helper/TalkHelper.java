/*
 * Lazily created singleton that reads the voice-chat settings from the SDKMeltevia backend
 * configuration, initializes TalkPlugin.INSTANCE with them, and then forwards each voice call to
 * that plugin, returning its result unchanged. During initSDK it registers a TalkCallBack whose
 * four handlers pass events, REST replies, member changes and broadcasts to static SDKHelper
 * methods. Member changes are the only callback data converted, from RoadMemberChange to
 * TalkMemberChange through transform. Calls other than initSDK do not check whether initialization
 * happened.
 */
package com.renlara.plugin.talk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.SDKConfigData;
import com.meltevia.integrate.bean.TalkMemberChange;
import com.meltevia.integrate.helper.SDKHelper;
import com.renlara.plugin.talk.bean.RoadMemberChange;
import com.renlara.plugin.talk.interfaces.TalkCallBack;
import com.renlara.plugin.talk.youme.TalkPlugin;
import com.renlara.sdk.common.util.LogUtils;

/**
 * Summary: 游密SDK拦截类
 */
public class TalkHelper {

    /**
     * 游密实时语音插件 appKey
     */
    private final static String TALK_APP_KEY = "talkAppKey";

    /**
     * 游密实时语音插件 appSecret
     */
    private final static String TALK_APP_SECRET = "talkAppSecret";

    /**
     * 游密实时语音插件服务器区域
     */
    private final static String TALK_SERVER_ZONE = "talkServerZone";

    /**
     * Set once by getInstance and never cleared, so every caller shares the same helper.
     */
    private static TalkHelper instance;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * synchronized block, stops two threads that both saw null from each creating a helper.
     */
    public static TalkHelper getInstance() {
        if (null == instance) {
            synchronized (TalkHelper.class) {
                if (null == instance) {
                    instance = new TalkHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void initSDK(Context context) {

        // Any exception from reading the config, parsing the zone or initializing the plugin is
        // logged with its message and swallowed, so initSDK returns normally either way.
        try {
            // 读取后台配置
            SDKConfigData params = SDKMeltevia.getInstance().getSDKParams();

            // Both values come from the backend config under the keys talkAppKey and
            // talkAppSecret. If either is null or empty, the method logs an error and returns
            // before the plugin is touched.
            String appKey = params.getValue(TALK_APP_KEY);
            String appSecret = params.getValue(TALK_APP_SECRET);
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
                LogUtils.e("未配置 游密 appKey 或 appSecret ！");
                return;
            }

            // The zone is parsed only after the key and secret pass. A missing or non-numeric
            // value makes parseInt throw NumberFormatException, which the outer catch logs, so
            // TalkPlugin.initSDK is never called. For example, a zone value of "3" gives regionId
            // 3.
            int regionId = Integer.parseInt(params.getValue(TALK_SERVER_ZONE));
            TalkPlugin.INSTANCE.initSDK(context, appKey, appSecret, regionId, "", new TalkCallBack() {

                @Override
                public void onEvent(final int eventType, final int errorCode, final String channelID,
                                    final Object param) {

                    // All four arguments go to SDKHelper.talkOnEvent as received, and param is not
                    // cast.
                    SDKHelper.talkOnEvent(eventType, errorCode, channelID, param);
                }

                /**
                 * 执行 REST 请求回调
                 *
                 * @param requestID
                 * @param errorCode
                 * @param queryParam
                 * @param resultJsonStr
                 */
                @Override
                public void onRequestRestAPI(int requestID, int errorCode, String queryParam, String resultJsonStr) {

                    // The request ID, error code, query and JSON string are forwarded without the
                    // JSON being parsed.
                    SDKHelper.talkOnRequestRestAPI(requestID, errorCode, queryParam, resultJsonStr);
                }

                @Override
                public void onMemberChange(String channelID, RoadMemberChange[] roadMemberChanges, boolean flag) {

                    // The plugin's member array is rebuilt into TalkMemberChange objects before
                    // forwarding, while channelID and flag go through unchanged.
                    SDKHelper.talkOnMemberChange(channelID, transform(roadMemberChanges), flag);
                }

                @Override
                public void onBroadcast(int broadcastType, String channelID, String param1, String param2, String content) {

                    // The broadcast type, channel, both parameters and the content are passed on
                    // untouched.
                    SDKHelper.talkOnBroadcast(broadcastType, channelID, param1, param2, content);
                }
            });
        } catch (Exception e) {
            LogUtils.e("游密实时语音初始化失败:" + e.getMessage());
        }
    }

    /**
     * Every method from here down to setPlayingTimeMs is a direct pass-through to
     * TalkPlugin.INSTANCE that returns its value as is. None of them checks that initSDK
     * succeeded.
     */
    public int unInit() {
        return TalkPlugin.INSTANCE.unInit();
    }

    /**
     * Single mode and multi mode share the same parameters and differ only in which plugin method
     * is called.
     */
    public int joinChannelSingleMode(String strUserID, String strRoomID, int userRole, boolean bCheckRoomExist) {
        return TalkPlugin.INSTANCE.joinChannelSingleMode(strUserID, strRoomID, userRole, bCheckRoomExist);
    }

    public int joinChannelMultiMode(String strUserID, String strRoomID, int userRole, boolean bCheckRoomExist) {
        return TalkPlugin.INSTANCE.joinChannelMultiMode(strUserID, strRoomID, userRole, bCheckRoomExist);
    }

    public int speakToChannel(String strRoomID) {
        return TalkPlugin.INSTANCE.speakToChannel(strRoomID);
    }

    public int leaveChannelMultiMode(String strChannelID) {
        return TalkPlugin.INSTANCE.leaveChannelMultiMode(strChannelID);
    }

    public int leaveChannelAll() {
        return TalkPlugin.INSTANCE.leaveChannelAll();
    }

    public int setWhiteUserList(String strChannelID, String strWhiteUserList) {
        return TalkPlugin.INSTANCE.setWhiteUserList(strChannelID, strWhiteUserList);
    }

    public int getChannelUserList(String strChannelID, int maxCount, boolean notifyMemChange) {
        return TalkPlugin.INSTANCE.getChannelUserList(strChannelID, maxCount, notifyMemChange);
    }

    public int setListenOtherVoice(String strUserID, boolean on) {
        return TalkPlugin.INSTANCE.setListenOtherVoice(strUserID, on);
    }

    public int kickOtherFromChannel(String pUserID, String pChannelID, int lastTime) {
        return TalkPlugin.INSTANCE.kickOtherFromChannel(pUserID, pChannelID, lastTime);
    }

    public int setOutputToSpeaker(boolean bOutputToSpeaker) {
        return TalkPlugin.INSTANCE.setOutputToSpeaker(bOutputToSpeaker);
    }

    /**
     * Void setters such as setSpeakerMute and setMicrophoneMute give the caller no result, and the
     * matching getters read the state back from the plugin.
     */
    public void setSpeakerMute(boolean mute) {
        TalkPlugin.INSTANCE.setSpeakerMute(mute);
    }

    public boolean getSpeakerMute() {
        return TalkPlugin.INSTANCE.getSpeakerMute();
    }

    public void setMicrophoneMute(boolean mute) {
        TalkPlugin.INSTANCE.setMicrophoneMute(mute);
    }

    public boolean getMicrophoneMute() {
        return TalkPlugin.INSTANCE.getMicrophoneMute();
    }

    public void setAutoSendStatus(boolean bAutoSend) {
        TalkPlugin.INSTANCE.setAutoSendStatus(bAutoSend);
    }

    public void setVolume(int volume) {
        TalkPlugin.INSTANCE.setVolume(volume);
    }

    public int getVolume() {
        return TalkPlugin.INSTANCE.getVolume();
    }

    public int setOtherMicMute(String strUserID, boolean status) {
        return TalkPlugin.INSTANCE.setOtherMicMute(strUserID, status);
    }

    public int setOtherSpeakerMute(String strUserID, boolean status) {
        return TalkPlugin.INSTANCE.setOtherSpeakerMute(strUserID, status);
    }

    public int setReleaseMicWhenMute(boolean enabled) {
        return TalkPlugin.INSTANCE.setReleaseMicWhenMute(enabled);
    }

    public int setExitCommModeWhenHeadsetPlugin(boolean enabled) {
        return TalkPlugin.INSTANCE.setExitCommModeWhenHeadsetPlugin(enabled);
    }

    public boolean releaseMicSync() {
        return TalkPlugin.INSTANCE.releaseMicSync();
    }

    public boolean resumeMicSync() {
        return TalkPlugin.INSTANCE.resumeMicSync();
    }

    public void setUseMobileNetworkEnabled(boolean mobileNetworkEnable) {
        TalkPlugin.INSTANCE.setUseMobileNetworkEnabled(mobileNetworkEnable);
    }

    public boolean getUseMobileNetworkEnabled() {
        return TalkPlugin.INSTANCE.getUseMobileNetworkEnabled();
    }

    public int pauseChannel() {
        return TalkPlugin.INSTANCE.pauseChannel();
    }

    public int resumeChannel() {
        return TalkPlugin.INSTANCE.resumeChannel();
    }

    public void setVadCallbackEnabled(boolean enabled) {
        TalkPlugin.INSTANCE.setVadCallbackEnabled(enabled);
    }

    public int setMicLevelCallback(int maxLevel) {
        return TalkPlugin.INSTANCE.setMicLevelCallback(maxLevel);
    }

    public int setFarendVoiceLevelCallback(int maxLevel) {
        return TalkPlugin.INSTANCE.setFarendVoiceLevelCallback(maxLevel);
    }

    public void setRecordingTimeMs(int timeMs) {
        TalkPlugin.INSTANCE.setRecordingTimeMs(timeMs);
    }

    public void setPlayingTimeMs(int timeMs) {
        TalkPlugin.INSTANCE.setPlayingTimeMs(timeMs);
    }

    /**
     * 将 RoadMemberChange 转换为 TalkMemberChange
     *
     * @param roadMemberChanges
     */
    private TalkMemberChange[] transform(RoadMemberChange[] roadMemberChanges) {

        // The output array has the same length as the input, entry i maps to entry i, and only
        // userID and isJoin are copied. For example, inputs (u1, true) and (u2, false) yield two
        // TalkMemberChange entries with those same pairs, and an empty input gives an empty array.
        TalkMemberChange[] memberChanges = new TalkMemberChange[roadMemberChanges.length];
        for (int i = 0; i < roadMemberChanges.length; i++) {
            TalkMemberChange talkMemberChange = new TalkMemberChange();
            talkMemberChange.userID = roadMemberChanges[i].getUserID();
            talkMemberChange.isJoin = roadMemberChanges[i].isJoin();

            memberChanges[i] = talkMemberChange;
        }

        return memberChanges;
    }
}
