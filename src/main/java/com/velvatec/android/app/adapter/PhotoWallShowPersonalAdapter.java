/*
 * Fills a photo grid from ImageInfo items, loading every entry's image path through the shared
 * ImageLoader with rounded options; unlike the BackWallInfo adapters there is no add-picture tile.
 * Row views are inflated once, and their ImageView is cached in a ViewHolder stored as the view
 * tag.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.velvatec.android.app.R;
import com.velvatec.android.app.model.ImageInfo;
import com.velvatec.android.app.utils.BitmapUtils;

/*********************************************
 * <p>
 * file：PhotoWallShowPersonalAdapter.java
 * </p>
 *********************************************/
public class PhotoWallShowPersonalAdapter extends V1BaseAdapter<ImageInfo> {

	public PhotoWallShowPersonalAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.item_fr_plaza_gv_image_show, null, false);
			viewHolder.iv_show = (ImageView) convertView.findViewById(R.id.iv_item_fr_plaza_gv_image_show);
			
			ViewGroup.LayoutParams lp = viewHolder.iv_show.getLayoutParams();
			viewHolder.iv_show.setLayoutParams(lp);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		ImageInfo item = getItem(position);
		// This runs on every bind, recycled views included, so each tile is asked to show the
		// current item's path.
		ImageLoader.getInstance().displayImage(item.getImg_path(), viewHolder.iv_show, BitmapUtils.getRoundOptions());
		
		return convertView;
	}
	
	private class ViewHolder {
		ImageView iv_show;
	}
}
