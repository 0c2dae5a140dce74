/*
 * Vertical picker that draws its adapter's items itself, using one reused item view at a time
 * instead of holding child views. Touches go through a GestureDetector. Drags and flings move
 * scrollOffset through doScroll, which changes currentItem each time an item crosses the middle
 * and tells the listeners. A Scroller, stepped by animationStep on the main-thread Handler, runs
 * both flings and the final settle that brings scrollOffset back to 0. Item height is measured
 * once from item 0 and reused for layout, tap hit testing and drawing.
 */
package com.pridavio.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing the items of its adapter, the current one in the middle between two
 * lines. Dragging or flinging turns it, a tap on an item turns that item to the middle; each change
 * of the current item is told to the changing listeners.
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int SETTLE_DURATION = 200;
	private static final int LINE_COLOR = 0xFFCCCCCC;
	/**
	 * Delay between animation frames in milliseconds, about 60 frames a second.
	 */
	private static final long FRAME_TIME = 16;

	private AbstractWheelTextAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private int itemHeight = 0;
	/** Pixels the items are moved down from the rest position of the current item. */
	private float scrollOffset = 0;
	private View itemView;

	/**
	 * Listeners are called in the order they were added. Adding the same listener twice makes it
	 * hear each change twice.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final GestureDetector gestureDetector;
	private final Scroller scroller;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * True while a fling runs. onTouchEvent reads it to skip settling on the finger-up that
	 * started the fling.
	 */
	private boolean flinging = false;
	/**
	 * Scroller position at the previous frame. Each animation starts the scroller at 0, so each
	 * frame moves the items by the difference.
	 */
	private int lastScrollY;
	private final Paint linePaint = new Paint();

	/**
	 * Runs one frame and reposts itself while the scroller has more to do. In fling mode the step
	 * goes through doScroll, so items change and listeners fire, and the end of the fling hands
	 * over to startSettle. In settle mode it only shifts scrollOffset, and sets it to exactly 0 on
	 * the last frame so rounding leaves no gap.
	 */
	private final Runnable animationStep = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (flinging) {
				doScroll(delta);
				if (!more) {
					startSettle();
					return;
				}
			} else {
				scrollOffset = more ? scrollOffset + delta : 0;
				invalidate();
			}
			if (more) {
				handler.postDelayed(this, FRAME_TIME);
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				stopAnimation();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				doScroll(-distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				stopAnimation();
				flinging = true;
				lastScrollY = 0;
				// The range is unbounded; stopping at the first or last item is left to doScroll's
				// clamping.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				handler.post(animationStep);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int h = getItemHeight();
				if (h > 0) {
					// Example: item height 40, view height 200 (center 100), offset 0, tap at y
					// 185. Then (185 - 100) / 40 = 2.125, which rounds to 2, so the item two below
					// the current one turns to the middle. Taps outside the items are dropped by
					// setCurrentItem.
					int delta = Math.round((e.getY() - getHeight() / 2f - scrollOffset) / h);
					setCurrentItem(currentItem + delta, true);
				}
				return true;
			}
		});
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// Cleared so the next getItemHeight measures an item of the new adapter.
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Makes item index the current one; an index outside the adapter's items is ignored. When
	 * animated, the wheel turns to the item.
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()
				|| index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		stopAnimation();
		if (animated) {
			// Offsets the drawing by the change so nothing jumps, then the settle scrolls it back.
			// Example: going from item 2 to 4 with height 40 adds 80 to the offset. Each top,
			// center - h/2 + (i - 4) * 40 + 80, stays where it was, and the settle then moves
			// everything by -80.
			scrollOffset += (index - old) * getItemHeight();
			startSettle();
		} else {
			scrollOffset = 0;
		}
		invalidate();
		// Listeners hear of the change at once, before any animation ends.
		notifyChangingListeners(old, index);
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	/** Moves the items by delta pixels, changing the current item each time one passes the middle. */
	private void doScroll(float delta) {
		int h = getItemHeight();
		if (viewAdapter == null || h == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		scrollOffset += delta;
		// Example: height 40, current item 3, offset 0, delta +50. The offset becomes 50, which
		// rounds to one item, so item 2 becomes current and the offset drops to 10.
		int newItem = currentItem - Math.round(scrollOffset / h);
		newItem = Math.max(0, Math.min(count - 1, newItem));
		scrollOffset -= (currentItem - newItem) * h;
		// The first item cannot be pulled further down and the last cannot be pushed further up,
		// so any overshoot there is dropped.
		if ((newItem == 0 && scrollOffset > 0) || (newItem == count - 1 && scrollOffset < 0)) {
			scrollOffset = 0;
		}
		int old = currentItem;
		currentItem = newItem;
		invalidate();
		if (old != newItem) {
			notifyChangingListeners(old, newItem);
		}
	}

	private void stopAnimation() {
		handler.removeCallbacks(animationStep);
		scroller.forceFinished(true);
		flinging = false;
	}

	/** Turns the wheel so the current item rests in the middle. */
	private void startSettle() {
		// This also clears flinging, so the frames posted from here run in settle mode.
		stopAnimation();
		if (scrollOffset == 0) {
			return;
		}
		lastScrollY = 0;
		// Scrolls by exactly -scrollOffset, so the current item ends at rest in the middle.
		scroller.startScroll(0, 0, 0, (int) -scrollOffset, SETTLE_DURATION);
		handler.post(animationStep);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewAdapter == null || !isEnabled()) {
			return true;
		}
		// Keeps a scrolling parent from taking over the vertical drag.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Must run before the check below. On a fling's ACTION_UP, onFling sets flinging during
		// this call, so no settle starts over the fling.
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
			startSettle();
		}
		return true;
	}

	private int getItemHeight() {
		// Measured from item 0 alone, so every item is taken to be as tall as the first. The value
		// stays cached until setViewAdapter clears it, and is 0 with no adapter or no items.
		if (itemHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			itemView = viewAdapter.getItem(0, itemView, null);
			itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = itemView.getMeasuredHeight();
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		if (viewAdapter != null) {
			// Width is that of the widest item. Height fits visibleItems rows, so 5 rows of 40 px
			// give 200 px.
			for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
				itemView = viewAdapter.getItem(i, itemView, null);
				itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				width = Math.max(width, itemView.getMeasuredWidth());
			}
		}
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getItemHeight();
		if (h == 0) {
			return;
		}
		int width = getWidth();
		float center = getHeight() / 2f;
		for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
			// Row i sits (i - currentItem) rows from the middle slot, shifted by scrollOffset.
			// Rows wholly outside the view are skipped.
			float top = center - h / 2f + (i - currentItem) * h + scrollOffset;
			if (top + h < 0 || top > getHeight()) {
				continue;
			}
			// The one cached item view is refilled, measured to the row size and laid out for each
			// row before it is drawn at that row's top.
			itemView = viewAdapter.getItem(i, itemView, null);
			itemView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			itemView.layout(0, 0, width, h);
			canvas.save();
			canvas.translate(0, top);
			itemView.draw(canvas);
			canvas.restore();
		}
		// The two lines frame the middle slot where the current item rests.
		canvas.drawLine(0, center - h / 2f, width, center - h / 2f, linePaint);
		canvas.drawLine(0, center + h / 2f, width, center + h / 2f, linePaint);
	}

}
