/*
 * Callback for an HTTP result: status code, headers as one string, and body text.
 */
package com.renlara.sdk.common.network.core;

public interface ResponseHandler {
    void onResponse(int respCode, String respheaders, String respString);
}
