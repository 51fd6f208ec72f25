/*
 * Groups request-signing steps, a session parameter, a from-the-end list read and a Glide option
 * helper. putSignature stores StringUtil.md5 of the builder text plus the apitoken under k1 and
 * the time under k2. signAndReturnValue does the same and then returns the current user's sid,
 * which putSessionParam instead writes into the map.
 */
package common.support.util.helper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideRequest;
import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.List;
import java.util.Map;

/** Static helpers for request signing (apitoken, time, sid), paging, Glide loading and text building. */
public class RequestSigner {
    public static StringBuilder beginSignature(String s) { return new StringBuilder(s); }
    public static void putSignature(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, StringUtil.md5(sb + MyApplication.getInstance().getApitoken())); map.put(k2, time); }
    public static String signAndReturnValue(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { putSignature(sb, map, k1, k2, time); return MyApplication.getInstance().getCurrentUser().getSid(); }
    public static void putSessionParam(Map<String, ? super String> map, String key) { map.put(key, MyApplication.getInstance().getCurrentUser().getSid()); }
    /**
     * The index counts back from the end, so -2 on a list of 5 reads index 3.
     */
    public static Object getItemAt(List<?> list, int i) { return list.get(list.size() + i); }
    /**
     * Sets the disk cache strategy and placeholder on the request and returns it, so more options
     * can be chained.
     */
    public static <T> GlideRequest<T> applyCacheAndPlaceholder(GlideRequest<T> req, DiskCacheStrategy strategy, int placeholder) { return req.diskCacheStrategy(strategy).placeholder(placeholder); }
}
