/*
 * Shows a paged list of nearby service users, with a search mode driven by keyword or industry,
 * pull-to-refresh and load-more, and a title that shows the current location. initData creates
 * both adapters and asks for page 1. Each request's onSuccess callback replaces or extends mList
 * (nearby) or mList_search (search) and binds the matching adapter to the one content ListView.
 * The isSearch and isIndustry flags, with the two page counters currentPage and currentPageSearch,
 * decide which request a refresh or load-more repeats. EventBus string messages about login,
 * logout and profile changes insert or replace the user's own entry at the head of mList.
 */
package com.velvatec.android.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.ixnetix.library.callback.OnRequestTCallBack;
import com.pridavio.widget.pullableview.PullToRefreshLayout;
import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.FrVicinityContentLvAdapter;
import com.velvatec.android.app.base.V1BaseFragment;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.interfaces.OnBindServiceResultListener;
import com.velvatec.android.app.model.Constants;
import com.velvatec.android.app.model.MerchantListInfo;
import com.velvatec.android.app.model.PageInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.service.BDLocationService;
import com.velvatec.android.app.ui_v2_0.PersonalSecondActivity;
import com.velvatec.android.app.ui_v2_0.model.HotInfo;
import com.velvatec.android.app.ui_v2_0.model.IndustryInfo;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.ui_v2_0.model.VicinityInfo;
import com.velvatec.android.app.ui_v2_0.model.VicinityListInfo;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.TitleLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近
 *
 */
