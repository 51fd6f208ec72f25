// Stand-in for com.sina.weibo.sdk.api.WeiboMultiMessage (Sina Weibo SDK 4.x): a Weibo post of text and image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
