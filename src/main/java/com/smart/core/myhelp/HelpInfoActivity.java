/*
 * Reuses the list page to show a single help post. loadData fetches the detail and converts it
 * into a list item, so MyHelpAdapter renders it with the same image, video and follow handling.
 * The admin reply is then appended as a footer. showList(0) keeps the load-more footer off, and
 * row taps do nothing because this is already the detail.
 */
package com.smart.core.myhelp;

import android.widget.TextView;

import com.google.gson.Gson;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.cmsdata.model.v1_1.Problemdetail;
import com.smart.core.tools.DateUtil;
import com.smart.core.tools.DisplayUtil;
import com.smart.core.tools.StringUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.dameijinchuan.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 求助详情（extra send_int为求助id）：与列表条目相同的内容、图片、视频和关注，下方为管理员回复
 */
public class HelpInfoActivity extends ClassHelpActivity {

    @Override
    public void initToolBar() {
        titleview.setText("求助详情");
    }

    @Override
    public void loadData() {
        Map<String, Object> map = params();
        map.put("id", getIntent().getIntExtra("send_int", 0));
        RetrofitHelper.getMyHelpAPI().gethelpdetail(map)
                .compose(this.<Problemdetail>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // Cleared before the status check, so a failed reload leaves an empty list
                    // rather than stale data.
                    mlist.clear();
                    if (info.getStatus() == 1 && info.getData() != null) {
                        // 详情带有列表条目的全部字段（id为字符串），转成条目交给列表适配器显示
                        Gson gson = new Gson();
                        // The round trip through JSON copies same-named fields from the detail
                        // into a list item. Fields the detail lacks keep their defaults.
                        mlist.add(gson.fromJson(gson.toJson(info.getData()), ProblemList.ProblemInfo.class));
                    } else {
                        ToastHelper.showToastShort(info.getMessage());
                    }
                    // The reply is added only after showList, which removes the footer view.
                    showList(0);
                    // mlist is non-empty only after the success branch, and that branch requires
                    // getData() to be non-null.
                    if (!mlist.isEmpty() && !StringUtil.isEmpty(info.getData().getReply())) {
                        showReply(info.getData());
                    }
                }, throwable -> {
                    showList(0);
                    ToastHelper.showToastShort("网络错误，请稍后重试");
                });
    }

    private void showReply(Problemdetail.Detail detail) {
        TextView reply = new TextView(this);
        int padding = DisplayUtil.dip2px(this, 15);
        reply.setPadding(padding, padding, padding, padding);
        reply.setBackgroundColor(getResources().getColor(R.color.white));
        reply.setTextColor(getResources().getColor(R.color.text_dark));
        // replytime is multiplied by 1000 to turn seconds into milliseconds before formatting. The
        // 1000L keeps the product in long range, since 1500000000 times 1000 would overflow an
        // int.
        reply.setText(detail.getAdminname() + " 回复于 " + DateUtil.getDateThree1(detail.getReplytime() * 1000L) + "\n" + detail.getReply());
        mAdapter.addFooterView(reply);
    }

    /**
     * Left empty because tapping the single item would reopen this same page.
     */
    @Override
    public void onItemClick(int index) {
    }
}
