/*
 * Shows the user's wallet totals and the payout accounts bound to the wallet, and starts the
 * add-account, withdrawal and wallet-detail screens. initData shows loading and calls
 * getWalletInfoSecond, whose callback fills the four totals through loadData and stores
 * secWalletInfo and secBoundAccountList. The same callback then either fills the swipe list or
 * shows the add-account row. Returns from the add and withdrawal screens, both started with
 * request code REQUEST, trigger the same reload. The activity is registered with EventBus between
 * onCreate and onDestroy; a "delAlipaySecond" string event empties the list, and deletion is
 * started from the swipe menu, which opens DelAlipayDialogSecond with the row's account id.
 */
package com.velvatec.android.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestTCallBack;
import com.pridavio.widget.swipemenulistview.SwipeMenu;
import com.pridavio.widget.swipemenulistview.SwipeMenuCreator;
import com.pridavio.widget.swipemenulistview.SwipeMenuItem;
import com.pridavio.widget.swipemenulistview.SwipeMenuListView;
import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.MeasureUtil;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.MyWalletInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui_v2_0.AddAlipayAccountSecond;
import com.velvatec.android.app.ui_v2_0.DelAlipayDialogSecond;
import com.velvatec.android.app.ui_v2_0.ExtractToAlipaySecond;
import com.velvatec.android.app.ui_v2_0.model.SecondWalletInfo;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.TitleLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@Description:我的钱包
 */
public class MyWalletActivity extends V1BaseActivity {
    TitleLayout titleLayoutp;
	private MyWalletInfo mMyWalletInfo = null;
	private MyWalletInfo.WalletInfo mWalletInfo = null;
	private List<MyWalletInfo.BoundAccountInfo> mBoundAccountList = null;

	TextView btn_act_wallet_detail;//钱包详细
	private TextView tv_act_wallet_accumulated_income_num;//累计收益
	private TextView tv_act_wallet_accumulated_consume_num;//累计消费
    private TextView tv_act_wallet_accumulated_withdrawal_num;//累计提现
	private TextView tv_act_wallet_account_balance_num;//我的账户余额
	private SwipeMenuListView lv_act_wallet_alipay_and_bankcard;//绑定微信和支付宝的listview
	private RelativeLayout rl_act_wallet_add_bank_card;//添加账号
	
	private DelAlipayDialogSecond dialog;
	
	private BoundAccountLvAdapter adapter = null;

	/**
	 * Request code shared by the add-account and withdrawal screens, so onActivityResult tells
	 * their returns apart by result code.
	 */
	private int REQUEST=1;
	/**
	 * Result code the withdrawal return is matched against; it differs from RESULT_OK, which is
	 * -1.
	 */
	private final int RESULTCODEEXTRACT = 2;
	
	/**
	 * Null until the first non-null reply; the detail button does nothing while it is null.
	 */
	private SecondWalletInfo secWalletInfo=null;//我的钱包的信息
	/**
	 * Replaced on each non-null reply; the withdrawal button needs at least one entry here.
	 */
	private ArrayList<SecondWalletInfo.BoundAccout> secBoundAccountList = null;//绑定微信和支付宝的信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so its views exist before the base class's
		// onCreate runs.
		setContentView(R.layout.activity_my_wallet);
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(MyWalletActivity.this);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering pairs with the register call in onCreate, so the bus stops delivering
		// events to a destroyed activity.
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * 删除第二版支付宝
	 * @param myInfo
	 */
	public void onEventMainThread(String myInfo) {
		// greenrobot EventBus delivers posted Strings to this method on the main thread; only
		// "delAlipaySecond" is acted on, and it removes every row from the adapter and shows the
		// add-account row again.
		if ("delAlipaySecond".equals(myInfo)) {
			ViewUtils.viewVisibility(rl_act_wallet_add_bank_card, View.VISIBLE);
			adapter.cleanDatas();
		}
	}

