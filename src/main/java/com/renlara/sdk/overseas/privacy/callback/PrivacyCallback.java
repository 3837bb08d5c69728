/*
 * Pair of outcomes the privacy dialog reports: the user accepted or refused the terms.
 */
package com.renlara.sdk.overseas.privacy.callback;

public interface PrivacyCallback {

    /**
     * 隐私协议同意
     */
    public void onPrivacyAgreed();

    /**
     * 隐私协议拒绝
     */
    public void onPrivacyRefused();

}
