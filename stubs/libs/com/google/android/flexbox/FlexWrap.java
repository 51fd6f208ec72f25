// Stand-in for com.google.android.flexbox.FlexWrap (Flexbox 1.0.x): the one FlexWrap value in use.
package com.google.android.flexbox;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({FlexWrap.WRAP})
@Retention(RetentionPolicy.SOURCE)
public @interface FlexWrap {
    int WRAP = 1;
}
