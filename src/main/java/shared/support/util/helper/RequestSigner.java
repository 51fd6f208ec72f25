/*
 * Groups request signing with a few small helpers. addSignParams puts the MD5 of the builder's
 * text plus the stored apitoken under k1 and the time under k2, and signParams and finishSign also
 * return the current user's sid. The other helpers build strings, read list items from the end and
 * set Glide cache options.
 */
package shared.support.util.helper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideRequest;
import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.List;
import java.util.Map;

/** Static helpers for request signing (apitoken, time, sid), paging, Glide loading and text building. */
public class RequestSigner {
    public static StringBuilder startBuilder(String s) { return new StringBuilder(s); }
    /**
     * Only forwards to startBuilder.
     */
    public static StringBuilder beginSign(String s) { return startBuilder(s); }
    /**
     * Joins the parts in order; for example, ("p", 3, "x") gives "p3x".
     */
    public static StringBuilder concatWithIndex(String a, int i, String b) { return new StringBuilder(a).append(i).append(b); }
    public static void addSignParams(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, StringUtil.md5(sb + MyApplication.getInstance().getApitoken())); map.put(k2, time); }
    public static String signParams(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { addSignParams(sb, map, k1, k2, time); return MyApplication.getInstance().getCurrentUser().getSid(); }
    /**
     * Only forwards to signParams.
     */
    public static String finishSign(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { return signParams(sb, map, k1, k2, time); }
    /**
     * Counts from the end, so i must be negative: with size 5 and i = -1 the index is 4, the last
     * item.
     */
    public static Object getItem(List<?> list, int i) { return list.get(list.size() + i); }
    /**
     * Applies the disk cache strategy and then the placeholder resource, and returns the resulting
     * request for further options.
     */
    public static <T> GlideRequest<T> loadPlaceholder(GlideRequest<T> req, DiskCacheStrategy strategy, int placeholder) { return req.diskCacheStrategy(strategy).placeholder(placeholder); }
}
