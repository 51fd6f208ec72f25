/*
 * Binds each subject's title into subject_title through BaseQuickAdapter, which supplies the
 * layout inflation and holder handling.
 */
package com.smart.dameijinchuan.adapter.section;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.dameijinchuan.R;

import java.util.List;

/**
 * Fills each subject's title into subject_title. The context is not needed by this adapter.
 */
public class SubjectGirdAdapter extends BaseQuickAdapter<SubjectContent.Subject, BaseViewHolder> {

    /**
     * The layout id passes straight to the base class, so any layout used must contain
     * subject_title.
     */
    public SubjectGirdAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<SubjectContent.Subject> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectContent.Subject item) {
        // Called once for each bound item; the helper finds the view by id and sets its text.
        helper.setText(R.id.subject_title, item.getTitle());
    }
}
