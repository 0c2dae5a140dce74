/*
 * Shows two child lists, people the user follows and people following the user, behind a two-tab
 * bar. A FragmentChangeManager swaps them into R.id.fl_content by tag. initData builds the tabs,
 * registers both fragments under "myattention" and "attentionme", and shows the first one. The tab
 * listener maps each tab's string resource id back to its tag. The fragment also registers with
 * IndexActivity so onUpdate can reset to the first tab, and its title button opens
 * AddFriendActivity for a result.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseFragment;
import com.velvatec.android.app.model.MyOrderTabInfo;
import com.velvatec.android.app.model.TitleButtonInfo;
import com.velvatec.android.app.utils.FragmentChangeManager;
import com.velvatec.android.app.view.MyOrderTabView;
import com.velvatec.android.app.view.TitleLayout;

import java.util.ArrayList;

/**
 * 商家朋友圈
 */
public class BusinessAttentionFragment extends V1BaseFragment implements IndexActivity.OnUpdateUIListener{
	MyOrderTabView mTab_attentionview;
	
	/**
	 * Created at field initialization with this fragment as host; fragments are added to it only
	 * later, in initData.
	 */
	FragmentChangeManager manager = new FragmentChangeManager(this,
			R.id.fl_content);
	
	private ArrayList<MyOrderTabInfo> tabInfos;
	TitleLayout titleLayout;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fr_business_attention, container, false);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) getView().findViewById(R.id.title);
		
		mTab_attentionview = (MyOrderTabView)getView().findViewById(R.id.tab_attentionview);

		
	}

	@Override
	protected void initData() {
		// Registered through a static setter on IndexActivity, so this instance receives the
		// onUpdate calls.
		IndexActivity.setOnUpdateUIListener(this);
		addTitleButton();
		tabInfos = new ArrayList<MyOrderTabInfo>();
		tabInfos.add(new MyOrderTabInfo(R.string.str_fr_business_attention_myattention));
		tabInfos.add(new MyOrderTabInfo(R.string.str_fr_business_attention_attentionme));
		// setData is called with 0 here and in onUpdate, each time paired with showing
		// "myattention".
		mTab_attentionview.setData(tabInfos, 0);
		
		manager.addFragment("myattention", BusinessMyAttentionFragment.class, null);
		manager.addFragment("attentionme", BusinessAttentionMeFragment.class, null);

		// Tags passed here must match those used in addFragment just above.
		manager.onFragmentChanged("myattention");

	}

	@Override
	protected void setListener() {

		mTab_attentionview.setOnCheckedChangeListener(new MyOrderTabView.onCheckedChangeListener() {

			@Override
			public void onCheckedChanged(int strResID) {
				// Tabs are told apart by the string resource id they were built from, so these ids
				// must match the ones added in initData.
				switch (strResID) {
				case R.string.str_fr_business_attention_myattention:
					manager.onFragmentChanged("myattention");
					
					break;
				case R.string.str_fr_business_attention_attentionme:
					manager.onFragmentChanged("attentionme");
					break;
				

				default:
					break;
				}
			}

		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void addTitleButton() {
		//设置标题栏添加按钮
		titleLayout.addRightButton(new TitleButtonInfo("", R.drawable.add_icon,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(activity, AddFriendActivity.class);
				// The same request code, 26, is sent as an extra and also used for
				// startActivityForResult.
				mIntent.putExtra("requestCode",
						26);
				startActivityForResult(mIntent,
						26);
				
			}
		}));
	}


	@Override
	public void onUpdate() {
		
		// Resets the tab bar and the shown child fragment together, so they stay in step.
		mTab_attentionview.setData(tabInfos, 0);
		manager.onFragmentChanged("myattention");
		
	}

}
