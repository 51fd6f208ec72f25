/*
 * Hashes a time with the apitoken, stores token and time under two keys, reads lists by an offset
 * from the end, and appends a response's data to an accumulated list.
 */
package app.support.util.request;

import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.List;
import java.util.Map;

/** Static helpers for request signing (apitoken, time, sid), paging and list appending. */
public class RequestSigner {
    public static String createToken(String time) { return StringUtil.md5(time + MyApplication.getInstance().getApitoken()); }
    public static void putAuthParams(String token, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, token); map.put(k2, time); }
    /**
     * With 6 items, i = -2 reads index 4.
     */
    public static Object getFromEnd(List<?> list, int i) { return list.get(list.size() + i); }
    public static void appendData(NewsInfoList resp, List<NewsInfoList.NewsInfo> list) { list.addAll(resp.getData()); }
}
