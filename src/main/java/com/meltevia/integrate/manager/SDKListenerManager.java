/*
 * Holds the listener objects the game registers with the SDK, one slot per callback type, in a
 * single process-wide instance. Each setter replaces whatever was stored before, and each getter
 * returns the current value, which is null until a setter has run or after null is passed in. Code
 * that needs to deliver a result retrieves the listener through the matching getter on the shared
 * instance, so registration must happen before that lookup. The class does no checking, copying or
 * notification of its own; it only stores and returns references.
 */
package com.meltevia.integrate.manager;

import com.meltevia.integrate.callback.AskPermissionCallBack;
import com.meltevia.integrate.callback.BackPressedCallBack;
import com.meltevia.integrate.callback.BannerAdCallback;
import com.meltevia.integrate.callback.BindAccCallBack;
import com.meltevia.integrate.callback.CheckPermissionCallBack;
import com.meltevia.integrate.callback.GameBindCallBack;
import com.meltevia.integrate.callback.GameCheckBindCallBack;
import com.meltevia.integrate.callback.GameDeleteAccountCallBack;
import com.meltevia.integrate.callback.GameDeleteAccountCheckCallBack;
import com.meltevia.integrate.callback.GameExitCallBack;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameInviteCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GameLogoutCallBack;
import com.meltevia.integrate.callback.GamePariseCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.GameQueryRegionCallback;
import com.meltevia.integrate.callback.GameShareCallBack;
import com.meltevia.integrate.callback.GameSubmitDataCallBack;
import com.meltevia.integrate.callback.GameSwitchCallBack;
import com.meltevia.integrate.callback.GameTalkCallBack;
import com.meltevia.integrate.callback.GameTransCallback;
import com.meltevia.integrate.callback.MakeOrderCallBack;
import com.meltevia.integrate.callback.OpenAchievementSystemCallback;
import com.meltevia.integrate.callback.OpenCustomerServiceCallback;
import com.meltevia.integrate.callback.OpenEvaluationSystemCallback;
import com.meltevia.integrate.callback.OpenPersonalCenterCallback;
import com.meltevia.integrate.callback.RegisterPushCallBack;
import com.meltevia.integrate.callback.SavePhotoCallBack;
import com.meltevia.integrate.callback.ScreenShotCallBack;
import com.meltevia.integrate.callback.SocialCallBack;
import com.meltevia.integrate.callback.UnBindAccCallback;
import com.meltevia.integrate.callback.VerifyCallback;
import com.meltevia.integrate.callback.VideoAdsCallBack;
import com.meltevia.integrate.callback.VoiceCallback;

public class SDKListenerManager {

    /**
     * Created by the first getInstance call; every caller after that shares the same stored
     * listeners.
     */
    private static SDKListenerManager instance ;
    /**
     * Each field below holds at most one listener; registering a second one of the same type
     * discards the first.
     */
    private GameInitCallBack initCallBack;
    private GameLoginCallBack loginCallBack;
    private GameSwitchCallBack gameSwitchCallBack;
    private GameLogoutCallBack gameLogoutCallBack;
    private CheckPermissionCallBack checkPermissionCallBack;
    private AskPermissionCallBack askPermissionCallBack;
    private SavePhotoCallBack savePhotoCallBack;
    private ScreenShotCallBack screenShotCallBack;
    private MakeOrderCallBack makeOrderCallBack;
    private RegisterPushCallBack registerPushCallBack;
    private VideoAdsCallBack videoAdsCallBack;
    private BackPressedCallBack backPressedCallback;

    /**
     * These fields start as null like the others, so code reading them must handle the case where
     * the game never registered that listener.
     */
    private GamePayCallBack payCallBack ;
    private GameInviteCallBack inviteCallBack ;
    private GamePariseCallBack pariseCallBack ;
    private SocialCallBack socialCallBack ;
    private GameShareCallBack shareCallBack ;
    private GameSubmitDataCallBack submitDataCallBack ;
    private GameExitCallBack exitCallBack ;

