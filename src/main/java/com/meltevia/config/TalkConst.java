/*
 * Groups the integer constants of a voice-talk layer into three nested holders: error codes, event
 * codes and user role codes. Callers compare returned or reported ints against these constants.
 * Nothing here maps a code back to its name, so a value that matches no constant, such as event
 * 15, has no meaning in this code. The three groups reuse small numbers independently, so an int
 * must be read against the group it came from, not across groups.
 */
package com.meltevia.config;

public class TalkConst {

    /**
     * In the error codes, zero is success and every failure is negative, so a caller can test
     * result < 0 as a generic failure check.
     */
    public final class TalkErrorCode {
        public static final int TALK_SUCCESS = 0;
        /**
         * The catch-all code sits at -1000, well below every banded value that follows.
         */
        public static final int TALK_ERROR_UNKNOWN = -1000;
        /**
         * Codes -1 to -13 cover call-order and channel-state problems, such as using the layer
         * before or after its setup, or acting on a channel that is missing or already present.
         */
        public static final int TALK_ERROR_API_NOT_SUPPORTED = -1;
        public static final int TALK_ERROR_INVALID_PARAM = -2;
        public static final int TALK_ERROR_ALREADY_INIT = -3;
        public static final int TALK_ERROR_NOT_INIT = -4;
        public static final int TALK_ERROR_CHANNEL_EXIST = -5;
        public static final int TALK_ERROR_CHANNEL_NOT_EXIST = -6;
        public static final int TALK_ERROR_WRONG_STATE = -7;
        public static final int TALK_ERROR_NOT_ALLOWED_MOBILE_NETWROK = -8;
        public static final int TALK_ERROR_WRONG_CHANNEL_MODE = -9;
        public static final int TALK_ERROR_TOO_MANY_CHANNELS = -10;
        public static final int TALK_ERROR_TOKEN_ERROR = -11;
        public static final int TALK_ERROR_NOT_IN_CHANNEL = -12;
        public static final int TALK_ERROR_BE_KICK = -13;

        /**
         * TALK_ERROR_MEMORY_OUT:内存不足
         */
        public static final int TALK_ERROR_MEMORY_OUT = -100;
        /**
         * The -100 band covers start/stop, server, network and messaging failures.
         */
        public static final int TALK_ERROR_START_FAILED = -101;
        public static final int TALK_ERROR_STOP_FAILED = -102;
        public static final int TALK_ERROR_ILLEGAL_SDK = -103;
        public static final int TALK_ERROR_SERVER_INVALID = -104;
        /**
         * TALK_ERROR_NETWORK_ERROR:网络异常
         */
        public static final int TALK_ERROR_NETWORK_ERROR = -105;
        public static final int TALK_ERROR_SERVER_INTER_ERROR = -106;
        /**
         * TALK_ERROR_QUERY_RESTAPI_FAIL:获取信息失败
         */
        public static final int TALK_ERROR_QUERY_RESTAPI_FAIL = -107;
        public static final int TALK_ERROR_USER_ABORT = -108;
        /**
         * TALK_ERROR_SEND_MESSAGE_FAIL:消息发送失败
         */
        public static final int TALK_ERROR_SEND_MESSAGE_FAIL = -109;

        /**
         * The -200 band concerns audio recording: init, permission, empty data and a refused
         * alert.
         */
        public static final int TALK_ERROR_REC_INIT_FAILED = -201;
        public static final int TALK_ERROR_REC_NO_PERMISSION = -202;
        public static final int TALK_ERROR_REC_NO_DATA = -203;
        public static final int TALK_ERROR_REC_OTHERS = -204;
        public static final int TALK_ERROR_REC_PERMISSION_UNDEFINED = -205;
        public static final int TALK_ERROR_RECORD_ALERT_REFUSED = -206;

        /**
         * The value -501 is listed ahead of the -300 and -400 bands that follow it. Values are not
         * in numeric order, so search by value rather than by position.
         */
        public static final int TALK_ERROR_WHITE_SOMEUSER_ABNORMAL = -501;
        /**
         * TALK_ERROR_GRABMIC_FULL:表示抢麦模式下麦序队列已满。
         */
        public static final int TALK_ERROR_GRABMIC_FULL = -301;
        /**
         * The value -302 closes the grab-mic band begun at -301, and the invite-mic band follows
         * at -401 to -404.
         */
        public static final int TALK_ERROR_GRABMIC_HASEND = -302;

