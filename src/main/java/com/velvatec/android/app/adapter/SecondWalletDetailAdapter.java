/*
 * Feeds an ExpandableListView with wallet records. Each WalletDetail in datas is one group, headed
 * by its month name, and that group's bill list supplies its child rows. getGroupCount and
 * getChildrenCount size the list from datas. The two view methods inflate a row or reuse a
 * recycled one, keep its TextViews in a holder stored as the view's tag, and then bind the data.
 * Child rows pick their name and description text from the bill and trading type codes and show
 * the amount with a sign.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velvatec.android.app.R;
import com.velvatec.android.app.ui_v2_0.model.WalletDetail;
import com.velvatec.android.app.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 钱包明细界面数据适配器
 * 
 */
public class SecondWalletDetailAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Held by reference, so rows show whatever the list contains when they are bound.
	 */
	private ArrayList<WalletDetail> datas;
	private LayoutInflater inflater;

	public SecondWalletDetailAdapter(Context context, ArrayList<WalletDetail> datas) {
		this.context = context;
		this.datas = datas;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		// A null or empty list reports zero groups, so the list shows nothing and no group lookup
		// is made.
		if (datas != null && !datas.isEmpty()) {
			return datas.size();
		}
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Only datas is checked here; the count comes straight from the size of that group's bill
		// list.
		if (datas != null && !datas.isEmpty()) {
			return datas.get(groupPosition).getBillList().size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return datas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return datas.get(groupPosition).getBillList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves: group 2 has id 2, and child 0 of any group has id 0.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		ViewHolderParent vHolder;
		// A view is inflated only when there is none to recycle; the holder kept in its tag saves
		// the findViewById lookups when the view is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.second_wallet_detail_parent, parent, false);
			vHolder = new ViewHolderParent(convertView);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolderParent) convertView.getTag();
		}

		vHolder.dateTv.setText(datas.get(groupPosition).getMonthName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ViewHolderChild viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_lv_act_wallet_detail, null);
			viewHolder = new ViewHolderChild(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderChild) convertView.getTag();
		}

		WalletDetail.BillList item = datas.get(groupPosition).getBillList().get(childPosition);


		// A recycled row may still show the job type view from an earlier bill, so it is hidden
		// first and shown again only for trading types 1 and 3 of bill type 2.
		ViewUtils.viewVisibility(viewHolder.tv_item_walletdetail_user_jobtype, View.INVISIBLE);
		// Trading types outside 1 to 7 leave both strings empty, which blanks the name and
		// description views at the end.
		String content = "";
		String name = "";
		// Bill type 2 takes the receiver's nickname for trading types 1 and 3, and any other bill
		// type takes the payer's nickname; both branches set the same amount colour.
		if ("2".equals(item.getBillType())) {
			viewHolder.tv_item_walletdetail_money_num.setTextColor(context.getResources().getColor(
					R.color.color_tv_1_333333));

			if ("1".equals(item.getTradingType())) {
				content = ("支付方式-" + item.getTradingStyleName());
				
				name = item.getReceiverNickName();
				ViewUtils.viewVisibility(viewHolder.tv_item_walletdetail_user_jobtype, View.VISIBLE);
				// This text is written again at the end of the method from name, which holds the
				// same nickname here.
				viewHolder.tv_item_walletdetail_user_name.setText(item.getReceiverNickName());
				viewHolder.tv_item_walletdetail_user_jobtype.setText(item.getIndustryName());

			} else if ("2".equals(item.getTradingType())) {
				content = ("提现到" + item.getTradingStyleName());
				name = "提现";
			} else if ("3".equals(item.getTradingType())) {
				
				content = ("快捷支付 - " + item.getTradingStyleName());
				
				name = item.getReceiverNickName();
				ViewUtils.viewVisibility(viewHolder.tv_item_walletdetail_user_jobtype, View.VISIBLE);
				
				viewHolder.tv_item_walletdetail_user_name.setText(item.getReceiverNickName());
				viewHolder.tv_item_walletdetail_user_jobtype.setText(item.getIndustryName());
			} else if ("4".equals(item.getTradingType())) {
				name = "奖励";
				content = "奖励 - "+item.getTradingStyleName() ;
			} else if ("5".equals(item.getTradingType())) {
				name = "退款";
				content = "退款 - "+item.getTradingStyleName() ;
			} else if ("6".equals(item.getTradingType())) {
				name = "其它";
				content = "其它";
			} else if ("7".equals(item.getTradingType())) {
				name = "现金红包";
				content = "现金红包";
			}
		} else {
			viewHolder.tv_item_walletdetail_money_num.setTextColor(context.getResources().getColor(
					R.color.color_tv_1_333333));

			if ("1".equals(item.getTradingType())) {
				content  = ("支付方式-" + item.getTradingStyleName());
				name = item.getPayerNickName();
				
			} else if ("2".equals(item.getTradingType())) {
				content  = ("提现到" + item.getTradingStyleName());
				name = "提现";
				
			} else if ("3".equals(item.getTradingType())) {
				
				content = ("快捷支付 - " + item.getTradingStyleName());
				name = item.getPayerNickName();
				
			} else if ("4".equals(item.getTradingType())) {
				name = "奖励";
				content = "奖励 - "+item.getTradingStyleName()  ;
			} else if ("5".equals(item.getTradingType())) {
				name = "退款";
				content = "退款 - "+item.getTradingStyleName() ;
			} else if ("6".equals(item.getTradingType())) {
				name = "其它";
				content = "其它";
			} else if ("7".equals(item.getTradingType())) {
				name = "现金红包";
				content = "现金红包";
			}
		}

		// Amounts arrive as strings. One that already starts with a minus is shown as is, and
		// anything else gets a plus: "-20.00" stays "-20.00" and "20.00" becomes "+20.00".
		if (item.getAmount().startsWith("-")) {
			
			 viewHolder.tv_item_walletdetail_money_num.setText(item.getAmount());
		} else {
			viewHolder.tv_item_walletdetail_money_num.setText("+" + item.getAmount());
		}
		viewHolder.tv_item_walletdetail_date.setText(item.getTradingDay());
		viewHolder.tv_item_walletdetail_user_name.setText(name);
		viewHolder.tv_item_walletdetail_payment.setText(content);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds the month label view of a group row.
	 */
	public static class ViewHolderParent {

		private TextView dateTv;

		public ViewHolderParent(View itemView) {

			dateTv = (TextView) itemView.findViewById(R.id.second_wallet_detail_date);

		}

	}

	/**
	 * Holds the five text views of a bill row, looked up once when the row is inflated.
	 */
	private class ViewHolderChild {

		TextView tv_item_walletdetail_user_name;
		TextView tv_item_walletdetail_user_jobtype;

		TextView tv_item_walletdetail_money_num;
		TextView tv_item_walletdetail_payment;

		TextView tv_item_walletdetail_date;

		public ViewHolderChild(View itemView) {
			tv_item_walletdetail_user_name = (TextView) itemView.findViewById(R.id.tv_item_walletdetail_user_name);
			tv_item_walletdetail_user_jobtype = (TextView) itemView
					.findViewById(R.id.tv_item_walletdetail_user_jobtype);
			tv_item_walletdetail_money_num = (TextView) itemView.findViewById(R.id.tv_item_walletdetail_money_num);

			tv_item_walletdetail_payment = (TextView) itemView.findViewById(R.id.tv_item_walletdetail_payment);

			tv_item_walletdetail_date = (TextView) itemView.findViewById(R.id.tv_item_walletdetail_date);
		}
	}

}
