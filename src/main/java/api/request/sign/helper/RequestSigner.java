/*
 * Computes a token as the StringUtil.md5 value of a time string followed by the apitoken, and
 * writes token and time into a map under two caller-chosen keys. The GetSid variants also return
 * the current user's sid. itemFromEnd reads a list by an offset from its end.
 */
package api.request.sign.helper;

import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.List;
import java.util.Map;

/** Static helpers for request signing (apitoken, time, sid) and paging. */
public class RequestSigner {
    public static String buildToken(String time) { return StringUtil.md5(time + MyApplication.getInstance().getApitoken()); }
    public static void putToken(String token, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, token); map.put(k2, time); }
    public static void putTokenAndTime(String token, Map<String, ? super String> map, String k1, String k2, String time) { putToken(token, map, k1, k2, time); }
    public static String putTokenAndGetSid(String token, Map<String, ? super String> map, String k1, String k2, String time) { putToken(token, map, k1, k2, time); return MyApplication.getInstance().getCurrentUser().getSid(); }
    public static String putTokenAndTimeGetSid(String token, Map<String, ? super String> map, String k1, String k2, String time) { return putTokenAndGetSid(token, map, k1, k2, time); }
    public static void putUserSid(Map<String, ? super String> map, String key) { map.put(key, MyApplication.getInstance().getCurrentUser().getSid()); }
    /**
     * i counts back from the end: with 10 items, i = -1 gives index 9, while an i of 0 or more, or
     * any i on an empty list, is out of range.
     */
    public static Object itemFromEnd(List<?> list, int i) { return list.get(list.size() + i); }
}
