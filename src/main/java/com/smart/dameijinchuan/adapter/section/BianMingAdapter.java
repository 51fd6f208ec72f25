/*
 * Renders a list of sections, each with a title and a grid of column entries. The outer
 * RecyclerView adapter holds the section list, and for each bound row it builds a new GridAdapter
 * over that section's ColInfo items. It also wires taps on those grid items. A tap on an entry
 * whose needreg flag is 1 opens the login screen while no user is signed in; otherwise
 * ModulerUtil.GoModuler opens the entry. onCreateViewHolder binds the context that getContext
 * later returns, both during binding and inside the grid adapter.
 */
package com.smart.dameijinchuan.adapter.section;

import support.glide.request.util.RequestSigner;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.recyclerviewbase.baseadapter.BaseRecyclerViewAdapter;
import com.smart.core.share.ShareTools;
import com.smart.core.tools.ModulerUtil;
import com.smart.core.tools.ToastHelper;
import com.smart.core.widget.SmartGridView;
import com.smart.dameijinchuan.R;
import com.smart.dameijinchuan.activity.UserLoginActivity;
import com.smart.dameijinchuan.app.MyApplication;

import java.util.List;

public class BianMingAdapter extends BaseRecyclerViewAdapter {

    /**
     * The field initializers run after super(view) per Java's constructor order, so both lookups
     * see the already inflated row view.
     */
    public class BaoliaoItemViewHolder extends BaseViewHolder {
        public TextView partTitle = (TextView) $(R.id.bm_part_title);
        public SmartGridView gridView = (SmartGridView) $(R.id.bm_gridviwe);

        public BaoliaoItemViewHolder(View view) {
            super(view);
        }
    }
    private ShareTools myshare;
    private List<BianMingData.BianMingInfo> _list = null;

    /**
     * Grid adapter over one section; a position is an index into that section's getItems list, and
     * getItem returns the position itself, not the entry.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private BianMingData.BianMingInfo item;

        public GridAdapter(Context context, BianMingData.BianMingInfo item) {
            this.inflater = LayoutInflater.from(context);
            this.item = item;
        }

        @Override
        public int getCount() {
            // Relies on getItems being non-null; onBindViewHolder only builds this adapter when
            // the section has at least one entry.
            return item.getItems().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Same recycling pattern as the row holders: the view lookups happen once per inflated
            // cell and the holder is kept in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bm_girditem_layout, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.title = (TextView) convertView.findViewById(R.id.item_grida_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only a non-null, non-empty icon path starts a Glide load, with fit-center scaling,
            // the shared placeholder and full disk caching.
            if (((ColInfoList.ColInfo) item.getItems().get(position)).getIcon() != null && ((ColInfoList.ColInfo) item.getItems().get(position)).getIcon().length() > 0) {
                RequestSigner.applyCacheOptions(GlideApp.with(getContext())
                        .load(((ColInfoList.ColInfo) item.getItems().get(position)).getIcon())
                        .fitCenter(),
                        DiskCacheStrategy.ALL, R.mipmap.defaut500_500)
                        .into(holder.image);
            }
            holder.title.setText(((ColInfoList.ColInfo) item.getItems().get(position)).getName());
        return convertView;
    }

    public class ViewHolder {
        public ImageView image;
        public TextView title;
    }
}
/**
 * Holds the grid adapter of the most recently bound row; each bind replaces it with a new
 * instance.
 */
private GridAdapter adapter;

public BianMingAdapter(RecyclerView recyclerView, List<BianMingData.BianMingInfo> list) {
        super(recyclerView);
        _list = list;
        }

@Override
public int getItemCount() {
        // A null section list yields zero rows.
        return _list == null ? 0 : _list.size();
        }

@Override
public void onBindViewHolder(final BaseViewHolder viewHolder, final int position) {
        // Only section rows are filled in here; super.onBindViewHolder still runs for every holder
        // afterwards.
        if (viewHolder instanceof BianMingAdapter.BaoliaoItemViewHolder) {
        final BianMingAdapter.BaoliaoItemViewHolder itemViewHolder = (BianMingAdapter.BaoliaoItemViewHolder) viewHolder;
final BianMingData.BianMingInfo info = _list.get(position);
        if (info != null) {
        // A section with no entries hides its grid rather than showing an empty one, and its title
        // is still set below.
        if (info.getItems() != null && info.getItems().size() > 0) {
        adapter = new GridAdapter(getContext(), info);
        itemViewHolder.gridView.setAdapter(adapter);
        itemViewHolder.gridView.setVisibility(View.VISIBLE);
        itemViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This position is the grid cell's, shadowing the row position: tapping the third cell
        // gives 2, and the handler reads info.getItems().get(2).
        if (((ColInfoList.ColInfo) info.getItems().get(position)).getNeedreg() == 1 && MyApplication.getInstance().getCurrentUser() == null) {
        ToastHelper.showToastShort("请先登录");
        // The login screen is started explicitly from the adapter's bound context.
        Intent intent = new Intent();
        intent.setClass(getContext(), UserLoginActivity.class);
        getContext().startActivity(intent);
        } else {
        ModulerUtil.GoModuler((ColInfoList.ColInfo) info.getItems().get(position), getContext());
        }
        }
        });
        } else {
        itemViewHolder.gridView.setVisibility(View.GONE);
        }
        // The title comes from the section's module name and is set whether or not the grid is
        // shown.
        itemViewHolder.partTitle.setText(info.getModule().getName());

        }
        }
        super.onBindViewHolder(viewHolder, position);
        }

@Override
public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindContext must run first, because getContext on the next lines and later in binding
        // returns this parent's context.
        bindContext(parent.getContext());
        myshare = new ShareTools(getContext());
        return new BaoliaoItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.bianming_list_item, parent, false));
        }


}
