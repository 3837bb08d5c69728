/*
 * Implements IVoice with every method empty, so recording, playback, chat-room and download calls
 * are accepted and ignored until a subclass overrides them. Nothing is stored, so no call order is
 * enforced here.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;

import com.meltevia.integrate.api.IVoice;
import com.meltevia.integrate.callback.VoiceCallback;

/**
 * 语音功能空实现的 {@link IVoice}。
 */
public abstract class PocketVoiceAdapter implements IVoice {

    /**
     * The callback is neither kept nor invoked, so a caller waiting on it gets no result from this
     * default.
     */
    @Override
    public void initVoice(Activity activity, VoiceCallback voiceCallback) {

    }

    @Override
    public void login(String userId, String password, String token) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void downloadAudioMessage(long serverId, String audioFilePath) {

    }

    @Override
    public void startRecordAudio(String chatRoomId, int type) {

    }

    /**
     * Both boolean switches and the attributes string are ignored here.
     */
    @Override
    public void startRecordAudioMessage(String chatId, int chatType, String attributes, boolean openShortContentRecognition, boolean openTranslateText) {

    }

    @Override
    public void stopAndSendAudio(String attributes) {

    }

    @Override
    public void stopAndSendAudioMessage() {

    }

    @Override
    public void cancelRecordAudio() {

    }

    @Override
    public void startPlayAudio(String audioFilePathOrUrl) {

    }

    @Override
    public void stopPlayAudio() {

    }

    @Override
    public void joinChatRoom(String chatId) {

    }

    @Override
    public void leaveChatRoom(String chatId) {

    }

    @Override
    public void startAudioSpeech(boolean isOpenOnlySpeechRecognition) {

    }

    @Override
    public void stopAudioSpeech() {

    }

    @Override
    public void downloadFileByUrl(String downloadUrl, String downloadFilePathName) {

    }
}
