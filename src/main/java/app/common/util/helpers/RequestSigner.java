/*
 * Combines signing and image loading. createSignBase starts the text, and signRequest hashes it
 * with the apitoken into k1, stores the time in k2 and returns the current user's sid. The Glide
 * helpers set the cache strategy and placeholder and load a news item's image by index.
 */
package app.common.util.helpers;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideRequest;
import com.smart.GlideRequests;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.Map;

/** Static helpers for request signing (apitoken, time, sid), Glide loading and text building. */
public class RequestSigner {
    public static StringBuilder createSignBase(String s) { return new StringBuilder(s); }
    /**
     * If k1 equals k2, the second put leaves only the time in the map.
     */
    public static String signRequest(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, StringUtil.md5(sb + MyApplication.getInstance().getApitoken())); map.put(k2, time); return MyApplication.getInstance().getCurrentUser().getSid(); }
    public static <T> GlideRequest<T> applyCacheOptions(GlideRequest<T> req, DiskCacheStrategy strategy, int placeholder) { return req.diskCacheStrategy(strategy).placeholder(placeholder); }
    public static GlideRequest<Drawable> loadImageAt(NewsInfoList.NewsInfo item, int i, GlideRequests requests) { return requests.load(item.getImgs().get(i)); }
}
