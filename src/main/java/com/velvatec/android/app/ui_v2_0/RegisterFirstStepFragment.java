package com.velvatec.android.app.ui_v2_0;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavio.widget.wheelview.ArrayWheelAdapter;
import com.pridavio.widget.wheelview.OnWheelChangedListener;
import com.pridavio.widget.wheelview.WheelView;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseFragment;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.TitleLayout;

/**
 * 注册页面第一步
 *
 */
public class RegisterFirstStepFragment extends V1BaseFragment implements View.OnClickListener{
	TitleLayout titleLayout; //标题布局页面
	private LinearLayout ll_age_level; //年龄层次
	private WheelView wheelview_payment_type; //选择框
	RelativeLayout rl_wheelview_payment_type; //选择框
	private TextView tv_act_select;  //选择框文本框
	private String sSelected="";  //选择字符串
	private String[] level;		//数组内容

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fr_register_age_level, container, false);
		return view;
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) getView().findViewById(R.id.title);
		ll_age_level = (LinearLayout) getView().findViewById(R.id.ll_age_level);
		rl_wheelview_payment_type = (RelativeLayout) getView().findViewById(R.id.rl_act_payment_wheelview_payment_type);
		tv_act_select = (TextView) getView().findViewById(R.id.tv_act_select);
		wheelview_payment_type = (WheelView) getView().findViewById(R.id.wheelview_payment_type);
	}

	@Override
	protected void initData() {
		level = getResources().getStringArray(R.array.register_age_level);
	    wheelview_payment_type.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(),level));
	    // Every entry is visible at once, so the wheel's height grows with the length of the
	    // array.
	    wheelview_payment_type.setVisibleItems(level.length);
	    // The wheel starts on the second entry, and sSelected is set to match it, so a confirm
	    // with no scroll writes that entry.
	    wheelview_payment_type.setCurrentItem(1);
	    sSelected = level[1];
	    
	}

	@Override
	protected void setListener() {
		ll_age_level.setOnClickListener(this);
		getView().findViewById(R.id.tv_btn_wheel_view_cancel).setOnClickListener(this);
		getView().findViewById(R.id.tv_btn_wheel_view_sure).setOnClickListener(this);
		// The age row and the cancel and confirm buttons get this listener; the overlay cases
		// below fire only if the layout wires those views to this fragment.
		wheelview_payment_type.addChangingListener(onWheelChangedListener);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_btn_wheel_view_cancel: //取消
			//付款方提示信息
			ViewUtils.viewVisibility(rl_wheelview_payment_type);
			break;
		case R.id.tv_btn_wheel_view_sure: //确定
			//付款方提示信息
			ViewUtils.viewVisibility(rl_wheelview_payment_type);
			tv_act_select.setText(sSelected);
			break;
		case R.id.rl_act_pay_payment:  //付款方提示信息
		case R.id.rl_act_payment_wheelview_payment_type:   //选择框
			//付款方提示信息
			ViewUtils.viewVisibility(rl_wheelview_payment_type);
			break;
		// There is no break here, so this case falls through into default, which does nothing.
		case R.id.ll_age_level://年龄层次
			ViewUtils.viewVisibility(rl_wheelview_payment_type);

		default:
			break;
		}
		
	}
	
	/**
	     * 滚轮监听
	     */
	    private OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is the wheel index and must stay within the level array.
				sSelected = level[newValue];
			}
		};
}
