/*
 * Holds shared constants for the data SDK: the result-map keys and state codes, builders for
 * success, cancel and failure result maps, and the per-region upload base URLs. getBaseUrl
 * resolves an int region index through Area.getArea. It returns the matching URL and also stores
 * it in the public static BASE_URL, so that field always reflects the most recent call.
 */
package com.renlara.sdk.data.config;

import java.util.HashMap;
import java.util.Map;

/**
 * function:    参数常量类
 */

public final class Constants {

    public static final String LOGTAG = "RData";

    /**
     * 返回值通用字段
     */
    public static final String STATE = "isSuccess";
    public static final String ERROR_CODE = "messageType";
    public static final String MESSAGE = "message";

    //成功 1
    public static final int SUCCESS_STATE = 1;
    //失败 0
    public static final int FAILURE_STATE = 0;
    //取消 2
    public static final int CANCEL_STATE = 2;

    public static final int ERROR_CODE_0 = 0;

    //success
    public static final int ERROR_CODE_1 = 1;

    public static final int ERROR_CODE_2 = 2;

    public static final int ERROR_CODE_3 = 3;

    public static final int ERROR_CODE_4 = 4;

    public static final int ERROR_CODE_5 = 5;

    public static final int ERROR_CODE_6 = 6;

    public static final int ERROR_CODE_7 = 7;

    public static final int ERROR_CODE_999 = 999;

    /**
     * extraMap通用模板，成功
     *
     * @return Map<String, Object>   数据字典
     */
    public static Map<String, Object> getSuccessExtraMap() {
        return getExtraMap(SUCCESS_STATE, ERROR_CODE_1, "success");
    }

    /**
     * extraMap通用模板，取消
     *
     * @return Map<String, Object>   数据字典
     */
    public static Map<String, Object> getCancelExtraMap() {
        // Cancel reuses ERROR_CODE_1 as its message type, so only the isSuccess value,
        // CANCEL_STATE (2), tells it apart from success.
        return getExtraMap(CANCEL_STATE, ERROR_CODE_1, "用户取消");
    }

    /**
     * extraMap通用模板，失败
     *
     * @return Map<String, Object>   数据字典
     */
    public static Map<String, Object> getFailExtraMap(int messageType, String msg) {
        // Failure maps always carry FAILURE_STATE (0) and take the message type and text from the
        // caller.
        return getExtraMap(FAILURE_STATE, messageType, msg);
    }

    /**
     * @param state:       是否成功
     * @param messageType: 消息类型
     * @param msg:         消息内容
     */
    private static Map<String, Object> getExtraMap(int state, int messageType, String msg) {
        // Builds a new HashMap on each call, so callers can change the result freely; success
        // gives {messageType=1, message=success, isSuccess=1}.
        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put(ERROR_CODE, messageType);
        extraMap.put(MESSAGE, msg);
        extraMap.put(STATE, state);

        return extraMap;
    }

    // 大陆的上传入口地址
    private static final String CN_URL = "https://cn.logs.example/";

    //　新加坡的上传入口地址
    private static final String Singapore_URL = "https://sg.logs.example/";

    //　北美的上传入口地址
    private static final String NorthAmerica_URL = "https://na.logs.example/";

    //　南美的上传入口地址
    private static final String SouthAmerica_URL = "https://sa.logs.example/";

    //　德国的上传入口地址
    private static final String Germany_URL = "https://de.logs.example/";

    //　VNG北美的上传入口地址
    private static final String VngNA_URL = "https://partner-na.logs.example/";

    //　VNG柏林的上传入口地址
    private static final String VngBerlin_URL = "https://partner-eu.logs.example";

    //　测试的上传入口地址
    private static final String TEST_URL = "https://test.logs.example/";

    /**
     * Stays empty until getBaseUrl first runs, and every later call overwrites it.
     */
    public static String BASE_URL = "";

    /**
     * 根据传入的地区索引获取对应的服务上传地址
     */
    public static String getBaseUrl(int area) {
        // getArea never returns null and maps unknown indexes to TEST, so every path assigns
        // BASE_URL; for example, 2 gives NorthAmerica_URL and 7 gives TEST_URL.
        switch (Area.getArea(area)) {
            case CN:
                BASE_URL = CN_URL;
                break;
            case Singapore:
                BASE_URL = Singapore_URL;
                break;
            case NorthAmerica:
                BASE_URL = NorthAmerica_URL;
                break;
            case SouthAmerica:
                BASE_URL = SouthAmerica_URL;
                break;
            case Germany:
                BASE_URL = Germany_URL;
                break;
            case VngNA:
                BASE_URL = VngNA_URL;
                break;
            case VngBerlin:
                BASE_URL = VngBerlin_URL;
                break;
            // TEST falls through into default, which only breaks, so TEST_URL remains the result.
            case TEST:
                BASE_URL = TEST_URL;
            default:
                break;

        }
        return BASE_URL;
    }
}
