/*
 * Forwards every public voice call unchanged to the PocketVoiceComponent singleton, so game code
 * only needs this facade. The facade keeps no state apart from its own lazily created instance.
 * Each method fetches the component instance again on every call. The order of calls, such as
 * initializing before login or starting a recording before stopping it, is left to the component.
 */
package com.meltevia.integrate;

import android.app.Activity;

import com.meltevia.integrate.callback.VoiceCallback;
import com.meltevia.integrate.component.PocketVoiceComponent;

/**
 * 语音SDK统一门面，封装 {@link PocketVoiceComponent} 以对游戏侧提供调用入口。
 * <p>
 * 包含语音初始化、聊天室管理、语音录制、播放、消息发送等常用能力。
 */
public class VoiceSDK {

    /**
     * Null until the first getInstance call and never reset afterwards.
     */
    private static VoiceSDK instance;

    private VoiceSDK() {
    }

    /**
     * 获取 VoiceSDK 单例。
     */
    public static VoiceSDK getInstance() {
        // Creates the instance on first use; every later call returns that same object.
        if (instance == null) {
            instance = new VoiceSDK();
        }
        return instance;
    }

    /**
     * 初始化语音服务。
     */
    public void initVoice(Activity activity, VoiceCallback voiceCallback) {
        PocketVoiceComponent.getInstance().initVoice(activity, voiceCallback);
    }

    /**
     * 下载语音消息对应的音频文件到本地。
     */
    public void downloadVoice(long serverId, String downloadPath) {
        PocketVoiceComponent.getInstance().downloadVoice(serverId, downloadPath);
    }

    /**
     * 已废弃：开始录制语音。请使用 {@link #startRecordAudioMessage} 替代。
     */
    @Deprecated
    public void startRecordAudio(String recvId, int chatType) {
        PocketVoiceComponent.getInstance().startRecordAudio(recvId, chatType);
    }

    /**
     * 开始录制语音消息。
     */
    public void startRecordAudioMessage(String recvId, int chatType, String extraData, boolean using, boolean isApplyTranslate) {
        // The five arguments are passed on in the same order. Here extraData is given when
        // recording starts, whereas stopAndSendAudio receives its extra data only when recording
        // ends.
        PocketVoiceComponent.getInstance().startRecordAudioMessage(recvId, chatType, extraData, using, isApplyTranslate);
    }

    /**
     * 结束录音并发送语音.
     */
    public void stopAndSendAudio(String extraData) {
        PocketVoiceComponent.getInstance().stopAndSendAudio(extraData);
    }

    /**
     * 结束语音录制并发送语音消息。
     */
    public void stopAndSendAudioMessage() {
        // Unlike stopAndSendAudio, this takes no extra data. Of the recording calls here, only
        // startRecordAudioMessage and stopAndSendAudio carry an extra-data string.
        PocketVoiceComponent.getInstance().stopAndSendAudioMessage();
    }

    /**
     * 撤销录音.
     */
    public void cancelRecordAudio() {
        PocketVoiceComponent.getInstance().cancelRecordAudio();
    }

    /**
     * 开始语音播放.
     */
    public void startPlayAudio(String speechUrl) {
        PocketVoiceComponent.getInstance().startPlayAudio(speechUrl);
    }

    /**
     * 结束语音播放.
     */
    public void stopPlayAudio() {
        PocketVoiceComponent.getInstance().stopPlayAudio();
    }

    /**
     * 语音登录.
     */
    public void login(String userId, String password, String token) {
        // The credentials are forwarded as plain strings with no checks here, so null or empty
        // values reach the component unchanged.
        PocketVoiceComponent.getInstance().login(userId, password, token);
    }

    /**
     * 语音登出
     */
    public void logout() {
        PocketVoiceComponent.getInstance().logout();
    }

    /**
     * 加入指定的聊天房间.
     */
    public void joinChatRoom(String chatId) {
        PocketVoiceComponent.getInstance().joinChatRoom(chatId);
    }

    /**
     * 退出指定的聊天房间
     */
    public void leaveChatRoom(String chatId) {
        PocketVoiceComponent.getInstance().leaveChatRoom(chatId);
    }

    /**
     * 开启语音识别
     */
    public void startAudioSpeech(boolean isApplyTranslate) {
        PocketVoiceComponent.getInstance().startAudioSpeech(isApplyTranslate);
    }

    /**
     * 结束语音识别功能
     */
    public void stopAudioSpeech() {
        PocketVoiceComponent.getInstance().stopAudioSpeech();
    }

    /**
     * 通过url下载文件
     */
    public void downloadFileByUrl(String downLoadUrl, String filePath) {
        // Neither the URL nor the target path is validated at this layer.
        PocketVoiceComponent.getInstance().downloadFileByUrl(downLoadUrl, filePath);
    }
}
