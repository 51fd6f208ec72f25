/*
 * Handles the four row gestures MyCollectAdapter reports to a MyZanFragment: whole row, image, zan
 * button and comment. It reads and writes that fragment's lists and views through its static
 * accessors. Each method first asks checkEditorStatus. In editor mode all four toggle the item's
 * selected flag, keep getSelectedList in step, relabel delete_more and redraw through mAdapter.
 * Outside editor mode each gesture goes its own way, chosen by the item's typeid and ctype: a
 * detail loader, a zan request, the comment dialog or the image viewer.
 */
package com.smart.dameijinchuan.fragment;

import android.graphics.Color;

import com.smart.core.cmsdata.model.v1_1.CollectList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;
import com.smart.core.xwmcenter.XWMNewsUtil;
import com.smart.dameijinchuan.activity.ScanPictureActivity;
import com.smart.dameijinchuan.adapter.section.MyCollectAdapter;

/**
 * Keeps no state of its own. The lists, editor flag and views are read from the fragment on every
 * call, so a reload that refills newsList is seen on the next tap.
 */
public class MyZanClickHandler implements MyCollectAdapter.MyZanClickListener{

    private final MyZanFragment fragment;

    MyZanClickHandler(MyZanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
        if(MyZanFragment.checkEditorStatus(fragment)){
            // Selecting flags the item and appends it to the selected list, then shows the count
            // on the label in #f05f5c. For example, a second pick turns the label into 删除(2).
            if (!MyZanFragment.getNewsList(fragment).get(position).isSelected()) {
                MyZanFragment.getNewsList(fragment).get(position).setSelected(true);
                MyZanFragment.getSelectedList(fragment).add(MyZanFragment.getNewsList(fragment).get(position));
                fragment.delete_more.setText(new StringBuilder().append("删除").append("(").append(MyZanFragment.getSelectedList(fragment).size()).append(")").toString());
                fragment.delete_more.setTextColor(Color.parseColor("#f05f5c"));
            } else {
                MyZanFragment.getNewsList(fragment).get(position).setSelected(false);
                // Deselecting removes the first equal element from the selected list. When that
                // empties the list, the label loses its count and turns #999999, so 删除(1) becomes
                // 删除.
                MyZanFragment.getSelectedList(fragment).remove(MyZanFragment.getNewsList(fragment).get(position));
                if (MyZanFragment.getSelectedList(fragment).size() == 0) {
                    fragment.delete_more.setText("删除");
                    fragment.delete_more.setTextColor(Color.parseColor("#999999"));
                } else {
                    fragment.delete_more.setText(new StringBuilder().append("删除").append("(").append(MyZanFragment.getSelectedList(fragment).size()).append(")").toString());
                    fragment.delete_more.setTextColor(Color.parseColor("#f05f5c"));
                }
            }
            // Redraws every row so whatever the adapter draws from isSelected picks up the new
            // flag; this handler does not know which holder shows the item.
            fragment.mAdapter.notifyDataSetChanged();
        }else{
            // Outside editor mode typeid picks the opener, with iswrite false here; onCommentClick
            // makes the same choice with true. For example, typeid 59 with ctype 1 first fetches
            // the detail through dispatchLoadXWMDetail, while any other ctype opens
            // XWMNewsUtil.showCollect at once with mode 0.
            if(MyZanFragment.getNewsList(fragment).get(position).getTypeid()==0){
                fragment.loaddetailData(MyZanFragment.getNewsList(fragment).get(position),false);
            }else if(MyZanFragment.getNewsList(fragment).get(position).getTypeid()==99){
                MyZanFragment.dispatchLoadComment(fragment,MyZanFragment.getNewsList(fragment).get(position),holder);
            }else if(MyZanFragment.getNewsList(fragment).get(position).getTypeid()==19){
                fragment.loaddetailCircle(MyZanFragment.getNewsList(fragment).get(position),false);
            }else if(MyZanFragment.getNewsList(fragment).get(position).getTypeid()==59){
                if(MyZanFragment.getNewsList(fragment).get(position).getCtype()==1){
                    MyZanFragment.dispatchLoadXWMDetail(fragment,MyZanFragment.getNewsList(fragment).get(position),false);
                }else{
                    XWMNewsUtil.showCollect(fragment.getContext(),MyZanFragment.getNewsList(fragment).get(position),0,false);
                }
            }else{
                // Any typeid not matched above, 29 included, falls through to NewsUtil.showCollect
                // with mode 0.
                NewsUtil.showCollect(fragment.getContext(),MyZanFragment.getNewsList(fragment).get(position),0,false);
            }
        }
    }

