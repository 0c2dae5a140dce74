/*
 * Wraps the Baidu location client, POI search, suggestion search and geocoder in an Android bound
 * service, and passes each SDK callback on to a listener the caller registers. onCreate builds the
 * location client and geocoder and applies the location options. Callers bind, get the service
 * through BdBinder.getService (which installs the location listener), then call startLocation. POI
 * and suggestion searches do nothing until their init methods run. Location fixes pass through
 * resultLocation, which may hold a fix in mBDLocation and finish it from the reverse-geocode
 * callback, the two sharing the isGeoCodeFromLocation flag; onDestroy stops and releases all four
 * SDK objects.
 */
package com.velvatec.android.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult.AddressComponent;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.elrono.android.sdk.utils.LogUtil;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.ui_v2_0.model.ResultServerInfo;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 百度定位SDK封装
 */
public class BDLocationService extends Service implements BDLocationListener,
		OnGetPoiSearchResultListener, OnGetGeoCoderResultListener {

	private LocationClient mLocationClient = null;
	private LocationClientOption option = null;
	/******************** 各种设置 **********************/
	private LocationMode mLocationMode = LocationMode.Battery_Saving;
	/**
	 * Interval in seconds; getiInterval converts it to milliseconds, so the default 5 gives a scan
	 * span of 5000.
	 */
	private int iInterval = 5;
	private boolean isOpenGps = true;
	private boolean isNeedPoiList = false;

	/**
	 * Set only through BdBinder.getService; while it is null, resultLocation reports no fixes.
	 */
	private OnLocationResultListener onLocationResultListener = null;

	// POI搜索
	private PoiSearch mPoiSearch = null;
	private SuggestionSearch mSuggestionSearch = null;
	private OnSuggestionResultListener onSuggestionResultListener = null;

	// POI检索监听器
	private onPoiResultListener onPoiResultListener = null;

	// Geo搜索
	private GeoCoder mGeoCoder = null;
	/**
	 * Fix held back while reverse geocoding looks up its building name; onGetReverseGeoCodeResult
	 * completes it and reports it.
	 */
	private BDLocation mBDLocation = null;
	private OnGeoCoderResultListener onGeoCoderResultListener = null;
	/**
	 * True from the moment resultLocation starts a reverse geocode for a held fix until the
	 * geocoder answers; while true, a reverse-geocode answer is applied to mBDLocation.
	 */
	private boolean isGeoCodeFromLocation = false;

	private boolean isNeedBuildingName = true;

	// 错误码
	public static final int RESULT_SUCCESS = 200;
	/**
	 * These int codes go to OnLocationResultListener; the geocoder listener gets the RESULT_CODE
	 * enum instead.
	 */
	public static final int RESULT_FAILED = 201;

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind gets a new binder, but every binder returns this same service instance.
		return new BdBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * 初始化POI搜索
	 */
	public void initPoiSearch(onPoiResultListener onPoiResultListener) {
		// Results arrive in onGetPoiResult, which forwards them to the listener stored here.
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		this.onPoiResultListener = onPoiResultListener;

	}

	/**
	 * 周边地点检索
	 */
	public boolean searchNearby(PoiNearbySearchOption option) {
		// Returns false before initPoiSearch or after destroyPoiSearch; otherwise returns what the
		// SDK reports for sending the request.
		if (mPoiSearch == null)
			return false;
		return mPoiSearch.searchNearby(option);
	}

	/**
	 * 根据城市名和检索词搜索POI
	 */
	public boolean searchInCity(PoiCitySearchOption option) {
		if (mPoiSearch == null)
			return false;
		return mPoiSearch.searchInCity(option);
	}

	/**
	 * 销毁POI搜索
	 */
	public void destroyPoiSearch() {
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		// With the field nulled, later searchNearby and searchInCity calls return false instead of
		// using a destroyed object.
		mPoiSearch = null;
	}

	/**
	 * 初始化搜索建议
	 */
	public void initSuggestionSearch(
			OnSuggestionResultListener onSuggestionResultListener) {
		mSuggestionSearch = SuggestionSearch.newInstance();
		// Results go through the inner onGetSuggestionResultListener, which drops null responses
		// and ones without suggestions before calling the listener stored here.
		mSuggestionSearch
				.setOnGetSuggestionResultListener(onGetSuggestionResultListener);
		this.onSuggestionResultListener = onSuggestionResultListener;
	}

	/**
	 * 请求搜索建议
	 */
	public boolean requestSuggestion(String searchContent, String city) {
		if (mSuggestionSearch == null)
			return false;
		return mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
				.keyword(searchContent).city(city));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(this);
		mGeoCoder = GeoCoder.newInstance();
		mGeoCoder.setOnGetGeoCodeResultListener(this);
		// Must run after the client exists, because it applies the options with setLocOption on
		// mLocationClient.
		initLocation();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops updates and unregisters this listener before clearing the client, so later
		// startLocation and stopLocation calls do nothing.
		destroyLocation();
		destroyPoiSearch();
		destroyGeoCoder();
		destroySugSearch();
	}

	/**
	 * 销毁GeoCoder监听器
	 */
	public void destroyGeoCoder() {
		if (mGeoCoder != null) {
			mGeoCoder.destroy();
		}
		mGeoCoder = null;
	}

	/**
	 * 销毁搜索建议监听器
	 */
	public void destroySugSearch() {
		if (mSuggestionSearch != null) {
			mSuggestionSearch.destroy();
		}
		mSuggestionSearch = null;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		resultLocation(location);
	}

	/**
	 * 搜索建议回调
	 */
	private OnGetSuggestionResultListener onGetSuggestionResultListener = new OnGetSuggestionResultListener() {

		@Override
		public void onGetSuggestionResult(SuggestionResult res) {
			if (res == null || res.getAllSuggestions() == null) {
				return;
			}
			onSuggestionResultListener.onGetSuggestionResult(res);
		}
	};

	/**
	 * POI详情检索回调
	 */
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// POI results that arrive with no registered listener are dropped.
		if (onPoiResultListener != null) {
			onPoiResultListener.onPoiResult(result);
		}
	}

	/**
	 * 初始化LocationClientOption
	 */
	private void initLocation() {

		// A new option object is built from the current fields on each call, so the setters below
		// take effect by calling this again. Addresses and location descriptions are always
		// requested.
		option = new LocationClientOption();
		option.setLocationMode(mLocationMode); // 定位模式
		option.setCoorType("bd09ll"); // 坐标类型
		option.setScanSpan(getiInterval()); // 时间间隔
		option.setIsNeedAddress(true); // 地址信息
		option.setOpenGps(isOpenGps); // 是否打开GPS
		option.setIsNeedLocationDescribe(true); // 位置描述
		option.setIsNeedLocationPoiList(isNeedPoiList); // 附近POI
		
		mLocationClient.setLocOption(option);
	}

	/**
	 * 停止并销毁定位
	 */
	private void destroyLocation() {
		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(this);
			mLocationClient = null;
		}
	}

	public boolean isNeedBuildingName() {
		return isNeedBuildingName;
	}

	public void setNeedBuildingName(boolean isNeedBuildingName) {
		this.isNeedBuildingName = isNeedBuildingName;
	}

	/**
	 * 定位回调处理
	 */
	private void resultLocation(BDLocation location) {
		// A null fix or a missing listener means nothing is reported.
		if (onLocationResultListener != null && location != null) {
			int error_code = location.getLocType();
			// The code is turned into text and looked up as a substring of this list: 161 gives
			// "161", which is found, so the fix counts as a success; 62 gives "62", which is not
			// found, so RESULT_FAILED is sent.
			if ("61,65,66,65,68,161".contains(error_code + "")) {
				// When building names are wanted and the fix lacks one, the result is held back
				// and the callback fires once reverse geocoding answers, with the name filled in
				// when it succeeds.
				if (isNeedBuildingName()) {
					if (TextUtils.isEmpty(location.getBuildingName())) {
						setmBDLocation(location);
						setGeoCodeFromLocation(true);
						// The lookup uses the fix's own latitude and longitude. The location
						// listener hears nothing about this fix until onGetReverseGeoCodeResult
						// runs.
						geoCodeSearchReverse(new LatLng(location.getLatitude(),
								location.getLongitude()));
					} else {
						onLocationResultListener.onLocationResult(location,
								RESULT_SUCCESS);
					}
				} else {
					onLocationResultListener.onLocationResult(location,
							RESULT_SUCCESS);
				}
			} else {
				onLocationResultListener
						.onLocationResult(location, RESULT_FAILED);
			}
		}
	}

	private BDLocation getmBDLocation() {
		return mBDLocation;
	}

	private void setmBDLocation(BDLocation mBDLocation) {
		this.mBDLocation = mBDLocation;
	}

	private boolean isGeoCodeFromLocation() {
		return isGeoCodeFromLocation;
	}

	private void setGeoCodeFromLocation(boolean isGeoCodeFromLocation) {
		this.isGeoCodeFromLocation = isGeoCodeFromLocation;
	}

	/**
	 * 地理编码检索函数
	 */
	public void geoCodeSearch(String city, String address) {
		if (mGeoCoder != null) {
			mGeoCoder.geocode((new GeoCodeOption()).city(city)
					.address(address));
		}
	}

	/**
	 * 反地理编码
	 */
	public void geoCodeSearchReverse(LatLng locationlatlng) {
		if (mGeoCoder != null) {
			mGeoCoder.reverseGeoCode((new ReverseGeoCodeOption())
					.location(locationlatlng));
		}
	}

	/*************************** public method ****************************/

	/**
	 * 开启定位服务
	 */
	public void startLocation() {
		// The isStarted check keeps a running client from being started again; each setter below
		// calls this after applying new options.
		if (mLocationClient != null && !mLocationClient.isStarted()) {
			mLocationClient.start();
		}
	}

	/**
	 * 停止定位服务
	 */
	public void stopLocation() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	/**
	 * 内部类 用于绑定Service
	 */
	public class BdBinder extends Binder {
		/**
		 * Must be called before any fix is reported. Each call replaces the previous listener, so
		 * only the latest caller receives location results.
		 */
		public BDLocationService getService(
				OnLocationResultListener onLocationResultListener) {
			BDLocationService.this.onLocationResultListener = onLocationResultListener;
			return BDLocationService.this;
		}
	}

	/**
	 * 获取定位间隔时间（毫秒）
	 */
	public int getiInterval() {
		return this.iInterval * 1000;
	}

	/**
	 * 设置定位间隔时间
	 * 
	 * @param iInterval
	 *            间隔（秒）
	 */
	public void setiInterval(int iInterval) {
		this.iInterval = iInterval;
		// Rebuilds the options with the new span, then starts the client if it is not running; for
		// example, setiInterval(10) gives a scan span of 10000 ms.
		initLocation();
		startLocation();
	}

	/**
	 * 获取是否打开GPS
	 */
	public boolean isOpenGps() {
		return isOpenGps;
	}

	/**
	 * 设置是否打开GPS
	 */
	public void setOpenGps(boolean isOpenGps) {
		this.isOpenGps = isOpenGps;
		// Same pattern as setiInterval: rebuild the options, then start the client if it is
		// stopped.
		initLocation();
		startLocation();
	}

	/**
	 * 获取是否获取POI
	 */
	public boolean isNeedPoiList() {
		return isNeedPoiList;
	}

	/**
	 * 设置是否获取POI
	 */
	public void setNeedPoiList(boolean isNeedPoiList) {
		this.isNeedPoiList = isNeedPoiList;
		// The POI-list flag only reaches the client through the option rebuilt here.
		initLocation();
		startLocation();
	}

	/**
	 * 设置反/地理编码回调监听器
	 */
	public void setOnGeoCoderResultListener(
			OnGeoCoderResultListener onGeoCoderResultListener) {
		// This listener gets the result of every geocode and reverse geocode, including those
		// resultLocation starts for held fixes.
		this.onGeoCoderResultListener = onGeoCoderResultListener;
	}

	/**
	 * 上传用户地理位置信息
	 * 
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 */
	@SuppressWarnings("unused")
	private void uploadUserLatAndLngToServer(double lat, double lng) {
		final Map<String, Object> params = new HashMap<String, Object>();
		String loginUserId = UserUtils.getUserInfoId(this);
		if (TextUtils.isEmpty(loginUserId)) {
			return;
		}
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("loginUserId", loginUserId);
		final ApiUtils api = new ApiUtils(this);
		api.sendRequetByResultCallBack(
				WSConfigs.SERVER_URL_USER_UPLOADUSERLATANDLNG, params,
				new OnRequestResultCallBack() {

					@Override
					public void onSuccess(String returnResult) {
						ResultServerInfo resultServerInfo = ParserJsonUtils
								.json2Model(returnResult,
										ResultServerInfo.class);
						if (resultServerInfo != null
								&& resultServerInfo.getBody() != null) {
							LogUtil.e(resultServerInfo.getBody()
									.getResultCode().equals("1000") ? "user location upload success."
									: "user location upload failed.");
						}
					}
				});
	}

	/**
	 * 回调接口
	 * 
	 */
	public interface OnLocationResultListener {
		/**
		 * resultCode is RESULT_SUCCESS (200) or RESULT_FAILED (201).
		 */
		public abstract void onLocationResult(BDLocation location,
				int resultCode);
	}

	public interface OnSuggestionResultListener {
		public abstract void onGetSuggestionResult(SuggestionResult res);
	}

	/**
	 * POI检索监听器
	 */
	public interface onPoiResultListener {
		public abstract void onPoiResult(PoiResult poiResult);
	}

	public interface OnGeoCoderResultListener {
		/**
		 * 地理编码回调
		 * 
		 * @param code
		 *            成功代码：RESULT_SUCCESS 失败代码：RESULT_FAILED
		 */
		public abstract void onGetGeoCodeResult(GeoCodeResult result,
				RESULT_CODE code);

		/**
		 * 反地理编码回调
		 * 
		 * @param code
		 *            成功代码：RESULT_SUCCESS 失败代码：RESULT_FAILED
		 */
		public abstract void onGetReverseGeoCodeResult(
				ReverseGeoCodeResult result, RESULT_CODE code);
	}

	/**
	 * Used only by OnGeoCoderResultListener; location results use the int constants instead.
	 */
	public enum RESULT_CODE {
		RESULT_SUCCESS, RESULT_FAILED
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A null result and any error code both count as RESULT_FAILED, so the listener can
		// receive a null result.
		if (result == null || result.error != ERRORNO.NO_ERROR) {
			if (onGeoCoderResultListener != null) {
				onGeoCoderResultListener.onGetGeoCodeResult(result,
						RESULT_CODE.RESULT_FAILED);
			}
			return;
		}

		if (onGeoCoderResultListener != null) {
			onGeoCoderResultListener.onGetGeoCodeResult(result,
					RESULT_CODE.RESULT_SUCCESS);
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != ERRORNO.NO_ERROR) {
			if (onGeoCoderResultListener != null) {
				onGeoCoderResultListener.onGetReverseGeoCodeResult(result,
						RESULT_CODE.RESULT_FAILED);
			}
			// When the lookup fails, the held fix is still reported as RESULT_SUCCESS, just
			// without a building name. The flag is cleared so later answers are not applied to it.
			if (isGeoCodeFromLocation()) {
				setGeoCodeFromLocation(false);
				onLocationResultListener.onLocationResult(getmBDLocation(),
						RESULT_SUCCESS);
			}
			return;
		}

		// The geocoder listener hears the answer before the held fix goes to the location
		// listener.
		if (onGeoCoderResultListener != null) {
			onGeoCoderResultListener.onGetReverseGeoCodeResult(result,
					RESULT_CODE.RESULT_SUCCESS);
		}

		// 定位结果缺少建筑名时，用反地理编码结果补全后再回调
		if (isGeoCodeFromLocation()) {

			AddressComponent acTemp = result.getAddressDetail();
			// The building name is the name of the first POI when the list has any; otherwise it
			// is district, street and street number joined with no separator.
			getmBDLocation().setBuildingName(
					result.getPoiList().size() > 0 ? result.getPoiList().get(0).name
							: acTemp.district + acTemp.street
									+ acTemp.streetNumber);
			onLocationResultListener.onLocationResult(getmBDLocation(),
					RESULT_SUCCESS);
			// Clearing the flag after the callback means later reverse-geocode answers go only to
			// the geocoder listener.
			setGeoCodeFromLocation(false);
		}
	}
}
