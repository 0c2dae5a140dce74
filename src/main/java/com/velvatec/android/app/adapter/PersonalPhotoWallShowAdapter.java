/*
 * Fills a grid of a person's photo-wall images from BackWallInfo items, reusing rows through a
 * ViewHolder kept in the view tag. An item whose image id matches the pic_add_id string resource
 * is drawn as a local add-picture icon. Every other item is loaded from its image path by the
 * shared ImageLoader with rounded display options.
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
 * file：PersonalPhotoWallShowAdapter.java
 * </p>
 * 
 * <p>
 * description：个人信息展示­适配器
 * </p>
 *********************************************/
public class PersonalPhotoWallShowAdapter extends V1BaseAdapter<BackWallInfo> {

	public PersonalPhotoWallShowAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.item_fr_personal_plaza_gv_image_show, null, false);
			viewHolder.iv_show = (ImageView) convertView.findViewById(R.id.iv_item_fr_plaza_gv_image_show);
			
			ViewGroup.LayoutParams lp = viewHolder.iv_show.getLayoutParams();
			viewHolder.iv_show.setLayoutParams(lp);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		BackWallInfo item = getItem(position);
		
		// Calling equals on the resource string means an item with a null image id falls to the
		// loading branch instead of throwing.
		if (mContext.getResources().getString(R.string.pic_add_id).equals(item.getImg_id())) {
			viewHolder.iv_show.setImageResource(R.drawable.icon_addpic_unfocused);
		}else {
			ImageLoader.getInstance().displayImage(item.getImg_path(), viewHolder.iv_show, BitmapUtils.getRoundOptions());
		}
		return convertView;
	}
	
	private class ViewHolder {
		ImageView iv_show;
	}
}
