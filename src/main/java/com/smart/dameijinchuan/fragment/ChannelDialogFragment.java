package com.smart.dameijinchuan.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.core.cmsdata.model.v1_1.Channel;
import com.smart.core.listener.OnChannelListener;
import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.bean.ChannelManage;
import com.smart.core.mycolinfo.db.DBHelper;
import com.smart.dameijinchuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理：我的频道拖动排序、点击移到更多频道，更多频道点击加入我的频道；前fixed个频道固定不动。
 * 有改动时关闭前把两组频道存回数据库
 */
public class ChannelDialogFragment extends DialogFragment {
    /**
     * newInstance stores the caller's own lists, so every move in this dialog edits those lists in
     * place.
     */
    private ArrayList<Channel> myList = new ArrayList<>();
    private ArrayList<Channel> otherList = new ArrayList<>();
    /**
     * The count of leading entries in myList that never move.
     */
    private int fixed;
    /**
     * Set by any drag or tap move; only then does onDismiss rewrite the database.
     */
    private boolean changed;
    private ChannelAdapter myAdapter, otherAdapter;
    private OnChannelListener onChannelListener;
    private DialogInterface.OnDismissListener onDismissListener;

    public static ChannelDialogFragment newInstance(ArrayList<Channel> myList, ArrayList<Channel> otherList, int fixed) {
        ChannelDialogFragment fragment = new ChannelDialogFragment();
        fragment.myList = myList;
        fragment.otherList = otherList;
        fragment.fixed = fixed;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_channel, container, false);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        myAdapter = new ChannelAdapter(myList, true);
        otherAdapter = new ChannelAdapter(otherList, false);
        RecyclerView myView = view.findViewById(R.id.rv_my);
        RecyclerView otherView = view.findViewById(R.id.rv_other);
        myView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        otherView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        myView.setAdapter(myAdapter);
        otherView.setAdapter(otherAdapter);
        // Drags may go in all four directions across the grid. The swipe directions are 0, so no
        // swipe is started.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
                // Fixed cells get no drag directions, so they can't be picked up.
                return holder.getAdapterPosition() < fixed ? 0 : super.getDragDirs(recyclerView, holder);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                int start = from.getAdapterPosition(), end = to.getAdapterPosition();
                // Refusing a target inside the fixed prefix keeps those entries in place. Example
                // with fixed 2: dragging index 5 to 3 removes index 5 and inserts it at 3, while a
                // drop on index 1 returns false and nothing moves.
                if (end < fixed) {
                    return false;
                }
                myList.add(end, myList.remove(start));
                myAdapter.notifyItemMoved(start, end);
                changed = true;
                if (onChannelListener != null) onChannelListener.onItemMove(start, end);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(myView);
        return view;
    }

    /**
     * 点击我的频道移到更多频道，点击更多频道加入我的频道末尾
     */
    private void move(boolean fromMy, int position) {
        // Rejects -1, which getAdapterPosition returns for a holder without a current position,
        // and taps on fixed own channels.
        if (position < 0 || fromMy && position < fixed) {
            return;
        }
        List<Channel> to = fromMy ? otherList : myList;
        Channel channel = (fromMy ? myList : otherList).remove(position);
        // The item type becomes 4 for a channel leaving the own list and 3 for one joining it.
        channel.setItemtype(fromMy ? 4 : 3);
        to.add(channel);
        myAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
        changed = true;
        if (onChannelListener != null) {
            // The listener gets the old index and the new last index; for example, moving own
            // index 4 into a three-item other list reports 4 and 3.
            if (fromMy) onChannelListener.onMoveToOtherChannel(position, to.size() - 1);
            else onChannelListener.onMoveToMyChannel(position, to.size() - 1);
        }
    }

    /**
     * Channel ids must parse as int, or Integer.parseInt throws. orderId is the list index, so the
     * saved order is the on-screen order, and selected records which grid the item came from.
     */
    private List<ChannelItem> toItems(List<Channel> list, int selected) {
        List<ChannelItem> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Channel channel = list.get(i);
            ChannelItem item = new ChannelItem();
            item.setId(Integer.parseInt(channel.getId()));
            item.setName(channel.getName());
            item.setContent(channel.getContent());
            item.setType(channel.getType());
            item.setStyle(channel.getStyle());
            item.setHasbanner(channel.getHasbanner());
            item.setOrderId(i);
            item.setSelected(selected);
            items.add(item);
        }
        return items;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (changed) {
            // All stored channels are deleted first, so the two saves below write the whole new
            // arrangement: own channels with selected 1 and the others with 0.
            ChannelManage manage = ChannelManage.getManage(DBHelper.getInstance());
            manage.deleteAllChannel();
            manage.saveUserChannel(toItems(myList, 1));
            manage.saveOtherChannel(toItems(otherList, 0));
        }
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    public void setOnChannelListener(OnChannelListener onChannelListener) {
        this.onChannelListener = onChannelListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    private class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Channel> list;
        private final boolean my;

        ChannelAdapter(List<Channel> list, boolean my) {
            this.list = list;
            this.my = my;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TextView name = (TextView) holder.itemView;
            name.setText(my ? list.get(position).getName() : "+ " + list.get(position).getName());
            // Fixed own cells are drawn disabled, which matches move ignoring taps on them.
            name.setEnabled(!my || position >= fixed);
            // The position is read at tap time, since drags and moves shift cells after they are
            // bound.
            name.setOnClickListener(v -> move(my, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
