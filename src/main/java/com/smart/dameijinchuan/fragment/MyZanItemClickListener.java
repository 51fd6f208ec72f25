/*
 * Handles whole-row clicks that MyCollectAdapter reports through
 * BaseRecyclerViewAdapter.OnItemClickListener, with the same logic as
 * MyZanClickHandler.onItemClick. In editor mode the row at position is toggled in or out of the
 * fragment's selection and delete_more is relabelled with the count. Otherwise typeid picks a
 * detail opener with iswrite false.
 */
package com.smart.dameijinchuan.fragment;

import android.graphics.Color;

import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.NewsUtil;
import com.smart.core.xwmcenter.XWMNewsUtil;

public class MyZanItemClickListener implements BaseRecyclerViewAdapter.OnItemClickListener{

    private final MyZanFragment fragment;

    MyZanItemClickListener(MyZanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, BaseRecyclerViewAdapter.BaseViewHolder holder) {
        if(MyZanFragment.checkEditorStatus(fragment)){
            // For example, with one item already selected, picking another gives 删除(2) in #f05f5c;
            // deselecting both returns the label to grey 删除.
            if (!MyZanFragment.getNewsList(fragment).get(position).isSelected()) {
                MyZanFragment.getNewsList(fragment).get(position).setSelected(true);
                MyZanFragment.getSelectedList(fragment).add(MyZanFragment.getNewsList(fragment).get(position));
                fragment.delete_more.setText(new StringBuilder().append("删除").append("(").append(MyZanFragment.getSelectedList(fragment).size()).append(")").toString());
                fragment.delete_more.setTextColor(Color.parseColor("#f05f5c"));
            } else {
                MyZanFragment.getNewsList(fragment).get(position).setSelected(false);
                MyZanFragment.getSelectedList(fragment).remove(MyZanFragment.getNewsList(fragment).get(position));
                if (MyZanFragment.getSelectedList(fragment).size() == 0) {
                    fragment.delete_more.setText("删除");
                    fragment.delete_more.setTextColor(Color.parseColor("#999999"));
                } else {
                    fragment.delete_more.setText(new StringBuilder().append("删除").append("(").append(MyZanFragment.getSelectedList(fragment).size()).append(")").toString());
                    fragment.delete_more.setTextColor(Color.parseColor("#f05f5c"));
                }
            }
            // A full redraw lets the row's drawing from isSelected pick up the new flag.
            fragment.mAdapter.notifyDataSetChanged();
        }else{
            // Typeid 0 loads a news detail, 99 the comment dialog and 19 a circle detail. 59 with
            // ctype 1 loads an XWM detail first, any other ctype opens directly, and every other
            // typeid opens with NewsUtil.showCollect.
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
                NewsUtil.showCollect(fragment.getContext(),MyZanFragment.getNewsList(fragment).get(position),0,false);
            }
        }
    }
}
