/*
 * Builds a signature as StringUtil.md5 of a time string followed by the apitoken, stores signature
 * and time under keys k1 and k2, adds the current user's sid under a given key, and reads list
 * items by counting back from the end with a negative index.
 */
package common.support.request.sign;

import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.List;
import java.util.Map;

/** Static helpers for request signing (apitoken, time, sid) and paging. */
public class RequestSigner {
    public static String buildSignature(String time) { return StringUtil.md5(time + MyApplication.getInstance().getApitoken()); }
    public static void putSignedParams(String token, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, token); map.put(k2, time); }
    public static void putSessionParam(Map<String, ? super String> map, String key) { map.put(key, MyApplication.getInstance().getCurrentUser().getSid()); }
    public static Object getItem(List<?> list, int i) { return list.get(list.size() + i); }
}
