/*
 * Binds the views of the main screen to fields of MainActivity and clears them again, in the same
 * way as the other bindings. A constructor resolves twenty-six views by id under a root view: the
 * recommend bars, the search-history list and its delete controls, the top bar and search box, the
 * bottom tabs and the content frame. Each is written to its field on the activity. unbind releases
 * them all once, and the target field records whether that has already happened.
 */
package com.smart.dameijinchuan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.dameijinchuan.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private MainActivity target;

  /**
   * Uses the decor view as the root, so the activity's content view must already be set when this
   * constructor runs.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the ids can also be resolved inside an inflated subtree rather than
   * the whole window.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id throws with the quoted field name. The typed lookups
    // also check the view's class, so the layout and the field types must agree.
    target.llRecommend1Bar = Utils.findRequiredViewAsType(source, R.id.linear_recommendbar1, "field 'llRecommend1Bar'", LinearLayout.class);
    target.recyclerViewRecommend1 = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_1, "field 'recyclerViewRecommend1'", RecyclerView.class);
    target.llRecommend2Bar = Utils.findRequiredViewAsType(source, R.id.linear_recommendbar2, "field 'llRecommend2Bar'", LinearLayout.class);
    target.recyclerViewRecommend2 = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_2, "field 'recyclerViewRecommend2'", RecyclerView.class);
    target.llShowRecommendBar = Utils.findRequiredViewAsType(source, R.id.linear_show_recommend, "field 'llShowRecommendBar'", LinearLayout.class);
    // Untyped lookups (home_topview, line, rl_bottom, mian_top) accept any view class, so only the
    // id has to exist.
    target.home_topview = Utils.findRequiredView(source, R.id.home_topview, "field 'home_topview'");
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.ivHistoryDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivHistoryDelete'", ImageView.class);
    target.tvHistoryDeleteFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvHistoryDeleteFinish'", TextView.class);
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_history, "field 'recyclerViewHistory'", RecyclerView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // Although the field is named mMainBottomRG, it is bound as a CommonTabLayout, and the layout
    // must declare that class at main_bottom.
    target.mMainBottomRG = Utils.findRequiredViewAsType(source, R.id.main_bottom, "field 'mMainBottomRG'", CommonTabLayout.class);
    target.mian_back = Utils.findRequiredViewAsType(source, R.id.mian_back, "field 'mian_back'", ImageView.class);
    target.main_topimg = Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'main_topimg'", ImageView.class);
    target.mian_title = Utils.findRequiredViewAsType(source, R.id.mian_title, "field 'mian_title'", TextView.class);
    target.rl_bottom = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.img_fabu = Utils.findRequiredViewAsType(source, R.id.img_fabu, "field 'img_fabu'", ImageView.class);
    target.top_left = Utils.findRequiredViewAsType(source, R.id.top_left, "field 'top_left'", ImageView.class);
    target.mian_search = Utils.findRequiredViewAsType(source, R.id.mian_search, "field 'mian_search'", TextView.class);
    // top_search is checked as an EditText, while mian_search only needs to be a TextView.
    target.top_search = Utils.findRequiredViewAsType(source, R.id.top_search, "field 'top_search'", EditText.class);
    target.tab_channel1 = Utils.findRequiredViewAsType(source, R.id.tab_channel1, "field 'tab_channel1'", ImageView.class);
    target.mian_top = Utils.findRequiredView(source, R.id.mian_top, "field 'mian_top'");
    target.mian_top_big = Utils.findRequiredViewAsType(source, R.id.mian_top_big, "field 'mian_top_big'", RelativeLayout.class);
    target.top_search_layout = Utils.findRequiredViewAsType(source, R.id.top_search_layout, "field 'top_search_layout'", AutoHintLayout.class);
    target.search_scrollview = Utils.findRequiredViewAsType(source, R.id.search_scrollview, "field 'search_scrollview'", NestedScrollView.class);
    target.main_fl = Utils.findRequiredViewAsType(source, R.id.main_fl, "field 'main_fl'", FrameLayout.class);
  }

  /**
   * Subclasses that override this must call super so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Rejects a repeated unbind with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding is marked as released even if a
    // later step fails.
    this.target = null;

    // Nulling every field drops the activity's references to the view tree once it is torn down.
    target.llRecommend1Bar = null;
    target.recyclerViewRecommend1 = null;
    target.llRecommend2Bar = null;
    target.recyclerViewRecommend2 = null;
    target.llShowRecommendBar = null;
    target.home_topview = null;
    target.tvHistory = null;
    target.ivHistoryDelete = null;
    target.tvHistoryDeleteFinish = null;
    target.recyclerViewHistory = null;
    target.line = null;
    target.mMainBottomRG = null;
    target.mian_back = null;
    target.main_topimg = null;
    target.mian_title = null;
    target.rl_bottom = null;
    target.img_fabu = null;
    target.top_left = null;
    target.mian_search = null;
    target.top_search = null;
    target.tab_channel1 = null;
    target.mian_top = null;
    target.mian_top_big = null;
    target.top_search_layout = null;
    target.search_scrollview = null;
    target.main_fl = null;
  }
}
