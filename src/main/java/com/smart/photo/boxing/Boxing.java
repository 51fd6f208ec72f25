/*
 * Builds and launches the media picker. of wraps a BoxingConfig, withIntent creates the launch
 * Intent carrying that config and any preselected items, start opens it for a result, and
 * getResult reads the chosen list back from the returned data. withIntent must run before start,
 * because start uses the Intent stored by withIntent.
 */
package com.smart.photo.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.smart.photo.boxing.model.config.BoxingConfig;
import com.smart.photo.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

/**
 * 图片/视频选择入口：Boxing.of(config).withIntent(context, BoxingActivity.class[, 已选]).start(activity, requestCode)，
 * 结果用getResult(data)取出
 */
public class Boxing {
    public static final String EXTRA_CONFIG = "com.smart.photo.boxing.config";
    public static final String EXTRA_SELECTED_MEDIA = "com.smart.photo.boxing.selected_media";
    public static final String EXTRA_RESULT = "com.smart.photo.boxing.result";
    private BoxingConfig mConfig;
    private Intent mIntent;

    private Boxing(BoxingConfig config) {
        this.mConfig = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public Boxing withIntent(Context context, Class<?> cls) {
        return withIntent(context, cls, null);
    }

    public Boxing withIntent(Context context, Class<?> cls, ArrayList<? extends BaseMedia> selectedMedias) {
        // Each call replaces the stored Intent, so the last withIntent before start is the one
        // that counts.
        mIntent = new Intent(context, cls).putExtra(EXTRA_CONFIG, mConfig);
        if (selectedMedias != null) {
            mIntent.putExtra(EXTRA_SELECTED_MEDIA, selectedMedias);
        }
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(mIntent, requestCode);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<BaseMedia> getResult(Intent data) {
        // Returns null when no data came back, for example after cancellation, and also when the
        // extra is missing.
        return data == null ? null : (ArrayList<BaseMedia>) data.getSerializableExtra(EXTRA_RESULT);
    }
}
