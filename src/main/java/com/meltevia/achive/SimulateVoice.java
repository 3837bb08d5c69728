/*
 * Simulates the voice chat adapter: each method only logs its name or its main argument at error
 * level under the SimulateVoice tag. No audio is recorded, sent, downloaded or played, no chat
 * room is joined or left, and no callback fires.
 */
package com.meltevia.achive;

import android.util.Log;

import com.meltevia.integrate.adapter.PocketVoiceAdapter;

public class SimulateVoice extends PocketVoiceAdapter {

    /**
     * Log tag shared by every method in this class.
     */
    private final String TAG = "SimulateVoice";

    @Override
    public void cancelRecordAudio() {
        Log.e(TAG, "cancelRecordAudio ");
    }

    @Override
    public void stopAndSendAudio(String extraText) {
        Log.e(TAG, "extraText " + extraText);
    }

    @Override
    public void startRecordAudio(String chatRoomId, int type) {
        Log.e(TAG, "chatRoomId " + chatRoomId + ",type " + type);
    }

    @Override
    public void downloadAudioMessage(long mRecvAudioMsgId, String savePath) {
        Log.e(TAG, "mRecvAudioMsgId " + mRecvAudioMsgId);
    }

    @Override
    public void startPlayAudio(String audioPath) {
        Log.e(TAG, "audioPath " + audioPath);
    }

    @Override
    public void stopPlayAudio() {
        Log.e(TAG, "stopPlayAudio ");
    }

    @Override
    public void joinChatRoom(String chatRoomId) {
        Log.e(TAG, "joinChatRoom ");
    }

    @Override
    public void leaveChatRoom(String chatRoomId) {
        Log.e(TAG, "leaveChatRoom ");
    }
}
