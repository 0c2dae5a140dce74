/*
 * Serves as the base for map screens. onCreate sets the subclass layout before the base onCreate,
 * so initView can find the map view, and then binds the location service with this class as both
 * the location listener and the bind-result listener. Once the service is bound, onBindResult
 * starts location updates; each fix is pushed to the map's location layer, and the first fix also
 * animates the camera to it at the current zoom level. The map view follows onResume, onPause and
 * onDestroy, and onDestroy stops location, unbinds, turns the layer off and resets the first-fix
 * flag before the base teardown runs.
 */
package com.velvatec.android.app.base;

import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.velvatec.android.app.R;
import com.velvatec.android.app.interfaces.OnBindServiceResultListener;
import com.velvatec.android.app.service.BDLocationService;

public abstract class V1BaseBDMapActivity extends V1BaseActivity implements
		OnBindServiceResultListener,BDLocationService.OnLocationResultListener {

    /**地图View*/
	protected MapView mMapView;
	/**地图*/
	protected BaiduMap mBaiduMap;

	/**定位的模式*/
	private  MyLocationConfiguration.LocationMode mCurrentMode=MyLocationConfiguration.LocationMode.NORMAL;
	/**定位的图标（自定义）*/
	private  BitmapDescriptor mCurrentMarker = null;
	/**是否是第1次定位*/
	private boolean isFirstLoc = true;
	/**放大级别*/
	private int mCurrentZoomLevel=16;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate, because the base onCreate ends by calling initView,
		// which looks up R.id.mapView in this layout.
		setContentView(setContentView());
		super.onCreate(savedInstanceState);
		// Passing this twice makes the base deliver fixes to onLocationResult and call
		// onBindResult once the service is bound.
		bindService(this, this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// mMapView is set in initView during super.onCreate, so here it is non-null until
		// onDestroy clears it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// 停止定位
		getServiceBaidu().stopLocation();
		//解绑定位服务
		unBindService();
        isOpenLocationLayer(false);
		mMapView.onDestroy();
		// With the view nulled, onLocationResult drops any fix that arrives after destroy.
		mMapView=null;
		// Restores the initial state, so the next fix received is treated as a first fix again.
		setFirstLoc(true);
		super.onDestroy();
	}


	@Override
	protected void initView() {
		mMapView = (MapView) findViewById(R.id.mapView);
	}

	@Override
	protected void initData() {
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		//打开定位图层
        isOpenLocationLayer(true);
        // 设置定位图层配置信息，只有先允许定位图层后设置定位图层配置信息才會生效
        setMyLocationConfigeration();
		}

	@Override
	protected void setListener() {

	}
	
	@Override
	public void onClick(View v) {
		//具体实现子类
	}

/**设置当前Contentview*/
    protected abstract int setContentView();

	 /**
     * 添加Overlay覆盖物
     * @param overlay
     */
    protected Overlay addOverlay(OverlayOptions overlay){
    	// Returns null instead of an overlay while mBaiduMap is not yet obtained, that is, before
    	// initData runs.
    	if (mBaiduMap!=null) {
	    	return mBaiduMap.addOverlay(overlay);
		}
    	return null; 	
    }
    
	/**
	 * 设置当前百度地图是否开启定位服务图层
	 */
	protected void isOpenLocationLayer( boolean isOpen) {
		if (mBaiduMap!=null) {
			// 开启定位图层
			mBaiduMap.setMyLocationEnabled(isOpen);
		}
	}
	/**
	 * 设置当前百度地图的定位模式和自定义的图标
	 */
	private void setMyLocationConfigeration() {
		// The configuration combines the current mode, direction display enabled by the true
		// argument, and the custom marker.
		if (mBaiduMap!=null) {			
			// 设置定位图层配置信息
			mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					getCurrentMode(), true, getCurrentMarker()));
		}
	}

	/**
	 * 设置地图的第1次定位
	 */
	protected void isFirstLoc(BDLocation location) {
		if (mBaiduMap!=null) {	
		// The flag is cleared before animating, so only the first fix after creation or after
		// setFirstLoc(true) moves the camera; later fixes update only the marker.
		if (isFirstLoc) {
			isFirstLoc=false;
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			// Centers on the fix and sets the zoom to mCurrentZoomLevel, 16 by default; moveCenter
			// below keeps the current zoom.
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, mCurrentZoomLevel);
			mBaiduMap.animateMapStatus(u);
		 }
		}
	}
	
	/**
	 * 根据经纬度,移动地图到目标点
	 * @param latlng
	 */
	protected void moveCenter(LatLng latlng){
		if (mBaiduMap!=null) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latlng);
			mBaiduMap.animateMapStatus(u);
		}	
	}

	/**
	 * 设置回调数据到地图上
	 */
	private void setMyLocationData(BDLocation location) {
		if (mBaiduMap!=null) {	
			MyLocationData locData = new MyLocationData.Builder()
			.accuracy(location.getRadius())
			// 此处设置开发者获取到的方向信息，顺时针0-360
			.direction(location.getDirection()).latitude(location.getLatitude())
			.longitude(location.getLongitude()).build();
	// 设置定位数据
	 mBaiduMap.setMyLocationData(locData);
 }
}
	@Override
	public void onLocationResult(BDLocation location, int locType) {
		// Fixes are ignored when null or after onDestroy has cleared mMapView; the marker is
		// updated before the first-fix camera move.
		if (location!=null) {
			if (mMapView!=null) {
		    	// map view 销毁后不在处理新接收的位置
		    	// 设置定位数据
		    	setMyLocationData(location) ;
		    	//定位到本地当前位置
		    	isFirstLoc( location);		
	        }	
		}
	}
	
	 //定位服务绑定结果回调
 	@Override
 	public void onBindResult() {
 		//开始定位
 		getServiceBaidu().startLocation();
 	}
	
	/**
	 * 获得地图当前定位类型
	 * @return
	 */
	private  MyLocationConfiguration.LocationMode getCurrentMode() {
		return mCurrentMode;
	}
	/**
	 * 设置地图当前定位类型
	 */
	public  void setCurrentMode(MyLocationConfiguration.LocationMode currentMode) {
		// Reapplies the whole configuration, so a mode change takes effect at once when mBaiduMap
		// exists; before initData it is only stored, and initData applies it.
		mCurrentMode = currentMode;
		//注意，设置定位模式时候，必须要考虑到设置的地图是否已实现了定位服务
		setMyLocationConfigeration();
	}
	/**
	 * 获得自定义的地图标记
	 * @return
	 */
	private  BitmapDescriptor getCurrentMarker() {
		return mCurrentMarker;
	}
	/**
	 * 设置自定义的图标
	 * @param currentMarker
	 */
	public  void setCurrentMarker(BitmapDescriptor currentMarker) {
		// Like setCurrentMode: the marker is stored and then applied if the map exists.
		mCurrentMarker = currentMarker;
		setMyLocationConfigeration();
	}

	public boolean isFirstLoc() {
		return isFirstLoc;
	}
	public void setFirstLoc(boolean isFirstLoc) {
		this.isFirstLoc = isFirstLoc;
	}

	public int getCurrentZoomLevel() {
		return mCurrentZoomLevel;
	}

	public void setZoomLevel(int zoomLevel) {
		// The new level is used only by the next first-fix animation in isFirstLoc; the
		// configuration call here does not change the zoom.
		mCurrentZoomLevel=zoomLevel;
				setMyLocationConfigeration();
	}

}
