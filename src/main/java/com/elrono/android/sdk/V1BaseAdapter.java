package com.elrono.android.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter: keeps the rows in {@link #datas}; subclasses only write getView.
 */
public abstract class V1BaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected ArrayList<T> datas;

	public V1BaseAdapter(Context context) {
		// Starts with an empty list, so getItem and addDatas work before any data is set.
		this(context, new ArrayList<T>());
	}

	public V1BaseAdapter(Context context, ArrayList<T> datas) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.datas = datas;
	}

	/** Replaces the rows with the given list and redraws. */
	public void setDatas(ArrayList<T> datas) {
		// Keeps the given list itself, so later changes to it show at the next redraw; null leaves
		// no rows.
		this.datas = datas;
		notifyDataSetChanged();
	}

	/** Appends the given rows and redraws. */
	public void addDatas(ArrayList<T> datas) {
		if (this.datas == null) {
			this.datas = new ArrayList<T>();
		}
		if (datas != null) {
			this.datas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	/** Removes all rows and redraws. */
	public void cleanDatas() {
		if (datas != null) {
			datas.clear();
		}
		notifyDataSetChanged();
	}

	public List<T> getDatas() {
		return datas;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public T getItem(int position) {
		// Throws for a position outside 0..getCount()-1, or when the list is null.
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids move when rows are inserted or removed.
		return position;
	}

}