    private BindAccCallBack bindAccCallBack ;
    private UnBindAccCallback unBindAccCallback ;
    private OpenPersonalCenterCallback openPersonalCenterCallback ;
    private OpenAchievementSystemCallback openAchievementSystemCallback ;
    private OpenCustomerServiceCallback openCustomerServiceCallback ;
    private OpenEvaluationSystemCallback openEvaluationSystemCallback ;
    private VoiceCallback voiceCallback;

    private BannerAdCallback bannerAdCallback;

    private VerifyCallback verifyCallback;

    private GameTalkCallBack gameTalkCallBack;
    private GameTransCallback gameTransCallback;

    private GameCheckBindCallBack gameCheckBindCallBack;
    private GameBindCallBack gameBindCallBack;

    private GameQueryRegionCallback queryRegionCallback;

    private GameDeleteAccountCallBack deleteAccountCallBack;

    private GameDeleteAccountCheckCallBack gameDeleteAccountCheckCallBack;


    /**
     * Lazily creates the single instance. Listeners set before and after any given point all land
     * in that same object, because the instance is never replaced.
     */
    public static SDKListenerManager getInstance(){
        if(instance == null){
            instance = new SDKListenerManager();
        }
        return instance;
    }

    /**
     * Private, so the only way to reach the stored listeners is through getInstance.
     */
    private SDKListenerManager() {
    }

    /**
     * Returns null if the game has not registered an init listener yet.
     */
    public GameInitCallBack getGameInitCallBack() {
        return initCallBack;
    }

    /**
     * Passing null clears the slot, after which the getter returns null again.
     */
    public void setGameInitCallBack(GameInitCallBack initCallBack) {
        this.initCallBack = initCallBack;
    }

    public GameLoginCallBack getGameLoginCallBack() {
        return loginCallBack;
    }

