// Stand-in for com.tencent.tauth.IUiListener (Tencent QQ Open SDK): outcome of a login, share or user-info request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
