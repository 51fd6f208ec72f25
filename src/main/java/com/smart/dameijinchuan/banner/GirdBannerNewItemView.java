/*
 * A RelativeLayout that inflates a caller-given layout holding one RecyclerView and turns it into
 * a grid for one of several content lists. Each attachEntity_ method picks a column count and an
 * adapter and wires item clicks. Home and Life first copy their input into the shared gridlist of
 * HomeGridItem, while Live, Media, Type11 and Type12 hand their list straight to the adapter.
 * Clicks open a module, a list page, a live or radio player, or a column page. A lazily built
 * progress dialog and a lenient int parser sit alongside.
 */
package com.smart.dameijinchuan.banner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.HomeGridItem;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.ModulerUtil;
import com.smart.core.tools.NewsUtil;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.LiveActivity;
import com.smart.dameijinchuan.activity.RadioPlayActivity;
import com.smart.dameijinchuan.adapter.CountryGirdAdapter;
import com.smart.dameijinchuan.adapter.section.CountryTabAdapter;
import com.smart.dameijinchuan.adapter.section.HomeTopGirdAdapter;
import com.smart.dameijinchuan.adapter.section.LifeGridAdapter;
import com.smart.dameijinchuan.adapter.section.LivelistFragmentAdapter;
import com.smart.dameijinchuan.adapter.section.XiangZhenGridTwoViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class GirdBannerNewItemView extends RelativeLayout {

    /**
     * Bound by ButterKnife in the layoutId constructor and null when the view is built through the
     * other constructors, so every attach method needs that constructor.
     */
    @BindView(R.id.recycle_bianming_item) public RecyclerView gridview;
    /**
     * Created on the first showProgressBar call and reused after that.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Rebuilt by attachEntity_Home and attachEntity_Life and read back by the Life click handler
     * through getGridlist; the other attach methods leave it as it is.
     */
    private List<HomeGridItem> gridlist = new ArrayList<>();

    /**
     * Chains to the three-argument constructor first so the view exists, then inflates layoutId
     * with this view as the attached parent, and only then binds, since the RecyclerView must
     * already be in the hierarchy for ButterKnife to find it.
     */
    public GirdBannerNewItemView(Context context, int layoutId) {
        this(context, null);
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this);
    }

    public GirdBannerNewItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GirdBannerNewItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills a five-column grid with one HomeGridItem per ColInfo in the same order, so a click
     * position indexes colInfos directly; a null icon becomes an empty string.
     */
    public void attachEntity_Home(final List<ColInfoList.ColInfo> colInfos) {
        // Clearing first keeps items from an earlier call from piling up in the shared list.
        gridlist.clear();
        gridview.setHasFixedSize(true);
        GridLayoutManager girdLayoutManager = new GridLayoutManager(getContext(), 5);
        gridview.setLayoutManager(girdLayoutManager);
        for(int i = 0; i < colInfos.size(); i ++){
            gridlist.add(new HomeGridItem(1, colInfos.get(i).getIcon()==null?"":colInfos.get(i).getIcon(),colInfos.get(i).getName(),colInfos.get(i).getType(),colInfos.get(i).getContent(),colInfos.get(i).getId(), colInfos.get(i).getStyle(), colInfos.get(i).getHasbanner()));
        }
        BaseRecyclerViewAdapter girdadapter = new HomeTopGirdAdapter(gridview, gridlist);
        girdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                ModulerUtil.GoModuler(colInfos.get(position),getContext());
            }
        });
        gridview.setAdapter(girdadapter);
    }

    /**
     * Same mapping for LifeSidelist entries on a four-column grid; each entry's cancomment value
     * goes into the type slot, the content is empty, the style is 0 and the banner flag is 1.
     */
    public void attachEntity_Life(final List<LifeData.LifeSidelist> list) {
        gridlist.clear();
        gridview.setHasFixedSize(true);
        // The cast needs the RecyclerView's parent in the inflated layout to be a LinearLayout,
        // otherwise it throws ClassCastException; the margins of 20 are in pixels on the left and
        // right.
        LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) gridview.getLayoutParams();
        pa.setMargins(20,0,20,0);
        gridview.setLayoutParams(pa);
        GridLayoutManager girdLayoutManager = new GridLayoutManager(getContext(), 4);
        gridview.setLayoutManager(girdLayoutManager);
        for(int i = 0; i < list.size(); i ++){
            gridlist.add(new HomeGridItem(1, list.get(i).getImg()==null?"":list.get(i).getImg(),list.get(i).getName(), list.get(i).getCancomment(),"",list.get(i).getId(),0,1));
        }
        BaseRecyclerViewAdapter girdadapter = new LifeGridAdapter(gridview, gridlist);
        girdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // Looks the item up in gridlist at click time and opens the list page with its
                // column id and title, tagged FragmentLife.
                NewsUtil.GoTypeinforActivity(getContext(), ((HomeGridItem)getGridlist(GirdBannerNewItemView.this).get(position)).getLmid(),"FragmentLife",
                        ((HomeGridItem)getGridlist(GirdBannerNewItemView.this).get(position)).getTitle(),1);
            }
        });
        gridview.setAdapter(girdadapter);
    }

    /**
     * Two-column grid over the live list itself, without copying it; only entries with ctype 11 or
     * 12 react to clicks, and any other ctype does nothing.
     */
    public void attachEntity_Live(final List<LiveList.Liveinfor> lives) {
        gridview.setHasFixedSize(true);
        GridLayoutManager girdLayoutManager = new GridLayoutManager(getContext(), 2);
        gridview.setLayoutManager(girdLayoutManager);
        BaseRecyclerViewAdapter girdadapter = new LivelistFragmentAdapter(gridview, lives);
        girdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                // For ctype 11 the player gets only the ctype 11 entries plus the clicked entry's
                // place among them: with ctypes [11, 12, 11] and a click on position 2, vlives
                // holds entries 0 and 2 and index is 1.
                if(lives.get(position).getCtype() == 11){
                    ArrayList<LiveList.Liveinfor> vlives = new ArrayList<>();
                    for(int i = 0; i < lives.size(); i ++){
                        if(lives.get(i).getCtype() == 11){
                            vlives.add(lives.get(i));
                        }
                    }
                    // position of the clicked entry among the entries of the same type (last match wins)
                    int index = 0;
                    for(int i = 0; i < vlives.size(); i ++){
                        if(lives.get(position).getId() == vlives.get(i).getId()){
                            index = i;
                        }
                    }
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LiveActivity.class);
                    intent.putExtra("send_int", index);
                    intent.putExtra("send_object", vlives);
                    getContext().startActivity(intent);
                }else if(lives.get(position).getCtype() == 12){
                    ArrayList<LiveList.Liveinfor> vlives = new ArrayList<>();
                    for(int i = 0; i < lives.size(); i ++){
                        if(lives.get(i).getCtype() == 12){
                            vlives.add(lives.get(i));
                        }
                    }
                    int index = 0;
                    for(int i = 0; i < vlives.size(); i ++){
                        if(lives.get(position).getId() == vlives.get(i).getId()){
                            index = i;
                        }
                    }
                    Intent intent = new Intent(getContext(), RadioPlayActivity.class);
                    intent.putExtra("index", index);
                    intent.putExtra("bean", vlives);
                    getContext().startActivity(intent);
                }
            }
        });
        gridview.setAdapter(girdadapter);
    }

    /**
     * Two-column grid of column entries; a click opens the page for the entry at that position.
     */
    public void attachEntity_Media(final List<LmInforList.LmData> lmDatas) {
        gridview.setHasFixedSize(true);
        GridLayoutManager girdLayoutManager = new GridLayoutManager(getContext(), 2);
        gridview.setLayoutManager(girdLayoutManager);
        BaseRecyclerViewAdapter girdadapter = new XiangZhenGridTwoViewAdapter(gridview, lmDatas);
        girdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                NewsUtil.showLMActivity(getContext(),lmDatas.get(position));
            }
        });
        gridview.setAdapter(girdadapter);
    }

    /**
     * Four-column variant with a different adapter but the same click handling.
     */
    public void attachEntity_Type11(final List<LmInforList.LmData> lmDatas) {
        gridview.setHasFixedSize(true);
        GridLayoutManager girdLayoutManager = new GridLayoutManager(getContext(), 4);
        gridview.setLayoutManager(girdLayoutManager);
        BaseRecyclerViewAdapter girdadapter = new CountryTabAdapter(gridview, lmDatas);
        girdadapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder viewHolder) {
                NewsUtil.showLMActivity(getContext(),lmDatas.get(position));
            }
        });
        gridview.setAdapter(girdadapter);
    }

    /**
     * Four-column grid using a BaseQuickAdapter with the country_gv_item layout, whose click
     * listener has its own signature with the position passed last.
     */
    public void attachEntity_Type12(final List<LmInforList.LmData> lmDatas) {
        gridview.setHasFixedSize(true);
        GridLayoutManager girdLayoutManager = new GridLayoutManager(getContext(), 4);
        gridview.setLayoutManager(girdLayoutManager);

        BaseQuickAdapter<LmInforList.LmData, BaseViewHolder> girdadapter = new CountryGirdAdapter(getContext(),
                R.layout.country_gv_item, lmDatas);
        girdadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsUtil.showLMActivity(getContext(),lmDatas.get(position));
            }
        });
        gridview.setAdapter(girdadapter);
    }

    /**
     * Needs showProgressBar to have run first, since the dialog is only created there.
     */
    public void hideProgressBar() {
        mProgressDialog.cancel();
    }

    /**
     * Returns the parsed value, or -1 for any text that is not a valid int, including null, empty
     * or out-of-range input; the text "-1" gives the same result.
     */
    public int parseInt(String in) {
        int stock;
        try {
            stock = Integer.parseInt(in);
        } catch (NumberFormatException ex) {
            stock = -1;
        }
        return stock;
    }

    /**
     * Builds the dialog once with a fixed message; the back key can cancel it but a touch outside
     * cannot, and later calls show the same instance again.
     */
    public void showProgressBar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("正在加载...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Static access to the instance's gridlist, returned as a raw List, so callers cast its items
     * to HomeGridItem.
     */
    public static List getGridlist(GirdBannerNewItemView v){
        return v.gridlist;
    }

}
