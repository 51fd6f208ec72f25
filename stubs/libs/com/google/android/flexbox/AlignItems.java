// Stand-in for com.google.android.flexbox.AlignItems (Flexbox 1.0.x): the one AlignItems value in use.
package com.google.android.flexbox;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({AlignItems.FLEX_START})
@Retention(RetentionPolicy.SOURCE)
public @interface AlignItems {
    int FLEX_START = 0;
}