        public static final int TALK_ERROR_INVITEMIC_NOUSER = -401;
        public static final int TALK_ERROR_INVITEMIC_OFFLINE = -402;
        public static final int TALK_ERROR_INVITEMIC_REJECT = -403;
        public static final int TALK_ERROR_INVITEMIC_TIMEOUT = -404;
    }

    /**
     * Many event outcomes come as an OK/FAILED pair on consecutive numbers, for example
     * GRABMIC_START_OK = 33 and GRABMIC_START_FAILED = 34, so in those pairs the failure code is
     * the success code plus one.
     */
    public final class TalkEvent {
        /**
         * TALK_EVENT_EOF = 1000 lies above every other event value in this class, including 226
         * and 227.
         */
        public static final int TALK_EVENT_EOF = 1000;

        //初始化
        public static final int TALK_EVENT_INIT_OK = 0;
        public static final int TALK_EVENT_INIT_FAILED = 1;

        //加入/离开
        public static final int TALK_EVENT_JOIN_OK = 2;
        public static final int TALK_EVENT_JOIN_FAILED = 3;
        public static final int TALK_EVENT_LEAVED_ONE = 4;
        public static final int TALK_EVENT_LEAVED_ALL = 5;

        //说话
        public static final int TALK_EVENT_PAUSED = 6;
        public static final int TALK_EVENT_RESUMED = 7;
        public static final int TALK_EVENT_SPEAK_SUCCESS = 8;
        public static final int TALK_EVENT_SPEAK_FAILED = 9;

        public static final int TALK_EVENT_RECONNECTING = 10;
        public static final int TALK_EVENT_RECONNECTED = 11;

        /**
         * The value 15 is skipped between the BGM events and the others-state group, so no
         * constant here carries it.
         */
        public static final int TALK_EVENT_REC_PERMISSION_STATUS = 12;
        public static final int TALK_EVENT_BGM_STOPPED = 13;
        public static final int TALK_EVENT_BGM_FAILED  = 14;

        //其他人的状态
        public static final int TALK_EVENT_OTHERS_MIC_ON = 16;
        public static final int TALK_EVENT_OTHERS_MIC_OFF = 17;
        public static final int TALK_EVENT_OTHERS_SPEAKER_ON = 18;
        public static final int TALK_EVENT_OTHERS_SPEAKER_OFF = 19;
        public static final int TALK_EVENT_OTHERS_VOICE_ON = 20;
        public static final int TALK_EVENT_OTHERS_VOICE_OFF = 21;
        public static final int TALK_EVENT_MY_MIC_LEVEL = 22;
        public static final int TALK_EVENT_MIC_CTR_ON = 23;
        public static final int TALK_EVENT_MIC_CTR_OFF = 24;
        public static final int TALK_EVENT_SPEAKER_CTR_ON = 25;
        public static final int TALK_EVENT_SPEAKER_CTR_OFF = 26;
       //收听控制
        public static final int TALK_EVENT_LISTEN_OTHER_ON = 27;
        public static final int TALK_EVENT_LISTEN_OTHER_OFF = 28;
        public static final int TALK_EVENT_LOCAL_MIC_ON = 29;
        public static final int TALK_EVENT_LOCAL_MIC_OFF = 30;
        public static final int TALK_EVENT_LOCAL_SPEAKER_ON = 31;
        public static final int TALK_EVENT_LOCAL_SPEAKER_OFF = 32;

        // 抢麦
        public static final int TALK_EVENT_GRABMIC_START_OK = 33;
        public static final int TALK_EVENT_GRABMIC_START_FAILED = 34;
        public static final int TALK_EVENT_GRABMIC_STOP_OK = 35;
        public static final int TALK_EVENT_GRABMIC_STOP_FAILED = 36;

        /**
         * A request has three outcomes, OK, FAILED and WAIT, at 37 to 39, so a handler that checks
         * only OK and FAILED misses 39.
         */
        public static final int TALK_EVENT_GRABMIC_REQUEST_OK = 37;
        public static final int TALK_EVENT_GRABMIC_REQUEST_FAILED = 38;
        public static final int TALK_EVENT_GRABMIC_REQUEST_WAIT = 39;

        public static final int TALK_EVENT_GRABMIC_RELEASE_OK = 40;
        public static final int TALK_EVENT_GRABMIC_RELEASE_FAILED = 41;

