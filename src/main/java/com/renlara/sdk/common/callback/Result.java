package com.renlara.sdk.common.callback;

/**
 * Outcome passed to ResultCallback: code 0 with data on success, or a code and message on error.
 */
public class Result<T> {

    public static final int SUCCESS = 0;

    public int code;
    public String message;
    public T data;

    public Result() {
    }

    /**
     * Success form: code is SUCCESS and message stays null.
     */
    public Result(T data) {
        this.code = SUCCESS;
        this.data = data;
    }

    /**
     * Error form: data stays null, and the code is kept as given, even 0.
     */
    public Result(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
