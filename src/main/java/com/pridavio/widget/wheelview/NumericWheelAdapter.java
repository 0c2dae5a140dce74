/*
 * Wheel items for a run of whole numbers, each shown as minValue plus its index.
 */
package com.pridavio.widget.wheelview;

import android.content.Context;

/**
 * Wheel items for the whole numbers minValue..maxValue; item index shows minValue + index.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// Both ends count: 1..12 gives 12 items, and index 11 shows "12".
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return Integer.toString(minValue + index);
	}

}