public class VicinityFragment extends V1BaseFragment implements BDLocationService.OnLocationResultListener,
		OnBindServiceResultListener {

	/**
	 * Finished through refreshSuccess and loadMoreSuccess, which pass 0, and through refreshFailed
	 * and loadMoreFailed, which pass 1.
	 */
	private PullToRefreshLayout mPullToRefreshLayout = null;

	private static final boolean REQUEST_REFRESH = true;
	private static final boolean REQUEST_LOADING = false;

	public static final int SWITCH_BTN_VISIBLE = 0;
	public static final int SWITCH_BTN_GONE = 1;
	public static final int SWITCH_BTN_REVISE = 2;

	private String currentAddr = "";

	private boolean isFirstLoading = true;

	private int requestCode = -1;

	private int industry_id = -1;

	/**
	 * 反馈消息实体
	 */
	private PageInfo pageInfo = null;

	/**
	 * 请求成功时反馈的代码值
	 */
	private int page_Code = -1;

	/**
	 * 总页数
	 */
	private int page_total = -1;

	/**
	 * 当前页
	 */
	private int currentPage = 1;

	/**
	 * 每页显示的条目
	 */
	private int pageSize = 15;

	TitleLayout titleLayout;

	private UserInfo mUserInfo = null;

	private double mAccuracy = 9510;

	private LayoutInflater inflater;

	private MerchantListInfo datas;

	/** 标题中间的 TextView */
	static TextView tv_title_name;

	/**
	 * Backing list of the nearby adapter; a page-1 response replaces it with the server's list and
	 * later pages are appended to it.
	 */
	private ArrayList<VicinityInfo> mList = new ArrayList<VicinityInfo>();

	// The entry built by addMyselfToFirst that was last put at the head of mList.
	private VicinityInfo mSelfEntry = null;

	private FrVicinityContentLvAdapter adapter;
	// 搜索
	RelativeLayout rl_fr_vicinity_search;
	// 搜索内容
	TextView tv_rl_fr_vicinity_search;
	// 搜索展现
	ListView lv_fr_vicinity_content;

	// 位置
	RelativeLayout rl_fr_vicinity_title_tv_show;
	// 位置
	ListView lv_fr_vicinity_title_tv_show;
	// 地址列表 隐藏
	TextView tv_fr_vicinity_lv_cancel;
	// 标题布局 左边控件
	TextView tv_title_left_vicinity;

	// 搜索的“x”
	private ImageView iv_rl_fr_vicinity_search_x;

	private ImageView iv_user_info;
	private ImageView iv_user_is_coupons;
	private ImageView iv_user_v;
	private TextView tv_user_age;
	private TextView tv_user_introduct;
	private TextView tv_user_name;
	private TextView tv_user_service_item;
	private TextView tv_userinfo_distance;

	/**
	 * Registration is guarded because onCreateView can run again while the fragment lives, and
	 * unregistering happens only in onDestroy; EventBus refuses a second registration of the same
	 * subscriber.
	 */
	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
		inflater = mInflater;
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return mInflater.inflate(R.layout.fr_vicinity, container, false);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	// 将自己添加到第一位
	private VicinityInfo addMyselfToFirst() {
		VicinityInfo serviceUserInfo = new VicinityInfo();
		UserInfo userInfo = UserUtils.getUserInfo(getActivity());
		serviceUserInfo.setSmallHeadIcon(userInfo.getSmallHeadIcon());
		serviceUserInfo.setBigHeadIcon(userInfo.getSmallHeadIcon());
		serviceUserInfo.setNickName(userInfo.getNickName());
		serviceUserInfo.setAgeGroup(userInfo.getAgeGroup());
		serviceUserInfo.setDistance("100");
		serviceUserInfo.setSex(userInfo.getSex());
		serviceUserInfo.setServiceUserId(userInfo.getLoginUserId());
		serviceUserInfo.setCertLevel(userInfo.getCertLevel());
		if (UserUtils.getUserInfo(getActivity()).getUserType().equals("1")) {
			serviceUserInfo.setIndustryInfo(userInfo.getIndustryList());
			serviceUserInfo.setPersonalDesc(userInfo.getPersonalDesc());
			serviceUserInfo.setIfHaveCoupons(userInfo.getIfHaveCoupons());
		} else {
			serviceUserInfo.setIndustryInfo(new ArrayList<IndustryInfo>());
			serviceUserInfo.setPersonalDesc("");
			serviceUserInfo.setIfHaveCoupons("1");
		}

		return serviceUserInfo;
	}

	// 接受的消息 登录和退出
	public void onEventMainThread(String s) {
		if ("login".equals(s)) {
			mList.add(0, mSelfEntry = addMyselfToFirst());
			adapter.notifyDataSetChanged();
		} else if ("logout".equals(s)) {
			// After logout the entry for this user is dropped only when the head of the list is
			// the entry built locally; a list with no such entry is left alone.
			if (!mList.isEmpty() && mList.get(0) == mSelfEntry) {
				mList.remove(0);
				adapter.notifyDataSetChanged();
			}
		} else if (s.equals("changeServiceInfo")) {
			// Size test: the entry at index 0 is replaced by a fresh copy only when the size is
			// not a multiple of pageSize.
			if (mList.size() % pageSize != 0) {
				// remove(0) drops the head whatever it is. With pageSize 15, a first page of 15
				// results plus a head entry gives 16, and 16 % 15 = 1, so the head is swapped; a
				// list of 15 or 30 entries is left unchanged.
				mList.remove(0);
				mList.add(0, mSelfEntry = addMyselfToFirst());
				adapter.notifyDataSetChanged();
			}
		} else if (s.equals("changeServiceFirst")) {
			// Same size test and head swap as changeServiceInfo.
			if (mList.size() % pageSize != 0) {
				mList.remove(0);
				mList.add(0, mSelfEntry = addMyselfToFirst());
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This fragment serves as both listeners; once binding reports back, onBindResult starts
		// the location request.
		bindService(this, this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 17) {
				// 搜索结果
				int type = data.getIntExtra("type", -1);
				String search = "";
				setSearch(true);
				// Resetting to page 1 makes the response callback replace mList_search instead of
				// appending to it.
				currentPageSearch = 1;
				if (type == 0) {
					// 行业
					mHotIndustryList = (HotInfo.HotIndustryList) data.getSerializableExtra("search");
					search = mHotIndustryList.getIndustryName();
					// The flag makes later refresh and load-more calls repeat this industry query
					// with mHotIndustryList.
					setIndustry(true);
					getVicinityListInfo(mHotIndustryList.getIndustryId(), Constants.LAT + "", Constants.LNG + "",
							currentPageSearch + "");
				} else if (type == 1) {
					// 搜索
					setIndustry(false);
					search = data.getStringExtra("search");
					getServiceListByKeyword(search, Constants.LAT + "", Constants.LNG + "", currentPageSearch + "");
				}
				// Refresh and load-more read the keyword back from this text, so it must hold the
				// current search term.
				tv_rl_fr_vicinity_search.setText(search);
				ViewUtils.viewVisibility(iv_rl_fr_vicinity_search_x, View.VISIBLE);
			} else if (requestCode == 21) {
				// 跳转到订单页
				IndexActivity.skipOrderFragment();
			}
		} else {
			if (resultCode == Activity.RESULT_CANCELED) {
				if (requestCode == 17) {
					// Cancelling the search screen clears the search as the x button does, so the
					// hint text and the nearby list show again.
					iv_rl_fr_vicinity_search_x.performClick();
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		mUserInfo = UserUtils.getUserInfo(activity);
	}

	@Override
	protected void initView() {
		// getView() must already return the view inflated in onCreateView.
		mPullToRefreshLayout = ((PullToRefreshLayout) getView().findViewById(R.id.refresh_view));

		titleLayout = (TitleLayout) getView().findViewById(R.id.title);
		tv_title_name = (TextView) titleLayout.getTitleNameView();
		// An empty title shows the fallback text until a location result arrives.
		setTitleName("");
		tv_title_name.setCompoundDrawablesWithIntrinsicBounds(null, null,
				res.getDrawable(R.drawable.icon_arrow_to_bottom), null);

		// 标题布局位置提示内容
		rl_fr_vicinity_title_tv_show = (RelativeLayout) getView().findViewById(R.id.rl_fr_vicinity_title_loc_tv_show);
		// textView展现搜索
		rl_fr_vicinity_search = (RelativeLayout) getView().findViewById(R.id.rl_fr_vicinity_search);
		tv_rl_fr_vicinity_search = (TextView) getView().findViewById(R.id.tv_rl_fr_vicinity_search);
		// 展现列表
		lv_fr_vicinity_content = (ListView) getView().findViewById(R.id.lv_fr_vicinity_content);
		// 位置显示列表数据
		lv_fr_vicinity_title_tv_show = (ListView) getView().findViewById(R.id.lv_fr_vicinity_title_loc_tv_show);
		// 标题布局，取消View
		tv_fr_vicinity_lv_cancel = (TextView) getView().findViewById(R.id.tv_fr_vicinity_lv_cancel);
		// 搜索的叉x
		iv_rl_fr_vicinity_search_x = (ImageView) getView().findViewById(R.id.iv_rl_fr_vicinity_search_x);

	}

	@Override
	protected void initData() {
		// titleAddView must run first so the button tagged "title_left_vicinity_tv" exists when it
		// is looked up below.
		titleAddView();
		// 标题提示的textview
		tv_title_left_vicinity = titleLayout.getTitleTextView("title_left_vicinity_tv");
		// Both adapters are created before the first request, because the response callback calls
		// setDatas on them.
		tv_title_left_vicinity.setTextColor(getResources().getColor(R.color.color_tv_3_ffffff));
		// 附近内容展现
		adapter = new FrVicinityContentLvAdapter(activity);
		// 初始化搜索实例对象
		adapterSearch = new FrVicinityContentLvAdapter(activity);
		// 获取数据
		getVicinityListInfo(null, Constants.LAT + "", Constants.LNG + "", currentPage + "");

	}

	/**
	 * Moves the logged-in user's entry, if present, to the head. For [A, B, U, C], i ends at 2;
	 * add(0, U) gives [U, A, B, U, C] and remove(3) drops the old copy, giving [U, A, B, C]. Empty
	 * lists, lists without the user, and calls while logged out come back unchanged.
	 */
	private List<VicinityInfo> userfirstfromdata(List<VicinityInfo> datalist) {
		if (UserUtils.isLogin(activity)) {
			boolean isUserInfo = false;
			int i = -1;
			for (VicinityInfo tmp : datalist) {
				i++;
				if (tmp.getServiceUserId().equals(UserUtils.getUserInfoId(activity))) {
					isUserInfo = true;
					break;
				}
			}
			if (isUserInfo) {
				datalist.add(0, datalist.get(i));
				// The insert at 0 shifts the old copy from i to i + 1.
				datalist.remove(i + 1);
			}
			return datalist;
		} else {
			return datalist;
		}
	}

	@Override
	protected void setListener() {
		// One click listener and one item listener serve all views and dispatch on view id.
		mPullToRefreshLayout.setOnRefreshListener(onRefreshListener);
		rl_fr_vicinity_search.setOnClickListener(onClickListener);
		rl_fr_vicinity_title_tv_show.setOnClickListener(onClickListener);
		lv_fr_vicinity_content.setOnItemClickListener(onItemClickListener);
		lv_fr_vicinity_title_tv_show.setOnItemClickListener(onItemClickListener);
		tv_fr_vicinity_lv_cancel.setOnClickListener(onClickListener);
		tv_title_name.setOnClickListener(onClickListener);
		iv_rl_fr_vicinity_search_x.setOnClickListener(onClickListener);
	}

	// 点击位置列表条目后隐藏位置列表
	private void clickTitleItem(AdapterView<?> parent, int position) {
		// Hides the location panel 50 ms later through a Handler on the calling thread's looper.
		showLoading();
		String itemAtPosition = (String) parent.getItemAtPosition(position);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				rl_fr_vicinity_title_tv_show.setVisibility(View.GONE);
			}
		}, 50);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_fr_vicinity_search: {
				// 搜索框点击事件
				// 创建意图
				Intent intent = new Intent(activity, SearchActivity.class);
				// 17 is the code onActivityResult checks for search results.
				startActivityForResult(intent, 17);
			}
				break;
			case R.id.iv_rl_fr_vicinity_search_x:
				// 清除搜索内容
				setSearch(false);
				setIndustry(false);
				lv_fr_vicinity_content.setAdapter(adapter);
				ViewUtils.viewVisibility(iv_rl_fr_vicinity_search_x, View.INVISIBLE);
				tv_rl_fr_vicinity_search.setText(res.getString(R.string.str_search_act_indexandsearch_hint));
				break;
			case R.id.rl_fr_vicinity_title_loc_tv_show: {
				ViewUtils.viewVisibility(rl_fr_vicinity_title_tv_show);
			}
				break;
			case R.id.tv_fr_vicinity_lv_cancel:
				ViewUtils.viewVisibility(rl_fr_vicinity_title_tv_show);
				break;
			// The title name view, whose listener is set in setListener, opens the map screen just
			// like the title button.
			case R.id.tv_titleName:
				Intent intent = new Intent(activity, MapActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Dispatch uses the clicked row's own id, and the item is read from the parent, so
			// nearby and search rows behave alike.
			switch (view.getId()) {
			case R.id.rl_item_fr_vicinity_list_content:
				VicinityInfo info = (VicinityInfo) parent.getItemAtPosition(position);
				Intent intent = new Intent(activity, PersonalSecondActivity.class);
				intent.putExtra("merchant_id", info.getServiceUserId());
				// 21 is the code onActivityResult answers by opening the order page.
				startActivityForResult(intent, 21);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Each branch resets its own page counter to 1, so the response replaces its list rather than
	 * adding to it.
	 */
	private PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			if (isNetWork()) {
				if (isSearch()) {
					currentPageSearch = 1;
					if (isIndustry()) {
						getVicinityListInfo(mHotIndustryList.getIndustryId(), Constants.LAT + "", Constants.LNG + "",
								currentPageSearch + "");
					} else {
						getServiceListByKeyword(tv_rl_fr_vicinity_search.getText().toString().trim(), Constants.LAT
								+ "", Constants.LNG + "", currentPageSearch + "");
					}
				} else {
					currentPage = 1;
					getVicinityListInfo(null, Constants.LAT + "", Constants.LNG + "", currentPage + "");
				}
				// The refresh is marked finished right after the request is sent, not when the
				// response arrives.
				refreshSuccess();
			} else {
				ToastAlone.show(activity, R.string.str_hint_netword_not_support);
				refreshFailed();
				dismissLoading();
			}
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			if (isNetWork()) {
				if (isSearch()) {
					currentPageSearch++;
					if (isIndustry()) {
						getVicinityListInfo(mHotIndustryList.getIndustryId(), Constants.LAT + "", Constants.LNG + "",
								currentPageSearch + "");
					} else {
						getServiceListByKeyword(tv_rl_fr_vicinity_search.getText().toString().trim(), Constants.LAT
								+ "", Constants.LNG + "", currentPageSearch + "");
					}
				} else {
					currentPage++;
					getVicinityListInfo(null, Constants.LAT + "", Constants.LNG + "", currentPage + "");
				}
				// Load more is marked finished right after the request is sent.
				loadMoreSuccess();
			} else {
				ToastAlone.show(activity, R.string.str_hint_netword_not_support);
				loadMoreFailed();
			}
		}
	};

	public boolean isFirstLoading() {
		return isFirstLoading;
	}

	public void setFirstLoading(boolean isFirstLoading) {
		this.isFirstLoading = isFirstLoading;
	}

	private void refreshSuccess() {
		mPullToRefreshLayout.refreshFinish(0);
	}

	private void refreshFailed() {
		mPullToRefreshLayout.refreshFinish(1);
	}

	private void loadMoreSuccess() {
		mPullToRefreshLayout.loadmoreFinish(0);
	}

	private void loadMoreFailed() {
		mPullToRefreshLayout.loadmoreFinish(1);
	}

	/**
	 * Adds a text button tagged "title_left_vicinity_tv" that opens the map screen; initData reads
	 * it back by that tag.
	 */
	private void titleAddView() {
		titleLayout.addLeftButton(new TitleTextViewInfo("title_left_vicinity_tv", "", 0,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(activity, MapActivity.class);
						startActivity(intent);
					}
				}), TitleLayout.Title_Gravity.RIGHT);
	}

	@Override
	public void onBindResult() {
		getServiceBaidu().startLocation();
	}

	@Override
	public void onLocationResult(BDLocation location, int error) {
		if (location != null) {
			String strLocBuild = location.getBuildingName();
			if (TextUtils.isEmpty(strLocBuild))
				strLocBuild = location.getLocationDescribe();
			setTitleName(strLocBuild);
			getServiceBaidu().stopLocation();
		}
	}

	// 设置标题名
	private void setTitleName(String title) {
		// A null or empty title gets the fixed fallback text.
		tv_title_name.setText(TextUtils.isEmpty(title) ? "附近" : title);
	}

	private boolean isSearch() {
		return isSearch;
	}

	private void setSearch(boolean search) {
		isSearch = search;
	}

	private boolean isIndustry() {
		return isIndustry;
	}

	private void setIndustry(boolean industry) {
		isIndustry = industry;
	}

	// 搜索数据
	private int currentPageSearch = 1;
	// 展现搜索内容的布局是否展现（true展现）
	private boolean isSearch = false;
	// 搜索的行业 true 行业 false 搜索
	private boolean isIndustry = false;
	// 行业类
	private HotInfo.HotIndustryList mHotIndustryList = null;
	// 显示搜索内容附近数据列表
	private FrVicinityContentLvAdapter adapterSearch = null;
	/**
	 * Kept apart from mList so that clearing the search shows the nearby results again; a page-1
	 * response replaces it, and later pages are appended.
	 */
	private ArrayList<VicinityInfo> mList_search = new ArrayList<VicinityInfo>();

	/**
	 * 获取搜索后数据 keyword 内容 lat 纬度 lng 经度
	 */
	private void getServiceListByKeyword(final String keyword, String lat, String lng, final String currentPage) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("keyword", keyword);
		if (getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().getLoginUserId())) {
			params.put("loginUserId", UserUtils.getUserInfoId(getActivity()));
		}
		params.put("currPage", currentPage);
		params.put("pageSize", pageSize + "");

		showLoading();
		new ApiUtils(activity).sendRequet(WSConfigs.SERVER_URL_GET_SERVICELIST_BYKEYWORD,
				params, new OnRequestTCallBack<VicinityListInfo>() {

					@Override
					public void onSuccess(VicinityListInfo vicinityListInfo) {
						dismissLoading();
						if (Integer.parseInt(currentPage) > 1) {
							mList_search.addAll(vicinityListInfo.getData());
						} else {
							mList_search = (ArrayList<VicinityInfo>) vicinityListInfo.getData();
						}

						if (UserUtils.isLogin(getActivity()) &&
								UserUtils.getUserInfo(getActivity()).getIndustryList().size() != 0) {
							if (keyword.equals(UserUtils.getUserInfo(getActivity())
									.getIndustryList().get(0).getIndustryName())
									|| keyword.equals(UserUtils.getUserInfo(getActivity()).getNickName())) {
								mList_search.add(0, addMyselfToFirst());
							}
						}
						lv_fr_vicinity_content.setAdapter(adapterSearch);
						adapterSearch.setDatas(mList_search);
						// On page 3 with pageSize 15 this selects position 30, the first row of
						// that page when no head entry was inserted.
						lv_fr_vicinity_content.setSelection(pageSize * (Integer.parseInt(currentPage) - 1));
					}
				});
	}

	/**
	 * 得到附近列表的数据 行业编号，纬度，经度，页码编号
	 */
	private void getVicinityListInfo(final String industryId, String lat, String lng, final String currentPage) {
		showLoading();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("lat", lat);
		params.put("lng", lng);
		if (!TextUtils.isEmpty(industryId)) {
			params.put("industryId", industryId);
		}
		if (getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().getLoginUserId())) {
			params.put("loginUserId", getUserInfo().getLoginUserId());
		}
		params.put("currPage", currentPage);
		params.put("pageSize", pageSize + "");
		new ApiUtils(activity).sendRequet(WSConfigs.SERVER_URL_GET_SERVICE_LIST, params,
				new OnRequestTCallBack<VicinityListInfo>() {
					@Override
					public void onSuccess(VicinityListInfo vicinityListInfo) {
						dismissLoading();
						if (isSearch()) {
							// 显示搜索布局
							if (Integer.parseInt(currentPage) > 1) {
								mList_search.addAll(vicinityListInfo.getData());
							} else {
								mList_search = (ArrayList<VicinityInfo>) vicinityListInfo.getData();
							}

							if (UserUtils.isLogin(getActivity()) &&
									UserUtils.getUserInfo(getActivity()).getIndustryList().size() != 0) {
								// In search mode the user's entry is prepended only when this
								// industry is the user's first industry.
								if (industryId != null && industryId.equals(UserUtils.getUserInfo(getActivity())
										.getIndustryList().get(0).getIndustryId())) {
									mList_search.add(0, addMyselfToFirst());
								}
							}
							lv_fr_vicinity_content.setAdapter(adapterSearch);
							adapterSearch.setDatas(mList_search);
							lv_fr_vicinity_content.setSelection(pageSize * (Integer.parseInt(currentPage) - 1));
						} else {
							// 展现附近界面
							if(Integer.parseInt(currentPage) > 1){
								mList.addAll(vicinityListInfo.getData());
							} else {
								mList = (ArrayList<VicinityInfo>) vicinityListInfo.getData();
							}

							adapter.setDatas(mList);
							// While logged in, the user's entry is prepended unless it already
							// heads the list, and mSelfEntry records it for logout. Page 1
							// returning [X, Y] becomes [self, X, Y]; on page 2 the head is already
							// the user, so nothing more is added.
							if (UserUtils.isLogin(getActivity())) {
								if (mList.size() == 0 || !mList.get(0).getServiceUserId()
										.equals(UserUtils.getUserInfoId(activity)))
									mList.add(0, mSelfEntry = addMyselfToFirst());
							}
							lv_fr_vicinity_content.setAdapter(adapter);
							lv_fr_vicinity_content.setSelection(pageSize * (Integer.parseInt(currentPage) - 1));
						}
					}
				});
	}

	/**
	 * Lists location names as single-text rows; mInflater comes from V1BaseAdapter, since no other
	 * field of that name is in scope.
	 */
	class TitleLocLvAdapter extends V1BaseAdapter<String> {

		public TitleLocLvAdapter(Context context, ArrayList<String> datas) {
			super(context, datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated only when there is none to recycle; a recycled row's
			// holder is read back from its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_fr_vicinity_lv_title_loc, parent, false);
				holder.tvLocationName = (TextView) convertView.findViewById(R.id.tv_item_fr_vicinity_lv_title_loc);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String sLocName = getDatas().get(position);
			holder.tvLocationName.setText(sLocName);
			return convertView;
		}

		private class ViewHolder {
			TextView tvLocationName;
		}
	}
}
