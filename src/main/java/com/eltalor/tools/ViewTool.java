/*
 * Shows a brief toast of the given text through the given context.
 */
package com.eltalor.tools;

import android.content.Context;
import android.widget.Toast;

public class ViewTool {

    public static void showToastShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