	@Override
	protected void initView() {
		titleLayoutp = (TitleLayout) findViewById(R.id.title);
		btn_act_wallet_detail = (TextView) findViewById(R.id.btn_act_wallet_detail);
		tv_act_wallet_accumulated_income_num = (TextView) findViewById(R.id.tv_act_wallet_accumulated_income_num);
		tv_act_wallet_accumulated_consume_num = (TextView) findViewById(R.id.tv_act_wallet_accumulated_consume_num);
		tv_act_wallet_accumulated_withdrawal_num = (TextView) findViewById(R.id.tv_act_wallet_accumulated_withdrawal_num);
		tv_act_wallet_account_balance_num = (TextView) findViewById(R.id.tv_act_wallet_account_balance_num);
		lv_act_wallet_alipay_and_bankcard = (SwipeMenuListView) findViewById(R.id.lv_act_wallet_alipay_and_bankcard);
		rl_act_wallet_add_bank_card = (RelativeLayout) findViewById(R.id.rl_act_wallet_add_bank_card);
		
	}

	@Override
	protected void initData() {
        addTitleButton();
		// The dialog is created once and reused for each swipe-delete.
		dialog = new DelAlipayDialogSecond(this);
		//获取网络的钱包信息
		showLoading();
		getWalletInfoSecond();
		
		adapter = new BoundAccountLvAdapter(this);
		lv_act_wallet_alipay_and_bankcard.setAdapter(adapter);
		
		// The creator adds a single delete item to every row's swipe menu.
		lv_act_wallet_alipay_and_bankcard.setMenuCreator(getSwipeMenuCreator());
	}