    public void setGameLoginCallBack(GameLoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public GameSwitchCallBack getGameSwitchCallBack() {
        return gameSwitchCallBack;
    }

    public void setGameSwitchCallBack(GameSwitchCallBack gameSwitchCallBack) {
        this.gameSwitchCallBack = gameSwitchCallBack;
    }

    public GameLogoutCallBack getGameLogoutCallBack() {
        return gameLogoutCallBack;
    }

    public void setGameLogoutCallBack(GameLogoutCallBack gameLogoutCallBack) {
        this.gameLogoutCallBack = gameLogoutCallBack;
    }

    public CheckPermissionCallBack getCheckPermissionCallBack() {
        return checkPermissionCallBack;
    }

    public void setCheckPermissionCallBack(CheckPermissionCallBack checkPermissionCallBack) {
        this.checkPermissionCallBack = checkPermissionCallBack;
    }

    public AskPermissionCallBack getAskPermissionCallBack() {
        return askPermissionCallBack;
    }

    public void setAskPermissionCallBack(AskPermissionCallBack askPermissionCallBack) {
        this.askPermissionCallBack = askPermissionCallBack;
    }

    /**
     * Writes the same videoAdsCallBack field as setAdsVideoCallBack, so whichever of the two runs
     * last decides the listener that getVideoAdsCallBack returns.
     */
    public void setVideoAdsCallBack(VideoAdsCallBack videoAdsCallBack) {
        this.videoAdsCallBack = videoAdsCallBack;
    }

    public SavePhotoCallBack getSavePhotoCallBack() {
        return savePhotoCallBack;
    }

    public void setSavePhotoCallBack(SavePhotoCallBack savePhotoCallBack) {
        this.savePhotoCallBack = savePhotoCallBack;
    }

    public ScreenShotCallBack getScreenShotCallBack() {
        return screenShotCallBack;
    }

    public void setScreenShotCallBack(ScreenShotCallBack screenShotCallBack) {
        this.screenShotCallBack = screenShotCallBack;
    }

    public MakeOrderCallBack getMakeOrderCallBack() {
        return makeOrderCallBack;
    }

    public void setMakeOrderCallBack(MakeOrderCallBack makeOrderCallBack) {
        this.makeOrderCallBack = makeOrderCallBack;
    }

    public RegisterPushCallBack getRegisterPushCallBack() {
        return registerPushCallBack;
    }

    public void setRegisterPushCallBack(RegisterPushCallBack registerPushCallBack) {
        this.registerPushCallBack = registerPushCallBack;
    }

    /**
     * The getter and setter names use "Callback" while the field type is BackPressedCallBack; they
     * still read and write the same single field.
     */
    public BackPressedCallBack getBackPressedCallback() {
        return backPressedCallback;
    }

    public void setBackPressedCallback(BackPressedCallBack backPressedCallback) {
        this.backPressedCallback = backPressedCallback;
    }

    public SocialCallBack getSocialCallBack() {
        return socialCallBack;
    }

    public void setSocialCallBack(SocialCallBack socialCallBack) {
        this.socialCallBack = socialCallBack;
    }

    /**
     * The invite, praise, pay, share, submit-data and exit accessors below use shorter names than
     * the field types, but each pair still reads and writes a single field.
     */
    public GameInviteCallBack getInviteCallBack() {
        return inviteCallBack;
    }

    public void setInviteCallBack(GameInviteCallBack inviteCallBack) {
        this.inviteCallBack = inviteCallBack;
    }

    public GamePariseCallBack getPariseCallBack() {
        return pariseCallBack;
    }

    public void setPariseCallBack(GamePariseCallBack pariseCallBack) {
        this.pariseCallBack = pariseCallBack;
    }

    public GamePayCallBack getPayCallBack() {
        return payCallBack;
    }

    public void setPayCallBack(GamePayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public GameShareCallBack getShareCallBack() {
        return shareCallBack;
    }

    public void setShareCallBack(GameShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }

    public GameSubmitDataCallBack getSubmitDataCallBack() {
        return submitDataCallBack;
    }

    public void setSubmitDataCallBack(GameSubmitDataCallBack submitDataCallBack) {
        this.submitDataCallBack = submitDataCallBack;
    }

    public GameExitCallBack getExitCallBack() {
        return exitCallBack;
    }

    public void setExitCallBack(GameExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    /**
     * Account binding and unbinding use separate slots, so registering one does not affect the
     * other.
     */
    public BindAccCallBack getBindAccCallBack() {
        return bindAccCallBack;
    }

    public void setBindAccCallBack(BindAccCallBack bindAccCallBack) {
        this.bindAccCallBack = bindAccCallBack;
    }

    public UnBindAccCallback getUnBindAccCallback() {
        return unBindAccCallback;
    }

    public void setUnBindAccCallback(UnBindAccCallback unBindAccCallback) {
        this.unBindAccCallback = unBindAccCallback;
    }

    public OpenPersonalCenterCallback getOpenPersonalCenterCallback() {
        return openPersonalCenterCallback;
    }

    public void setOpenPersonalCenterCallback(OpenPersonalCenterCallback openPersonalCenterCallback) {
        this.openPersonalCenterCallback = openPersonalCenterCallback;
    }

    public OpenAchievementSystemCallback getOpenAchievementSystemCallback() {
        return openAchievementSystemCallback;
    }

    public void setOpenAchievementSystemCallback(OpenAchievementSystemCallback openAchievementSystemCallback) {
        this.openAchievementSystemCallback = openAchievementSystemCallback;
    }

    public OpenCustomerServiceCallback getOpenCustomerServiceCallback() {
        return openCustomerServiceCallback;
    }

    public void setOpenCustomerServiceCallback(OpenCustomerServiceCallback openCustomerServiceCallback) {
        this.openCustomerServiceCallback = openCustomerServiceCallback;
    }

    public OpenEvaluationSystemCallback getOpenEvaluationSystemCallback() {
        return openEvaluationSystemCallback;
    }

    public void setOpenEvaluationSystemCallback(OpenEvaluationSystemCallback openEvaluationSystemCallback) {
        this.openEvaluationSystemCallback = openEvaluationSystemCallback;
    }

    public VoiceCallback getVoiceCallback() {
        return voiceCallback;
    }

    public void setVoiceCallback(VoiceCallback voiceCallback) {
        this.voiceCallback = voiceCallback;
    }

    /**
     * Alternative setter for the video ad listener; it writes the same field as
     * setVideoAdsCallBack.
     */
    public void setAdsVideoCallBack(VideoAdsCallBack videoAdsCallBack){
        this.videoAdsCallBack = videoAdsCallBack;
    }

    /**
     * Returns whatever either video ad setter stored most recently, or null if neither has run.
     */
    public VideoAdsCallBack getVideoAdsCallBack() {
        return videoAdsCallBack;
    }

    public BannerAdCallback getBannerAdCallback() {
        return bannerAdCallback;
    }

    public void setBannerAdCallback(BannerAdCallback bannerAdCallback) {
        this.bannerAdCallback = bannerAdCallback;
    }

    public VerifyCallback getVerifyCallback() {
        return verifyCallback;
    }

    public void setVerifyCallback(VerifyCallback verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    public GameTalkCallBack getGameTalkCallBack() {
        return gameTalkCallBack;
    }

    public void setGameTalkCallBack(GameTalkCallBack gameTalkCallBack) {
        this.gameTalkCallBack = gameTalkCallBack;
    }

    public GameTransCallback getGameTransCallback() {
        return gameTransCallback;
    }

    public void setGameTransCallback(GameTransCallback gameTransCallback) {
        this.gameTransCallback = gameTransCallback;
    }

    /**
     * The setter is named setCheckBindCallBack but the getter is getGameCheckBindCallBack; both
     * use the gameCheckBindCallBack field.
     */
    public void setCheckBindCallBack(GameCheckBindCallBack callBack){
        this.gameCheckBindCallBack = callBack;
    }

    public GameCheckBindCallBack getGameCheckBindCallBack() {
        return gameCheckBindCallBack;
    }

    /**
     * Kept apart from gameCheckBindCallBack, so the check-bind and bind listeners can be
     * registered independently.
     */
    public void setGameBindCallBack(GameBindCallBack gameBindCallBack) {
        this.gameBindCallBack = gameBindCallBack;
    }

    public GameBindCallBack getGameBindCallBack() {
        return gameBindCallBack;
    }

    public void setQueryRegionCallback(GameQueryRegionCallback queryRegionCallback) {
        this.queryRegionCallback = queryRegionCallback;
    }

    public GameQueryRegionCallback getQueryRegionCallback() {
        return queryRegionCallback;
    }

    /**
     * Stores into deleteAccountCallBack; it is read back through getGameDeleteAccountCallBack,
     * whose spelling of "CallBack" differs from the setter's.
     */
    public void setGameDeleteAccountCallback(GameDeleteAccountCallBack deleteCallback) {
        this.deleteAccountCallBack = deleteCallback;
    }

    public GameDeleteAccountCallBack getGameDeleteAccountCallBack(){
        return deleteAccountCallBack;
    }

    /**
     * The delete-account check listener has its own field, separate from the delete-account
     * listener above, so each must be set on its own.
     */
    public void setGameDeleteAccountCheckCallBack(GameDeleteAccountCheckCallBack gameDeleteAccountCheckCallBack) {
        this.gameDeleteAccountCheckCallBack = gameDeleteAccountCheckCallBack;
    }

    /**
     * Returns null until setGameDeleteAccountCheckCallBack has stored a listener.
     */
    public GameDeleteAccountCheckCallBack getGameDeleteAccountCheckCallBack(){
        return gameDeleteAccountCheckCallBack;
    }
}
