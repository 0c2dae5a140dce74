/*
 * Lets the user pick a search term, hands it back to the calling screen through setResult, and
 * closes. A term comes from one of three places: typed text submitted by the keyboard action or
 * the search button, a tapped entry in the recent-history list, or a tapped hot-industry cell
 * loaded from the server. Each path first records the term in a comma-joined history string kept
 * in mACache under "search_history", newest first. The result also carries a "type" extra that
 * tells the caller whether "search" holds plain text or an industry item.
 */
package com.velvatec.android.app.ui;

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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestTCallBack;
import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.ui_v2_0.model.HotInfo;
import com.velvatec.android.app.ui_v2_0.model.HotInfo.HotIndustryList;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.PlazaGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询 Activity
 */
public class SearchActivity extends V1BaseActivity {

	/**
	 * Values for the "type" result extra: SEARCH_HOTINFO means "search" carries a HotIndustryList
	 * item, and SEARCH_HISTORY means it carries a string.
	 */
	public final static int SEARCH_HOTINFO = 0;
	public final static int SEARCH_HISTORY = 1;


	private PlazaGridView gv_hot_industry;
	private ListView lv_history;
	private AutoCompleteTextView actv_search;
	private TextView btn_search;

	private ApiUtils apiUtils = null;
	private GvIndustryAdapter adapter_gv = null;
	private LvHistoryAdapter adapter_lv = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so its views are already inflated when the base
		// class's onCreate runs.
		setContentView(R.layout.activity_search);
		super.onCreate(savedInstanceState);
	}

	
	@Override
	protected void initView() {
		gv_hot_industry = (PlazaGridView) findViewById(R.id.gv_act_search);
		lv_history = (ListView) findViewById(R.id.lv_act_search_histroy);
		actv_search = (AutoCompleteTextView) findViewById(R.id.actv_search_content);
		btn_search = (TextView) findViewById(R.id.btn_search);
	}

	
	@Override
	protected void initData() {
		// set hint
		actv_search.setHint(R.string.str_hint_search_hotinfo);
		apiUtils = new ApiUtils(mContext);
		// init gv
		adapter_gv = new GvIndustryAdapter(this);
		gv_hot_industry.setAdapter(adapter_gv);
		// init lv
		adapter_lv = new LvHistoryAdapter(this);
		lv_history.setAdapter(adapter_lv);
		// init data
		getHotInfo();
		// History is read from the cache right away, while the grid is filled later, when the
		// getHotInfo request succeeds.
		adapter_lv.setDatas((ArrayList<String>) getHistory());
	}

	
	@Override
	protected void setListener() {
		actv_search.setOnEditorActionListener(onEditorActionListener);
		actv_search.addTextChangedListener(textWatcher);
		lv_history.setOnItemClickListener(lvOnItemClickListener);
		gv_hot_industry.setOnItemClickListener(gvOnItemClickListener);
	}

	
	@Override
	public void onClick(View view) {
		String key = "";
		switch (view.getId()) {
		// The back button returns RESULT_CANCELED with no data.
		case R.id.btn_return:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.btn_search:
			// Unlike the keyboard path, an empty trimmed key still finishes with RESULT_OK here;
			// putHistory simply stores nothing for it.
			key = actv_search.getText().toString().trim();
			putHistory(key);
			Intent intent = new Intent();
			intent.putExtra("type", SEARCH_HISTORY);
			intent.putExtra("search", key);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * search editor listener acion
	 */
	private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			String key = "";
			// IME_NULL covers Enter from a hardware keyboard or from an editor without a declared
			// action, so both it and the search action submit. Because the method returns true,
			// every editor action is consumed, including ones that do nothing here.
			if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
				key = actv_search.getText().toString().trim();
				if (!TextUtils.isEmpty(key)) {
					putHistory(key);
					Intent intent = new Intent();
					intent.putExtra("type", SEARCH_HISTORY);
					intent.putExtra("search", key);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					ToastAlone.show(mContext, R.string.str_hint_search_not_null);
				}
			}
			return true;
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The search button is visible only while the field holds text, and this is
			// re-evaluated on every change.
			if (TextUtils.isEmpty(s)) {
				ViewUtils.viewVisibility(btn_search, View.GONE);
			} else {
				ViewUtils.viewVisibility(btn_search, View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {}
	};
	

	private OnItemClickListener lvOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A tapped history entry goes through putHistory again, so it is added at the front
			// once more even though it already appears further down the list.
			String key = adapter_lv.getItem(position);
			putHistory(key);
			Intent intent = new Intent();
			intent.putExtra("type", SEARCH_HISTORY);
			intent.putExtra("search", key);
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	private OnItemClickListener gvOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Only the industry name goes into history, while the result carries the whole item.
			putHistory(adapter_gv.getItem(position).getIndustryName());
			Intent intent = new Intent();
			intent.putExtra("type", SEARCH_HOTINFO);
			intent.putExtra("search", adapter_gv.getItem(position));
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	/**
	 * Splitting on commas rebuilds the list in stored order, newest first. An absent or empty
	 * value gives an empty list, because TextUtils.isEmpty also accepts null.
	 */
	private List<String> getHistory() {
		List<String> datas = new ArrayList<String>();
		String history = mACache.getAsString("search_history");
		if (!TextUtils.isEmpty(history)) {
			String[] strArr = history.split(",");
			for (String string : strArr) {
				datas.add(string);
			}
		}
		return datas;
	}

	/**
	 * Prepends the key to the stored history and ignores a null or empty key. Below 20 entries the
	 * list simply grows by one. At 20 or more entries the last one is dropped, so the count stays
	 * the same: with 20 entries "a,...,t", adding "x" gives "x,a,...,s".
	 */
	private void putHistory(String key) {
		if (!TextUtils.isEmpty(key)) {
			String history = mACache.getAsString("search_history");
			if (TextUtils.isEmpty(history)) {
				mACache.put("search_history", key);
			} else {
				String[] strArr = history.split(",");
				if (strArr.length >= 20) {
					StringBuilder stringBuilder = new StringBuilder();
					stringBuilder.append(key);
					for (int i = 0; i < strArr.length - 1; i++) {
						if (i == strArr.length - 1) {
							stringBuilder.append(strArr[i]);
						} else {
							stringBuilder.append("," + strArr[i]);
						}
					}
					mACache.put("search_history", stringBuilder.toString());
				} else {
					history = key + "," + history;
					mACache.put("search_history", history);
				}
			}
		}
	}

	/**
	 * Requests hot industries for the logged-in user. Only onSuccess is overridden here, and it
	 * replaces the grid adapter's list with the industries from the response.
	 */
	private void getHotInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("loginUserId", UserUtils.getUserInfoId(mContext));
		apiUtils.sendRequet(WSConfigs.SERVER_URL_USER_GETHOTINFO, params, new OnRequestTCallBack<HotInfo>() {
			@Override
			public void onSuccess(HotInfo result) {
				adapter_gv.setDatas((ArrayList<HotIndustryList>) result.getHotIndustryList());
			}
		});
	}

	/**
	 * Shows one history string per row. Each inflated row keeps its ViewHolder in the view tag, so
	 * findViewById runs once per row rather than on every bind.
	 */
	private class LvHistoryAdapter extends V1BaseAdapter<String> {

		public LvHistoryAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_act_search_lv, null);
				holder.tv_history = (TextView) convertView.findViewById(R.id.tv_history);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_history.setText(getItem(position));
			return convertView;
		}

		private class ViewHolder {
			TextView tv_history;
		}
	}

	/**
	 * Uses the same recycling pattern for the hot-industry grid and shows each item's industry
	 * name.
	 */
	private class GvIndustryAdapter extends V1BaseAdapter<HotIndustryList> {

		public GvIndustryAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_act_search_gv, null);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_content.setText(getItem(position).getIndustryName());
			return convertView;
		}

		private class ViewHolder {
			TextView tv_content;
		}
	}
}
