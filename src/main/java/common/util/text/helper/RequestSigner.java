/*
 * Builds request text and fills a parameter map for signing. putSignedParams puts the MD5 of the
 * builder's text followed by the stored apitoken under k1, and the time under k2. putUserParam
 * separately puts the current user's sid under the given key.
 */
package common.util.text.helper;

import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.Map;

/** Static helpers for request signing (apitoken, time, sid) and text building. */
public class RequestSigner {
    public static StringBuilder builderOf(String s) { return new StringBuilder(s); }
    public static String concat(String a, String b) { return a + b; }
    /**
     * The hash covers exactly what sb holds when this is called, so everything to be signed must
     * be appended first.
     */
    public static void putSignedParams(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, StringUtil.md5(sb + MyApplication.getInstance().getApitoken())); map.put(k2, time); }
    public static void putUserParam(Map<String, ? super String> map, String key) { map.put(key, MyApplication.getInstance().getCurrentUser().getSid()); }
}
