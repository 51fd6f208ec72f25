/*
 * Two signing paths share this class. createToken plus putPair take the time directly, while
 * builderOf or builderWith start a text that signParams hashes with the apitoken into k1, beside
 * the time in k2. signAndGetSid and putSid return or store the current user's sid, and getFromEnd
 * reads a list by an offset from its end.
 */
package app.common.request.helper;

import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.List;
import java.util.Map;

/** Static helpers for request signing (apitoken, time, sid), paging and text building. */
public class RequestSigner {
    public static StringBuilder builderOf(String s) { return new StringBuilder(s); }
    /**
     * Joins a and b in order, so "12" and "34" give a builder holding "1234".
     */
    public static StringBuilder builderWith(String a, String b) { return new StringBuilder(a).append(b); }
    public static void signParams(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, StringUtil.md5(sb + MyApplication.getInstance().getApitoken())); map.put(k2, time); }
    public static String signAndGetSid(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { signParams(sb, map, k1, k2, time); return MyApplication.getInstance().getCurrentUser().getSid(); }
    public static String createToken(String time) { return StringUtil.md5(time + MyApplication.getInstance().getApitoken()); }
    public static void putPair(String token, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, token); map.put(k2, time); }
    public static void putSid(Map<String, ? super String> map, String key) { map.put(key, MyApplication.getInstance().getCurrentUser().getSid()); }
    public static void putUserValue(Map<String, ? super String> map, String key) { putSid(map, key); }
    public static Object getFromEnd(List<?> list, int i) { return list.get(list.size() + i); }
}
