/*
 * Swaps the news detail header for an AudioDetailHeaderView and passes each shown detail to it.
 */
package com.smart.dameijinchuan.activity;

import android.view.View;

import com.smart.core.cmsdata.model.v1_1.NewsDetailInfo;
import com.smart.core.widget.AudioDetailHeaderView;

/**
 * 音频详情：头部带音频播放条，其余同新闻详情
 */
public class AudioDetailActivity extends NewsDetailActivity {

    @Override
    protected View createHeader() {
        // showHeader casts header to this type, so the two overrides must change together.
        return new AudioDetailHeaderView(this);
    }

    @Override
    protected void showHeader(NewsDetailInfo.DetailInfo detail) {
        ((AudioDetailHeaderView) header).setDetail(detail, null);
    }
}
