/*
 * Wraps the YouMe voice engine in a single object. initSDK stores the caller's TalkCallBack,
 * initializes YouMeManager with the context, registers an internal listener with api, and then
 * starts the engine with the key, secret and region. The listener logs most engine callbacks and
 * relays all of them to the stored TalkCallBack, converting member lists first. Every other method
 * passes its arguments straight to api and returns the engine's result unchanged.
 */
package com.renlara.plugin.talk.youme

import android.content.Context
import com.renlara.plugin.talk.bean.RoadMemberChange
import com.renlara.plugin.talk.interfaces.TalkCallBack
import com.renlara.sdk.common.util.LogUtils
import com.youme.voiceengine.MemberChange
import com.youme.voiceengine.YouMeCallBackInterface
import com.youme.voiceengine.api
import com.youme.voiceengine.mgr.YouMeManager

/**
 * 配置YouMe的KEY、SECRET
 */

@Suppress("UNUSED_PARAMETER", "unused")
object TalkPlugin {

    /**
     * This is null until initSDK runs, so events relayed before then are dropped. Nothing here
     * resets it, and unInit leaves it set.
     */
    private var talkCallBack: TalkCallBack? = null

    /**
     * A single listener instance is registered on every initSDK call. It always reads the latest
     * talkCallBack, so calling initSDK again swaps the receiver without creating a new listener.
     */
    private val youMeCallBack = object : YouMeCallBackInterface {

        override fun onEvent(eventType: Int, iErrorCode: Int, roomId: String?, param: Any?) {
            LogUtils.d("OnEvent:event " + eventType + ",error " + iErrorCode + ",channel " + roomId + ",param_" + param)
            talkCallBack?.onEvent(eventType, iErrorCode, roomId, param)
        }

        override fun onRequestRestAPI(requestID: Int, errorCode: Int, queryParam: String?, resultJsonStr: String?) {
            LogUtils.d("onRequestRestRoadTalk requestID:${requestID} errorCode:${errorCode} queryParam${queryParam}")
            talkCallBack?.onRequestRestAPI(requestID, errorCode, queryParam, resultJsonStr)
        }

        override fun onMemberChange(channelID: String, memberChange: Array<MemberChange>, flag: Boolean) {
            LogUtils.d("OnMemberChange:$channelID member count:${memberChange.size}")
            // The conversion runs even when no TalkCallBack is stored. An empty member array
            // becomes an empty RoadMemberChange array.
            val roadMemberChange = RoadMemberChange.transform(memberChange)
            talkCallBack?.onMemberChange(channelID, roadMemberChange, flag)
        }

        // Unlike the other three callbacks, broadcasts are relayed without being logged.
        override fun onBroadcast(type: Int, data1: String?, data2: String?, data3: String?, data4: String?) {
            talkCallBack?.onBroadcast(type, data1, data2, data3, data4)
        }

    }

    fun initSDK(context: Context, appKey: String, appSecret: String, regionId: Int, areaStr: String, callBack: TalkCallBack) {
        // The callback is stored before the listener is registered and the engine is started, so
        // events raised during api.init already reach the caller.
        talkCallBack = callBack
        YouMeManager.Init(context)
        // The listener is registered before api.init, so events from initialization are not
        // missed.
        api.SetCallback(youMeCallBack)
        api.init(appKey, appSecret, regionId, areaStr)
    }

    /**
     * This returns the engine's status code without clearing talkCallBack or the registered
     * listener.
     */
    fun unInit(): Int {
        return api.unInit()
    }

    fun getSdkInfo(): String? {
        return api.getSdkInfo()
    }

    /**
     * checkRootExist defaults to false here, while joinChannelMultiMode requires the caller to
     * pass its room-exists flag.
     */
    fun joinChannelSingleMode(mUserID: String, mRoomID: String, userRole: Int, checkRootExist: Boolean = false): Int {
        return api.joinChannelSingleMode(mUserID, mRoomID, userRole, checkRootExist)
    }

    fun joinChannelMultiMode(strUserID: String, strRoomID: String, userRole: Int, bCheckRoomExist: Boolean): Int {
        return api.joinChannelMultiMode(strUserID, strRoomID, userRole, bCheckRoomExist)
    }

