/*
 * Puts the current user's sid into a map, starts string builders and reads list items from the
 * end, where getFromEnd with i = -1 gives the last item.
 */
package support.outline.shared.util;

import com.smart.dameijinchuan.app.MyApplication;

import java.util.List;
import java.util.Map;

/** Static helpers for request signing (apitoken, time, sid), paging and text building. */
public class RequestSigner {
    public static StringBuilder startBuilder(String s) { return new StringBuilder(s); }
    public static void putUserValue(Map<String, ? super String> map, String key) { map.put(key, MyApplication.getInstance().getCurrentUser().getSid()); }
    /**
     * i must lie between -size and -1.
     */
    public static Object getFromEnd(List<?> list, int i) { return list.get(list.size() + i); }
}
