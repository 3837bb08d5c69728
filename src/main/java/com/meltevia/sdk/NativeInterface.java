/*
 * Defines every operation that SDKJNI's static bridge methods forward to a single registered
 * implementation. The operations cover SDK setup, login and account management, payment, event
 * reporting, in-game panels, account binding, push, voice chat, downloads, permissions and
 * screenshot listening. Arguments cross as plain strings, ints and booleans, and several strings
 * are JSON text, such as the order and user strings that ParsePayParams parses.
 */
package com.meltevia.sdk;

import com.meltevia.integrate.api.IAds;

/**
 * Implementations also carry the IAds contract, so the object given to SDKJNI.startJNI must
 * satisfy both.
 */
public interface NativeInterface extends IAds {
    String doGetConfigData();
    void doInitSDK();
    /**
     * SDKJNI.initSDK passes its three strings here positionally, so the names on the two sides do
     * not line up.
     */
    void doInitSDK(String url,String QPUrl,String QPIndex);
    void doAutoLogin();
    /**
     * The level int arrives unchanged from native code through SDKJNI.showLogin, and through
     * SDKJNI.switchAccount for doSwitchAccount.
     */
    void doShowLogin(int loginUIShowLevel);
    void doSilentLogin(int loginUIShowLevel);
    void doSwitchAccount(int loginUIShowLevel);
    void logout();
    void doDeleteAccountEnabled();
    void doDeleteAccount();
    /**
     * Receives the two JSON strings that ParsePayParams.parse turns into one PayParams: order
     * fields first, role fields second.
     */
    void doPay(String orderParams,String userParams);
    void submitExtraData(int type,String userParams);
    void gameEvent(int type,String eventExInfo,String exInfo);
    void trackEvent(int requestId,String eventType, String viewName, String viewType, String eventExInfo);
    void backPressed();
    void doSetFloatVisible(boolean isShow);
                                                                                                    
    void openPersonalCenter(String json_msg);
    void openVerify(String json_msg);
    void openCustomerService(String json_msg);
    void openEvaluationSystem(String json_msg);
    void openAchievementSystem(String json_msg);
    void checkBindState();
    void bindAccount(int type);
    void unBindAccount(String type);
    void openSound();
    void updateAccSuccess();
    void socialPlugin(String event);
    /**
     * SDKJNI.registerPush(String) reaches this with isFront set to false.
     */
    void registerPush(boolean isFront,String openId);
    void showShareAndLikeActivities(String json_msg);
    void showInvitationCodeActivities(String json_msg);
    void saveGamePhotoToAlbum(String eventData);
    void voiceLogin(String userId,String password,String token);
    void voiceLogout();
    void initVoice();
    void startRecordAudio(String chatRoom,int voiceId);
    void stopAndSendAudio(String extraText);
    void cancelRecordAudio();
    void startPlayAudio(String filePath);
    void stopPlayAudio();
    void downloadVoice(long voiceId,String fileName);
    void joinChatRoom(String chatRoom);
    void leaveChatRoom(String chatRoom);
    void startAudioSpeech(boolean isShowASR);
    void stopAudioSpeech();
    void downloadFileByUrl(String params,String params02);
    void checkPermission(String params);
    void requestPermission(String params);
    void openPermissionsSetting(String params);
    void startScreenShotListen();
    void stopScreenShotListen();
    void getData(String params);
}
