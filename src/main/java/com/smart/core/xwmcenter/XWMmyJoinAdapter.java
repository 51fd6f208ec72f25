/*
 * Binds the list of activities the volunteer signed up for to xwm_myjoin_item rows. It loads each
 * picture with Glide and formats the sign-up time with DateUtil.getDateThree.
 */
package com.smart.core.xwmcenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.dameijinchuan.R;

import java.util.List;

/**
 * Activities the volunteer signed up for: picture, title, sign-up date and review state.
 */
public class XWMmyJoinAdapter extends BaseRecyclerViewAdapter {

    /**
     * Kept by reference, so changes to the caller's list show up once the caller notifies the
     * adapter.
     */
    private List<XWMMyJoinList.MyJoin> _list = null;

    public XWMmyJoinAdapter(RecyclerView recyclerView, List<XWMMyJoinList.MyJoin> list) {
        super(recyclerView);
        _list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound from it.
        return _list == null ? 0 : _list.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext must run first, because getContext on the next line and Glide in
        // onBindViewHolder both read it.
        bindContext(parent.getContext());
        return new JoinViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.xwm_myjoin_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof JoinViewHolder) {
            JoinViewHolder viewHolder = (JoinViewHolder) holder;
            XWMMyJoinList.MyJoin join = _list.get(position);
            // The placeholder shows while the image loads. DiskCacheStrategy.ALL keeps both the
            // fetched image and its resized form on disk.
            GlideApp.with(getContext()).load(join.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.xwmdefaut640_360).into(viewHolder.image);
            viewHolder.title.setText(join.getTitle());
            // addtime is scaled by 1000 before formatting, and the L keeps the product long. For
            // example, 1,600,000,000 * 1000 would overflow an int, but with 1000L it becomes
            // 1,600,000,000,000.
            viewHolder.time.setText("报名时间：" + DateUtil.getDateThree(join.getAddtime() * 1000L));
            // 0 waits for review, 1 is accepted, anything else was turned down.
            viewHolder.state.setText(join.getStatus() == 0 ? "待审核" : join.getStatus() == 1 ? "已通过" : "未通过");
        }
        // The base class binding runs after the row is filled.
        super.onBindViewHolder(holder, position);
    }

    public class JoinViewHolder extends BaseViewHolder {
        public ImageView image;
        public TextView title;
        public TextView time;
        public TextView state;

        public JoinViewHolder(View view) {
            super(view);
            image = $(R.id.join_img);
            title = $(R.id.join_title);
            time = $(R.id.join_time);
            state = $(R.id.join_state);
        }
    }
}
