/*
 * Returns the MD5 of the time string followed by the stored apitoken, the token the request maps
 * carry.
 */
package request.sign.common.util;

import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

/** Static helpers for request signing (apitoken, time, sid). */
public class RequestSigner {
    public static String apiToken(String time) { return StringUtil.md5(time + MyApplication.getInstance().getApitoken()); }
}
