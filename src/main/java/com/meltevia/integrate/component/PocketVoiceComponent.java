/*
 * Forwards voice messaging, chat room, playback, speech and file download calls from one shared
 * instance to an adapter fetched from ComponentFactory. init must run first. Until then, or if the
 * factory returned null, every call returns without effect. initVoice, downloadVoice and
 * startPlayAudio also drop calls whose activity, task id or audio path fails a basic check. Every
 * method returns void, so results reach the caller only through the adapter.
 */
package com.meltevia.integrate.component;

import android.app.Activity;
import android.text.TextUtils;

import com.meltevia.integrate.ComponentFactory;
import com.meltevia.integrate.adapter.PocketVoiceAdapter;
import com.meltevia.integrate.callback.VoiceCallback;

public class PocketVoiceComponent {

    private static PocketVoiceComponent instance;

    private PocketVoiceAdapter pocketVoiceAdapter;
    private PocketVoiceComponent() {
    }

    public static PocketVoiceComponent getInstance() {
        if (instance == null) {
            instance = new PocketVoiceComponent();
        }
        return instance;
    }

    public void init() {
        // A result of another type throws ClassCastException, and calling init again replaces the
        // adapter.
        pocketVoiceAdapter = (PocketVoiceAdapter) ComponentFactory.getInstance().initComponent(7);
    }

    public void initVoice(Activity activity, VoiceCallback voiceCallback) {
        if (pocketVoiceAdapter == null) {
            return;
        }
        // A null activity stops here, so the callback is never handed to the adapter.
        if (activity == null) {
            return;
        }
        pocketVoiceAdapter.initVoice(activity, voiceCallback);
    }

    public void downloadVoice(long taskId, String downloadPath) {
        if (pocketVoiceAdapter == null) {
            return;
        }
        // Only a task id of 0 is skipped. Any other value, negative ones included, goes to the
        // adapter's downloadAudioMessage.
        if (taskId == 0) {
            return;
        }
        pocketVoiceAdapter.downloadAudioMessage(taskId, downloadPath);
    }
    /**
     * 开始录制语音消息，结果通过语音回调返回
     * @param receiver 接收方id
     * @param type 消息类型
     * @param extraInfo 自定义数据
     * @param isRecognizeOnly 是否仅返回语音识别结果
     */
    public void startRecordAudioMessage(String receiver, int type, String extraInfo, boolean isSendMessage, boolean isRecognizeOnly) {
        // isSendMessage is forwarded in its position between extraInfo and isRecognizeOnly.
        if (pocketVoiceAdapter == null) {
            return;
        }
        pocketVoiceAdapter.startRecordAudioMessage(receiver, type, extraInfo, isSendMessage, isRecognizeOnly);
    }

    public void startRecordAudio(String chatRoomId, int chatType) {
        if (pocketVoiceAdapter == null) {
            return;
        }
        pocketVoiceAdapter.startRecordAudio(chatRoomId, chatType);
    }

    public void stopAndSendAudio(String audioText) {
        if (pocketVoiceAdapter == null) {
            return;
        }
        pocketVoiceAdapter.stopAndSendAudio(audioText);
    }

    public void stopAndSendAudioMessage() {
        if (pocketVoiceAdapter == null) {
            return;
        }
        pocketVoiceAdapter.stopAndSendAudioMessage();
    }

    public void cancelRecordAudio() {
        if (pocketVoiceAdapter == null) {
            return;
        }
        pocketVoiceAdapter.cancelRecordAudio();
    }

    public void startPlayAudio(String audioPath) {
        if (pocketVoiceAdapter == null) {
            return;
        }
        // TextUtils.isEmpty rejects both null and "", so the adapter only receives a path with at
        // least one character.
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        pocketVoiceAdapter.startPlayAudio(audioPath);
    }

    public void stopPlayAudio() {
        if (pocketVoiceAdapter == null) {
            return;
        }
        pocketVoiceAdapter.stopPlayAudio();
    }

    public void login(String userName, String password, String voiceToken) {
        if (pocketVoiceAdapter == null) {
            return;
        }
        // The name, password and token are passed on as given, with none of the empty checks that
        // startPlayAudio applies.
        pocketVoiceAdapter.login(userName, password, voiceToken);
    }

    public void logout() {
        if (pocketVoiceAdapter == null) {
            return;
        }
        pocketVoiceAdapter.logout();
    }

    public void joinChatRoom(String chatRoomId) {
        if (pocketVoiceAdapter == null) {
            return;
        }
        pocketVoiceAdapter.joinChatRoom(chatRoomId);
    }

    public void leaveChatRoom(String chatRoomId) {
        if (pocketVoiceAdapter == null) {
            return;
        }
        pocketVoiceAdapter.leaveChatRoom(chatRoomId);
    }

    /**
     * 开始语音录制，通过语音回调返回结果
     */
    public void startAudioSpeech(boolean isOnlyTranscript) {
        if (pocketVoiceAdapter == null) {
            return;
        }
        pocketVoiceAdapter.startAudioSpeech(isOnlyTranscript);
    }

    public void stopAudioSpeech() {
        if (pocketVoiceAdapter == null) {
            return;
        }
        pocketVoiceAdapter.stopAudioSpeech();
    }

    public void downloadFileByUrl(String url, String fileName) {
        if (pocketVoiceAdapter == null) {
            return;
        }
        // url and fileName are passed through unchecked, so null or empty values reach the
        // adapter.
        pocketVoiceAdapter.downloadFileByUrl(url, fileName);
    }

}
