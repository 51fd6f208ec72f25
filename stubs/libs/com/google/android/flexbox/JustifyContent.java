// Stand-in for com.google.android.flexbox.JustifyContent (Flexbox 1.0.x): the one JustifyContent value in use.
package com.google.android.flexbox;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({JustifyContent.FLEX_START})
@Retention(RetentionPolicy.SOURCE)
public @interface JustifyContent {
    int FLEX_START = 0;
}
