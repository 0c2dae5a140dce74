/*
 * Extends the base adapter with the same two constructors and makes every subclass report its
 * column count through getColumns.
 */
package com.elrono.android.sdk.views.waterfall;

import android.content.Context;

import com.elrono.android.sdk.V1BaseAdapter;

import java.util.ArrayList;

public abstract class AbsWaterAdapter<T> extends V1BaseAdapter<T>{

	public AbsWaterAdapter(Context context) {
		super(context);
	}
	public AbsWaterAdapter(Context context, ArrayList datas) {
		super(context, datas);
	}
	
	public abstract int getColumns();

}
