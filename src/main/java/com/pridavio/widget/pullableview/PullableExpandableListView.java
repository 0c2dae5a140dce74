package com.pridavio.widget.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView used as the content of a {@link PullToRefreshLayout}; the layout pulls it
 * down at its top and up at its bottom.
 */
public class PullableExpandableListView extends ExpandableListView {

	/**
	 * Adds no behaviour; the layout finds its top and bottom through the ListView's
	 * canScrollVertically.
	 */
	public PullableExpandableListView(Context context) {
		super(context);
	}

	public PullableExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
