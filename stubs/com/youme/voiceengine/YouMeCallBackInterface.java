package com.youme.voiceengine;

/**
 * Stand-in for the YouMe voice engine's callback interface (engine events to the app).
 */
public interface YouMeCallBackInterface {
    void onEvent(int eventType, int iErrorCode, String channelID, Object param);

    void onRequestRestAPI(int requestID, int iErrorCode, String strQuery, String strResult);

    void onMemberChange(String channelID, MemberChange[] arrChanges, boolean isUpdate);

    void onBroadcast(int bc, String room, String param1, String param2, String content);
}
