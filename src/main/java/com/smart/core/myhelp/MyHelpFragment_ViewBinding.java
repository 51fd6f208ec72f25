/*
 * Connects the fragment's view fields to the views in its inflated layout by id, and clears them
 * again on unbind. The constructor looks up each required id in the source view and checks its
 * type, assigning the matches to the target's fields. unbind nulls the same fields and may be
 * called only once, since the target reference doubles as the "still bound" flag.
 */
package com.smart.core.myhelp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.dameijinchuan.R;

public class MyHelpFragment_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by unbind; null means the bindings are already released.
	 */
	private MyHelpFragment target;

	@UiThread
	public MyHelpFragment_ViewBinding(MyHelpFragment target, View source) {
		this.target = target;

		// Requires a view with this id to exist in the layout, although it is not stored on the
		// fragment.
		Utils.findRequiredView(source, R.id.back, "field 'back'");
		target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
		// The title id comes from a different R class than the other ids, so both resource sets
		// must be in the layout.
		target.titleview = Utils.findRequiredViewAsType(source, com.smart.photo.R.id.title, "field 'titleview'", TextView.class);
		target.myhelp_upload = Utils.findRequiredViewAsType(source, R.id.myhelp_upload, "field 'myhelp_upload'", ImageView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
		// Checks that the progress view exists with the CircleProgressView type, without assigning
		// it to the fragment.
		Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyHelpFragment target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields, so the guard above catches any repeated call.
		this.target = null;

		target.top_view = null;
		target.titleview = null;
		target.myhelp_upload = null;
		target.mRecyclerView = null;
		target.mRefreshLayout = null;
	}
}
