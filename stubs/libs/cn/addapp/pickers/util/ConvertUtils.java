// Stand-in for cn.addapp.pickers.util.ConvertUtils (android-pickers 1.0.3): dp to px.
package cn.addapp.pickers.util;

import android.content.Context;

public class ConvertUtils {
    public static int toPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
