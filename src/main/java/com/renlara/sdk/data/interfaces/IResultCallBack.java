/*
 * Reports whether SDK initialisation succeeded, with the error code and message on failure.
 */
package com.renlara.sdk.data.interfaces;

public interface IResultCallBack {
    void onSuccess();
    void onFail(int errorCode, String message);

}
