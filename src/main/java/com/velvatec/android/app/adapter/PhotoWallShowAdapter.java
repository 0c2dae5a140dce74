/*
 * Fills the photo-wall grid from BackWallInfo items with the same view-holder reuse and add-tile
 * check as the personal photo-wall adapter, differing only in its row layout and its add icon
 * drawable.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.velvatec.android.app.R;
import com.velvatec.android.app.model.BackWallInfo;
import com.velvatec.android.app.utils.BitmapUtils;

/*********************************************
 * <p>
 * file：PhotoWallShowAdapter.java
 * </p>
 * 
 * <p>
 * description：照片墙展示­适配器
 * </p>
 *********************************************/
public class PhotoWallShowAdapter extends V1BaseAdapter<BackWallInfo> {

	public PhotoWallShowAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			// Inflating with a null parent means the row root's XML layout parameters are not
			// generated against the grid, while the child ImageView keeps its own.
			convertView = mInflater.inflate(R.layout.item_fr_plaza_gv_image_show, null, false);
			viewHolder.iv_show = (ImageView) convertView.findViewById(R.id.iv_item_fr_plaza_gv_image_show);
			
			ViewGroup.LayoutParams lp = viewHolder.iv_show.getLayoutParams();
			viewHolder.iv_show.setLayoutParams(lp);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		BackWallInfo item = getItem(position);
		
		if (mContext.getResources().getString(R.string.pic_add_id).equals(item.getImg_id())) {
			// A reused tile that last showed a loaded photo has that drawable replaced here by the
			// add icon.
			viewHolder.iv_show.setImageResource(R.drawable.add_icon);
		}else {
			ImageLoader.getInstance().displayImage(item.getImg_path(), viewHolder.iv_show, BitmapUtils.getRoundOptions());
		}
		return convertView;
	}
	
	private class ViewHolder {
		ImageView iv_show;
	}
}
