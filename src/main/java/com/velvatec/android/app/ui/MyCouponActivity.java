/*
 * Lists coupons so the user can pick one, and returns the choice to the caller as the activity
 * result. A list adapter is set only when the starting intent carries requestCode 33; the coupon
 * data then comes from the "couponsInfos" extra, either as CouponsLvInfo or as MyCouponsInfo. In
 * that mode, tapping a row puts the row's item in the "couponsInfo" result extra with RESULT_OK
 * and finishes, while the title's back button finishes with RESULT_CANCELED. The swipe-menu
 * helpers build a red delete button, and tapping a swipe menu item only shows a toast with the row
 * position.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pridavio.widget.swipemenulistview.SwipeMenu;
import com.pridavio.widget.swipemenulistview.SwipeMenuCreator;
import com.pridavio.widget.swipemenulistview.SwipeMenuItem;
import com.pridavio.widget.swipemenulistview.SwipeMenuListView;
import com.elrono.android.sdk.utils.MeasureUtil;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.CouponsLvAdapter;
import com.velvatec.android.app.adapter.MyCouponCanAdapter;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.CouponsInfo;
import com.velvatec.android.app.model.CouponsLvInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui_v2_0.model.MyCoupons;
import com.velvatec.android.app.ui_v2_0.model.MyCouponsInfo;
import com.velvatec.android.app.view.TitleLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends V1BaseActivity{
	private SwipeMenuListView lv_act_coupons_content;
	TitleLayout titleLayout;
	
	private List<MyCoupons> datas = null;
	private MyCouponsInfo mCouponsListInfo = null;
	private MyCouponCanAdapter adapter = null;
	private String merchant_id = null;
	/**
	 * -1 means the intent passed no request code; 33 turns on picking mode.
	 */
	private int requestCode = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_coupon);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		lv_act_coupons_content = (SwipeMenuListView) findViewById(R.id.lv_act_coupons_content);
	}

	@Override
	protected void initData() {
		addTitleButton();
		// Read once at startup; the item click listener checks the same value to decide whether a
		// tap returns a result.
		requestCode = getIntent().getIntExtra("requestCode", -1);
		if (requestCode == 33) {
			// In this mode the caller must pass a "couponsInfos" extra; if it is missing,
			// mCouponsListInfo is null and the next line throws. Quick pay (v1) passes a
			// CouponsLvInfo, shown by CouponsLvAdapter and handed back as its v1 CouponsInfo.
			Serializable couponsInfos = getIntent().getSerializableExtra("couponsInfos");
			// The runtime type of the extra chooses the adapter, and the early return skips the
			// MyCouponCanAdapter setup below.
			if (couponsInfos instanceof CouponsLvInfo) {
				CouponsLvAdapter lvAdapter = new CouponsLvAdapter(mContext, CouponsLvAdapter.COUPONS_TYPE_PERSONAL);
				// The cast requires getDataInfo to return an ArrayList; any other list type throws
				// a ClassCastException here.
				lvAdapter.setDatas((ArrayList<CouponsInfo>) ((CouponsLvInfo) couponsInfos).getDataInfo());
				lv_act_coupons_content.setAdapter(lvAdapter);
				return;
			}
			mCouponsListInfo = (MyCouponsInfo) couponsInfos;
			adapter = new MyCouponCanAdapter(mContext, mCouponsListInfo.getData());;

			lv_act_coupons_content.setAdapter(adapter);
		}
		
		
	}

	@Override
	protected void setListener() {
		lv_act_coupons_content.setOnItemClickListener(onItemClickListener);
		lv_act_coupons_content.setOnMenuItemClickListener(onMenuItemClickListener);
	}

	@Override
	public void onClick(View view) {}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Outside picking mode a tap does nothing, and the list has no adapter anyway.
			if (requestCode == 33) {
				// The item is an element of whichever adapter initData set, so its type follows
				// the extra the caller passed, and it must be Serializable for this cast to
				// succeed.
				Serializable item = (Serializable) parent.getItemAtPosition(position);
				Intent intent = new Intent();
				intent.putExtra("couponsInfo", item);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		
	};
	
	
	
	private SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {

		@Override
		public void onMenuItemClick(int position, SwipeMenu menu, int index) {
			// Only reports which row's menu was tapped; nothing is deleted.
			ToastAlone.show(mContext, "您点击了第 "+position+" 个删除按钮！");
		}
	};
	
	/**
	 * 添加左上按钮
	 */
    private void addTitleButton() {
        //标题左上角
        TitleTextViewInfo leftButtonInfo = new TitleTextViewInfo("", getResources().getString(R.string.str_title_tv_return), R.drawable.return_icon,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_CANCELED tells the caller that no coupon was chosen.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        titleLayout.addLeftButton(leftButtonInfo, TitleLayout.Title_Gravity.LEFT);
        
    }
    
	
	/**
	 * ListView左滑item创建监听
	 * @return
	 */
	private SwipeMenuCreator getSwipeMenuCreator() {
		// The creator builds the same delete item for every row through createDeleteMenu.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				createDeleteMenu(menu);
			}
		};
		return creator;
	}
	
	/**
	 * 创建删除按钮
	 * @param menu
	 */
	private void createDeleteMenu(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
        //按钮背景颜色
        deleteItem.setBackground(new ColorDrawable(Color.RED));
        //按钮宽度
        deleteItem.setWidth(MeasureUtil.dip2px(mContext,80));
        //按钮标题
        deleteItem.setTitle("删除");
        //按钮图标
        deleteItem.setIcon(R.drawable.delete_icon_default);
        //标题字体大小
        deleteItem.setTitleSize(15);
        //标题字体颜色
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
	}
	
}