        /**
         * Events 42 to 46 have no FAILED partner, unlike the start, request and release pairs
         * above.
         */
        public static final int TALK_EVENT_GRABMIC_ENDMIC = 42;
        public static final int TALK_EVENT_GRABMIC_NOTIFY_START = 43;
        public static final int TALK_EVENT_GRABMIC_NOTIFY_STOP = 44;
        public static final int TALK_EVENT_GRABMIC_NOTIFY_HASMIC = 45;
        public static final int TALK_EVENT_GRABMIC_NOTIFY_NOMIC = 46;

        // 邀请发言
        public static final int TALK_EVENT_INVITEMIC_SETOPT_OK = 47;
        public static final int TALK_EVENT_INVITEMIC_SETOPT_FAILED = 48;
        public static final int TALK_EVENT_INVITEMIC_REQUEST_OK = 49;
        public static final int TALK_EVENT_INVITEMIC_REQUEST_FAILED = 50;
        public static final int TALK_EVENT_INVITEMIC_RESPONSE_OK = 51;
        public static final int TALK_EVENT_INVITEMIC_RESPONSE_FAILED = 52;
        public static final int TALK_EVENT_INVITEMIC_STOP_OK = 53;
        public static final int TALK_EVENT_INVITEMIC_STOP_FAILED = 54;
        /**
         * CAN_TALK and CANNOT_TALK at 55 and 56 pair as a state switch rather than as OK/FAILED.
         * The NOTIFY codes 57 to 59 stand alone.
         */
        public static final int TALK_EVENT_INVITEMIC_CAN_TALK = 55;
        public static final int TALK_EVENT_INVITEMIC_CANNOT_TALK = 56;
        public static final int TALK_EVENT_INVITEMIC_NOTIFY_CALL = 57;
        public static final int TALK_EVENT_INVITEMIC_NOTIFY_ANSWER = 58;
        public static final int TALK_EVENT_INVITEMIC_NOTIFY_CANCEL = 59;

        //消息
        public static final int TALK_EVENT_SEND_MESSAGE_RESULT = 60;
        public static final int TALK_EVENT_MESSAGE_NOTIFY = 61;

        public static final int TALK_EVENT_SET_WHITE_USER_LIST_OK = 62;
        public static final int TALK_EVENT_SET_WHITE_USER_LIST_FAILED = 63;

        //踢人
        public static final int TALK_EVENT_KICK_RESULT = 64;
        public static final int TALK_EVENT_KICK_NOTIFY = 65;

        public static final int TALK_EVENT_FAREND_VOICE_LEVEL = 66;

        public static final int TALK_EVENT_OTHERS_BE_KICKED = 67;
        //录音距离语音通用SDK事件
        public static final int TALK_EVENT_SPEAK_RECORD_ON = 68;
        public static final int TALK_EVENT_SPEAK_RECORD_OFF = 69;
        public static final int TALK_EVENT_SPEAK_RECORD_RESET = 70;
        public static final int TALK_EVENT_EFFECT_PLAY_COMPLETE = 71;
        //录音距离语音通用SDK相关事件end
        public static final int TALK_EVENT_SWITCH_OUTPUT = 75;
        public static final int TALK_EVENT_CHECK_DEVICE_MUTE_RESULT = 76;
        public static final int TALK_EVENT_IDENTITY_MODIFY = 77;
        public static final int TALK_EVENT_REPORT_AUDIO = 78;
        public static final int TALK_EVENT_SHOW_RECORD_ALERT = 79;

        /**
         * The two music events jump to 226 and 227, far past the 75 to 79 block.
         */
        public static final int TALK_EVENT_OTHER_PLAY_BACKGRAOUND_MUSIC = 226;
        public static final int TALK_EVENT_OTHER_STOP_BACKGRAOUND_MUSIC = 227;
    }

    /**
     * Role codes run 0 to 6 in one contiguous range, with TALK_USER_NONE = 0 as the no-role value.
     */
    public final class TalkUserRole {
        /**
         * 用户'无身份'
         */
        public static final int TALK_USER_NONE = 0;

        /**
         * 用户'自由发言者'
         */
        public static final int TALK_USER_TALKER_FREE = 1;


        /**
         * 用户'点播发言者'
         */
        public static final int TALK_USER_TALKER_ON_DEMAND = 2;

        /**
         * 用户'听众'
         */
        public static final int TALK_USER_LISTENER = 3;

        /**
         * 用户'指挥身份'
         */
        public static final int TALK_USER_COMMANDER = 4;

        /**
         * 用户'主持人'
         */
        public static final int TALK_USER_HOST = 5;


        /**
         * 用户'访客'
         */
        public static final int TALK_USER_GUSET = 6;
    }


}
