/*
 * Builds request-signing values. sign returns StringUtil.md5 of the time string followed by the
 * application's apitoken, and putSignParams stores that token and the same time under the caller's
 * keys k1 and k2.
 */
package common.net.request.sign;

import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.Map;

/** Static helpers for request signing (apitoken, time, sid). */
public class RequestSigner {
    public static String sign(String time) { return StringUtil.md5(time + MyApplication.getInstance().getApitoken()); }
    public static void putSignParams(String token, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, token); map.put(k2, time); }
}
