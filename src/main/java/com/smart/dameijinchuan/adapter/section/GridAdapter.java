/*
 * Feeds a list of image URLs to an AdapterView as thumbnail cells loaded with Glide, reusing each
 * cell's views through a ViewHolder stored as the view tag. A click on any cell passes the
 * adapter's whole URL list and that cell's position to an optional MyClickListener.
 */
package com.smart.dameijinchuan.adapter.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.GlideApp;
import com.smart.dameijinchuan.R;

import java.util.List;

public class GridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> item;
	private Context context;
	/**
	 * Stays null when the two-argument constructor is used, and clicks are then ignored.
	 */
	private MyClickListener mListener = null;
	public GridAdapter(Context context, List<String> item) {
		inflater = LayoutInflater.from(context);
		this.item = item;
		this.context = context;
	}
	public GridAdapter(Context context, List<String> item, MyClickListener mListener) {
		inflater = LayoutInflater.from(context);
		this.item = item;
		this.context = context;
		this.mListener = mListener;
	}
	@Override
	public int getCount() {
		if (item != null)
			return item.size();
		else
			return 0;
	}
	@Override
	public Object getItem(int position) {
		if (item != null)
			return item.get(position);
		// With no list, the position itself is returned as the item.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ViewHolder holder = null;

		// On first use the cell is inflated and its views are cached in a ViewHolder set as the
		// tag; reused views read that holder back instead of searching again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_circle_grid, parent,false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image_baoliao);
			holder.vod_bg = (ImageView) convertView.findViewById(R.id.common_load_image_video_bg);
			// 设置控件集到convertView
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//设置这张图被点击后的监听
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener !=null){
					//调用接口中的方法当前图片所在的点击了位置
					mListener.onItemImgClick(getItemList(GridAdapter.this),position);
				}
			}
		});

		// Centre-cropped load with disk caching; a failed load shows the square placeholder. With
		// no list, nothing is loaded.
		if (item != null) {
			GlideApp.with(context).load(item.get(position)).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.defaut500_500).into(holder.image);//加载图片
		}
		return convertView;
	}

	public class ViewHolder {
		 public  ImageView image;
		 public ImageView vod_bg;
	}

	public interface MyClickListener {
		void onItemImgClick(List<String> lists,int position);
	}
	/**
	 * Static accessors for a given adapter's listener and list; getItemList supplies the list that
	 * the click handler passes on.
	 */
	public static MyClickListener getListener(GridAdapter s){
		return s.mListener;
	}
	public static List getItemList(GridAdapter s){
		return s.item;
	}
}
