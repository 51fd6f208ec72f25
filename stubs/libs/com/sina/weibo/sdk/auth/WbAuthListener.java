// Stand-in for com.sina.weibo.sdk.auth.WbAuthListener (Sina Weibo SDK 4.x): outcome of a Weibo authorisation.
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
