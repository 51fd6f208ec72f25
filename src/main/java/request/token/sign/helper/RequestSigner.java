/*
 * Starts a builder for the text to sign. sign puts the MD5 of that text followed by the stored
 * apitoken under k1 and the time under k2; signAndGetSid also returns the current user's sid.
 */
package request.token.sign.helper;

import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.Map;

/** Static helpers for request signing (apitoken, time, sid) and text building. */
public class RequestSigner {
    public static StringBuilder builderOf(String s) { return new StringBuilder(s); }
    public static void sign(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, StringUtil.md5(sb + MyApplication.getInstance().getApitoken())); map.put(k2, time); }
    /**
     * Signs before reading the user, so the signing entries are in place even if that read throws.
     */
    public static String signAndGetSid(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { sign(sb, map, k1, k2, time); return MyApplication.getInstance().getCurrentUser().getSid(); }
}
