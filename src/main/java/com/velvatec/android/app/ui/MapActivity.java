/*
 * Shows nearby service providers as numbered markers on a Baidu map, with a looping gallery of
 * their profile cards kept in step with the markers. A list request, sent at start-up and again
 * after each successful address search, fills list_merchantInfo, redraws every marker and rebuilds
 * the gallery. The located city scopes the input suggestions and the address lookups. One shared
 * view, v, is restyled and turned into a bitmap for each marker icon. Together with moveMarker, it
 * lets a marker tap or a gallery swipe turn the old highlight red and the new one blue.
 */
package com.velvatec.android.app.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.ixnetix.library.callback.OnRequestTCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseBDMapActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.Constants;
import com.velvatec.android.app.service.BDLocationService;
import com.velvatec.android.app.ui_v2_0.PersonalSecondActivity;
import com.velvatec.android.app.ui_v2_0.model.VicinityInfo;
import com.velvatec.android.app.ui_v2_0.model.VicinityListInfo;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.DistanceUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.CustomGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近地图界面
 */
public class MapActivity extends V1BaseBDMapActivity {
	/** moveMarker只是对象的传递，对于moveMarker对象进行的操作其实就是对list_marker的操作 */
	private Marker moveMarker = null;
	/** 地图标注列表 */
	private List<Marker> list_marker = null;
	/** 附近列表信息 */
	private ArrayList<VicinityInfo> list_merchantInfo = null;
	/**
	 * Replaced by a new instance on every successful list load, so the gallery never keeps the
	 * previous result's adapter.
	 */
	private UserInfoAdapter adapter = null;
	/**
	 * Template view inflated once; every marker icon is a bitmap snapshot of it, so its texts and
	 * backgrounds must be set before each BitmapDescriptorFactory.fromView call.
	 */
	protected View v;
	/** 标注num */
	protected TextView tv_num;
	/** 标注距离 */
	protected TextView tv_distance;
	private CustomGallery gallery_act_map;

	/**
	 * Sent as currPage and pageSize; nothing in this class changes them, so each request asks for
	 * page 1 of 15 entries.
	 */
	private int mCurPage = 1;
	private int mCurSize = 15;

	/** 地图搜索模块 */
	private AutoCompleteTextView actv_search_content;
	private TextView btn_search;
	/**
	 * Set from location results and passed to both suggestion and geocode searches; stays empty
	 * until a location with a non-empty city arrives.
	 */
	private String sCity = "";
	private ArrayAdapter<String> sugAdapter = null;

	@Override
	protected int setContentView() {
		return R.layout.act_base_map_baidu;
	}

