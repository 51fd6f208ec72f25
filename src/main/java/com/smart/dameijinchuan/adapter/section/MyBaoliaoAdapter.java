/*
 * Binds a RecyclerView list of MyBaoliao.Baoliao entries, one row layout per entry, from the list
 * passed to the constructor. onCreateViewHolder inflates the row and records the Context that the
 * binding code later reads through getContext(). onBindViewHolder fills in the avatar, nickname,
 * time, collapsible content, status label and an image grid, and gives the grid a new
 * BaoliaoGirdAdapter on each bind. Image taps in the grid go to the optional MyHelpClickListener
 * together with the row's holder and entry. The list is held by reference, so changes to it appear
 * only after the caller notifies the adapter.
 */
package com.smart.dameijinchuan.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.glide.GlideRoundTransform;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.tools.DateUtil;
import com.smart.core.widget.CollapsibleTextView;
import com.smart.core.widget.SmartGridView;
import com.smart.dameijinchuan.R;

import java.util.List;

public class MyBaoliaoAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list, kept by reference; a null list is allowed and counts as zero rows.
     */
    private List<MyBaoliao.Baoliao> _list = null; // 数据
    /**
     * Null when the two-argument constructor is used; the click path checks for null before
     * calling it.
     */
    private MyHelpClickListener mListener;

    public MyBaoliaoAdapter(RecyclerView recyclerView, List<MyBaoliao.Baoliao> list) {
        super(recyclerView);

        _list = list;
    }

    public MyBaoliaoAdapter(RecyclerView recyclerView, List<MyBaoliao.Baoliao> list, MyHelpClickListener listener) {
        super(recyclerView);

        _list = list;
        this.mListener = listener;
    }


    @Override
    public int getItemCount() {
        if (_list == null) {
            return 0;
        }
        return _list.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // Only rows created by onCreateViewHolder are filled; any other holder type goes straight
        // to the super call.
        if (holder instanceof MyHelpItemViewHolder) {
            MyHelpItemViewHolder viewHolder = (MyHelpItemViewHolder) holder;
            final MyBaoliao.Baoliao help = _list.get(position);
            if (help != null) {


                // Both branches set the grid's visibility because a recycled row keeps the last
                // entry's state. Each bind creates a new BaoliaoGirdAdapter and stores it in the
                // shared adapter field.
                if (help.getAttachlist() != null && help.getAttachlist().size() > 0) {
                    adapter = new BaoliaoGirdAdapter(getContext(), help.getAttachlist(), new BaoliaoGirdAdapter.MyClickListener() {
                        @Override
                        public void onItemImgClick(MyBaoliao.Attachlist item, int position) {
                        if (mListener != null) {
                            mListener.onItemImgClick(holder, help, position);
                        }
                        }
                    });

                    viewHolder.gridView.setAdapter(adapter);
                    viewHolder.gridView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.gridView.setVisibility(View.GONE);
                }


                // A non-empty face URL loads with a rounded-corner transform (argument 3) and the
                // default icon as placeholder; otherwise the default icon is set directly.
                if (null != help.getUgcuface() && help.getUgcuface().length() > 0) {
                    GlideApp.with(getContext())
                            .load(help.getUgcuface())
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_myicon)
                            .transform(new GlideRoundTransform(getContext(),3))
                            .into(viewHolder.headImage);
                } else {
                    viewHolder.headImage.setImageResource(R.mipmap.default_myicon);

                }


                viewHolder.nickname.setText(null != help.getUgcuname() ? help.getUgcuname() : "");
                // The 1000L literal makes the product a long, so a value such as 3,000,000 becomes
                // 3,000,000,000 instead of wrapping past the int limit.
                viewHolder.postTime.setText(DateUtil.getDateday(help.getAddtime() * 1000L));

                viewHolder.content.setFullString(help.getContent());

                // setFullString above receives the content even when it is empty; this check then
                // hides the view for null or zero-length text.
                if (help.getContent() != null && help.getContent().length() > 0) {
                    viewHolder.content.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.content.setVisibility(View.GONE);
                }

                // The check label shows only when status is exactly the string "0"; null or any
                // other value hides it.
                if (help.getStatus()!=null && "0".equals(help.getStatus())) {
                    viewHolder.check.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.check.setVisibility(View.GONE);
                }


            }
        }

        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
        // getContext() returns this stored Context during binding; RecyclerView always creates a
        // holder before it binds one.
        bindContext(parent.getContext());

        return new MyHelpItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.mybaoliaoitem_layout, parent, false));

    }


    private BaoliaoGirdAdapter adapter;

    /**
     * Holds the row's views, looked up once per holder so that each bind only sets content.
     */
    public class MyHelpItemViewHolder extends BaseViewHolder {
        public ImageView headImage;
        public ImageView myhelp_finish;
        public ImageView myhelp_follow;
        public TextView nickname;
        public TextView postTime;
        public TextView myhelp_follows;
        public TextView check;
        public SmartGridView gridView;
        public CollapsibleTextView content;

        public MyHelpItemViewHolder(View view) {
            super(view);

            headImage = $(R.id.myhelp_headimage);
            myhelp_finish = $(R.id.myhelp_finish);
            nickname = $(R.id.myhelp_nickname);
            postTime = $(R.id.myhelp_posttime);
            myhelp_follow = $(R.id.myhelp_follow);
            myhelp_follows = $(R.id.myhelp_follows);
            gridView = $(R.id.myhelp_gridviwe);
            TextView myhelp_finishs = $(R.id.myhelp_finishs);
            content = $(R.id.myhelp_text_content);
            check = $(R.id.myhelp_check);
        }
    }


    /**
     * Receives the tapped row's holder, its entry, and the index of the image within that entry's
     * grid.
     */
    public interface MyHelpClickListener {
        void onItemImgClick(BaseViewHolder holder, MyBaoliao.Baoliao mediaItem, int img);
    }
}
