package com.pridavio.widget.wheelview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items of a {@link WheelView}: each item is a one-line TextView showing getItemText(index).
 */
public abstract class AbstractWheelTextAdapter {

	public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
	/** Text size in sp. */
	public static final int DEFAULT_TEXT_SIZE = 18;

	protected Context context;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);

	/** The view of item index, reusing convertView when given. */
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view;
		// Any TextView is reused as it is; anything else, null included, is replaced by a new
		// TextView.
		if (convertView instanceof TextView) {
			view = (TextView) convertView;
		} else {
			view = new TextView(context);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Styling runs on every call, reused views included, so subclasses can change it in one
		// place.
		configureTextView(view);
		view.setText(getItemText(index));
		return view;
	}

	/** Looks of an item's text; subclasses may change it. */
	protected void configureTextView(TextView view) {
		view.setTextColor(DEFAULT_TEXT_COLOR);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
		view.setLines(1);
		// 8 dp above and below, 16 px each side at density 2. WheelView takes its row height from
		// item 0, so this padding sets the row spacing.
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
	}

}
