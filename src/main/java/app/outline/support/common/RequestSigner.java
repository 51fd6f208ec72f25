/*
 * beginSignature starts the text. finishSignature stores under k1 the StringUtil.md5 value of that
 * text followed by the apitoken and under k2 the time, then returns the current user's sid.
 * itemFromEnd reads lists by an offset from the end.
 */
package app.outline.support.common;

import com.smart.core.tools.StringUtil;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.List;
import java.util.Map;

/** Static helpers for request signing (apitoken, time, sid), paging and text building. */
public class RequestSigner {
    public static StringBuilder beginSignature(String s) { return new StringBuilder(s); }
    public static String finishSignature(StringBuilder sb, Map<String, ? super String> map, String k1, String k2, String time) { map.put(k1, StringUtil.md5(sb + MyApplication.getInstance().getApitoken())); map.put(k2, time); return MyApplication.getInstance().getCurrentUser().getSid(); }
    public static Object itemFromEnd(List<?> list, int i) { return list.get(list.size() + i); }
}
