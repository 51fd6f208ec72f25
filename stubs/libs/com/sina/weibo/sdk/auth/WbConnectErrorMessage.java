// Stand-in for com.sina.weibo.sdk.auth.WbConnectErrorMessage (Sina Weibo SDK 4.x): why an authorisation failed.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    public final String errorCode, errorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
