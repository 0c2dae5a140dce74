/*
 * Renders each nearby user as a list row showing an avatar, nickname, joined industry names,
 * certification badge, an age tag coloured by sex, a coupon marker, a self description and a
 * formatted distance. Rows are recycled through a ViewHolder kept in the view tag. Each call
 * rewrites every shown field, so a reused row takes on the new user's values. Rows are read from
 * the list held by V1BaseAdapter through getDatas.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.velvatec.android.app.R;
import com.velvatec.android.app.ui_v2_0.model.VicinityInfo;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.DistanceUtils;
import com.velvatec.android.app.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 附近用户列表适配器
 *
 */
public class FrVicinityContentLvAdapter extends V1BaseAdapter<VicinityInfo> {
	
	public FrVicinityContentLvAdapter(Context context) {
		super(context);
	}
	
	public FrVicinityContentLvAdapter(Context context,ArrayList<VicinityInfo> datas){
		super(context, datas);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_fr_vicinity_lv_content, parent, false);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_user_icon);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tv_introduct = (TextView) convertView.findViewById(R.id.tv_user_introduct);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_userinfo_distance);
			holder.tv_age = (TextView) convertView.findViewById(R.id.tv_user_age);
			holder.tv_jobtype = (TextView) convertView.findViewById(R.id.tv_user_service_item);
			holder.iv_V = (ImageView) convertView.findViewById(R.id.iv_user_v);
			holder.iv_coupon = (ImageView) convertView.findViewById(R.id.iv_user_is_coupons);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Set visible on every bind, so a recycled row cannot keep the distance hidden.
		ViewUtils.viewVisibility(holder.tv_distance, View.VISIBLE);
		VicinityInfo item = getDatas().get(position);
		
		// The small head icon is loaded only when the big head icon is non-empty; otherwise a
		// default avatar is picked by sex.
		if(!TextUtils.isEmpty(item.getBigHeadIcon())){
			ImageLoader.getInstance().displayImage(item.getSmallHeadIcon(), holder.ivIcon, BitmapUtils.getRoundOptions());
		}else{
			ImageLoader.getInstance().displayImage("drawable://"+(item.getSex().equals("1")?R.drawable.man:R.drawable.woman), holder.ivIcon, BitmapUtils.getRoundOptions());
		}
		String name = item.getNickName();
		
		holder.tvName.setText(name);
		
		String jobtypeString = "";
		if(item.getIndustryInfo().size() == 0){
			jobtypeString = "";
		}else{
			// Appends each name with a trailing slash, then trims the last one. For example, names
			// A and B build "A/B/", which becomes "A/B".
			for(int i = 0;i < item.getIndustryInfo().size(); i++){
				String jobtype = item.getIndustryInfo().get(i).getIndustryName()+"/";
				jobtypeString = jobtypeString + jobtype;
			}
			jobtypeString = jobtypeString.substring(0, jobtypeString.length()-1);
		}
		holder.tv_jobtype.setText(jobtypeString);
		
		int user_v = -1;
		String user_type = item.getCertLevel();
		// A certification level of "1" maps to the personal badge and "2" maps to the enterprise
		// badge; getCertLevel must be non-null.
		if(user_type.equals("1")){
			user_v = R.drawable.user_vip_personal;
		}else if(user_type.equals("2")){
			user_v = R.drawable.user_vip_enterprise;
		}
		holder.iv_V.setImageResource(user_v);
		// Sex "1" uses the age_man colour and any other value uses age_woman, matching the avatar
		// choice above.
		holder.tv_age.setTextColor(item.getSex().equals("1")?(mContext.getResources().getColor(R.color.age_man)):(mContext.getResources().getColor(R.color.age_woman)));
		// The age group gets 后 appended, so 90 shows as "90后".
		holder.tv_age.setText(item.getAgeGroup()+"后");
		//设置优惠券显示或者隐藏
		if(item.getIfHaveCoupons().equals("0")){
			// A coupon flag of exactly "0" shows the marker, and any other value hides it; either
			// branch resets visibility for recycled rows.
			holder.iv_coupon.setVisibility(View.VISIBLE);
		}else{
			holder.iv_coupon.setVisibility(View.GONE);
		}
		holder.tv_introduct.setText(item.getPersonalDesc());
		holder.tv_distance.setText(DistanceUtils.convertDistance(item.getDistance()));
		
		return convertView;
	}
	//缓存条目中的控件
	private class ViewHolder {
		private ImageView ivIcon;
		private TextView tvName;
		private TextView tv_introduct;
		private TextView tv_distance;
		private TextView tv_age;
		private TextView tv_jobtype;
		private ImageView iv_V;
		private ImageView iv_coupon;
		private ImageView iv_pay;
		private ImageView iv_service_type;
		private RatingBar rb_star_level_king;
		private RatingBar rb_star_level_diamond;
		private RatingBar rb_star_level_heart;
	}
	
	private void viewVisibility(View visibi,View invisibi1,View invisibi2){
		ViewUtils.viewVisibility(visibi, View.VISIBLE);
		ViewUtils.viewVisibility(invisibi1, View.INVISIBLE);
		ViewUtils.viewVisibility(invisibi2, View.INVISIBLE);
	}
	
}
