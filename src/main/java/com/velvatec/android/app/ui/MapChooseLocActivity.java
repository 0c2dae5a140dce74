/*
 * Lets the user search for a place on the Baidu map and returns the chosen place to the calling
 * activity. Typing in the search box sends suggestion requests that fill the dropdown. Pressing
 * the search button or the keyboard's search key runs a geocode search. A successful geocode is
 * chained into a reverse geocode whose nearby POI list fills the list view. Tapping a row returns
 * address, name, lat and lng with RESULT_OK, while the title's back button returns
 * RESULT_CANCELED. Location callbacks keep the last BDLocation and its city, which searches and
 * address prefixing read.
 */
package com.velvatec.android.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseBDMapActivity;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.service.BDLocationService;
import com.velvatec.android.app.utils.InputUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description 地图选择显示地址 活动
 * </p>
 */
public class MapChooseLocActivity extends V1BaseBDMapActivity implements BDLocationService.onPoiResultListener,
        BDLocationService.OnGeoCoderResultListener {

    private TitleLayout titleLayout;

    private ListView lv_loc_list;

    /**
     * Holds the rows shown in the list; each POI or reverse geocode result replaces its whole data
     * set through setDatas.
     */
    private LocListAdapter adapter = null;
    private Marker moveMarker = null;
    /**
     * Last fix from onLocationResult; it stays null until the first fix, and while null the
     * keyboard search refuses to run and picked addresses get no city prefix.
     */
    private BDLocation mLocation = null;
    private AutoCompleteTextView edit_search = null;
    private TextView btn_act_map_choose_search = null;

    /**
     * Backs the AutoCompleteTextView dropdown with the suggestion keys from the latest suggestion
     * result.
     */
    private ArrayAdapter<String> sugAdapter = null;

    /**
     * City of the latest fix, used by the search button and by suggestion requests; it starts
     * empty and is only overwritten by a non-empty city.
     */
    private String sCity = "";

    private boolean isSearch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected int setContentView() {
        return R.layout.act_map_choose_loc;
    }

    @Override
    protected void initView() {
        super.initView();
        titleLayout = (TitleLayout) findViewById(R.id.title);

        lv_loc_list = (ListView) findViewById(R.id.lv_act_map_choolse_loc_list);
        edit_search = (AutoCompleteTextView) findViewById(R.id.edit_act_map_choose_loc_search);
        btn_act_map_choose_search = (TextView) findViewById(R.id.btn_act_map_choose_search);

        sugAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
        edit_search.setAdapter(sugAdapter);

        // The list height is fixed to h / 3 in integer division, whatever its height in the
        // layout.
        ViewGroup.LayoutParams params = lv_loc_list.getLayoutParams();
        params.height = h / 3;
        lv_loc_list.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        super.initData();

        addTitleButton();

        // The adapter is created here, after initView has found the list, so the list view exists
        // before setAdapter is called.
        adapter = new LocListAdapter(this);
        lv_loc_list.setAdapter(adapter);

    }

    @Override
    protected void setListener() {
        super.setListener();

        lv_loc_list.setOnItemClickListener(onItemClickListener);
        edit_search.setOnEditorActionListener(onEditorActionListener);
        edit_search.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_act_map_choose_search:
                // The search button uses the stored sCity and does not check for empty text. The
                // reply arrives in onGetGeoCodeResult, which dismisses the loading dialog shown
                // next.
                getServiceBaidu().geoCodeSearch(sCity, edit_search.getText().toString().trim());
                showLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindResult() {
        super.onBindResult();

        // Registers this activity for POI and geocoder results and the suggestion listener for
        // suggestions. The building name flag is set here and only cleared by a fix with code 200.
        getServiceBaidu().initPoiSearch(this);
        getServiceBaidu().setOnGeoCoderResultListener(this);
        getServiceBaidu().initSuggestionSearch(onSuggestionResultListener);
        getServiceBaidu().setNeedBuildingName(true);
    }

    @Override
    public void onLocationResult(BDLocation location, int code) {
        isFirstLoc();
        super.onLocationResult(location, code);
        // Once a fix with code 200 arrives, the building name flag is switched off, so later fixes
        // run with it off.
        if (code == 200 && getServiceBaidu().isNeedBuildingName())
            getServiceBaidu().setNeedBuildingName(false);
        mLocation = location;

        // An empty city leaves sCity as it was. An equal city is not reassigned.
        String city = location.getAddress().city;
        if (!TextUtils.isEmpty(city) && !sCity.equals(city)) {
            sCity = city;
        }
    }

    private void addTitleButton() {
        titleLayout.addLeftButton(new TitleTextViewInfo("", getResources().getString(R.string.str_title_tv_return),
                R.drawable.return_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }), TitleLayout.Title_Gravity.LEFT);
    }

    @Override
    public void onPoiResult(PoiResult result) {
        // A null result or RESULT_NOT_FOUND leaves the list unchanged, as does any error other
        // than NO_ERROR.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> list_poi = result.getAllPoi();
            adapter.setDatas((ArrayList<PoiInfo>) list_poi);
        }
    }

    private void drawMarker(List<PoiInfo> datas) {
        for (PoiInfo item : datas) {
            if (item.type == PoiInfo.POITYPE.SUBWAY_LINE || item.type == PoiInfo.POITYPE.SUBWAY_LINE) {
                continue;
            }
            OverlayOptions option = new MarkerOptions().position(item.location).icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.icon_tab_nearby_on));

            addOverlay(option);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result, BDLocationService.RESULT_CODE code) {
        // On success the list is made visible and filled with the POIs near the geocoded point. On
        // failure the old rows stay and only a toast is shown.
        if (code == BDLocationService.RESULT_CODE.RESULT_SUCCESS) {
            // 获取点击的坐标附近的建筑物列表
            ViewUtils.viewVisibility(lv_loc_list, View.VISIBLE);

            List<PoiInfo> list_poi = result.getPoiList();
            adapter.setDatas((ArrayList<PoiInfo>) list_poi);
        } else
            ToastAlone.show(mContext, R.string.str_toast_search_null);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result, BDLocationService.RESULT_CODE code) {
        if (code == BDLocationService.RESULT_CODE.RESULT_SUCCESS) {
            // Geocoding turns the typed text into a coordinate, and the reverse geocode on that
            // coordinate supplies the POI list through onGetReverseGeoCodeResult.
            getServiceBaidu().geoCodeSearchReverse(result.getLocation());
            setSearch(true);
        } else {
            ToastAlone.show(mContext, R.string.str_toast_search_null);
        }
        // The loading dialog is dismissed in both branches, before the chained reverse geocode has
        // answered.
        dismissLoading();

    }

    // ////////////////监听///////////////////////////////////////

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text hides the search button. Any other change shows it and requests
            // suggestions for the whole current text in sCity, once per change.
            if (TextUtils.isEmpty(s))
                ViewUtils.viewVisibility(btn_act_map_choose_search, View.GONE);
            else {
                ViewUtils.viewVisibility(btn_act_map_choose_search, View.VISIBLE);
                getServiceBaidu().requestSuggestion(s.toString(), sCity);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // IME_NULL is the action id for the Enter key. The method returns true for every
            // action, so the event is consumed even for other ids.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                String content = edit_search.getText().toString().trim();
                // A search needs both a location fix and non-blank text; otherwise only the hint
                // toast appears and no request is sent.
                if (mLocation == null || TextUtils.isEmpty(content)) {
                    ToastAlone.show(mContext, R.string.str_hint_search_not_null);
                } else {
                    // Unlike the search button, this path takes the city from mLocation, not from
                    // sCity.
                    getServiceBaidu().geoCodeSearch(mLocation.getAddress().city, content);
                    showLoading();
                    InputUtils.HideKeyboard(edit_search);
                }
            }
            return true;
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            PoiInfo item = adapter.getItem(position);
            Intent intent = new Intent();
            String address = item.address;
            // If the address lacks either 市 or 区, a prefix is added. When only 区 is present, the
            // city is prefixed. Otherwise both city and district are prefixed, even if 市 is
            // already there. For example, with city 北京市 and district 海淀区, "中关村大街1号" becomes
            // "北京市海淀区中关村大街1号". No prefix is added while mLocation is null.
            if (mLocation != null && (!address.contains("市") || !address.contains("区"))) {
                if (address.contains("区")) {
                    address = mLocation.getAddress().city + address;
                } else {
                    address = mLocation.getAddress().city + mLocation.getAddress().district + address;
                }
            }
            // The caller reads the extras "address", "name", "lat" and "lng"; lat and lng are put
            // as the POI's coordinate values.
            intent.putExtra("address", address);
            intent.putExtra("name", item.name);
            intent.putExtra("lat", item.location.latitude);
            intent.putExtra("lng", item.location.longitude);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    private BDLocationService.OnSuggestionResultListener onSuggestionResultListener = new BDLocationService.OnSuggestionResultListener() {

        @Override
        public void onGetSuggestionResult(SuggestionResult result) {
            // The suggestions are rebuilt from scratch on each result, and entries with a null key
            // are skipped.
            sugAdapter.clear();
            for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
                if (info.key != null) {
                    sugAdapter.add(info.key);
                }
            }

            sugAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Fills each list row with a POI's name as the title and its address as the content, using
     * V1BaseAdapter's inflater and items.
     */
    private class LocListAdapter extends V1BaseAdapter<PoiInfo> {

        public LocListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_map_act_loc_choose, null, true);
                holder.tv_addr_title = (TextView) convertView.findViewById(R.id.tv_addr_title);
                holder.tv_addr_content = (TextView) convertView.findViewById(R.id.tv_addr_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PoiInfo item = getItem(position);
            holder.tv_addr_title.setText(item.name);
            holder.tv_addr_content.setText(item.address);
            return convertView;
        }

        private class ViewHolder {
            TextView tv_addr_title;
            TextView tv_addr_content;
        }
    }

    private boolean isSearch() {
        return isSearch;
    }

    private void setSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }
}
