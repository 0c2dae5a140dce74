/*
 * Displays one onboarding image, chosen by the page-number string that newInstance stores in the
 * fragment arguments; "0" to "3" map to the four guide drawables.
 */
package com.velvatec.android.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseFragment;

/**
 * 引导页面
 */
public class GuideFragment_1 extends V1BaseFragment {

	private static final String NUM = "param1";

	private String showNum;
	private ImageView iv_guide;

	/**
	 * Putting the value in the arguments rather than a field lets the framework restore it when
	 * the fragment is re-created.
	 */
	public static GuideFragment_1 newInstance(String num) {
		GuideFragment_1 fragment = new GuideFragment_1();
		Bundle args = new Bundle();
		args.putString(NUM, num);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The framework re-creates fragments through this public no-argument constructor.
	 */
	public GuideFragment_1() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			showNum = getArguments().getString(NUM);

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fr_guide_one, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void initView() {
		iv_guide = (ImageView) getView().findViewById(R.id.iv_guide);
	}

	@Override
	protected void initData() {
		// showNum is null when no arguments were set, and then this call throws. Any string other
		// than "0" to "3" leaves the image unchanged.
		if (showNum.equals("0")) {
			iv_guide.setImageResource(R.drawable.guide_1);
		} else if (showNum.equals("1")) {
			iv_guide.setImageResource(R.drawable.guide_2);
		} else if (showNum.equals("2")) {
			iv_guide.setImageResource(R.drawable.guide_3);
		} else if (showNum.equals("3")) {
			iv_guide.setImageResource(R.drawable.guide_4);
		}
	}

	@Override
	protected void setListener() {
	}

}
