/*
 * Shows the signed-in user's orders in two paged server-backed lists, one for orders placed as a
 * buyer and one for orders received as a seller, with a two-tab view choosing which list is
 * visible. Each list has its own page counter and pair of mode flags; the refresh listeners set
 * these, and the matching request callback reads and clears them to decide between appending a
 * page and replacing the list. Tapping a row opens a detail screen with request code 47 (buyer) or
 * 48 (seller). An OK result for either code reloads that list from page 1. After each load,
 * hintShowOrhidden switches between the list and an empty-state hint for the tab on screen.
 */
package com.velvatec.android.app.ui_v2_0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestTCallBack;
import com.pridavio.widget.pullableview.PullToRefreshLayout;
import com.pridavio.widget.pullableview.PullToRefreshLayout.OnRefreshListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseFragment;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.MyOrderTabInfo;
import com.velvatec.android.app.ui.BusinessSingleOrderActivity;
import com.velvatec.android.app.ui.IndexActivity;
import com.velvatec.android.app.ui.IndexActivity.OnUpdateUIListener;
import com.velvatec.android.app.ui.OrderActivity;
import com.velvatec.android.app.ui_v2_0.model.OrderInfo;
import com.velvatec.android.app.ui_v2_0.model.OrderListInfo;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.MyOrderTabView;
import com.velvatec.android.app.view.MyOrderTabView.onCheckedChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself with IndexActivity as the update listener in initData, so onUpdate can reset
 * both tabs and reload both lists from outside this fragment.
 */
public class OrderFragment extends V1BaseFragment implements OnUpdateUIListener {
	private PullToRefreshLayout refresh_view_buyer,refresh_view_seller;
	private ListView lv_order_buyer,lv_order_seller;

	private OrderBuyerAdapter adapter_buyer;
	private OrderSellerAdapter adapter_seller;
	private MyOrderTabView mTab_orderTabView;
	/**
	 * Tab order matters: index 0 is the buyer tab and index 1 the seller tab, matching the
	 * getCheckPosition() test in hintShowOrhidden.
	 */
	private ArrayList<MyOrderTabInfo> tabInfos;
	
	/**
	 * These two flags belong to the buyer list, and the next two to the seller list. They tell
	 * the next successful response whether to append, finish a pull-to-refresh, or just replace
	 * the data. That list's response consumes and clears them.
	 */
	private boolean isLoadMore = false;
	private boolean isRefresh = false;
	private boolean isLoadMoreSeller = false;
	private boolean isRefreshSeller = false;
	/**
	 * Created in initData and shared by both list requests.
	 */
	private ApiUtils apiUtils = null;
	
	/**
	 * Hint area used by both tabs; hintShowOrhidden decides which tab's state it shows.
	 */
	private RelativeLayout rl_fr_order_hint;
	private TextView tv_fr_order_hint;
	
