/*
 * Gives several names for each of a few operations. The builder methods wrap text in a new
 * StringBuilder, and putSignature, which the other two builder-signing methods call, hashes the
 * builder text plus the apitoken into k1 and stores the time under k2. createApiToken hashes a
 * time string the same way and generateToken calls it. putSid, which putSessionId calls, adds the
 * current user's sid, and getItem, which getItemAt calls, reads from the end of a list.
 */
package common.util.request.sign;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.List;
import java.util.Map;

/** Static helpers for request signing (apitoken, time, sid), paging, list appending and text building. */
public class RequestSigner {
    public static StringBuilder newBuilder(String s) { return new StringBuilder(s); }
    public static StringBuilder beginSignature(String s) { return newBuilder(s); }
    public static StringBuilder startSign(String s) { return newBuilder(s); }
    public static StringBuilder createToken(String s) { return newBuilder(s); }
    public static String joinText(String a, String b) { return a + b; }
    /**
     * The builder text is read as it stands when this runs and is not changed, so the same builder
     * can sign again with a different time.
     */
    public static void putSignature(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, StringUtil.md5(sb + MyApplication.getInstance().getApitoken())); map.put(k2, time); }
    public static void putSignedParams(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { putSignature(sb, map, k1, k2, time); }
    public static void putAuthParams(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { putSignature(sb, map, k1, k2, time); }
    public static String createApiToken(String time) { return StringUtil.md5(time + MyApplication.getInstance().getApitoken()); }
    public static String generateToken(String time) { return createApiToken(time); }
    public static void putSignParams(String token, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, token); map.put(k2, time); }
    public static void putSid(Map<String, ? super String> map, String key) { map.put(key, MyApplication.getInstance().getCurrentUser().getSid()); }
    public static void putSessionId(Map<String, ? super String> map, String key) { putSid(map, key); }
    /**
     * i counts back from the end: on a list of 10, -1 gives index 9; zero or a positive i throws
     * IndexOutOfBoundsException.
     */
    public static Object getItem(List<?> list, int i) { return list.get(list.size() + i); }
    public static Object getItemAt(List<?> list, int i) { return getItem(list, i); }
    public static void addNewsList(NewsInfoList resp, List<NewsInfoList.NewsInfo> list) { list.addAll(resp.getData()); }
}
