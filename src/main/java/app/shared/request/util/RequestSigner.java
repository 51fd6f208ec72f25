/*
 * Offers both signing paths: beginApiToken starts text that putApiToken hashes with the apitoken
 * into k1 beside the time in k2, while createToken plus putParams work from the time directly.
 * putApiTokenAndGetSid also returns the current user's sid. getFromEnd reads a list by an offset
 * from its end, and appendNews adds a response's data after the existing items.
 */
package app.shared.request.util;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.List;
import java.util.Map;

/** Static helpers for request signing (apitoken, time, sid), paging, list appending and text building. */
public class RequestSigner {
    public static StringBuilder beginApiToken(String s) { return new StringBuilder(s); }
    public static void putApiToken(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, StringUtil.md5(sb + MyApplication.getInstance().getApitoken())); map.put(k2, time); }
    public static String putApiTokenAndGetSid(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { putApiToken(sb, map, k1, k2, time); return MyApplication.getInstance().getCurrentUser().getSid(); }
    public static String createToken(String time) { return StringUtil.md5(time + MyApplication.getInstance().getApitoken()); }
    public static void putParams(String token, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, token); map.put(k2, time); }
    /**
     * i = -1 reads the last item, and i = -2 the one before it.
     */
    public static Object getFromEnd(List<?> list, int i) { return list.get(list.size() + i); }
    public static void appendNews(NewsInfoList resp, List<NewsInfoList.NewsInfo> list) { list.addAll(resp.getData()); }
}