	/**
	 * Last page requested for each list. Load-more pre-increments it; refresh, an OK activity
	 * result and onUpdate reset it to 1.
	 */
	private int pageBuyer = 1;
	private int pageSeller = 1;

	
	/**
	 * Sent as a string with every page request, so each page asks for up to 50 orders.
	 */
	private final int pageSize = 50;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fr_v2_order, container, false);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Passes both adapters so the hint is re-evaluated for whichever tab is currently
		// selected.
		hintShowOrhidden(adapter_buyer, adapter_seller);
	}
	
	@Override
	protected void initView() {
		refresh_view_buyer = (PullToRefreshLayout) getView().findViewById(R.id.refresh_view_buyer);
		refresh_view_seller = (PullToRefreshLayout) getView().findViewById(R.id.refresh_view_seller);
		mTab_orderTabView = (MyOrderTabView) getView().findViewById(R.id.tab_orderTabView);
		lv_order_buyer = (ListView) getView().findViewById(R.id.lv_fr_order_buyer);
		lv_order_seller = (ListView) getView().findViewById(R.id.lv_fr_order_seller);
		
		rl_fr_order_hint = (RelativeLayout) getView().findViewById(R.id.rl_fr_order_hint);
		tv_fr_order_hint = (TextView) getView().findViewById(R.id.tv_fr_order_hint);
		
	}

	@Override
	protected void initData() {
		// Static registration, so a later instance registering replaces this one as the receiver
		// of onUpdate.
		IndexActivity.setOnUpdateUIListener(this);
		
		apiUtils = new ApiUtils(activity);
		
		tabInfos = new ArrayList<MyOrderTabInfo>();
		tabInfos.add(new MyOrderTabInfo(R.drawable.icon_order_buyer_off, R.drawable.icon_order_buyer_on, R.string.str_tab_order_buyer));
		tabInfos.add(new MyOrderTabInfo(R.drawable.icon_order_seller_off, R.drawable.icon_order_seller_on, R.string.str_tab_order_seller));
		
		// Starts on index 0, the buyer tab.
		mTab_orderTabView.setData(tabInfos,0);
		
		adapter_buyer = new OrderBuyerAdapter(getActivity());
		adapter_seller = new OrderSellerAdapter(getActivity());
		
		lv_order_buyer.setAdapter(adapter_buyer);
		lv_order_seller.setAdapter(adapter_seller);
		
		// Both lists load page 1 up front, so switching tabs usually finds data already present.
		orderListBuyer(String.valueOf(pageBuyer));
		orderListSeller(String.valueOf(pageSeller));
		
	}

	@Override
	protected void setListener() {
		refresh_view_buyer.setOnRefreshListener(onRefreshListenerBuyer);
		refresh_view_seller.setOnRefreshListener(onRefreshListenerSeller);
		
		mTab_orderTabView.setOnCheckedChangeListener(onCheckedChangeListener);
		
		lv_order_buyer.setOnItemClickListener(lvBuyerItemClickListener);
		lv_order_seller.setOnItemClickListener(lvSellerItemClickListener);
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result triggers a reload; 47 comes from the buyer row click and 48 from the
		// seller row click, and each reloads just its own list from page 1.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 47) {
				pageBuyer = 1;
				orderListBuyer(String.valueOf(pageBuyer));
			} else if (requestCode == 48) {
				pageSeller = 1;
				orderListSeller(String.valueOf(pageSeller));
			}
		}
	}
	
	/**
	 * Accessors for the buyer flags only; the seller flags are read and written directly.
	 */
	private boolean isLoadMore() {
		return isLoadMore;
	}

	private void setLoadMore(boolean isLoadMore) {
		this.isLoadMore = isLoadMore;
	}

	private boolean isRefresh() {
		return isRefresh;
	}

	private void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}
	
	
	/**
	 * Pull-down resets to page 1 and marks the next buyer response as a refresh; pull-up requests
	 * the next page and marks it as a load-more.
	 */
	private OnRefreshListener onRefreshListenerBuyer = new OnRefreshListener() {
		
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			pageBuyer = 1;
			orderListBuyer(String.valueOf(pageBuyer));
			setRefresh(true);
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			// Pre-increment: with pageBuyer at 1, this sends "2" and leaves pageBuyer at 2.
			orderListBuyer(String.valueOf(++pageBuyer));
			setLoadMore(true);
		}

	};
	
	/**
	 * Same scheme as the buyer listener, using the seller page counter and seller flags.
	 */
	private OnRefreshListener onRefreshListenerSeller = new OnRefreshListener() {
		
		@Override
		public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
			pageSeller = 1;
			orderListSeller(String.valueOf(pageSeller));
			isRefreshSeller = true;
		}

		@Override
		public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
			orderListSeller(String.valueOf(++pageSeller));
			isLoadMoreSeller = true;
		}

	};

	private OnItemClickListener lvSellerItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent (getActivity(), BusinessSingleOrderActivity.class);
			
			// The order status must be a decimal integer string, because it is parsed into the
			// "stepbar" extra for the seller detail screen.
			intent.putExtra("stepbar", Integer.parseInt(adapter_seller.getItem(position).getOrderStatus()));
			intent.putExtra("order_id", adapter_seller.getItem(position).getOrderId());
			
			// The code 48 returned with RESULT_OK makes onActivityResult reload the seller list.
			startActivityForResult(intent,48);
		}
	};

	private OnItemClickListener lvBuyerItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent mIntent = new Intent (getActivity(), OrderActivity.class);
			mIntent.putExtra("order_id", adapter_buyer.getItem(position).getOrderId());
			// The buyer detail screen gets only the order id; code 47 routes the result back to a
			// buyer reload.
			startActivityForResult(mIntent, 47);
		}
	};
	
	private onCheckedChangeListener onCheckedChangeListener = new onCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(int strResID) {
			// The switch is on the tab label's string resource id, not on the tab index.
			switch (strResID) {
			case R.string.str_tab_order_buyer://買 Tab
				ViewUtils.viewVisibility(lv_order_buyer, View.VISIBLE);
				ViewUtils.viewVisibility(refresh_view_buyer, View.VISIBLE);
				
				ViewUtils.viewVisibility(lv_order_seller, View.GONE);
				ViewUtils.viewVisibility(refresh_view_seller, View.GONE);
				// An empty list is fetched again at its current page, which is not reset here. A
				// non-empty list only has its hint state refreshed.
				if (adapter_buyer.getCount() == 0) {
					orderListBuyer(String.valueOf(pageBuyer));
				} else {
					hintShowOrhidden(adapter_buyer,null);
				}
				break;
			case R.string.str_tab_order_seller://賣 Tab
				ViewUtils.viewVisibility(lv_order_buyer, View.GONE);
				ViewUtils.viewVisibility(refresh_view_buyer, View.GONE);
				
				ViewUtils.viewVisibility(lv_order_seller, View.VISIBLE);
				ViewUtils.viewVisibility(refresh_view_seller, View.VISIBLE);
				if (adapter_seller.getCount() == 0) {
					orderListSeller(String.valueOf(pageSeller));
				} else {
					hintShowOrhidden(null, adapter_seller);
				}
				break;
				
			default:
				break;
			}
		}
	};

	@Override
	public void onUpdate() {
		//Tab重置
		mTab_orderTabView.setData(tabInfos,0);
		// Invoked directly so the list visibility matches the reset buyer tab.
		onCheckedChangeListener.onCheckedChanged(R.string.str_tab_order_buyer);
		//更新數據
		pageBuyer = 1;
		orderListBuyer(String.valueOf(pageBuyer));
		pageSeller = 1;
		orderListSeller(String.valueOf(pageSeller));
	}
	
	/**
	 * Loads one page of the orders the user placed as a buyer.
	 * @param currPage
	 */
	private void orderListBuyer(String currPage) {
		// Every request sends the user id, the requested page and the fixed page size. All values
		// are strings except the user id, which is passed as returned.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("loginUserId", getUserInfo().getLoginUserId());
		params.put("currPage", currPage);
		params.put("pageSize", String.valueOf(pageSize));
		apiUtils.sendRequet(WSConfigs.SERVER_URL_ORDER_GETSERVICELIST, params, new OnRequestTCallBack<OrderListInfo>(){
			@Override
			public void onSuccess(OrderListInfo t) {
				if (t != null) {
					// Load-more appends and finishes the pull-up state. Otherwise the page
					// replaces the list, and a pending refresh is ended. A response with neither
					// flag, such as the first load, just replaces the data.
					if (isLoadMore()) {
						adapter_buyer.addDatas((ArrayList<OrderInfo>) t.getData());
						setLoadMore(false);
						loadMoreSuccess(refresh_view_buyer);
					}else {
						adapter_buyer.setDatas((ArrayList<OrderInfo>) t.getData());
						if (isRefresh()) {
							setRefresh(false);
							refreshSuccess(refresh_view_buyer);
						}
					}
				}
				// Runs even when the response is null. Passing null for the seller adapter makes
				// this a no-op while the seller tab is selected.
				hintShowOrhidden(adapter_buyer,null);
			}
		});
	}
	
	/**
	 * Loads one page of the orders the user received as a seller.
	 * @param currPage
	 */
	private void orderListSeller(String currPage) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("loginUserId", getUserInfo().getLoginUserId());
		params.put("currPage", currPage);
		params.put("pageSize", String.valueOf(pageSize));
		apiUtils.sendRequet(WSConfigs.SERVER_URL_ORDER_GETSERVICEORDERLIST, params, new OnRequestTCallBack<OrderListInfo>(){
			@Override
			public void onSuccess(OrderListInfo t) {
				if (t != null) {
					if (isLoadMoreSeller) {
						adapter_seller.addDatas((ArrayList<OrderInfo>) t.getData());
						isLoadMoreSeller = false;
						loadMoreSuccess(refresh_view_seller);
					}else {
						adapter_seller.setDatas((ArrayList<OrderInfo>) t.getData());
						if (isRefreshSeller) {
							isRefreshSeller = false;
							refreshSuccess(refresh_view_seller);
						}
					}
				}
				hintShowOrhidden(null,adapter_seller);
			}
		});
	}
	
	/**
	 * Only the adapter for the selected tab is examined; a null argument for that tab leaves the
	 * views untouched. Example: a seller response arriving while tab 0 is shown passes buyer as
	 * null, so nothing changes.
	 */
	private void hintShowOrhidden(OrderBuyerAdapter buyer,OrderSellerAdapter seller) {
		
		if (mTab_orderTabView.getCheckPosition() == 0) {
			if (buyer != null) {
				if (buyer.getCount() == 0) {
					tv_fr_order_hint.setText(R.string.str_order_hint_null);
					ViewUtils.viewVisibility(rl_fr_order_hint, View.VISIBLE);
				}else {
					ViewUtils.viewVisibility(rl_fr_order_hint, View.GONE);
					// A buyer list with rows also hides the seller list, so it does not show under
					// the buyer tab.
					ViewUtils.viewVisibility(refresh_view_seller, View.GONE);
				}
			}
		}else {
			if (seller != null) {
				if (seller.getCount() == 0) {
					// An empty seller list keeps its pull layout visible with a plain hint only if
					// the user's industry list is non-empty. Otherwise the list is hidden and the
					// hint becomes a clickable link.
					if (getUserInfo().getIndustryList().size() != 0) {
						tv_fr_order_hint.setText(R.string.str_order_hint_null);
						ViewUtils.viewVisibility(refresh_view_seller, View.VISIBLE);
					}else {
						ViewUtils.viewVisibility(refresh_view_seller, View.GONE);
						setTvHint();
					}
					ViewUtils.viewVisibility(rl_fr_order_hint, View.VISIBLE);
				}else {
					ViewUtils.viewVisibility(rl_fr_order_hint, View.GONE);
					ViewUtils.viewVisibility(refresh_view_seller, View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * Builds the hint by formatting a template with the link phrase inserted, then makes just that
	 * phrase clickable so it opens ServeAdActivity.
	 */
	private void setTvHint(){
		String str_obj = res.getString(R.string.str_order_hint_service_info);
		String str_value = String.format(res.getString(R.string.str_order_hint_not_seller), str_obj);
		// Locates the inserted phrase in the formatted text so the span covers exactly its
		// characters, from start to start plus its length.
		int start = str_value.indexOf(str_obj);
		SpannableStringBuilder spanStr = new SpannableStringBuilder(str_value);
		spanStr.setSpan(new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(res.getColor(R.color.color_ui_4_f76d02));
				ds.setUnderlineText(true);
			}

			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(activity,ServeAdActivity.class);
				startActivity(intent);
			}
		}, start, start+str_obj.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// A transparent highlight hides the tap highlight on the link text.
		tv_fr_order_hint.setHighlightColor(Color.TRANSPARENT);
        tv_fr_order_hint.setText(spanStr);
        // Without LinkMovementMethod the TextView would not send touches to the ClickableSpan, and
        // onClick would never run.
        tv_fr_order_hint.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	/**
	 * Rows describe the service user, meaning the other party to an order the signed-in user
	 * placed. Views are recycled through a ViewHolder stored in the row's tag.
	 */
	private class OrderBuyerAdapter extends V1BaseAdapter<OrderInfo> {

		public OrderBuyerAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// Both adapters inflate the same row layout and look up the same view ids.
				convertView = mInflater.inflate(R.layout.item_fr_vicinity_lv_content, null,true);
				holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_user_icon);
				holder.iv_v = (ImageView) convertView.findViewById(R.id.iv_user_v);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_user_name);
				holder.tv_age = (TextView) convertView.findViewById(R.id.tv_user_age);
				holder.tv_service_item = (TextView) convertView.findViewById(R.id.tv_user_service_item);
				holder.tv_updoor = (TextView) convertView.findViewById(R.id.tv_user_introduct);
				holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_user_order_status);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Forced visible on every bind, so any recycled row shows the status.
			ViewUtils.viewVisibility(holder.tv_order_status, View.VISIBLE);
			
			OrderInfo item = getItem(position);

			String head_icon = item.getServiceUserBigHeadIcon();//頭貼
			String user_name = item.getServiceUserNickName();	//名稱
			String user_v = item.getServiceUserCertLevel()	;	//V資格
			String user_age = item.getServiceUserAgeGroup();	//年齡
			// Keeps only the integer part of the price. Example: industry "Cleaning", price
			// "120.00" and unit "/h" give "Cleaning 120/h".
			String user_service_item = item.getIndustryName()+ " " + item.getPrice().split("\\.")[0] + item.getUnit();//服務項目和金額
			String user_updoor = item.getCreateTime();
			String user_order_status = item.getOrderStatusName();
			String user_sex = item.getServiceUserSex();
			
			// A substring test on the literal "0,5": status "0" or "5" gives grey, while status
			// "3" gives orange.
			if ("0,5".contains(item.getOrderStatus())) {
				holder.tv_order_status.setTextColor(res.getColor(R.color.color_tv_2_999999));
			} else {
				holder.tv_order_status.setTextColor(res.getColor(R.color.color_tv_color_orange));
			}
			
			if (!TextUtils.isEmpty(head_icon)) {
				ImageLoader.getInstance().displayImage(head_icon, holder.iv_icon,BitmapUtils.getRoundOptions());
			}else {
				ImageLoader.getInstance().displayImage("drawable://"+(item.getServiceUserSex().equals("1")?R.drawable.man:R.drawable.woman), holder.iv_icon,BitmapUtils.getRoundOptions());
			}
			
			
			holder.tv_name.setText(user_name);
			holder.tv_age.setTextColor(user_sex.equals("1")?res.getColor(R.color.age_man):res.getColor(R.color.age_woman));
			// The age group is shown with a fixed suffix character appended, colored by the same
			// sex test.
			holder.tv_age.setText(user_age + "后");
			holder.tv_service_item.setText(user_service_item);
			holder.tv_updoor.setText(user_updoor);
			holder.tv_order_status.setText(user_order_status);
			
			// Certification "1" and "2" map to the two badge drawables; any other value leaves
			// resId at -1 for setImageResource.
			int resId = -1;
			if (user_v.equals("1")) {// 个人认证 vip
				resId = R.drawable.vip_personal;
			} else if (user_v.equals("2")) {// 企业认证 vip
				resId = R.drawable.vip_business;
			}
			holder.iv_v.setImageResource(resId);
			
			return convertView;
		}
		
		private class ViewHolder {
			ImageView iv_icon, iv_v;
			TextView tv_name, tv_age, tv_service_item, tv_updoor,tv_order_status;
		}
	}//end private class
	
	
	
	/**
	 * Rows describe the user who placed the order with the signed-in seller, using the user fields
	 * of OrderInfo rather than the service user fields.
	 */
	private class OrderSellerAdapter extends V1BaseAdapter<OrderInfo> {
		public OrderSellerAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_fr_vicinity_lv_content, null,true);
				holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_user_icon);
				holder.iv_v = (ImageView) convertView.findViewById(R.id.iv_user_v);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_user_name);
				holder.tv_age = (TextView) convertView.findViewById(R.id.tv_user_age);
				holder.tv_service_item = (TextView) convertView.findViewById(R.id.tv_user_service_item);
				holder.tv_updoor = (TextView) convertView.findViewById(R.id.tv_user_introduct);
				holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_user_order_status);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ViewUtils.viewVisibility(holder.tv_order_status, View.VISIBLE);
			
			OrderInfo item = getItem(position);

			// Fixed at "0", so neither badge branch matches and every seller row gets resId -1.
			String user_v = "0";
			String head_icon = item.getUserBigHeadIcon();//頭貼
			String user_name = item.getUserNickName();	//名稱
			String user_age = item.getUserAgeGroup();	//年齡
			// Same integer-part price formatting as the buyer rows.
			String user_service_item = item.getIndustryName()+ " " + item.getPrice().split("\\.")[0] + item.getUnit();//服務項目和金額
			String user_updoor = item.getCreateTime();
			String user_order_status = item.getOrderStatusName();
			
			if (!TextUtils.isEmpty(head_icon)) {
				ImageLoader.getInstance().displayImage(head_icon, holder.iv_icon,BitmapUtils.getRoundOptions());
			}else {
				ImageLoader.getInstance().displayImage("drawable://"+(item.getUserSex().equals("1")?R.drawable.man:R.drawable.woman), holder.iv_icon,BitmapUtils.getRoundOptions());
			}
			
			holder.tv_name.setText(user_name);
			holder.tv_age.setTextColor(item.getUserSex().equals("1")?res.getColor(R.color.age_man):res.getColor(R.color.age_woman));
			holder.tv_age.setText(user_age + "后");
			holder.tv_service_item.setText(user_service_item);
			holder.tv_updoor.setText(user_updoor);
			holder.tv_order_status.setText(user_order_status);
			
			if ("0,5".contains(item.getOrderStatus())) {
				holder.tv_order_status.setTextColor(res.getColor(R.color.color_tv_2_999999));
			} else {
				holder.tv_order_status.setTextColor(res.getColor(R.color.color_tv_color_orange));
			}
			
			int resId = -1;
			if (user_v.equals("1")) {// 个人认证 vip
				resId = R.drawable.vip_personal;
			} else if (user_v.equals("2")) {// 企业认证 vip
				resId = R.drawable.vip_business;
			}
			holder.iv_v.setImageResource(resId);
			
			return convertView;
		}
		
		private class ViewHolder {
			ImageView iv_icon, iv_v;
			TextView tv_name, tv_age, tv_service_item, tv_updoor,tv_order_status;
		}
		
	}//end private class

	/**
	 * The success helpers pass 0 to the layout's finish call and the failed helpers pass 1. Only
	 * the success helpers are called from the response callbacks.
	 */
	private void refreshSuccess(PullToRefreshLayout pullLayout){
		pullLayout.refreshFinish(0);
	}
	
	private void refreshFailed(PullToRefreshLayout pullLayout){
		pullLayout.refreshFinish(1);
	}
	
	private void loadMoreSuccess(PullToRefreshLayout pullLayout){
		pullLayout.loadmoreFinish(0);
	}
	
	private void loadMoreFailed(PullToRefreshLayout pullLayout){
		pullLayout.loadmoreFinish(1);
	}

	
	
}//end class