    @Override
    public void onItemImgClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect item, int index) {
        if (MyZanFragment.checkEditorStatus(fragment)) {
            if (!item.isSelected()) {
                item.setSelected(true);
                MyZanFragment.getSelectedList(fragment).add(item);
                fragment.delete_more.setText("删除(" + MyZanFragment.getSelectedList(fragment).size() + ")");
                fragment.delete_more.setTextColor(Color.parseColor("#f05f5c"));
            } else {
                item.setSelected(false);
                MyZanFragment.getSelectedList(fragment).remove(item);
                if (MyZanFragment.getSelectedList(fragment).size() == 0) {
                    fragment.delete_more.setText("删除");
                    fragment.delete_more.setTextColor(Color.parseColor("#999999"));
                } else {
                    fragment.delete_more.setText("删除(" + MyZanFragment.getSelectedList(fragment).size() + ")");
                    fragment.delete_more.setTextColor(Color.parseColor("#f05f5c"));
                }
            }
            fragment.mAdapter.notifyDataSetChanged();
        }else{
            // Opens the image viewer only when the item has an image list and index lies inside
            // it. With 3 images, index 2 opens the third and index 3 does nothing.
            if (item != null&&item.getTargetimgs()!=null &&index < item.getTargetimgs().size()) {
                ScanPictureActivity.startActivity(fragment.getContext(), item.getTargetimgs(),index);
            }
        }
    }

    @Override
    public void onItemZanClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect item) {
        if (MyZanFragment.checkEditorStatus(fragment)) {
            if (!item.isSelected()) {
                item.setSelected(true);
                MyZanFragment.getSelectedList(fragment).add(item);
                fragment.delete_more.setText("删除(" + MyZanFragment.getSelectedList(fragment).size() + ")");
                fragment.delete_more.setTextColor(Color.parseColor("#f05f5c"));
            } else {
                item.setSelected(false);
                MyZanFragment.getSelectedList(fragment).remove(item);
                if (MyZanFragment.getSelectedList(fragment).size() == 0) {
                    fragment.delete_more.setText("删除");
                    fragment.delete_more.setTextColor(Color.parseColor("#999999"));
                } else {
                    fragment.delete_more.setText("删除(" + MyZanFragment.getSelectedList(fragment).size() + ")");
                    fragment.delete_more.setTextColor(Color.parseColor("#f05f5c"));
                }
            }
            fragment.mAdapter.notifyDataSetChanged();
        }else{
            if(item.getTypeid()==0){
                MyZanFragment.dispatchNewsZan(fragment,holder,item);
            }else if(item.getTypeid()==29){
                MyZanFragment.dispatchLifeZan(fragment,holder,item);
            }else if(item.getTypeid()==19){
                MyZanFragment.dispatchCircleZan(fragment,holder,item);
            }else if(item.getTypeid()==99){
                MyZanFragment.dispatchCommentZan(fragment,holder,item);
            }else if(item.getTypeid()==59&&item.getCtype()==1){
                MyZanFragment.dispatchXWMZan(fragment,holder,item);
            }
        }
    }

    @Override
    public void onCommentClick(BaseRecyclerViewAdapter.BaseViewHolder holder, CollectList.Collect item) {
        if(MyZanFragment.checkEditorStatus(fragment)){
            if (!item.isSelected()) {
                item.setSelected(true);
                MyZanFragment.getSelectedList(fragment).add(item);
                fragment.delete_more.setText(new StringBuilder().append("删除").append("(").append(MyZanFragment.getSelectedList(fragment).size()).append(")").toString());
                fragment.delete_more.setTextColor(Color.parseColor("#f05f5c"));
            } else {
                item.setSelected(false);
                MyZanFragment.getSelectedList(fragment).remove(item);
                if (MyZanFragment.getSelectedList(fragment).size() == 0) {
                    fragment.delete_more.setText("删除");
                    fragment.delete_more.setTextColor(Color.parseColor("#999999"));
                } else {
                    fragment.delete_more.setText(new StringBuilder().append("删除").append("(").append(MyZanFragment.getSelectedList(fragment).size()).append(")").toString());
                    fragment.delete_more.setTextColor(Color.parseColor("#f05f5c"));
                }
            }
            fragment.mAdapter.notifyDataSetChanged();
        }else{
            if(item.getTypeid()==0){
                fragment.loaddetailData(item,true);
            }else if(item.getTypeid()==99){
                MyZanFragment.dispatchLoadComment(fragment,item,holder);
            }else if(item.getTypeid()==19){
                fragment.loaddetailCircle(item,true);
            }else if(item.getTypeid()==59){
                if(item.getCtype()==1){
                    MyZanFragment.dispatchLoadXWMDetail(fragment,item,true);
                }else{
                    XWMNewsUtil.showCollect(fragment.getContext(),item,0,true);
                }
            }else{
                NewsUtil.showCollect(fragment.getContext(),item,0,true);
            }
        }
    }
}