	@Override
	protected void initView() {
		super.initView();
		// Inflated with a null parent because it is never attached to the screen, only rendered
		// into marker icons.
		v = getLayoutInflater().inflate(R.layout.view_poiitem_marker, null);

		tv_num = (TextView) v.findViewById(R.id.tv_poiitem_marker_num);
		tv_distance = (TextView) v
				.findViewById(R.id.tv_poiitem_marker_distance);
		gallery_act_map = (CustomGallery) findViewById(R.id.gallery_act_map);

		actv_search_content = (AutoCompleteTextView) findViewById(R.id.actv_search_content);
		sugAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line);
		actv_search_content.setAdapter(sugAdapter);
		btn_search = (TextView) findViewById(R.id.btn_search);
	}

	@Override
	protected void initData() {
		super.initData();
		// First load uses the coordinates held in Constants, not a fresh location fix, and applies
		// no industry filter.
		getVicinityListInfo("", Constants.LAT + "", Constants.LNG + "");
	}

	private void setDatasGallery(ArrayList<VicinityInfo> datas) {
		adapter.setDatas(datas);
	}

	@Override
	protected void setListener() {
		super.setListener();
		mBaiduMap.setOnMarkerClickListener(onMarkerClickListener);
		gallery_act_map.setOnItemSelectedListener(onItemSelectedListener);
		gallery_act_map.setOnItemClickListener(onItemClickListener);
		actv_search_content.addTextChangedListener(textWatcher);
		actv_search_content.setOnEditorActionListener(onEditorActionListener);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_search:
			// The raw field text is geocoded within sCity; the result arrives in
			// onGeoCoderResultListener, which reloads the list.
			getServiceBaidu().geoCodeSearch(sCity,
					actv_search_content.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	public void onBindResult() {
		super.onBindResult();
		// Listeners are registered once the Baidu service is bound, since getServiceBaidu is used
		// here rather than during initView.
		getServiceBaidu().initSuggestionSearch(onSuggestionResultListener);
		getServiceBaidu().setOnGeoCoderResultListener(onGeoCoderResultListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLocationResult(BDLocation bdLocation, int locType) {
		super.onLocationResult(bdLocation, locType);
		String city = bdLocation.getAddress().city;
		// An empty city in a later fix keeps the last known city rather than clearing it.
		if (!TextUtils.isEmpty(city) && !sCity.equals(city)) {
			sCity = city;
		}
	}

	private enum MARKER_COLOR {
		RED, BLUE;
	}

	/**
	 * content must be "number,distance", the same form used for marker titles; a null or empty
	 * content changes only colours, and a null colour changes only texts, so callers can set the
	 * two separately.
	 */
	private void setMarkerContent(String content, MARKER_COLOR color) {
		if (!TextUtils.isEmpty(content)) {
			tv_num.setText(content.split(",")[0]);
			tv_distance.setText(content.split(",")[1]);
		}
		if (color != null) {
			if (color == MARKER_COLOR.RED) {
				tv_num.setBackgroundResource(R.drawable.icon_poiitem_marker_normal);
				tv_distance
						.setBackgroundResource(R.drawable.icon_poiitem_marker_normal_content);
			} else {
				tv_num.setBackgroundResource(R.drawable.icon_poiitem_marker_focus);
				tv_distance
						.setBackgroundResource(R.drawable.icon_poiitem_marker_focus_content);
			}
		}
	}

	/**
	 * 添加地图标注
	 */
	protected void drawMarkers() {
		if (mBaiduMap != null) {
			// Clearing the map drops every old overlay, so list_marker is rebuilt from scratch to
			// match list_merchantInfo index for index.
			mBaiduMap.clear();
			list_marker = new ArrayList<Marker>();
			for (int i = 0; i < list_merchantInfo.size(); i++) {
				VicinityInfo info = list_merchantInfo.get(i);
				String founds = (i + 1) + "";
				String distance = DistanceUtils.convertDistance(info
						.getDistance());
				// The first entry is drawn blue and the rest red, matching the gallery, which
				// starts on the first item.
				if (i == 0) {
					setMarkerContent(null, MARKER_COLOR.BLUE);
				} else {
					setMarkerContent(null, MARKER_COLOR.RED);
				}
				setMarkerContent(founds + "," + distance, null);

				OverlayOptions options = new MarkerOptions()
						.position(
								new LatLng(Double.parseDouble(info.getLat()),
										Double.parseDouble(info.getLng())))
						.icon(BitmapDescriptorFactory.fromView(v))
						.title(founds + "," + distance);

				list_marker.add((Marker) addOverlay(options));
			}
		}
	}

	private BDLocationService.OnGeoCoderResultListener onGeoCoderResultListener = new BDLocationService.OnGeoCoderResultListener() {

		@Override
		public void onGetReverseGeoCodeResult(
				ReverseGeoCodeResult result, BDLocationService.RESULT_CODE resultCode) {
		}

		@Override
		public void onGetGeoCodeResult(GeoCodeResult result,
				BDLocationService.RESULT_CODE resultCode) {
			if (resultCode == BDLocationService.RESULT_CODE.RESULT_FAILED) {
				ToastAlone
						.show(mContext, R.string.str_toast_search_null);
			} else {
				// A found address reloads the list around its coordinates, which redraws the
				// markers and resets the gallery.
				getVicinityListInfo("", result.getLocation().latitude + "",
						result.getLocation().longitude + "");
			}
		}
	};

	private BDLocationService.OnSuggestionResultListener onSuggestionResultListener = new BDLocationService.OnSuggestionResultListener() {

		@Override
		public void onGetSuggestionResult(SuggestionResult result) {
			// Each result replaces the whole drop-down list; suggestions with a null key are
			// skipped.
			sugAdapter.clear();
			for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
				if (info.key != null)
					sugAdapter.add(info.key);
			}
			sugAdapter.notifyDataSetChanged();
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The search button is shown only while there is text, and every edit sends a new
			// suggestion request.
			if (TextUtils.isEmpty(s)) {
				ViewUtils.viewVisibility(btn_search, View.GONE);
			} else {
				ViewUtils.viewVisibility(btn_search, View.VISIBLE);
				getServiceBaidu().requestSuggestion(s.toString(), sCity);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == 3 || actionId == 0) {
				// The trimmed text decides whether the field is empty, but the untrimmed text is
				// what gets geocoded; for action ids other than 3 or 0 nothing happens.
				String content = actv_search_content.getText().toString()
						.trim();
				if (!TextUtils.isEmpty(content)) {
					getServiceBaidu().geoCodeSearch(
							sCity,
							actv_search_content.getText().toString());
				} else {
					ToastAlone.show(mContext,
							R.string.str_hint_search_not_null);
				}
			}
			// Returning true consumes the editor action in every case.
			return true;
		}
	};

	private BaiduMap.OnMarkerClickListener onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {

		@Override
		public boolean onMarkerClick(Marker marker) {
			// moveMarker holds the currently highlighted marker; the previous one is repainted red
			// from its own title before the tapped one turns blue.
			if (moveMarker == null) {
				moveMarker = marker;
			} else {
				String moveMarkerTitle = moveMarker.getTitle();
				// 把上一个点 换成红色背景
				setMarkerContent(moveMarkerTitle, MARKER_COLOR.RED);
				moveMarker.setIcon(BitmapDescriptorFactory.fromView(v));
			}
			String markerTitle = marker.getTitle();
			String[] split = markerTitle.split(",");
			// 把当前点 换成蓝色色背景
			setMarkerContent(markerTitle, MARKER_COLOR.BLUE);
			marker.setIcon(BitmapDescriptorFactory.fromView(v));
			// Brings the highlighted marker above any overlapping ones.
			marker.setToTop();
			moveMarker = marker;
			/** getCount返回Integer.MAX_VALUE，从中间位置开始，以达到左右循环滑动的假象 */
			int move = (Integer.MAX_VALUE / 2) % list_merchantInfo.size();
			int num = (Integer.MAX_VALUE / 2) + Integer.parseInt(split[0]);
			gallery_act_map.setSelection(num - move - 1, true);

			// 跳到指定位置
			moveCenter(marker.getPosition());

			// Returning false leaves the map's own marker click handling in place.
			return false;
		}
	};
	private AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// The gallery position is reduced modulo the list size to find the marker, which works
			// because list_marker and list_merchantInfo share the same order.
			Marker marker = list_marker.get(position
					% list_merchantInfo.size());
			if (moveMarker == null) {
				moveMarker = marker;
			} else {
				String moveMarkerTitle = moveMarker.getTitle();
				// 把上一个点 换成红色背景
				setMarkerContent(moveMarkerTitle, MARKER_COLOR.RED);
				moveMarker.setIcon(BitmapDescriptorFactory.fromView(v));
			}

			String markerTitle = marker.getTitle();
			// 把当前点 换成蓝色色背景
			setMarkerContent(markerTitle, MARKER_COLOR.BLUE);
			marker.setIcon(BitmapDescriptorFactory.fromView(v));
			moveMarker = marker;

			// 跳到指定位置
			moveCenter(marker.getPosition());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The item's service user id is passed as merchant_id, using the same modulo mapping
			// as the marker lookup.
			Intent intent = new Intent(mActivity,
					PersonalSecondActivity.class);
			intent.putExtra(
					"merchant_id",
					list_merchantInfo
							.get(position % list_merchantInfo.size())
							.getServiceUserId());
			startActivity(intent);
		}
	};

	/**
	 * Reports Integer.MAX_VALUE items and maps every position back into the data with a modulo, so
	 * the gallery seems to loop in both directions.
	 */
	private class UserInfoAdapter extends V1BaseAdapter<VicinityInfo> {

		public UserInfoAdapter(Context ctx) {
			super(ctx);
		}

		@Override
		public int getCount() {
			// 为了达到循环滑动的假象
			return Integer.MAX_VALUE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.item_act_map_userinfo, null, true);
				holder.iv_user_icon = (ImageView) convertView
						.findViewById(R.id.iv_user_icon);
				holder.tv_user_name = (TextView) convertView
						.findViewById(R.id.tv_user_name);
				holder.tv_user_age = (TextView) convertView
						.findViewById(R.id.tv_user_age);
				holder.tv_user_service_item = (TextView) convertView
						.findViewById(R.id.tv_user_service_item);
				holder.tv_user_introduct = (TextView) convertView
						.findViewById(R.id.tv_user_introduct);
				holder.tv_user_num = (TextView) convertView
						.findViewById(R.id.tv_num);
				holder.tv_user_distance = (TextView) convertView
						.findViewById(R.id.tv_distance);
				holder.iv_user_v = (ImageView) convertView
						.findViewById(R.id.iv_user_v);
				holder.iv_user_coupons = (ImageView) convertView
						.findViewById(R.id.iv_user_is_coupons);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// datas is the list given to setDatas; e.g. with 15 entries, position 1073741824 shows
			// index 4, labelled "5".
			int curPosition = position % datas.size();
			VicinityInfo entity = getItem(curPosition);
			if (!TextUtils.isEmpty(entity.getBigHeadIcon())) {
				ImageLoader.getInstance().displayImage(entity.getBigHeadIcon(),
						holder.iv_user_icon, BitmapUtils.getRoundOptions());
			} else {
				ImageLoader.getInstance().displayImage(
						"drawable://"
								+ (entity.getSex().equals("1") ? R.drawable.man
										: R.drawable.woman),
						holder.iv_user_icon, BitmapUtils.getRoundOptions());
			}
			holder.tv_user_name.setText(entity.getNickName());
			holder.tv_user_age
					.setTextColor(entity.getSex().equals("1") ? mContext
							.getResources().getColor(R.color.age_man)
							: mContext.getResources().getColor(
									R.color.age_woman));
			// The age group is shown with the suffix 后 appended to it.
			holder.tv_user_age.setText(entity.getAgeGroup() + "后");
			String jobtypeString = "";
			// Industry names are joined with "/" after each one, and the last slash is cut below,
			// e.g. A and B give "A/B/" and then "A/B".
			for (int i = 0; i < entity.getIndustryInfo().size(); i++) {
				String jobtype = entity.getIndustryInfo().get(i)
						.getIndustryName() + "/";
				jobtypeString += jobtype;
			}

			// 去掉末尾的分隔符
			if (jobtypeString.length() > 0) {
				jobtypeString = jobtypeString.substring(0,
						jobtypeString.length() - 1);
			}
			holder.tv_user_service_item.setText(jobtypeString);
			holder.tv_user_introduct.setText(entity.getPersonalDesc());
			holder.tv_user_num.setText((curPosition + 1) + "");
			holder.tv_user_distance.setText(DistanceUtils.convertDistance(datas
					.get(curPosition).getDistance()));
			String user_type = entity.getCertLevel();
			// Cert level "1" selects the personal badge and "2" the enterprise badge; any other
			// value leaves resId at -1.
			int resId = -1;
			if (user_type.equals("1")) {
				resId = R.drawable.user_vip_personal;
			} else if (user_type.equals("2")) {
				resId = R.drawable.user_vip_enterprise;
			}
			holder.iv_user_v.setImageResource(resId);

			// The coupon icon is shown only when getIfHaveCoupons returns "0"; any other value
			// hides it.
			if (entity.getIfHaveCoupons().equals("0")) {
				holder.iv_user_coupons.setVisibility(View.VISIBLE);
			} else {
				holder.iv_user_coupons.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			ImageView iv_user_icon; // 头像
			ImageView iv_user_v;// 认证等级图标
			TextView tv_user_name; // 昵称
			TextView tv_user_age; // 年代
			TextView tv_user_service_item; // 服务类别
			TextView tv_user_introduct; // 简介
			TextView tv_user_distance;// 文字距离
			TextView tv_user_num;// 数字
			ImageView iv_user_coupons;// 优惠券
		}
	}

	/** =================================================>服务接口 */
	private void getVicinityListInfo(String industryId, String lat, String lng) {
		// industryId is sent only when non-empty, and loginUserId only when a user with a
		// non-empty id is logged in.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("lat", lat);
		params.put("lng", lng);
		if (!TextUtils.isEmpty(industryId))
			params.put("industryId", industryId);
		if (getUserInfo() != null
				&& !TextUtils.isEmpty(getUserInfo().getLoginUserId()))
			params.put("loginUserId", getUserInfo().getLoginUserId());
		params.put("currPage", mCurPage + "");
		params.put("pageSize", mCurSize + "");
		/** 显示加载动画 */
		showLoading();
		new ApiUtils(mContext).sendRequet(
				WSConfigs.SERVER_URL_GET_SERVICE_LIST, params,
				new OnRequestTCallBack<VicinityListInfo>() {

					@Override
					public void onSuccess(VicinityListInfo t) {
						dismissLoading();
						ArrayList<VicinityInfo> data = (ArrayList<VicinityInfo>) t
								.getData();
						// A null or empty result leaves the previous markers, list and gallery
						// unchanged.
						if (data != null
								&& data.size() != 0) {
							list_merchantInfo = data;
							// Markers must be drawn before the gallery is rebuilt, since selecting
							// a gallery item looks its marker up in list_marker.
							drawMarkers(); // 画出标注
							adapter = new UserInfoAdapter(mContext);
							gallery_act_map.setAdapter(adapter);
							setDatasGallery(list_merchantInfo);

							/** getCount返回Integer.MAX_VALUE，从中间位置开始，以达到左右循环滑动的假象 */
							int move = (Integer.MAX_VALUE / 2)
									% list_merchantInfo.size();
							// Starts at the largest multiple of the list size that does not exceed
							// Integer.MAX_VALUE / 2, e.g. 1073741823 - 3 = 1073741820 for 15
							// entries, which is index 0 and leaves about a billion items to swipe
							// through on either side.
							gallery_act_map.setSelection(Integer.MAX_VALUE / 2
									- move);
						}
					}
				});
	}
	/** =================================================服务接口<end */
}
