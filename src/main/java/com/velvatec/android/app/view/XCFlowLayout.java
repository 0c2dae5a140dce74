/*
 * Flow layout that places visible children left to right, including their margins, and starts a
 * new row when the next child would pass the inner width. onMeasure runs the wrapping once to size
 * the layout. onLayout repeats the same wrapping on the measured widths to record the rows and
 * their heights, then positions each child. The layout-param overrides make every child carry
 * margin params, which both passes cast to.
 */
package com.velvatec.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子view从左到右排列，一行放不下时换行
 */
public class XCFlowLayout extends ViewGroup {

	/** 每一行的子view */
	private List<List<View>> mAllViews = new ArrayList<List<View>>();
	/** 每一行的高度 */
	private List<Integer> mLineHeight = new ArrayList<Integer>();

	public XCFlowLayout(Context context) {
		super(context);
	}

	public XCFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XCFlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		// Inner width available to a row; children wrap against this width, not the full width.
		int maxLineWidth = sizeWidth - getPaddingLeft() - getPaddingRight();

		int width = 0;
		int height = 0;
		int lineWidth = 0;
		int lineHeight = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// measureChild does not count margins, so they are added by hand in the next lines.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// The lineWidth > 0 test keeps a child wider than the row alone on its own row instead
			// of leaving an empty row before it. Example: inner width 300 and children 120, 120
			// and 100 wide; the third gives 340 > 300, so the first row closes at 240 and the
			// third child starts a second row.
			if (lineWidth + childWidth > maxLineWidth && lineWidth > 0) {
				// 换行
				width = Math.max(width, lineWidth);
				height += lineHeight;
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}
		}
		// The last row is never closed inside the loop, so it is added here; with no visible
		// children, width and height are just the padding.
		width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
		height += lineHeight + getPaddingTop() + getPaddingBottom();

		// An exact size from the parent wins; otherwise the content size is reported, even when it
		// is larger than an AT_MOST limit.
		setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width,
				modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Rows are rebuilt on every layout pass, so the lists never hold views from an earlier
		// pass.
		mAllViews.clear();
		mLineHeight.clear();
		// Uses the width the layout was actually given, which may differ from the spec size
		// onMeasure wrapped against.
		int maxLineWidth = getWidth() - getPaddingLeft() - getPaddingRight();

		int lineWidth = 0;
		int lineHeight = 0;
		List<View> lineViews = new ArrayList<View>();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Closes the current row before adding a child that will not fit, so that child opens
			// the next row.
			if (lineWidth + childWidth > maxLineWidth && lineWidth > 0) {
				mAllViews.add(lineViews);
				mLineHeight.add(lineHeight);
				lineViews = new ArrayList<View>();
				lineWidth = 0;
				lineHeight = 0;
			}
			lineWidth += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
			lineViews.add(child);
		}
		// Adds the last row; with no visible children this adds one empty row of height 0.
		mAllViews.add(lineViews);
		mLineHeight.add(lineHeight);

		int top = getPaddingTop();
		for (int i = 0; i < mAllViews.size(); i++) {
			int left = getPaddingLeft();
			for (View child : mAllViews.get(i)) {
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				int cl = left + lp.leftMargin;
				int ct = top + lp.topMargin;
				// Each child is placed at its own top margin within the row, so rows are
				// top-aligned and shorter children leave space below them.
				child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
				left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			}
			// The next row starts below the tallest child of this row, margins included.
			top += mLineHeight.get(i);
		}
	}

	/**
	 * Children inflated from XML get margin params built from their attributes.
	 */
	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	/**
	 * Params of any other kind fail this check and are converted through
	 * generateLayoutParams(LayoutParams) when a child is added, so the casts in onMeasure and
	 * onLayout hold.
	 */
	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}
}