    fun speakToChannel(strRoomID: String): Int {
        return api.speakToChannel(strRoomID)
    }

    fun leaveChannelMultiMode(strChannelID: String): Int {
        return api.leaveChannelMultiMode(strChannelID)
    }

    fun leaveChannelAll(): Int {
        return api.leaveChannelAll()
    }

    fun setWhiteUserList(strChannelID: String, strWhiteUserList: String): Int {
        return api.setWhiteUserList(strChannelID, strWhiteUserList)
    }

    fun getChannelUserList(strChannelID: String, maxCount: Int, notifyMemChange: Boolean): Int {
        return api.getChannelUserList(strChannelID, maxCount, notifyMemChange)
    }

    fun setListenOtherVoice(strUserID: String, on: Boolean): Int {
        return api.setListenOtherVoice(strUserID, on)
    }

    fun kickOtherFromChannel(pUserID: String, pChannelID: String, lastTime: Int): Int {
        return api.kickOtherFromChannel(pUserID, pChannelID, lastTime)
    }

    fun setOutputToSpeaker(bOutputToSpeaker: Boolean): Int {
        return api.setOutputToSpeaker(bOutputToSpeaker)
    }

    fun getSpeakerMute(): Boolean {
        return api.getSpeakerMute()
    }

    /**
     * Like the other Unit-returning setters in this object, this gives the caller no status code.
     * The state can only be read back through the matching getter.
     */
    fun setSpeakerMute(mute: Boolean) {
        api.setSpeakerMute(mute)
    }

    fun getMicrophoneMute(): Boolean {
        return api.getMicrophoneMute()
    }

    fun setMicrophoneMute(mute: Boolean) {
        api.setMicrophoneMute(mute)
    }

    /**
     * This passes the flag straight through and reports no result.
     */
    fun setAutoSendStatus(bAutoSend: Boolean) {
        api.setAutoSendStatus(bAutoSend)
    }

    fun getVolume(): Int {
        return api.getVolume()
    }

    fun setVolume(volume: Int) {
        api.setVolume(volume)
    }

    fun setOtherMicMute(strUserID: String, status: Boolean): Int {
        return api.setOtherMicMute(strUserID, status)
    }

    fun setOtherSpeakerMute(strUserID: String, status: Boolean): Int {
        return api.setOtherSpeakerMute(strUserID, status)
    }

    fun setReleaseMicWhenMute(enabled: Boolean): Int {
        return api.setReleaseMicWhenMute(enabled)
    }

    fun setExitCommModeWhenHeadsetPlugin(enabled: Boolean): Int {
        return api.setExitCommModeWhenHeadsetPlugin(enabled)
    }

    fun releaseMicSync(): Boolean {
        return api.releaseMicSync()
    }

    fun resumeMicSync(): Boolean {
        return api.resumeMicSync()
    }

    /**
     * This pairs with getUseMobileNetworkEnabled, which reads back the value set here.
     */
    fun setUseMobileNetworkEnabled(mobileNetworkEnable: Boolean) {
        api.setUseMobileNetworkEnabled(mobileNetworkEnable)
    }

    fun getUseMobileNetworkEnabled(): Boolean {
        return api.getUseMobileNetworkEnabled()
    }

    fun pauseChannel(): Int {
        return api.pauseChannel()
    }

    fun resumeChannel(): Int {
        return api.resumeChannel()
    }

    fun setVadCallbackEnabled(enabled: Boolean) {
        api.setVadCallbackEnabled(enabled)
    }

    /**
     * maxLevel goes unchecked to the engine, and the engine's status code is returned as is.
     * setFarendVoiceLevelCallback below behaves the same way.
     */
    fun setMicLevelCallback(maxLevel: Int): Int {
        return api.setMicLevelCallback(maxLevel)
    }

    fun setFarendVoiceLevelCallback(maxLevel: Int): Int {
        return api.setFarendVoiceLevelCallback(maxLevel)
    }

    /**
     * The millisecond value is forwarded without range checks. setPlayingTimeMs below does the
     * same for playback.
     */
    fun setRecordingTimeMs(timeMs: Int) {
        api.setRecordingTimeMs(timeMs)
    }

    fun setPlayingTimeMs(timeMs: Int) {
        api.setPlayingTimeMs(timeMs)
    }

}
