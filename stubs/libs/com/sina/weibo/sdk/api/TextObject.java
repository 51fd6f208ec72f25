// Stand-in for com.sina.weibo.sdk.api.TextObject (Sina Weibo SDK 4.x): the text part of a Weibo post.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String title;
    public String actionUrl;
}
