package com.meltevia.integrate.api;

import android.app.Activity;

import com.meltevia.integrate.callback.VoiceCallback;

/**
 * @Description: 语音模块接口
 */
public interface IVoice {
    /**
     * 初始化sdk
     * @param activity       启动页面Activity
     * @param voiceCallback 语音回调
     */
    void initVoice(Activity activity, VoiceCallback voiceCallback);

    /**
     * 1.登陆设置
     * 登陆设置所需的用户名、用户密码信息，如果在游戏中连接IM在这里进行连接。
     *
     * @param userName IM账号
     * @param password IM密码
     * @param nickName IM昵称
     */
    void login(String userName, String password, String nickName);

    /**
     * 3.聊天室进出设置
     *
     * @param roomId     进入聊天室的ID
     */
    void joinChatRoom(String roomId);

    /**
     * 4.清空聊天室信息
     *
     * @param roomId     离开聊天室的ID
     */
    void leaveChatRoom(String roomId);

    /**
     *  根据url下载文件
     *
     * @param urlName url
     * @param appName appName
     */
    void downloadFileByUrl(String urlName, String appName);

    /**
     * 5.退出登陆设置
     */
    void logout();

    /**
     * 开始录音
     *
     * @param path     录音路径
     * @param maxPlayTime        设定录音保存的时间
     */
    void startRecordAudio(String path, int maxPlayTime);

    /**
     * 转化文字为语音
     *
     * @param useM FEMALE = 0,
     * MALE = 1,
     * NEUTRAL = 2,
     */
    void startAudioSpeech(boolean useM);

    /**
     * 暂停语音播放
     */
    void stopAudioSpeech();

    /**
     * 6.开始播放
     */
    void startPlayAudio(String audioPath);


    /**
     * 取消录制
     */
    void cancelRecordAudio();

    /**
     * 停止录音
     *
     * @param videoPath  录音路径  显示使用
     */
    void stopAndSendAudio(String videoPath);


    /**
     * 暂停播放
     */
    void stopPlayAudio();
    

    /**
     * 根据uid下载语音文件
     * @param messageId 消息id
     * @param path        保存路径
     */
    void downloadAudioMessage(long messageId,String path);

    /**
     * 开始录制语音
     * @param path 录制语音保存路径
     * @param maxPlayTime 录制最长时间
     * @param deviceToken 基础属性中心token下发设备号
     * @param toUserGroup 基础属性中心下发toUserGroup
     * @param toChatRoom   基础属性中心下发toChatRoom
     */
    void startRecordAudioMessage(String path,int maxPlayTime,String deviceToken,boolean toUserGroup, boolean toChatRoom);

    /**
     * 停止录制语音并发送
     */
    void stopAndSendAudioMessage();
}
