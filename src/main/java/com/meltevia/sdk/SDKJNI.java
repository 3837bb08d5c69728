/*
 * Bridges a native library and the Java SDK layer through static methods. startJNI stores one
 * NativeInterface in a static field, loads the library, runs the native start hook and then hands
 * creation to MelteviaSDK.onCreate. After that, native code calls the static Java methods, and
 * each one forwards its arguments unchanged to the stored instance. The static native methods,
 * implemented in the loaded library, are the way back into native code, mostly carrying strings.
 * The static field is the only shared state, so every forwarding method depends on startJNI having
 * run first.
 */
package com.meltevia.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.meltevia.integrate.MelteviaSDK;

public class SDKJNI {
    /**
     * 这个类就是个jni接口
     * 
     */
    private static NativeInterface instance;
    
    /**
     * Must run before any other method here, and the argument has to be an Activity as well as a
     * NativeInterface for MelteviaSDK.onCreate to receive it. Calling it again replaces the stored
     * instance and runs start() again.
     */
    public static void startJNI(NativeInterface activity, Bundle savedInstanceState){
    	
    	try{
    		// The instance is stored before anything that can fail, so forwarding still works if
    		// later steps throw. Until this line runs, every forwarding method throws
    		// NullPointerException.
    		instance = activity;
    		// The library must be loaded before start(), because native methods link against it. A
    		// missing library raises UnsatisfiedLinkError, an Error that the catch below does not
    		// handle, so it reaches the caller.
    		System.loadLibrary("qianqisdk"); // /libqianqisdk.so
        	// Runs the native start hook before MelteviaSDK.onCreate, so native setup happens
        	// first.
        	start();
	    	// If this cast fails, the exception is swallowed, but instance and start() have
	    	// already been set up while MelteviaSDK.onCreate never ran.
	    	MelteviaSDK.onCreate((Activity)activity,savedInstanceState);
    	}catch (Exception e) {
		}
    }
    
    // 供c++通过jni调用的接口
    public static String getConfigData(){
     // This is the only forwarding method that returns a value, and the config text comes straight
     // from doGetConfigData.
     return instance.doGetConfigData();
    }
    
    public static void initSDK(){
        instance.doInitSDK();
    }
    
    /**
     * baseUrl lands in the interface's url, appId in QPUrl and packageId in QPIndex.
     */
    public static void initSDK(String baseUrl, String appId, String packageId){
        instance.doInitSDK(baseUrl, appId, packageId);
    }
    
    public static void autoLogin(){
        instance.doAutoLogin();
    }
    
    public static void showLogin(int loginUIShowLevel){
        instance.doShowLogin(loginUIShowLevel);
    }
        
    public static void switchAccount(int loginUIShowLevel){
        instance.doSwitchAccount(loginUIShowLevel);
    }
    
    public static void logout(){
        instance.logout();
     }
    
    public static void deleteAccountEnabled(){
        instance.doDeleteAccountEnabled();
    }
    
    public static void deleteAccount(){
        instance.doDeleteAccount();
    }

    public static void pay(String orderParams, String userParams) {
        instance.doPay(orderParams, userParams);
    }

    public static void gameEvent(int type, String eventExInfo, String exInfo) {
        instance.gameEvent(type, eventExInfo, exInfo);
    }

    public static void trackEvent(int requestId,String eventType, String viewName, String viewType, String eventExInfo) {
        instance.trackEvent(requestId,eventType, viewName, viewType, eventExInfo);
    }

    /**
     * This no-argument isOpenSound triggers openSound. The native isOpenSound(String) below is a
     * separate overload that goes the other way, and the two differ only by parameters.
     */
    public static void isOpenSound() {
        instance.openSound();
    }
    
    public static void setFloatVisible(boolean isShow){
        instance.doSetFloatVisible(isShow);
    }
    
    public static void submitExtraData(int type, String UserMsg) {
        instance.submitExtraData(type, UserMsg);
    }
    
    public static void openPersonalCenter(String json_msg) {
    	instance.openPersonalCenter(json_msg);
    }
    
    public static void openVerify(String json_msg) {
    	instance.openVerify(json_msg);
    }
    
    public static void openCustomerService(String json_msg) {
    	instance.openCustomerService(json_msg);
    }
    
    public static void openEvaluationSystem(String json_msg) {
    	instance.openEvaluationSystem(json_msg);
    }
    
    public static void openAchievementSystem(String json_msg) {
    	instance.openAchievementSystem(json_msg);
    }
    
    public static void checkBindState(){
    	instance.checkBindState();
    }
    
    public static void bindAccount(int source){
    	instance.bindAccount(source);
    }
    
    public static void unBindAccount(String source){
    	instance.unBindAccount(source);
    }
    
    public static void updateAccSuccess(){
    	instance.updateAccSuccess();
    }
    
    /**
     * 社交插件事件
     * @param event 事件pkg
     */
    public static void socialPlugin(String event){
    	instance.socialPlugin(event);
    }
    
    /**
     * Shorthand that registers push with the flag set to false.
     */
    public static void registerPush(String event){
    	registerPush(false, event);
    }
    
    /**
     * isOpen reaches the interface's isFront parameter unchanged.
     */
    public static void registerPush(boolean isOpen,String event){
    	instance.registerPush(isOpen,event);
    };
    
