/*
 * Checks the Lua host activity's extra jobs, one test each, by what reaches Lua through the calls
 * Cocos2dxLuaJavaBridge records with their function handle and value. Before each test a fresh
 * resumed activity gets handle 7 as its reply callback, and the size of the bridge's call list is
 * noted. That way lua() reads only calls made after that point, once the main looper has been
 * drained. replies() turns the game's JSON replies into short strings, and awaitLua() polls for
 * answers that come back from worker threads. The tests also read what the voice log, the api,
 * HTProtect, CrashReport and InnerApi recorded.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.AdConfig;
import com.meltevia.integrate.bean.SDKConfigData;
import com.netease.htprotect.HTProtect;
import com.renlara.sdk.common.util.PrivacyUtils;
import com.telvatia.utils.BuglyUtil;
import com.telvatia.utils.ClipboardUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.crashreport.inner.InnerApi;
import com.youme.voiceengine.MemberChange;
import com.youme.voiceengine.YouMeCallBackInterface;
import com.youme.voiceengine.api;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Lua host's voice, talk, ads, screenshot, activity-page, anti-cheat, utility and crash-report
 * jobs, from the game's call to what Lua receives (the app as the manifest starts it, with the
 * components of plugin_config.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class LuaHostExtrasTest {

    /**
     * The activity's reply handle. The utility test uses handles 11 to 15 instead, so each answer
     * can be told apart from the game's replies.
     */
    private static final int LUA = 7;

    private AbsSDKActivity game;
    /**
     * Size of the bridge's call list when this test's activity was set up. Calls before it are
     * skipped, so they are never mistaken for this test's answers.
     */
    private int mark;

    @Before
    public void startGame() {
        // setup() takes the activity through create, start and resume before the callback handle
        // is set.
        game = Robolectric.buildActivity(AbsSDKActivity.class).setup().get();
        game.setLuaCallback(LUA);
        mark = Cocos2dxLuaJavaBridge.getCalls().size();
    }

    /** What Lua function {@code handle} received since the game started. */
    private List<String> lua(int handle) {
        // Runs queued main-looper work first, so answers posted to the main looper reach the
        // bridge before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> values = new ArrayList<>();
        List<Cocos2dxLuaJavaBridge.LuaCall> calls = Cocos2dxLuaJavaBridge.getCalls();
        // subList from mark keeps only this test's calls. Filtering by handle keeps call order, so
        // a list such as ["1"] holds exactly what that Lua function got.
        for (Cocos2dxLuaJavaBridge.LuaCall call : calls.subList(mark, calls.size())) {
            if (call.luaFunctionId == handle) {
                values.add(call.value);
            }
        }
        return values;
    }

    /** Waits (bounded) for work on a worker thread that answers through the main looper. */
    private List<String> awaitLua(int handle, int count) throws InterruptedException {
        // Polls every 20 ms for up to 5 s. On timeout it returns whatever arrived and leaves the
        // count check to the caller's assertion.
        long end = System.currentTimeMillis() + 5000;
        List<String> values = lua(handle);
        while (values.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            values = lua(handle);
        }
        return values;
    }

    /** The game's replies since it started, each as "type state msg1[ msg2]". */
    private List<String> replies() throws Exception {
        List<String> briefs = new ArrayList<>();
        for (String json : lua(LUA)) {
            JSONObject reply = new JSONObject(json);
            // optString gives an empty string when msg1 is missing, so such a reply reads "31 0 "
            // with a trailing space. msg2 is added only when present, as in "201 0 room1 u1".
            briefs.add(reply.getInt("type") + " " + reply.getInt("state") + " " + reply.optString("msg1")
                    + (reply.has("msg2") ? " " + reply.getString("msg2") : ""));
        }
        return briefs;
    }

    /**
     * Messages logged under the SimulateVoice tag, in log order.
     */
    private List<String> voiceLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SimulateVoice")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void voiceMessagesReachTheSimulatedVoiceComponent() {
        game.initVoice();
        game.voiceLogin("user1", "muid1", "pwd1");
        game.joinChatRoom("room1");
        game.startRecordAudio("room1", 2);
        game.stopAndSendAudio("hello");
        game.downloadVoice(42L, "/sdcard/voice/42.amr");
        game.startPlayAudio("/sdcard/voice/42.amr");
        game.stopPlayAudio();
        game.cancelRecordAudio();
        game.startAudioSpeech(true);
        game.stopAudioSpeech();
        game.leaveChatRoom("room1");
        game.voiceLogout();

        // Thirteen calls give eight lines, in call order. initVoice, voiceLogin, the two speech
        // calls and voiceLogout add none, and startRecordAudio's room and type 2 appear as
        // "chatRoomId room1,type 2".
        assertEquals(Arrays.asList("joinChatRoom ", "chatRoomId room1,type 2", "extraText hello",
                "mRecvAudioMsgId 42", "audioPath /sdcard/voice/42.amr", "stopPlayAudio ", "cancelRecordAudio ",
                "leaveChatRoom "), voiceLog());
        // the simulated component answers nothing
        assertEquals(0, lua(LUA).size());
    }

    @Test
    public void realTimeTalkGoesThroughTheYouMeEngineAndItsEventsBackToLua() throws Exception {
        // The talk keys go into the SDK config before initYoumiVoice. The first recorded api call
        // shows them read in order as init(key1,secret1,2,).
        SDKConfigData config = MelteviaSDK.getData(game);
        config.put("talkAppKey", "key1");
        config.put("talkAppSecret", "secret1");
        config.put("talkServerZone", "2");

        game.initYoumiVoice();
        assertEquals("init(key1,secret1,2,)", api.getCalls().get(0));
        // The callback registered with api at init. Calling its onEvent and onMemberChange plays
        // engine events into the host.
        YouMeCallBackInterface engine = api.getCallbackForTest();
        engine.onEvent(0, 0, "", null);
        // Drains the main looper so work queued by the init event runs before the channel calls.
        shadowOf(Looper.getMainLooper()).idle();

        // The recorded api call for this JSON is joinChannelSingleMode(u1,room1,1,true): user
        // before channel, and checkRoomExist 1 becomes true.
        game.joinChannelSingleMode("{\"strChannelID\":\"room1\",\"strUserID\":\"u1\",\"userRole\":1,\"checkRoomExist\":1}");
        engine.onEvent(2, 0, "room1", "u1");
        game.closeMicrophone();
        game.closeSpeaker();
        game.setVolume("{\"volume\":60}");
        game.getVolume();
        game.setUseMobileNetworkEnabled("{\"enabled\":0}");
        game.getUseMobileNetworkEnabled();
        engine.onEvent(16, 0, "room1", "u2");
        MemberChange joined = new MemberChange();
        joined.userID = "u2";
        joined.isJoin = true;
        // The single member change is expected in Lua as "room1 userID=u2,isJoin=1;", with the
        // boolean written as 1.
        engine.onMemberChange("room1", new MemberChange[]{joined}, false);
        engine.onEvent(6, 0, "room1", null);
        game.leaveChannelAll();
        engine.onEvent(5, 0, "", null);

        List<String> calls = api.getCalls();
        assertTrue(calls.contains("setReleaseMicWhenMute(true)"));
        assertTrue(calls.contains("joinChannelSingleMode(u1,room1,1,true)"));
        assertTrue(calls.contains("leaveChannelAll()"));
        assertTrue(api.getMicrophoneMute());
        assertTrue(api.getSpeakerMute());
        // The getters' replies (215, 214) come before the event reply 201, although onEvent(2) was
        // called first. The checked order is the order Lua received them, not the order of the
        // calls.
        assertEquals(Arrays.asList(
                "200 0 实时语音初始化成功",
                "215 0 60",
                "214 0 0",
                "201 0 room1 u1",
                "205 0 u2",
                "213 0 room1 userID=u2,isJoin=1;",
                "204 0 ",
                "202 0 离开所有频道成功"), replies());
    }

    @Test
    public void rewardAndBannerAdsAnswerTheGamesAdCallbacks() throws Exception {
        // initAdsSDK, both loads and the banner calls add no reply, since only three replies are
        // expected for the six calls.
        game.initAdsSDK(game);
        game.loadRewardAd(game, new AdConfig());
        game.showRewardAd();
        game.loadBannerAd(game, new AdConfig());
        game.showBannerAd();
        game.hideBannerAd();

        // displayed, reward, closed; the Lua host has no types for the banner's answers
        assertEquals(Arrays.asList("32 0 ", "33 0 ", "31 0 "), replies());
    }

    @Test
    public void screenshotListeningAndSavingAPhotoAnswerLua() throws Exception {
        // These three calls are expected to give exactly three replies: one type 60, then two type
        // 61 with states 0 and then 1.
        game.startScreenShotListen();
        game.saveGamePhotoToAlbum("/sdcard/game/photo.png");
        game.stopScreenShotListen();

        assertEquals(Arrays.asList("60 0 Simulate/Screen/Success",
                "61 0 saveGame/Success!!", "61 1 saveGame/false!!"), replies());
    }

    @Test
    public void shareAndLikeAndInvitationCodePagesOpen() {
        // The page is an AlertDialog shown through the main looper, hence the idle before reading
        // the latest dialog.
        game.showShareAndLikeActivities("{\"roleId\":\"r1\",\"serverId\":\"s1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("点赞分享活动", shadowOf(page).getMessage().toString());
        page.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        game.showInvitationCodeActivities("{\"roleId\":\"r1\",\"serverId\":\"s1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("邀请码活动", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void antiCheatInitRoleQueryAndTokenBackToLua() throws Exception {
        // The server type 3 checked below is set by initPTProtectSdk itself, since none of its
        // three arguments carries it.
        game.initPTProtectSdk("product1", "gameKey1", "business1");
        assertEquals("product1", HTProtect.getProductId());
        assertEquals("gameKey1", HTProtect.getConfig().getGameKey());
        assertEquals(3, HTProtect.getConfig().getServerType());

        String role = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleAccount\":\"acc1\",\"roleServer\":\"S1\",\"serverId\":5}";
        // role calls wait for the SDK's ready notice (200)
        game.loginRoleHTProtect(role, "{}");
        assertNull(HTProtect.getRoleInfo());
        HTProtect.sendNotifyForTest(200, "ready");
        game.loginRoleHTProtect(role, "{}");
        // The role JSON is spread after the business id into five strings, with serverId 5
        // becoming "5", and the second argument comes last.
        assertArrayEquals(new String[]{"business1", "r1", "Hero", "acc1", "S1", "5", "{}"}, HTProtect.getRoleInfo());

        assertEquals("", game.queryHTProtect(1, "info"));
        HTProtect.setTokenForTest("token1");
        // The token answer arrives through the main looper from other work, hence awaitLua. It is
        // expected as type 302 with state 1.
        game.queryHTProtectToken();
        awaitLua(LUA, 1);
        assertEquals(Arrays.asList("302 1 token1"), replies());

        game.loginOutHTProtect();
        // Logging out of the role clears the role info recorded by HTProtect.
        assertNull(HTProtect.getRoleInfo());
    }

    @Test
    public void luaUtilitiesAnswerTheirHandles() throws Exception {
        game.getSdkInt(11);
        assertEquals(Arrays.asList("35"), lua(11));

        File old = new File(game.getCacheDir(), "old");
        new File(old, "sub").mkdirs();
        Files.write(new File(old, "sub/a.txt").toPath(), "a".getBytes(StandardCharsets.UTF_8));
        // The removal answers on handle 12 with the removed path. The test waits for it before
        // checking that the directory and its nested file are gone.
        game.removeDirectory(old.getPath(), 12);
        assertEquals(Arrays.asList(old.getPath()), awaitLua(12, 1));
        assertFalse(old.exists());

        File src = new File(game.getCacheDir(), "src");
        new File(src, "res").mkdirs();
        Files.write(new File(src, "res/b.txt").toPath(), "b".getBytes(StandardCharsets.UTF_8));
        File dst = new File(game.getFilesDir(), "dst");
        // A move answers "1" on handle 13. The nested file must arrive under dst with the same
        // relative path, and src must no longer exist.
        game.moveDirectory(src.getPath(), dst.getPath(), 13);
        assertEquals(Arrays.asList("1"), awaitLua(13, 1));
        assertEquals("b", new String(Files.readAllBytes(new File(dst, "res/b.txt").toPath()), StandardCharsets.UTF_8));
        assertFalse(src.exists());

        // Both clipboard calls answer without waiting: "true" for the copy and the clip's text for
        // the paste. The copied text must also be the system clipboard's primary clip.
        ClipboardUtil.copyToClipbord("invite-code-1", 14);
        assertEquals(Arrays.asList("true"), lua(14));
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-code-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ClipboardUtil.pasteFromClipbord(15);
        assertEquals(Arrays.asList("invite-code-1"), lua(15));
    }

    @Test
    public void crashReportsGoToBuglyOnceItStartedAfterConsent() {
        // no consent yet: Bugly does not start and the reports are dropped
        BuglyUtil.initCrashReport();
        BuglyUtil.postCatchedException("early");
        assertTrue(CrashReport.getPosted().isEmpty());

        // Consent comes first and the Bugly app id is put into the SDK config before the second
        // init. CrashReport then holds that id.
        PrivacyUtils.onPrivacyAgreed();
        MelteviaSDK.getData(game).put("buglyAppId", "bugly-app-1");
        BuglyUtil.initCrashReport();
        assertEquals("bugly-app-1", CrashReport.getAppId());

        BuglyUtil.setUserId("user1");
        BuglyUtil.putUserData("server", "S1");
        BuglyUtil.setUserSceneTag(9);
        BuglyUtil.postCatchedException("lua stack overflow");
        BuglyUtil.postException(4, "LuaError", "attempt to index nil", "stack");
        BuglyUtil.postCocos2dxCrashAsync(6, "LuaError", "bad argument", "stack");
        assertEquals("user1", CrashReport.getUserId());
        assertEquals("S1", CrashReport.getUserData().get("server"));
        assertEquals(9, CrashReport.getUserSceneTag());
        // postCatchedException posts its message wrapped in a plain Throwable, while postException
        // keeps the given type name and message. The stack text shows in neither.
        assertEquals(Arrays.asList("java.lang.Throwable: lua stack overflow", "LuaError: attempt to index nil"),
                CrashReport.getPosted());
        // The async report goes to InnerApi instead of CrashReport, recorded with its first
        // argument 6 in front of the type and message.
        assertEquals(Arrays.asList("6 LuaError: bad argument"), InnerApi.getPosted());
    }
}
