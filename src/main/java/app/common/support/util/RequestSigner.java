/*
 * newSignBase starts the text to sign. signInto stores under k1 the StringUtil.md5 value of that
 * text followed by the apitoken and under k2 the time, and signAndGetSid does the same before
 * returning the current user's sid. applyRequestOptions sets a disk cache strategy and a
 * placeholder on a Glide request.
 */
package app.common.support.util;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideRequest;
import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.Map;

/** Static helpers for request signing (apitoken, time, sid), Glide loading and text building. */
public class RequestSigner {
    public static StringBuilder newSignBase(String s) { return new StringBuilder(s); }
    public static void signInto(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, StringUtil.md5(sb + MyApplication.getInstance().getApitoken())); map.put(k2, time); }
    public static String signAndGetSid(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { signInto(sb, map, k1, k2, time); return MyApplication.getInstance().getCurrentUser().getSid(); }
    public static <T> GlideRequest<T> applyRequestOptions(GlideRequest<T> req, DiskCacheStrategy strategy, int placeholder) { return req.diskCacheStrategy(strategy).placeholder(placeholder); }
}