	@Override
	protected void setListener() {
		lv_act_wallet_alipay_and_bankcard.setOnMenuItemClickListener(onMenuItemClickListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_act_wallet_detail://钱包详细
			// Before the first wallet reply arrives there is no wallet id to pass, so the click is
			// ignored.
			if (secWalletInfo == null) {
				break;
			}
			Intent intent_detail = new Intent(mContext, WalletDetailActivity.class);
			intent_detail.putExtra("wallet_id", secWalletInfo.getWalletId());
			startActivity(intent_detail);
			break;
		case R.id.rl_act_wallet_add_bank_card:
			Intent addAlipay_intent = new Intent(mContext, AddAlipayAccountSecond.class);
			startActivityForResult(addAlipay_intent, REQUEST);
			break;
		case R.id.btn_act_wallet_withdrawal://提现
			// Withdrawal always targets the first bound account; with none bound, a toast asks the
			// user to add one.
			if(secBoundAccountList == null || secBoundAccountList.size() < 1){
				ToastAlone.show(mContext, "请您先添加支付宝帐号！");
				break;
			}
			Intent extract_Intent = new Intent(mContext, ExtractToAlipaySecond.class);
			extract_Intent.putExtra("name", secBoundAccountList.get(0).getAccountName());
			extract_Intent.putExtra("account", secBoundAccountList.get(0).getAccountCode());
			// The amount is passed as a double parsed from the wallet's amount string.
			extract_Intent.putExtra("amount", Double.parseDouble(secWalletInfo.getAmount()));
			startActivityForResult(extract_Intent, REQUEST);
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK from either screen hides the add row and reloads, while result code 2 only
		// reloads; any other result code, such as a cancel, does nothing.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if(requestCode == REQUEST ){
				// 添加支付宝
				ViewUtils.viewVisibility(rl_act_wallet_add_bank_card, View.GONE);
				getWalletInfoSecond();
			}
			break;
		case RESULTCODEEXTRACT:
			// 提现
			if(requestCode == REQUEST){
				getWalletInfoSecond();
			}
			break;
		}
	}

	// ↓----------------------自定义方法-----------------------↓ 
    private void addTitleButton(){
		titleLayoutp.addLeftButton(new TitleTextViewInfo("", res
				.getString(R.string.str_title_tv_return),
				R.drawable.return_icon, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}), TitleLayout.Title_Gravity.LEFT);
    }

	private  void loadData(SecondWalletInfo item){
		// A null or empty income is shown as 0; the other three totals are shown exactly as the
		// reply gives them.
		tv_act_wallet_accumulated_income_num.setText(item.getIncome() != null && !item.getIncome().equals("") ? item.getIncome() : "0");
		tv_act_wallet_accumulated_consume_num.setText(item.getExpenditure());
		tv_act_wallet_accumulated_withdrawal_num.setText(item.getFetchAmount());
		tv_act_wallet_account_balance_num.setText(item.getAmount());
	}
	/*
	  * 创建侧滑菜单
	  */
	private SwipeMenuCreator getSwipeMenuCreator(){
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
				deleteItem.setBackground(
						new ColorDrawable(getResources().getColor(R.color.color_wallet_del)));
				// 80 dp is converted to pixels for the device's screen density.
				deleteItem.setWidth(MeasureUtil.dip2px(mContext, 80.0F));
				deleteItem.setTitle("删 除");
				deleteItem.setIcon(R.drawable.delete_icon_wallet);
				deleteItem.setTitleSize(14);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		return creator;
	}

	private void getWalletInfoSecond(){
		ApiUtils apiUtils = new ApiUtils(getApplicationContext());
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		// The request body carries only the logged-in user's id.
		bodyParams.put("loginUserId",UserUtils.getUserInfoId(mContext));
		apiUtils.sendRequet(WSConfigs.SERVER_URL_GETWALLETINFO, bodyParams, new OnRequestTCallBack<SecondWalletInfo>() {

			@Override
			public void onSuccess(SecondWalletInfo t) {
				// A null reply only dismisses the loading indicator and leaves the current display
				// as it was.
				if(t != null){
					secWalletInfo = t;
					loadData(secWalletInfo);
					secBoundAccountList = t.getBoundAccoutList();
					// With one or more accounts the add row is hidden and the list filled; an
					// empty or missing list only shows the add row, and rows are removed through
					// the delAlipaySecond event.
					if(t.getBoundAccoutList() != null && t.getBoundAccoutList().size() != 0){
						ViewUtils.viewVisibility(rl_act_wallet_add_bank_card, View.GONE);
						adapter.setDatas(t.getBoundAccoutList() ==  null ? new ArrayList<SecondWalletInfo.BoundAccout>():secBoundAccountList);
						adapter.notifyDataSetChanged();
					}else{
						ViewUtils.viewVisibility(rl_act_wallet_add_bank_card, View.VISIBLE);
					}
				}
				dismissLoading();
			}

		});
	}

	/**
	 * Lists bound payout accounts, each with an icon chosen by account type, the account name and
	 * the account code.
	 */
	private class BoundAccountLvAdapter extends V1BaseAdapter<SecondWalletInfo.BoundAccout> {

		public BoundAccountLvAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A newly inflated row has its views looked up once and kept in the tag for reuse.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_act_my_wallet_alipay_list, null);
				viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_item_act_my_wallet_payment);
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_act_my_wallet_name);
				viewHolder.tv_account = (TextView) convertView.findViewById(R.id.tv_item_act_my_wallet_account);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			SecondWalletInfo.BoundAccout item = getItem(position);
			// 1: 支付宝
			if(1 == item.getAccountType()){
				viewHolder.iv_icon.setImageResource(R.drawable.list_alipay_icon);
			}else {
				viewHolder.iv_icon.setImageResource(R.drawable.payment_wechat);
			}
			viewHolder.tv_name.setText(item.getAccountName());
			viewHolder.tv_account.setText(item.getAccountCode());
			return convertView;
		}

		private class ViewHolder {
			ImageView iv_icon;
			TextView tv_name;
			TextView tv_account;
		}
	}

	SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
		@Override
		public void onMenuItemClick(int position, SwipeMenu menu,
				int index) {
			// The menu has one item, so index is not checked; position selects the account whose
			// id is passed to the dialog.
			dialog.show(adapter.getItem(position).getAccountId());
		}
	};
}
