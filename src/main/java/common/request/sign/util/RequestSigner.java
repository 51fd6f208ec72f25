/*
 * Offers many entry points that all reach one implementation. The five builder methods wrap the
 * given text in a new StringBuilder, the signing methods all call putToken, and the two list
 * readers call getItem. putToken stores StringUtil.md5 of the builder text plus the apitoken under
 * k1 and the time under k2, and leaves the builder unchanged. putTokenAndGetSid and buildSid also
 * return the current user's sid, and addNewsItems appends a response's data to a list.
 */
package common.request.sign.util;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.List;
import java.util.Map;

/** Static helpers for request signing (apitoken, time, sid), paging, list appending and text building. */
public class RequestSigner {
    public static StringBuilder newBuilder(String s) { return new StringBuilder(s); }
    public static StringBuilder startBuilder(String s) { return newBuilder(s); }
    public static StringBuilder tokenBuilder(String s) { return newBuilder(s); }
    public static StringBuilder createSignPrefix(String s) { return newBuilder(s); }
    public static StringBuilder createApiToken(String s) { return newBuilder(s); }
    /**
     * The builder is turned into a String for the concatenation, so whatever was appended to it
     * before this call becomes part of the hash input.
     */
    public static void putToken(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, StringUtil.md5(sb + MyApplication.getInstance().getApitoken())); map.put(k2, time); }
    public static void putTokenAndTime(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { putToken(sb, map, k1, k2, time); }
    public static void sign(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { putToken(sb, map, k1, k2, time); }
    public static String putTokenAndGetSid(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { putToken(sb, map, k1, k2, time); return MyApplication.getInstance().getCurrentUser().getSid(); }
    public static String buildSid(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { return putTokenAndGetSid(sb, map, k1, k2, time); }
    /**
     * i counts back from the end: on a list of 4, -1 gives index 3 and -4 gives index 0, while
     * zero or a positive i throws IndexOutOfBoundsException.
     */
    public static Object getItem(List<?> list, int i) { return list.get(list.size() + i); }
    public static Object getFromEnd(List<?> list, int i) { return getItem(list, i); }
    public static void addNewsItems(NewsInfoList resp, List<NewsInfoList.NewsInfo> list) { list.addAll(resp.getData()); }
}
