/*
 * Grid adapter for picking photos from the local album. Each cell shows an image's thumbnail,
 * loaded through BitmapCache, and a ToggleButton that is checked when selectedDataList contains
 * the item. The adapter never changes the selection itself. A click on a toggle is passed to the
 * OnItemClickListener with its position, new checked state and the cell's choose button, and that
 * listener has to update the lists and call notifyDataSetChanged.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.velvatec.android.app.R;
import com.velvatec.android.app.model.ImageItem;
import com.velvatec.android.app.utils.BitmapCache;

import java.util.ArrayList;

/**
 * 本地相册选择图片的GridView适配器
 */
public class AlbumGridViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/** 相册中的所有图片 */
	private ArrayList<ImageItem> dataList;
	/** 已选中的图片 */
	private ArrayList<ImageItem> selectedDataList;
	private BitmapCache cache;
	private OnItemClickListener mOnItemClickListener;

	public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList) {
		this.mInflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
		this.cache = new BitmapCache(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 图片加载完成后，只有仍显示同一张图片的ImageView才设置 */
	private BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
		@Override
		public void imageload(ImageView imageView, Bitmap bitmap, Object... params) {
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if (url != null && url.equals(imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_act_album_gv_image, parent, false);
			holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_item_act_album_gv_image);
			holder.tb_toggle = (ToggleButton) convertView.findViewById(R.id.tb_item_act_album_gv_image);
			holder.btn_choose = (Button) convertView.findViewById(R.id.btn_item_act_album_gv_image_choose);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageItem item = dataList.get(position);
		// Tagged before loading so the callback can tell which image this view now shows.
		holder.iv_image.setTag(item.getImagePath());
		cache.displayBmp(holder.iv_image, item.getThumbnailPath(), item.getImagePath(), callback);

		// ArrayList.contains matches the item through ImageItem.equals.
		boolean selected = selectedDataList.contains(item);
		holder.tb_toggle.setChecked(selected);
		holder.btn_choose.setVisibility(selected ? View.VISIBLE : View.GONE);
		holder.tb_toggle.setTag(position);
		// A new listener each time ties the click to this cell's current choose button. The
		// position comes from the tag set just above.
		holder.tb_toggle.setOnClickListener(new ToggleClickListener(holder.btn_choose));
		return convertView;
	}

	private class ToggleClickListener implements View.OnClickListener {
		private Button chooseBt;

		ToggleClickListener(Button chooseBt) {
			this.chooseBt = chooseBt;
		}

		@Override
		public void onClick(View view) {
			ToggleButton toggleButton = (ToggleButton) view;
			// The platform ToggleButton flips its checked state before calling click listeners, so
			// isChecked here is the state after the click.
			int position = (Integer) toggleButton.getTag();
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(toggleButton, position, toggleButton.isChecked(), chooseBt);
			}
		}
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	public interface OnItemClickListener {
		void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
	}

	private class ViewHolder {
		private ImageView iv_image;
		private ToggleButton tb_toggle;
		private Button btn_choose;
	}
}
