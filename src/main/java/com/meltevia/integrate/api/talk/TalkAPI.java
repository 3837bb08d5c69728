/*
 * Lazily created singleton facade over PocketTalkComponent. Apart from initTalkSDK, each method is
 * a one-line pass-through that returns the component's result unchanged and adds no checks,
 * threading or state of its own. initTalkSDK stores the game's GameTalkCallBack in
 * SDKListenerManager first and only then initialises the component.
 */
package com.meltevia.integrate.api.talk;

import android.content.Context;

import com.meltevia.integrate.callback.GameTalkCallBack;
import com.meltevia.integrate.component.PocketTalkComponent;
import com.meltevia.integrate.manager.SDKListenerManager;

public class TalkAPI {
    /**
     * Assigned only inside getInstance and never cleared, so once created the same facade is
     * returned for the rest of the process.
     */
    private static TalkAPI instance=null;

    public static TalkAPI getInstance(){
        if(instance==null){
            instance = new TalkAPI();
        }
        return instance;
    }

    private TalkAPI(){
    }

    public void initTalkSDK(final Context context, GameTalkCallBack gameTalkCallBack){
        // Stored before initSDK runs, so the callback is already registered while initialisation
        // is in progress.
        SDKListenerManager.getInstance().setGameTalkCallBack(gameTalkCallBack);
        PocketTalkComponent.getInstance().initSDK(context);
    }

    /**
     * Takes no callback and leaves the stored GameTalkCallBack as it is.
     */
    public int unInit(){
        return PocketTalkComponent.getInstance().unInit();
    }

    /**
     * Parameter names differ from ITalk (strRoomID, userRole and bCheckRoomExist where ITalk has
     * strChannelId, iRole and bAutoAccess), but the values pass through in the same order.
     */
    public int joinChannelSingleMode(String strUserID, String strRoomID, int userRole, boolean bCheckRoomExist){
        return PocketTalkComponent.getInstance().joinChannelSingleMode(strUserID,strRoomID,userRole,bCheckRoomExist);
    }
    public int joinChannelMultiMode(String strUserID, String strRoomID, int userRole, boolean bCheckRoomExist){
        return PocketTalkComponent.getInstance().joinChannelMultiMode(strUserID,strRoomID,userRole,bCheckRoomExist);
    }

    public int speakToChannel(String strRoomID){
        return PocketTalkComponent.getInstance().speakToChannel(strRoomID);
    }
    public int leaveChannelMultiMode(String strChannelID){
        return PocketTalkComponent.getInstance().leaveChannelMultiMode(strChannelID);
    }

    public int leaveChannelAll(){
        return PocketTalkComponent.getInstance().leaveChannelAll();
    }

    /**
     * strChannelID goes in as the component's first argument, which ITalk names strWhiteListID,
     * and strWhiteUserList goes in as the second.
     */
    public int setWhiteUserList(String strChannelID, String strWhiteUserList){
        return PocketTalkComponent.getInstance().setWhiteUserList(strChannelID,strWhiteUserList);
    }

    /**
     * 获取房间内的用户列表
     * @param strChannelID 房间ID
     * @param iMaxRetCount 最大检查数
     * @param bNotWhiteUser 是否通知成员变化
     */
    public int getChannelUserList(String strChannelID, int iMaxRetCount, boolean bNotWhiteUser){
        return PocketTalkComponent.getInstance().getChannelUserList(strChannelID,iMaxRetCount,bNotWhiteUser);
    }
    public int setListenOtherVoice(String strUserID, boolean bOff){
        return PocketTalkComponent.getInstance().setListenOtherVoice(strUserID,bOff);
    }
    /**
     * lastTime is forwarded untouched, with no range check here.
     */
    public int kickOtherFromChannel(String pUserID, String pChannelID, int lastTime){
        return PocketTalkComponent.getInstance().kickOtherFromChannel(pUserID,pChannelID,lastTime);
    }
    public int setOutputToSpeaker(boolean bOutputToSpeaker){
        return PocketTalkComponent.getInstance().setOutputToSpeaker(bOutputToSpeaker);
    }
    public void setSpeakerMute(boolean mute){
        PocketTalkComponent.getInstance().setSpeakerMute(mute);
    }
    public boolean getSpeakerMute(){
        return PocketTalkComponent.getInstance().getSpeakerMute();
    }
    public void setMicrophoneMute(boolean mute){
        PocketTalkComponent.getInstance().setMicrophoneMute(mute);
    }
    public boolean getMicrophoneMute(){
        return PocketTalkComponent.getInstance().getMicrophoneMute();
    }
    public void setAutoSendStatus(boolean bAutoSend){
        PocketTalkComponent.getInstance().setAutoSendStatus(bAutoSend);
    }

    /**
     * The volume is not clamped here, so any int, negative ones included, reaches the component.
     */
    public void setVolume(int volume){
        PocketTalkComponent.getInstance().setVolume(volume);
    }
    public int getVolume(){
        return PocketTalkComponent.getInstance().getVolume();
    }

    /**
     * status is passed as the argument that ITalk calls Mute; the same holds for
     * setOtherSpeakerMute.
     */
    public int setOtherMicMute(String strUserID,boolean status){
        return PocketTalkComponent.getInstance().setOtherMicMute(strUserID,status);
    }
    public int setOtherSpeakerMute(String strUserID,boolean status){
        return PocketTalkComponent.getInstance().setOtherSpeakerMute(strUserID,status);
    }

    public int setReleaseMicWhenMute(boolean enabled){
        return PocketTalkComponent.getInstance().setReleaseMicWhenMute(enabled);
    }

    public int setExitCommModeWhenHeadsetPlugin(boolean enabled){
        return PocketTalkComponent.getInstance().setExitCommModeWhenHeadsetPlugin(enabled);
    }

    public boolean releaseMicSync(){
        return PocketTalkComponent.getInstance().releaseMicSync();
    }

    public boolean resumeMicSync(){
        return PocketTalkComponent.getInstance().resumeMicSync();
    }

    public void setUseMobileNetworkEnabled(boolean mobileNetworkEnable){
        PocketTalkComponent.getInstance().setUseMobileNetworkEnabled(mobileNetworkEnable);
    }

    public boolean getUseMobileNetworkEnabled(){
        return PocketTalkComponent.getInstance().getUseMobileNetworkEnabled();
    }

    public int pauseChannel(){
        return PocketTalkComponent.getInstance().pauseChannel();
    }

    public int resumeChannel(){
        return PocketTalkComponent.getInstance().resumeChannel();
    }

    public void setVadCallbackEnabled(boolean bEnable){
        PocketTalkComponent.getInstance().setVadCallbackEnabled(bEnable);
    }

    /**
     * maxLevel passes through unchecked, and the int result comes straight from the component, as
     * in setFarendVoiceLevelCallback.
     */
    public int setMicLevelCallback(int maxLevel){
        return PocketTalkComponent.getInstance().setMicLevelCallback(maxLevel);
    }

    public int setFarendVoiceLevelCallback(int maxLevel){
        return PocketTalkComponent.getInstance().setFarendVoiceLevelCallback(maxLevel);
    }

    /**
     * The time value reaches the component unchanged, with no bound applied; the same holds for
     * setPlayingTimeMs.
     */
    public void setRecordingTimeMs(int iTimeMs){
        PocketTalkComponent.getInstance().setRecordingTimeMs(iTimeMs);
    }

    public void setPlayingTimeMs(int iTimeMs){
        PocketTalkComponent.getInstance().setPlayingTimeMs(iTimeMs);
    }

}