    public static void backPressed(){
    	instance.backPressed();
    }
    
    /**
     * 语音相关接口
     */
    public static void initVoice(){
    	instance.initVoice();
    }
    /**
     * voiceId stays a long across the bridge, whereas startRecordAudio takes an int voiceId.
     */
    public static void downloadVoice(long voiceId,String fileName){
    	instance.downloadVoice(voiceId, fileName);
    	
    }
    public static void startRecordAudio(String chatRoom,int voiceId){
    	instance.startRecordAudio(chatRoom,voiceId);
    }

    /**
     * msgBody reaches stopAndSendAudio as its extraText argument.
     */
    public static void stopAndSendAudio(String msgBody){
    	instance.stopAndSendAudio(msgBody);
    }

    public static void joinChatRoom(String roomsId){
    	instance.joinChatRoom(roomsId);
    }
    
    public static void leaveChatRoom(String roomsId){
    	instance.leaveChatRoom(roomsId);
    }

    public static void cancelRecordAudio(){
    	instance.cancelRecordAudio();
    }
    
    public static void startPlayAudio(String filePath){
    	instance.startPlayAudio(filePath);
    }
    
    public static void stopPlayAudio(){
    	instance.stopPlayAudio();
    }
    
    public static void voiceLogin(String userId,String password,String token){
    	instance.voiceLogin(userId, password, token);
    }

    public static void voiceLogout(){
    	instance.voiceLogout();
    }
    
    public static void startAudioSpeech(boolean isShowASR){
    	instance.startAudioSpeech(isShowASR);
    }
    
    public static void stopAudioSpeech(){
    	instance.stopAudioSpeech();
    }
    
    /**
     * url and fileName go to the interface's params and params02, in that order.
     */
    public static void downloadFileByUrl(String url, String fileName){
    	instance.downloadFileByUrl(url, fileName);
    }

    public static void checkPermission(String params){
        instance.checkPermission(params);
    }
    
    public static void requestPermission(String params){
        instance.requestPermission(params);
    }
    
    public static void openPermissionsSetting(String params){
        instance.openPermissionsSetting(params);
    }
    
    /**
     * Unlike getConfigData, this returns nothing to its caller.
     */
    public static void getData(String params){
        instance.getData(params);
    }
    
    /**
     *  C++接口
     */
    
    public static native void start();

    // C++回调接口，这里就是个接口，不需要实现，直接提供给jni调用
    public static native void dataCallBack(String s);
    /**
     * The JVM binds each native method below to a library function by class and method name.
     * Renaming one or moving this class breaks that link unless the library registers the methods
     * itself. Calling one before the library loads throws UnsatisfiedLinkError.
     */
    public static native void initFinish(String s);
    public static native void initFail(String s);
    public static native void loginSuccess(String s);
    public static native void loginFail(String s);
    public static native void logoutCallback();
    public static native void deleteAccountResult(String s);
    public static native void checkDeleteAccountResult(String s);
    public static native void payFinish(String s);
    public static native void payFail(String s);
    public static native void payCancel(String s);
    public static native void isOpenSound(String status);
    public static native void exInfoCallback(String s);
    public static native void localGoodsCallback(String s);
    public static native void openAchievementSystemCallback(String s);
    public static native void openEvaluationSystemCallback(String s);
    public static native void openCustomerServiceCallback(String s);
    public static native void openVerifyCallback(String s);
    public static native void openPersonalCenterCallback(String s);
    public static native void checkBindSuccess(String s);
    public static native void bindSuccess(String s);
    public static native void bindFail(String s);
    public static native void checkBindFail(String s);
    public static native void unBindAccSuccess(String s);
    public static native void unBindAccFail(String s);
    /**
     * The only callback here that carries an int.
     */
    public static native void backPressedCallback(int controlCode);
    public static native void socialSuccess(String s);
    public static native void socialFail(String s);
    public static native void registerPushFailCallback(String s);
    
    
    /**
     * 语音相关回调
     */
    public static native void voiceLoginCallback(String s);
    public static native void voiceLogoutCallback(String s);
    // 客户端接收语音回调函数
	public static native void receiveVoiceMsg(String msgBody);

	// 发送语音回调
	public static native void onSendAudioMessageCallBack(String s);
		
	// 下载回调
	public static native void onDownloadCallBack(String s);
	public static native void onDownloadByUrlCallBack(String s);
	
	/**
	 * Takes a boolean, unlike the string callbacks around it.
	 */
	public static native void switchListener(boolean is);
	// 结束语音识别状态回调
	public static native void OnStopAudioSpeechStatusCallBack(String result);
	// 保存图片回调
	public static native void savePhotoCallback(String s);

	//监听截屏回调
    public static native void getScreenShotPathCallBack(String s);

	//用于授权流程前校验是否具有权限
    public static native void CheckPermissionCallBack(String s);
    //申请权限回调
    public static native void AskPermissionCallBack(String s);
    
	// 视频状态的回调
	public static native void onVideoAdReward();

	public static native void onVideoAdDisplayed();
	/**
	 * Among the video-ad callbacks, only this one carries a string; the others take no arguments.
	 */
	public static native void onVideoAdDontReward(String s);
	
	public static native void onVideoAdClosed();
	public static native void VideoAdClicked();
	public static native void onRewardVideoLoaded();

}
