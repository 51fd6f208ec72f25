/*
 * ListView row holder that inflates the row once, stores itself in the row's tag and caches the
 * views found by id. Callers get it through get and fill rows with chained setText calls.
 */
package com.smart.core.tools;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView通用ViewHolder，保存在convertView的tag中
 */
public class SmartViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private SmartViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder in the tag is what lets get recover it from a recycled convertView.
        mConvertView.setTag(this);
    }

    public static SmartViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new SmartViewHolder(context, parent, layoutId);
        }
        // A non-null convertView must have been made by this class; otherwise the tag is not a
        // SmartViewHolder and the cast throws.
        return (SmartViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public SmartViewHolder setText(int viewId, String text) {
        // The first call for an id runs findViewById and caches the result, so later binds of the
        // same row skip the lookup; the view must be a TextView.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        ((TextView) view).setText(text);
        return this;
    }
}
