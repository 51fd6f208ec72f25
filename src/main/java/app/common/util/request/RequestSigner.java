/*
 * Signs requests through buildSignature and addSignatureParams, reads lists by an offset from the
 * end, and appends a response's data to a list. sign, putPair and getFromEnd only forward to those
 * methods with the same arguments.
 */
package app.common.util.request;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.List;
import java.util.Map;

/** Static helpers for request signing (apitoken, time, sid), paging and list appending. */
public class RequestSigner {
    public static String buildSignature(String time) { return StringUtil.md5(time + MyApplication.getInstance().getApitoken()); }
    public static String sign(String time) { return buildSignature(time); }
    public static void addSignatureParams(String token, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, token); map.put(k2, time); }
    public static void putPair(String token, Map<String, ? super String> map, String k1, String k2, String time) { addSignatureParams(token, map, k1, k2, time); }
    /**
     * With 5 items, i = -3 reads index 2.
     */
    public static Object getItem(List<?> list, int i) { return list.get(list.size() + i); }
    public static Object getFromEnd(List<?> list, int i) { return getItem(list, i); }
    /**
     * Appends rather than replaces, so earlier pages stay in the list.
     */
    public static void appendNews(NewsInfoList resp, List<NewsInfoList.NewsInfo> list) { list.addAll(resp.getData()); }
}
