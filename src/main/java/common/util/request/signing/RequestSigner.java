/*
 * createToken, which createApiToken calls, returns StringUtil.md5 of a time string followed by the
 * apitoken. putTokenAndTime, which putTokenParams calls, stores that token under k1 and the time
 * under k2. The class also reads list items from the end, appends a response's data to a list, and
 * sets disk cache strategy and placeholder on a GlideRequest.
 */
package common.util.request.signing;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideRequest;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.List;
import java.util.Map;

/** Static helpers for request signing (apitoken, time, sid), paging, list appending and Glide loading. */
public class RequestSigner {
    public static String createToken(String time) { return StringUtil.md5(time + MyApplication.getInstance().getApitoken()); }
    public static String createApiToken(String time) { return createToken(time); }
    public static void putTokenAndTime(String token, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, token); map.put(k2, time); }
    public static void putTokenParams(String token, Map<String, ? super String> map, String k1, String k2, String time) { putTokenAndTime(token, map, k1, k2, time); }
    /**
     * i must be negative: on a list of 6, -1 reads index 5 and -6 reads index 0.
     */
    public static Object getFromEnd(List<?> list, int i) { return list.get(list.size() + i); }
    public static void appendItems(NewsInfoList resp, List<NewsInfoList.NewsInfo> list) { list.addAll(resp.getData()); }
    public static <T> GlideRequest<T> applyCacheOptions(GlideRequest<T> req, DiskCacheStrategy strategy, int placeholder) { return req.diskCacheStrategy(strategy).placeholder(placeholder); }
}
