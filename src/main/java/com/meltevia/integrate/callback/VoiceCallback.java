/*
 * Receives the events of the voice message module: login and logout, incoming messages, and the
 * results of sending, downloading and stopping speech. Parameters use boxed types such as Integer
 * and Long, so any of them may arrive as null.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.VoiceMessage;

/**
 * 语音消息CallBack
 */
public interface VoiceCallback {
	void loginCallback(String userId, Integer errorCode);

	void logoutCallback();

	void receiveVoiceMsg(VoiceMessage message);

	void onSendAudioMessageCallBack(Long requestID, Integer errorCode, String extraText, String savePath, Integer audioTime, Integer sendTime, Boolean isForbidRoom, Integer reasonType, Long forbidEndTime);

	void onDownloadCallBack(Integer errorCode, VoiceMessage message, String savePath);

	void OnStopAudioSpeechStatusCallBack(Integer errorCode, Long msgId, String fileUrl, Integer duration, Integer fileSize, String path, String text);

	void onDownloadByUrlCallBack(Integer errorCode, String fileUrl, String savePath);
}
