/*
 * setAdapter wraps the adapter in MenuAdapter, so every row becomes a SwipeMenuLayout holding the
 * adapter's view and a button menu. For each gesture, onInterceptTouchEvent records DOWN, picks
 * the touched row and closes any other open row. detectSwipe then decides once whether the gesture
 * is horizontal. onTouchEvent drags that row's offset and, on release, snaps it open or closed.
 * openedView remembers the single row left open.
 */
package com.pridavio.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * ListView whose rows can be swiped left to show a menu of buttons, made for each row by the
 * {@link SwipeMenuCreator}. Tapping a button closes the menu and calls
 * {@link OnMenuItemClickListener#onMenuItemClick(int, SwipeMenu, int)}.
 */
public class SwipeMenuListView extends ListView {

	/**
	 * detectSwipe sets touchState once per gesture: it stays NONE until the slop is passed, then
	 * becomes Y for list scrolling or X for a row swipe.
	 */
	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_X = 1;
	private static final int TOUCH_Y = 2;

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;

	private final int touchSlop;
	private float downX;
	private float downY;
	private int touchState = TOUCH_NONE;
	/**
	 * Ensures the list receives its cancel only once per swipe.
	 */
	private boolean listCancelled;
	private SwipeMenuLayout touchView;
	/**
	 * The row's offset at DOWN, so dragging an open row continues from -menuWidth.
	 */
	private float startOffset;
	/**
	 * At most one row is open at a time; every path that closes a row clears this field.
	 */
	private SwipeMenuLayout openedView;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		mOnMenuItemClickListener = onMenuItemClickListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// A null adapter is passed on unwrapped.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// DOWN reaches this method before the children, so every gesture starts with fresh
			// touch state.
			startTouch(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the gesture from the row's children, and later events arrive in
			// onTouchEvent.
			if (detectSwipe(ev)) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			// Moves can arrive here directly, e.g. when no child took the DOWN, so the swipe is
			// detected here too.
			detectSwipe(ev);
		}
		if (touchState != TOUCH_X) {
			return super.onTouchEvent(ev);
		}
		if (!listCancelled) {
			// the list must not scroll or click during a swipe
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			listCancelled = true;
		}
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			// E.g. a start offset of -120 with the finger 50 px to the right gives -70; setOffset
			// clamps the result.
			touchView.setOffset(startOffset + ev.getX() - downX);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Opens past half the menu width. With menuWidth 200, -101 opens the menu and -100
			// closes it.
			if (touchView.getOffset() < -touchView.getMenuWidth() / 2f) {
				touchView.setOffset(-touchView.getMenuWidth());
				openedView = touchView;
			} else {
				touchView.setOffset(0);
				if (openedView == touchView) {
					openedView = null;
				}
			}
			touchState = TOUCH_NONE;
			break;
		default:
			break;
		}
		return true;
	}

	private void startTouch(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		touchState = TOUCH_NONE;
		listCancelled = false;
		int position = pointToPosition((int) downX, (int) downY);
		// Off-row touches give position -1, so getChildAt returns null. Header and footer views
		// are not SwipeMenuLayouts; either way touchView is null.
		View view = getChildAt(position - getFirstVisiblePosition());
		touchView = view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
		// A touch on another row, or on the open row's content, closes the menu. Touches on its
		// buttons leave it open, so the click still reaches them.
		if (openedView != null && (openedView != touchView || downX < openedView.getMenuLeft())) {
			openedView.setOffset(0);
			openedView = null;
		}
		startOffset = touchView == null ? 0 : touchView.getOffset();
	}

	/** Decides on the first clear move whether the gesture swipes a row; true when it does. */
	private boolean detectSwipe(MotionEvent ev) {
		if (touchState == TOUCH_NONE) {
			float dx = Math.abs(ev.getX() - downX);
			float dy = Math.abs(ev.getY() - downY);
			// Vertical is checked first, so a move past the slop on both axes scrolls. E.g. dx 30,
			// dy 20, slop 16 gives TOUCH_Y.
			if (dy > touchSlop) {
				touchState = TOUCH_Y;
			} else if (dx > touchSlop && touchView != null && touchView.getMenuWidth() > 0) {
				touchState = TOUCH_X;
				if (getParent() != null) {
					// Stops ancestors from intercepting the rest of the swipe.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
		}
		return touchState == TOUCH_X;
	}

	/**
	 * Told which button of which row was tapped.
	 */
	public interface OnMenuItemClickListener {

		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	/** Puts every row of the given adapter into a {@link SwipeMenuLayout}. */
	private class MenuAdapter implements WrapperListAdapter {

		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views come from earlier calls, so they are SwipeMenuLayouts. Their menu was
			// built once, for the view type at creation, and ListView reuses views only within a
			// view type.
			SwipeMenuLayout layout = (SwipeMenuLayout) convertView;
			if (layout == null) {
				View content = mAdapter.getView(position, null, parent);
				SwipeMenu menu = new SwipeMenu(getContext());
				menu.setViewType(mAdapter.getItemViewType(position));
				if (mMenuCreator != null) {
					mMenuCreator.create(menu);
				}
				layout = new SwipeMenuLayout(content, menu);
			} else {
				// A reused row now shows another item, so it is closed.
				if (layout == openedView) {
					openedView = null;
				}
				layout.setOffset(0);
				// The wrapped adapter gets the previous content view as its convertView.
				layout.setContentView(mAdapter.getView(position, layout.getContentView(), parent));
			}
			// Read by the button click listeners, which report this position.
			layout.position = position;
			return layout;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers register on the wrapped adapter, so its notifyDataSetChanged reaches the
			// list.
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}

	/**
	 * A row: the adapter's view, with the menu buttons to its right; the offset (0 closed,
	 * -menu width open) moves both to the left.
	 */
	private class SwipeMenuLayout extends ViewGroup {

		private View contentView;
		private final LinearLayout menuView;
		private int menuWidth;
		private int offset;
		/**
		 * Adapter position last bound to this row.
		 */
		int position;

		SwipeMenuLayout(View content, final SwipeMenu menu) {
			super(SwipeMenuListView.this.getContext());
			menuView = new LinearLayout(getContext());
			List<SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				final int index = i;
				menuView.addView(createItemView(items.get(i)));
				// Each button closes the row, then reports the row position, the menu and the
				// button's index.
				menuView.getChildAt(i).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setOffset(0);
						if (openedView == SwipeMenuLayout.this) {
							openedView = null;
						}
						if (mOnMenuItemClickListener != null) {
							mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
						}
					}
				});
				// Menu width is the sum of the button widths, e.g. two 120 px buttons give 240.
				menuWidth += items.get(i).getWidth();
			}
			addView(menuView);
			setContentView(content);
		}

		private View createItemView(SwipeMenuItem item) {
			LinearLayout itemView = new LinearLayout(getContext());
			itemView.setOrientation(LinearLayout.VERTICAL);
			itemView.setGravity(Gravity.CENTER);
			itemView.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(),
					LinearLayout.LayoutParams.MATCH_PARENT));
			itemView.setBackgroundDrawable(item.getBackground());
			if (item.getIcon() != null) {
				ImageView icon = new ImageView(getContext());
				icon.setImageDrawable(item.getIcon());
				itemView.addView(icon);
			}
			// A title is added only when non-empty; being added after the icon, it sits below it.
			if (item.getTitle() != null && item.getTitle().length() > 0) {
				TextView title = new TextView(getContext());
				title.setText(item.getTitle());
				title.setGravity(Gravity.CENTER);
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
				title.setTextColor(item.getTitleColor());
				itemView.addView(title);
			}
			return itemView;
		}

		View getContentView() {
			return contentView;
		}

		void setContentView(View content) {
			// Adapters that return the recycled view unchanged need no re-attach.
			if (content == contentView) {
				return;
			}
			if (contentView != null) {
				removeView(contentView);
			}
			contentView = content;
			// Index 0 keeps the content as the first child, before menuView.
			addView(content, 0);
		}

		int getMenuWidth() {
			return menuWidth;
		}

		int getOffset() {
			return offset;
		}

		int getMenuLeft() {
			return getWidth() + offset;
		}

		void setOffset(float value) {
			// Clamped between -menuWidth and 0, then truncated. With menuWidth 240, -300 becomes
			// -240 and 15 becomes 0.
			offset = (int) Math.max(-menuWidth, Math.min(0, value));
			// Repositions the children at once with the current measured size; no new measure pass
			// is requested.
			layoutChildren();
			invalidate();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			ViewGroup.LayoutParams lp = contentView.getLayoutParams();
			// The content's own layout height; missing params count as wrap_content.
			int contentHeight = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
			contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightMeasureSpec, 0, contentHeight));
			int height = contentView.getMeasuredHeight();
			// Buttons get exactly menuWidth and the content's height, so they fill the row.
			menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			layoutChildren();
		}

		private void layoutChildren() {
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			// E.g. width 500 and offset -240 place the content at -240 to 260 and the menu at 260
			// to 500.
			contentView.layout(offset, 0, offset + width, height);
			menuView.layout(width + offset, 0, width + offset + menuWidth, height);
		}
	}

}
