package com.meltevia.Plugin;

/**
 * The failure payload sent to Unity as JSON (Gson), with the same keys as ParseErrorParams. A
 * null orderId is left out.
 */
public class FailCallBackResult {
    private int type;
    private int errorCode;
    private String errorMsg;
    private String orderId;

    public FailCallBackResult() {
    }

    /**
     * Despite its name, builds the result; the caller serialises it.
     */
    public static FailCallBackResult toJsonString(int type, int errorCode, String errorMsg) {
        FailCallBackResult result = new FailCallBackResult();
        result.setType(type);
        result.setErrorCode(errorCode);
        result.setErrorMsg(errorMsg);
        // orderId is not set here, so it stays null and is left out of the JSON; a caller that has
        // one adds it with setOrderId.
        return result;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
