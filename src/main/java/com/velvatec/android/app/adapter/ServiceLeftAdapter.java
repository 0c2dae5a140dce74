/*
 * Backs a left-hand industry menu. Each AllIndustry in list becomes a row with its name and an
 * icon that ImageLoader loads from WSConfigs.SERVER_URL joined with the item's image path.
 * selectItem holds the one highlighted position and is set from outside through setSelectItem.
 * getView compares each position with it to choose the selected or normal background and the
 * colour of the indicator strip.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvatec.android.app.R;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.ui_v2_0.model.AllIndustry;
import com.velvatec.android.app.utils.BitmapUtils;

import java.util.ArrayList;

/**
 * 新版服务项目菜单左侧列表的数据适配器
 * 
 */
public class ServiceLeftAdapter extends BaseAdapter {
	private Context context;
	public ArrayList<AllIndustry> list;
	private LayoutInflater inflater;

	/**
	 * -1 matches no position, so no row is highlighted until setSelectItem is called.
	 */
	private int selectItem = -1;

	/**
	 * Leaves context, list and inflater null; getView relies on them, so rows are bound only after
	 * the two-argument constructor.
	 */
	public ServiceLeftAdapter() {
	}

	public ServiceLeftAdapter(Context context, ArrayList<AllIndustry> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		// A null or empty list counts as zero rows.
		if (list != null && !list.isEmpty()) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.second_service_item_left, parent, false);
			vHolder = new ViewHolder(convertView);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		AllIndustry info = list.get(position);
		vHolder.tradeName.setText(info.getIndustryName());

		// The URL is plain string joining, so the image path must fit directly after the server
		// base.
		ImageLoader.getInstance().displayImage(WSConfigs.SERVER_URL + info.getIndustryImgPath(), vHolder.icon,
				BitmapUtils.getOptions());
		// Set again on every bind because a recycled row keeps the colour from its last use.
		vHolder.tradeName.setTextColor(context.getResources().getColor(R.color.color_tv_1_333333));
		// The selected row gets the highlighted background and an indicator colour picked by its
		// left icon code, 1 to 8. An empty or unlisted code leaves the indicator background as it
		// was.
		if (position == selectItem) {
			vHolder.bgLayout.setBackgroundResource(R.drawable.service_items_btn_s);
			if (!TextUtils.isEmpty(info.getLeftIconCode())) {
				switch (info.getLeftIconCode()) {
				case "1":
					vHolder.indicateView.setBackgroundResource(R.color.service_yellow);
					break;
				case "2":
					vHolder.indicateView.setBackgroundResource(R.color.service_orange);
					break;
				case "3":
					vHolder.indicateView.setBackgroundResource(R.color.service_red);
					break;
				case "4":
					vHolder.indicateView.setBackgroundResource(R.color.service_pink);

					break;
				case "5":
					vHolder.indicateView.setBackgroundResource(R.color.service_purple);

					break;
				case "6":
					vHolder.indicateView.setBackgroundResource(R.color.service_blue);

					break;
				case "7":
					vHolder.indicateView.setBackgroundResource(R.color.service_green_dark);

					break;
				case "8":
					vHolder.indicateView.setBackgroundResource(R.color.service_green);
					break;
				}
			}
		} else {

			// Other rows restore the white indicator and the normal background, clearing any
			// highlight a recycled view carried.
			vHolder.indicateView.setBackgroundResource(R.color.color_tv_3_ffffff);
			vHolder.bgLayout.setBackgroundResource(R.drawable.service_items_btn_n);
		}

		return convertView;
	}

	/**
	 * Only stores the position; rows change once the list rebinds its views, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public static class ViewHolder {

		private TextView tradeName;
		private View indicateView;
		private RelativeLayout bgLayout;
		private ImageView icon;

		public ViewHolder(View itemView) {
			tradeName = (TextView) itemView.findViewById(R.id.service_item_left_tv);
			indicateView = itemView.findViewById(R.id.service_item_left_view);
			bgLayout = (RelativeLayout) itemView.findViewById(R.id.service_item_left_bg);
			icon = (ImageView) itemView.findViewById(R.id.service_item_left_img);
		}
	}

}
