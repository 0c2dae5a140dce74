/*
 * Second step of placing an order: the user picks a visit address and a visit time, then confirms
 * to send the order. initData reads the cached default address and the service, business and need
 * objects passed in the intent. It builds the day, hour and minute tables with initTimeDatas and
 * fills the three wheels through updateHour and updateMinute. Wheel changes keep mCurrentDay,
 * mCurrentHour and mCurrentMinute in step, and the sure button writes them into the time field.
 * The confirm button checks address and time, sets the isPlaceOrder guard and calls placeOrder;
 * the request callback clears the guard, and on code 1000 finishes with RESULT_OK.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.pridavio.widget.wheelview.ArrayWheelAdapter;
import com.pridavio.widget.wheelview.OnWheelChangedListener;
import com.pridavio.widget.wheelview.WheelView;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.OrderNeedInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui.UpdoorAddressActivity;
import com.velvatec.android.app.ui_v2_0.model.AddrInfo;
import com.velvatec.android.app.ui_v2_0.model.DetailInfo;
import com.velvatec.android.app.ui_v2_0.model.IndustryInfo;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.TitleLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PlaceOrderStepSecondActivity extends V1BaseActivity {
	
	private TextView tv_updoor_address;// 上门地址
	private TextView tv_uptime_time;// 上门时间
	private RelativeLayout rl_wheelview_time;// 时间滚动框
	private WheelView wv_time_day, wv_time_hour, wv_time_minute;// 时间滚动条
	
	/**
	 * Day labels for the day wheel: index 0 is the fixed label also shown by default in the time
	 * field, and indexes 1 to 3 are today and the next two dates as month-and-day text.
	 */
	private String[] mTimeDay;// 天
	private String[] mTimeHour;// 时
	private String[] mTimeMinute;// 分
	
	private TitleLayout titleLayout = null;
	private ApiUtils apiUtils = null;

	private AddrInfo mAddrInfo = null;
	private DetailInfo mDetailInfo = null;
	private IndustryInfo mIndustryInfo = null;
	private OrderNeedInfo mOrderNeedInfo = null;
	
	/**
	 * Maps a day label to its hour labels: the first entry maps to null, today to the hours from
	 * the current (or next) hour on, and later days to the full hour array.
	 */
	private Map<String, String[]> mTimeHourMap = new HashMap<String, String[]>();
	/**
	 * Maps a day label joined with an hour label to the minute labels offered for that hour; only
	 * today's first hour gets a shortened list.
	 */
	private Map<String, String[]> mTimeMinuteMap = new HashMap<String, String[]>();
	
	/**
	 * Current wheel selection; an empty hour means the first day entry is chosen, and the sure
	 * button then shows the day label alone.
	 */
	private String mCurrentDay = "";
	private String mCurrentHour = "";
	private String mCurrentMinute = "";
	
	/**
	 * Guard against double submission: true from the confirm tap until isPlaced or a success
	 * callback clears it.
	 */
	private boolean isPlaceOrder = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_place_order_step_second);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout)findViewById(R.id.title);
		
		tv_updoor_address = (TextView)findViewById(R.id.tv_act_quick_place_order_updoor_address);
		tv_uptime_time = (TextView)findViewById(R.id.tv_act_quick_place_order_updoor_time);
		rl_wheelview_time = (RelativeLayout)findViewById(R.id.rl_act_quick_place_order_wheelview_time);
		wv_time_day = (WheelView)findViewById(R.id.wheelview_time_day);
		wv_time_hour = (WheelView)findViewById(R.id.wheelview_time_hour);
		wv_time_minute = (WheelView)findViewById(R.id.wheelview_time_minute);
	}

	@Override
	protected void initData() {
		addTitleButton();
		apiUtils = new ApiUtils(this);
		
		// Same cache key that placeOrder writes after a successful order, so the last used address
		// comes back as the default.
		mAddrInfo = (AddrInfo)mACache.getAsObject("place_order_default_address");
		if (mAddrInfo != null) tv_updoor_address.setText(mAddrInfo.getAreaDesc() + mAddrInfo.getAddrDesc());
		
		mDetailInfo = (DetailInfo)getIntent().getSerializableExtra("detailInfo");
		mIndustryInfo = (IndustryInfo)getIntent().getSerializableExtra("industryInfoItem");
		mOrderNeedInfo = (OrderNeedInfo)getIntent().getSerializableExtra("orderNeedInfoItem");
		
		// The tables must exist before the day adapter is built from mTimeDay; updateHour then
		// fills the hour and minute wheels for the day at position 0.
		initTimeDatas();
		wv_time_day.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mTimeDay));
		wv_time_day.setVisibleItems(4);
		wv_time_hour.setVisibleItems(3);
		updateHour();
		
		// Starts with the first day label, so confirming without opening the wheels sends that
		// label as the door time.
		ViewUtils.viewText(tv_uptime_time,"即时上门");
	}

	@Override
	protected void setListener() {
		wv_time_day.addChangingListener(onWheelChangedListener);
		wv_time_hour.addChangingListener(onWheelChangedListener);
		wv_time_minute.addChangingListener(onWheelChangedListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_act_quick_place_order_updoor_address:
			
			// Request code 15 is matched in onActivityResult to read the chosen address.
			Intent intent=new Intent(mActivity, UpdoorAddressActivity.class);
	        intent.putExtra("requestCode", 15);
	        startActivityForResult(intent, 15);
			
			break;
		case R.id.rl_act_quick_place_order_updoor_time:
			ViewUtils.viewVisibility(rl_wheelview_time, View.VISIBLE);
			break;
		case R.id.btn_act_place_order_affirm:
			
			// Checked in order, address then non-empty time text; either failure shows a toast and
			// leaves the guard untouched.
			if (mAddrInfo == null) {
				ToastAlone.show(mContext, R.string.str_hint_address_null);
				break;
			}
			
			String str_uptime = tv_uptime_time.getText().toString().trim();
			if (TextUtils.isEmpty(str_uptime)){
				ToastAlone.show(mContext, R.string.str_hint_time_null);
				break;
			}
			
			// The flag is set before the request and cleared when the answer comes, so a second
			// tap while the request is pending is refused.
			if (!isPlaceOrder()) {
				setPlaceOrder(true);
				
				placeOrder(getUserInfo().getLoginUserId(), str_uptime);
			}else{
				ToastAlone.show(mContext, "亲，不能重复下单哦！");
			}
			
			break;
		case R.id.rl_act_quick_place_order_wheelview_time:
			ViewUtils.viewVisibility(rl_wheelview_time, View.GONE);
			break;
		case R.id.tv_btn_wheel_view_cancel:
			ViewUtils.viewVisibility(rl_wheelview_time, View.GONE);
			break;
		case R.id.tv_btn_wheel_view_sure:
			ViewUtils.viewVisibility(rl_wheelview_time, View.GONE);
			
			// With day d, hour h and minute m chosen the text is "d h:m"; for the first day entry
			// the hour is empty, so only the label is shown.
			String time = mCurrentDay + (TextUtils.isEmpty(mCurrentHour) ? "" : " " + mCurrentHour + ":" + mCurrentMinute);
			ViewUtils.viewText(tv_uptime_time, time);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return replaces the address; a cancelled picker keeps the previous
		// one.
		if (resultCode == RESULT_OK){
			switch (requestCode){
			case 15:
				mAddrInfo = (AddrInfo)data.getSerializableExtra("address");
				tv_updoor_address.setText(mAddrInfo.getAreaDesc() + mAddrInfo.getAddrDesc());
				break;
			}	
		}
	}
	
	/**
	 * 0-24点时间
	 */
	private void initTimeDatas() {
		Calendar calendar = Calendar.getInstance();
		
		// Month is made 1-based because Calendar.MONTH counts from 0; maxDay is the length of the
		// current month, used for the rollover below.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		
		String[] ssHour = res.getStringArray(R.array.time_hour);
		String[] ssMinute = res.getStringArray(R.array.time_minute);

		mTimeDay = new String[4];
		for (int i = 0; i < mTimeDay.length; i++) {
			
			// Advances the date only from index 2 on, rolling past the month's last day to day 1
			// of the next month; December wraps to January.
			if (i > 0 && i != 1) {
				
				day ++ ;
				if (day > maxDay) {
					month = month % 12 + 1;
					day = 1;
				}
				
			}
			
			// Index 0 gets null hour and minute tables, which updateHour and updateMinute detect
			// before indexing them.
			if (i == 0) {
				mTimeDay[i] = "即时上门";
				mTimeHourMap.put(mTimeDay[i], null);
				mTimeMinuteMap.put(mTimeDay[i], null);
			} else {
				
				mTimeDay[i] = month + "月" + day + "日";
				String sDay = mTimeDay[i];
				
				if (i == 1) {
					
					// Extra minute offset added only when the current minute is below 40.
					int iHour = 2;
					int len_hour = ssHour.length;
					// From minute 40 on the current hour is skipped and today's list starts at the
					// next hour; at 14:45, for example, it starts at ssHour index 15.
					if (minute >= 40) {
						hour ++;
					}
					String[] sHour = new String[len_hour - hour];
					
					for (int j = 0; j < sHour.length; j++) {
						sHour[j] = ssHour[j + hour];
						if (j == 0) {
							
							int iMin = 0;
							int len_minute = ssMinute.length;
							if (minute >= 40) {
								// Picks how many leading minute labels to drop from the first
								// hour: Math.rint rounds half to even, so minutes 40 to 45 give 4
								// (drop none), 46 to 54 give 5 (drop 1), 55 to 59 give 6 (drop 2).
								int rint = (int)Math.rint(minute / 10.0);
								if (rint == 4) {
									iMin = 0;
								} else if(rint == 5) {
									iMin = 1;
								} else {
									iMin = 2;
								}
							}else {
								// minute / 10 is integer division here, so minute 25 gives 2 + 2 =
								// 4 labels dropped from the first hour.
								iMin = (int)Math.rint(minute / 10) + iHour;
							}
							
							String[] sMinute = new String[len_minute - iMin];
							
							for (int k = 0; k < sMinute.length; k++) {
								sMinute[k] = ssMinute[k + iMin];
							}
							
							// Only the first hour of today gets the trimmed minute list; every
							// other hour shares the full ssMinute array.
							mTimeMinuteMap.put(sDay + sHour[j], sMinute);
							
						}else {
							mTimeMinuteMap.put(sDay + sHour[j], ssMinute);
						}
					}
					
					mTimeHourMap.put(mTimeDay[i], sHour);
					
				}else {
					
					// Days after today offer every hour, each with the full minute list.
					for (int j = 0; j < ssHour.length; j++) {
						mTimeMinuteMap.put(sDay + ssHour[j], ssMinute);
					}
					
					mTimeHourMap.put(mTimeDay[i], ssHour);
				}
				
			}
			
		}
	}
	
	/**
	 * 更新小时
	 */
	private void updateHour(){
		int pCurrent = wv_time_day.getCurrentItem();
		mCurrentDay = mTimeDay[pCurrent];
		
		// pCurrent == 0 is tested first because the first day maps to a null hour array, which
		// would fail on .length.
		if (pCurrent == 0 || mTimeHourMap.get(mCurrentDay).length == 0) {
			mCurrentHour = "";
			mCurrentMinute = "";
		}else {
			mCurrentHour = mTimeHourMap.get(mCurrentDay)[0];
			mCurrentMinute = mTimeMinuteMap.get(mCurrentDay + mCurrentHour)[0];
		}
		
		// A null or empty list becomes one blank entry so the wheel still has an item to show.
		String[] hours = mTimeHourMap.get(mCurrentDay);
		if (hours == null || hours.length == 0) {
			hours = new String[]{""};
		}
		wv_time_hour.setViewAdapter(new ArrayWheelAdapter<String>(this, hours));
		// Resetting to 0 before updateMinute matters: updateMinute reads the hour wheel's current
		// item to choose the minute list.
		wv_time_hour.setCurrentItem(0);
		
		updateMinute();
	}
	
	/**
	 * 更新分钟
	 */
	private void updateMinute(){
		
		int pCurrent = wv_time_hour.getCurrentItem();
		
		// Compares against the label stored at index 0, since only the day label is known here;
		// that label maps to null, so the equals test must come first.
		if (mCurrentDay.equals("即时上门") || mTimeHourMap.get(mCurrentDay).length == 0) {
			mCurrentHour = "";
			mCurrentMinute = "";
		}else {
			mCurrentHour = mTimeHourMap.get(mCurrentDay)[pCurrent];
			mCurrentMinute = mTimeMinuteMap.get(mCurrentDay + mCurrentHour)[0];
		}
		
		// Keyed by day plus hour; for the first day entry the key is the label alone, which maps
		// to null, so one blank item is shown.
		String[] minutes = mTimeMinuteMap.get(mCurrentDay + mCurrentHour);
		if (minutes == null || minutes.length == 0) {
			minutes = new String[]{""};
		}
		wv_time_minute.setViewAdapter(new ArrayWheelAdapter<String>(this, minutes));
		wv_time_minute.setCurrentItem(0);
	}
	
	/**
	 * 标题及按钮
	 */
	private void addTitleButton(){
		titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return),
				R.drawable.return_icon, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Returns RESULT_CANCELED so the caller can tell a back-out from a placed
						// order.
						setResult(RESULT_CANCELED);
						finish();
					}
				}), TitleLayout.Title_Gravity.LEFT);
	}
	
	public boolean isPlaceOrder() {
		return isPlaceOrder;
	}

	public void setPlaceOrder(boolean isPlaceOrder) {
		this.isPlaceOrder = isPlaceOrder;
	}
	
	/**
	 * 下单
	 */
	private void placeOrder(String userId, String updoorTime){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("loginUserId", userId);
		params.put("serviceUserId", mDetailInfo.getUserId());
		params.put("serviceUserPhone", mDetailInfo.getUserPhone());
		// duration is filled only for need type "3", and orderNeedType falls back to "0" when no
		// need info came in the intent.
		if (mOrderNeedInfo == null || !mOrderNeedInfo.getMsgType().equals("3")) {
			params.put("duration", "");
		} else{
			params.put("duration", mOrderNeedInfo.getTime());
		}
		params.put("orderNeedType", mOrderNeedInfo == null ? "0" : mOrderNeedInfo.getMsgType());
		params.put("doorTime", updoorTime);
		// 用户收货地址
		params.put("addressId", mAddrInfo.getAddrId());
		params.put("addrLng", mAddrInfo.getAddrLng());
		params.put("addrLat", mAddrInfo.getAddrLat());
		params.put("areaDesc", mAddrInfo.getAreaDesc());
		params.put("addrDesc", mAddrInfo.getAddrDesc());
		params.put("phone", mAddrInfo.getPhone());
		// 用户所选业务
		params.put("serviceInduRelId", mIndustryInfo.getUserInduRelId());
		params.put("industryId", mIndustryInfo.getIndustryId());
		params.put("industryName", mIndustryInfo.getIndustryName());
		params.put("price", mIndustryInfo.getPrice());
		params.put("unit", mIndustryInfo.getUnit());
		// 订单用户需要
		if (mOrderNeedInfo == null || !mOrderNeedInfo.getMsgType().equals("1")) {
			params.put("orderNeedContent", "");
		} else {
			params.put("orderNeedContent", mOrderNeedInfo.getContent());
		}
		// With no need info or type "1" the order is sent without files; type "3" attaches the
		// need's URL under the "files" key.
		if (mOrderNeedInfo == null || mOrderNeedInfo.getMsgType().equals("1")) {
			
			apiUtils.sendRequetByFileParams(WSConfigs.SERVER_URL_ORDER_CREATE, params, null, new OnRequestResultCallBack() {
				
				@Override
				public void onSuccess(String result) {
					if (!isPlaced(result)) {
						return;
					}
					// Saving the address here makes it the default that initData reads back on the
					// next order.
					mACache.put("place_order_default_address", mAddrInfo);
					setPlaceOrder(false);
					setResult(RESULT_OK);
					finish();
				}
				
			});
		} else if(mOrderNeedInfo.getMsgType().equals("3")){
			
			Map<String, String> fileParams = new HashMap<String, String>();
			fileParams.put("files", mOrderNeedInfo.getUrl());
			
			apiUtils.sendRequetByFileParams(WSConfigs.SERVER_URL_ORDER_CREATE, params, fileParams, new OnRequestResultCallBack() {
				
				@Override
				public void onSuccess(String result) {
					if (!isPlaced(result)) {
						return;
					}
					mACache.put("place_order_default_address", mAddrInfo);
					setPlaceOrder(false);
					setResult(RESULT_OK);
					finish();
				}
				
			});
		}
	}
	
	/**
	 * 下单结果：resultCode 不是 1000 时提示服务器的信息，并允许再次下单
	 */
	private boolean isPlaced(String result) {
		// A result of {"body":{"resultCode":"1000"}} returns true; malformed JSON or a missing
		// body leaves body null, so the generic failure text is shown.
		JSONObject body = null;
		try {
			body = new JSONObject(result).getJSONObject("body");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (body != null && "1000".equals(body.optString("resultCode"))) {
			return true;
		}
		setPlaceOrder(false);
		ToastAlone.show(mContext, body == null ? "下单失败" : body.optString("resultDesc"));
		return false;
	}

	/** 
	 * 滚动监听
	 */
     private OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue){
            	// Day changes rebuild both the hour and minute wheels; hour changes rebuild only
            	// the minute wheel.
            	if (wheel == wv_time_day) {
            		updateHour();
            		
            	}else if (wheel == wv_time_hour) {
            		updateMinute();
				}else if (wheel == wv_time_minute) {
					// Minute changes only record the label; the map gives null for the first day
					// entry, so nothing is set then.
					String[] minutes = mTimeMinuteMap.get(mCurrentDay + mCurrentHour);
					if (minutes != null) mCurrentMinute = minutes[newValue];
				}
            }
    };

}
