package com.elrono.android.sdk.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Base dialog: shows the given layout and, while being built, finds its views (initView), fills
 * them (initData) and sets their listeners (setListener), so the views are there before the first
 * show().
 */
public abstract class V1BaseDialog extends Dialog {

	public V1BaseDialog(Context context, int layoutRes) {
		// Theme 0 takes the context's default dialog theme.
		this(context, layoutRes, 0);
	}

	public V1BaseDialog(Context context, int layoutRes, int themeRes) {
		super(context, themeRes);
		// Must come before setContentView; a window feature cannot be requested once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutRes);
		// These run inside the constructor, before the subclass's fields are initialised.
		initView();
		initData();
		setListener();
	}

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void setListener();

}
