/*
 * Binds picture entries to grid cells, where each cell is one ImageView whose picture ImageLoader
 * loads from the entry's picture path with round display options. Cells are recycled through a
 * ViewHolder stored in the view tag, so only the image is rebound for each position. Items come
 * from the list managed by V1BaseAdapter through getItem.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.velvatec.android.app.R;
import com.velvatec.android.app.model.PictureListInfo;
import com.velvatec.android.app.utils.BitmapUtils;

/**
 * 广场界面GridView适配器
 *
 */
public class GvImageShowAdapter extends V1BaseAdapter<PictureListInfo> {

	public GvImageShowAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder ;
		if(convertView == null){
			holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_fr_plaza_gv_image_show, null, false);
            holder.iv_show = (ImageView) convertView.findViewById(R.id.iv_item_fr_plaza_gv_image_show);
            ViewGroup.LayoutParams lp = holder.iv_show.getLayoutParams();
            holder.iv_show.setLayoutParams(lp);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		PictureListInfo item = getItem(position);
		// Rebinding on every call, including for recycled cells, replaces the picture left from
		// the previous position.
		ImageLoader.getInstance().displayImage(item.getPicture_path(), holder.iv_show, BitmapUtils.getRoundOptions());
		
		return convertView;
	}
	
	private class ViewHolder{
		private ImageView iv_show;
	}

}
