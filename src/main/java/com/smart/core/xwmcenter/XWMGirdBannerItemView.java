/*
 * A single banner page. It inflates the given layout, finds its RecyclerView and lays it out as a
 * four-column grid. One of the attach methods then supplies the adapter and tap handling. Each
 * attach builds a fresh adapter, so calling again replaces the previous content.
 */
package com.smart.core.xwmcenter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.ModulerUtil;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.UserLoginActivity;
import com.smart.dameijinchuan.adapter.section.HomeTopGirdAdapter;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the civilisation-centre grid banner: up to four entries in a row.
 */
public class XWMGirdBannerItemView extends RelativeLayout {

    private RecyclerView gridview;

    public XWMGirdBannerItemView(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        gridview = (RecyclerView) findViewById(R.id.recycle_bianming_item);
        // The grid's size does not depend on adapter contents, so item changes skip a re-layout of
        // the view itself.
        gridview.setHasFixedSize(true);
        gridview.setLayoutManager(new GridLayoutManager(context, 4));
    }

    /**
     * Sub-channels (XWMNewsInforList.XWMLmData) of a county page, icon over title; a tap opens its news list.
     */
    public void attachEntity_xwm(final List list) {
        // The list is raw; each tapped item is cast to XWMLmData, so every element must be of that
        // type.
        BaseRecyclerViewAdapter adapter = new XWMCountryGirdAdapter(gridview, list);
        adapter.setOnItemClickListener((position, holder) -> {
            XWMNewsInforList.XWMLmData lm = (XWMNewsInforList.XWMLmData) list.get(position);
            // Opens the sub-channel's article list with style 1, titled with its title.
            XWMNewsUtil.GoXWMTypeActivity(getContext(), lm.getId(), "XWMFragmentColNews", lm.getTitle(), 1);
        });
        gridview.setAdapter(adapter);
    }

    /**
     * Home modules (ColInfoList.ColInfo); a tap opens the module, content "volunteer" the volunteer sign-up form (after login).
     */
    public void attachEntity_xwmhome(final List<Object> list) {
        // Each ColInfo is copied into a HomeGridItem for HomeTopGirdAdapter, one per index, so
        // grid positions line up with the original list.
        List<HomeGridItem> gridlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ColInfoList.ColInfo info = (ColInfoList.ColInfo) list.get(i);
            // A null icon becomes an empty string before reaching the grid item.
            gridlist.add(new HomeGridItem(1, info.getIcon() == null ? "" : info.getIcon(), info.getName(), info.getType(), info.getContent(), info.getId(), info.getStyle(), info.getHasbanner()));
        }
        BaseRecyclerViewAdapter girdadapter = new HomeTopGirdAdapter(gridview, gridlist);
        girdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // Looks up the original ColInfo, not the HomeGridItem, which relies on both lists
                // keeping the same order.
                ColInfoList.ColInfo info = (ColInfoList.ColInfo) list.get(position);
                // Login is checked at tap time: with no current user the login screen opens
                // instead of the volunteer form.
                if (!"volunteer".equals(info.getContent())) ModulerUtil.GoModuler(info, getContext());
                else getContext().startActivity(new Intent(getContext(), MyApplication.getInstance().getCurrentUser() == null ? UserLoginActivity.class : XWMVolunteerActivity.class));
            }
        });
        gridview.setAdapter(girdadapter);
    }
}
