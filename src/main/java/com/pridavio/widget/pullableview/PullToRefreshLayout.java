/*
 * Touch events pass through dispatchTouchEvent, which turns vertical drags at the content's top or
 * bottom into the pull distances pullDownY and pullUpY. onLayout then shifts the head, content and
 * footer together by those distances. changeState keeps the head and footer views in step with the
 * pull and busy states. A main-looper Handler runs hideStep again and again to slide the content
 * back. The child views are only bound by the first onLayout, so touches before it pass straight
 * through. refreshFinish and loadmoreFinish act only while a refresh or load is running.
 */
package com.pridavio.widget.pullableview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavio.widget.R;

/**
 * Pull-to-refresh container. Its three children, in this order: the refresh head
 * (layout refresh_head), the content view, and the footer (layout load_more).
 * Pulling the content down at its top past the head's height and releasing calls
 * {@link OnRefreshListener#onRefresh}; pulling it up at its bottom past the footer's height calls
 * {@link OnRefreshListener#onLoadMore}. {@link #refreshFinish(int)} / {@link #loadmoreFinish(int)}
 * show the result and hide the head / footer again.
 */
public class PullToRefreshLayout extends RelativeLayout {

	/** States of the head and the footer. */
	public static final int INIT = 0;
	/**
	 * A pull moves INIT to RELEASE_TO_REFRESH or RELEASE_TO_LOAD and back as the finger crosses
	 * the threshold. Release turns these into REFRESHING or LOADING, the finish methods set DONE,
	 * and hideStep returns to INIT once both distances are back at 0.
	 */
	public static final int RELEASE_TO_REFRESH = 1;
	public static final int REFRESHING = 2;
	public static final int RELEASE_TO_LOAD = 3;
	public static final int LOADING = 4;
	public static final int DONE = 5;

	/** Results for refreshFinish / loadmoreFinish. */
	public static final int SUCCEED = 0;
	/**
	 * Any value other than SUCCEED shows the failure text and image, since the finish methods test
	 * only for SUCCEED.
	 */
	public static final int FAIL = 1;

	/** Finger distance per pixel of pull. */
	private static final float RADIO = 2f;
	/** How long the result stays on screen before the head / footer hides. */
	private static final long RESULT_SHOW_TIME = 1000;
	/**
	 * Delay in milliseconds between two hideStep runs; each run moves the content by one
	 * approach() step.
	 */
	private static final long HIDE_STEP_TIME = 10;

	/**
	 * Shared by touch handling, the finish runnables and hideStep, which all run on the main
	 * thread because handler uses the main looper.
	 */
	private int state = INIT;
	private OnRefreshListener mListener;

	/** Distance the content is pulled down (>= 0) and up (<= 0). */
	private float pullDownY = 0;
	/**
	 * At most one of the two distances is non-zero: a pull in one direction only starts while the
	 * other distance is 0, and onLayout adds them into one offset.
	 */
	private float pullUpY = 0;
	/** Pull distance that triggers a refresh / a load. */
	private float refreshDist = 0;
	/**
	 * Both thresholds are re-read from the measured head_view and loadmore_view heights on every
	 * layout.
	 */
	private float loadmoreDist = 0;

	/**
	 * Y of the previous event, so each MOVE adds only its own delta rather than the distance from
	 * DOWN.
	 */
	private float lastY;
	/**
	 * True once the content has been sent a synthetic ACTION_CANCEL because this layout took over
	 * the gesture.
	 */
	private boolean childCancelled = false;
	/**
	 * Stays false until the first onLayout has bound the child views; until then the view fields
	 * are null.
	 */
	private boolean isLayout = false;

	private View refreshView;
	private View headView;
	private View pullView;
	private View refreshingView;
	private View refreshStateImageView;
	private TextView refreshStateTextView;

	/**
	 * Its canScrollVertically answers decide whether a pull may start.
	 */
	private View pullableView;

	private View loadmoreView;
	private View loadView;
	private View pullUpView;
	private View loadingView;
	private View loadStateImageView;
	private TextView loadStateTextView;

	private Animation rotateAnimation;
	private Animation refreshingAnimation;

	private final Handler handler = new Handler(Looper.getMainLooper());

	/** Moves the content back towards its rest position, one step per run. */
	private final Runnable hideStep = new Runnable() {
		@Override
		public void run() {
			// While refreshing, an open head parks at refreshDist so it stays visible; otherwise
			// the target is 0. E.g. refreshDist 60 and pullDownY 150 slide to 60, not 0.
			float downTarget = (state == REFRESHING && pullDownY > 0) ? refreshDist : 0;
			float upTarget = (state == LOADING && pullUpY < 0) ? -loadmoreDist : 0;
			pullDownY = approach(pullDownY, downTarget);
			pullUpY = approach(pullUpY, upTarget);
			requestLayout();
			// The chain stops at the targets; INIT is entered only from DONE at rest, so a head
			// parked during REFRESHING stays until refreshFinish.
			if (pullDownY == downTarget && pullUpY == upTarget) {
				if (state == DONE && pullDownY == 0 && pullUpY == 0) {
					changeState(INIT);
				}
			} else {
				// Reposts itself until both distances reach their targets.
				handler.postDelayed(this, HIDE_STEP_TIME);
			}
		}
	};

	public PullToRefreshLayout(Context context) {
		super(context);
		initView(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * rotateAnimation flips the arrow when the threshold is crossed, and refreshingAnimation spins
	 * the busy icon; both are loaded once and reused.
	 */
	private void initView(Context context) {
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.reverse_anim);
		refreshingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotating);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/**
	 * Ends a refresh: shows the result (SUCCEED or FAIL) in the head, then hides it.
	 */
	public void refreshFinish(int refreshResult) {
		// Late or repeated calls do nothing, because the state has already left REFRESHING.
		if (state != REFRESHING) {
			return;
		}
		refreshingView.clearAnimation();
		refreshingView.setVisibility(View.GONE);
		refreshStateImageView.setVisibility(View.VISIBLE);
		if (refreshResult == SUCCEED) {
			refreshStateTextView.setText(R.string.refresh_succeed);
			refreshStateImageView.setBackgroundResource(R.drawable.refresh_succeed);
		} else {
			refreshStateTextView.setText(R.string.refresh_fail);
			refreshStateImageView.setBackgroundResource(R.drawable.refresh_failed);
		}
		// If the head is not on screen, the result is not held for RESULT_SHOW_TIME.
		finish(pullDownY > 0);
	}

	/**
	 * Ends a load: shows the result (SUCCEED or FAIL) in the footer, then hides it.
	 */
	public void loadmoreFinish(int refreshResult) {
		if (state != LOADING) {
			return;
		}
		loadingView.clearAnimation();
		loadingView.setVisibility(View.GONE);
		loadStateImageView.setVisibility(View.VISIBLE);
		if (refreshResult == SUCCEED) {
			loadStateTextView.setText(R.string.load_succeed);
			loadStateImageView.setBackgroundResource(R.drawable.load_succeed);
		} else {
			loadStateTextView.setText(R.string.load_fail);
			loadStateImageView.setBackgroundResource(R.drawable.load_failed);
		}
		finish(pullUpY < 0);
	}

	/**
	 * After the delay, DONE makes hideStep's targets 0 because state is no longer REFRESHING or
	 * LOADING. DONE has no case in changeState, so the result stays visible until INIT.
	 */
	private void finish(boolean shown) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				changeState(DONE);
				hide();
			}
		}, shown ? RESULT_SHOW_TIME : 0);
	}

	private void hide() {
		// Removing first keeps a single hideStep chain running.
		handler.removeCallbacks(hideStep);
		handler.post(hideStep);
	}

	/**
	 * Steps by the larger of 8 and a quarter of the gap, easing out. E.g. 100 towards 0 gives 75,
	 * then 56.25, and so on, and it snaps to the target once the gap is 8 or less.
	 */
	private static float approach(float value, float target) {
		float diff = target - value;
		float step = Math.max(8f, Math.abs(diff) / 4);
		if (Math.abs(diff) <= step) {
			return target;
		}
		return value + Math.signum(diff) * step;
	}

	private void changeState(int to) {
		// Repeated calls with the same state do not restart animations.
		if (state == to) {
			return;
		}
		state = to;
		switch (state) {
		// INIT resets both the head and the footer.
		case INIT:
			refreshStateImageView.setVisibility(View.GONE);
			refreshStateTextView.setText(R.string.pull_to_refresh);
			pullView.clearAnimation();
			pullView.setVisibility(View.VISIBLE);
			refreshingView.clearAnimation();
			refreshingView.setVisibility(View.GONE);
			loadStateImageView.setVisibility(View.GONE);
			loadStateTextView.setText(R.string.pullup_to_load);
			pullUpView.clearAnimation();
			pullUpView.setVisibility(View.VISIBLE);
			loadingView.clearAnimation();
			loadingView.setVisibility(View.GONE);
			break;
		case RELEASE_TO_REFRESH:
			refreshStateTextView.setText(R.string.release_to_refresh);
			pullView.startAnimation(rotateAnimation);
			break;
		case REFRESHING:
			pullView.clearAnimation();
			pullView.setVisibility(View.INVISIBLE);
			refreshingView.setVisibility(View.VISIBLE);
			refreshingView.startAnimation(refreshingAnimation);
			refreshStateTextView.setText(R.string.refreshing);
			break;
		case RELEASE_TO_LOAD:
			loadStateTextView.setText(R.string.release_to_load);
			pullUpView.startAnimation(rotateAnimation);
			break;
		case LOADING:
			pullUpView.clearAnimation();
			pullUpView.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.startAnimation(refreshingAnimation);
			loadStateTextView.setText(R.string.loading);
			break;
		default:
			break;
		}
	}

	private boolean canPullDown() {
		// False from canScrollVertically(-1) means the content is already at its top.
		return !pullableView.canScrollVertically(-1);
	}

	private boolean canPullUp() {
		return !pullableView.canScrollVertically(1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!isLayout) {
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			childCancelled = false;
			// A new touch stops a running slide, so the finger picks the content up where it is.
			handler.removeCallbacks(hideStep);
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			lastY = ev.getY();
			boolean pulling = false;
			// A pull continues while the head is out, even when the finger moves back up. It
			// starts only on a downward move with nothing pulled up, no load running and the
			// content at its top; the branch below mirrors this.
			if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && state != LOADING && canPullDown())) {
				// Content moves half the finger distance: a 100 px drag moves it 50 px. The value
				// is clamped between 0 and this layout's height.
				pullDownY = Math.max(0, Math.min(getMeasuredHeight(), pullDownY + dy / RADIO));
				pulling = true;
			} else if (pullUpY < 0 || (dy < 0 && pullDownY == 0 && state != REFRESHING && canPullUp())) {
				pullUpY = Math.min(0, Math.max(-getMeasuredHeight(), pullUpY + dy / RADIO));
				pulling = true;
			}
			if (pulling) {
				// Crossing refreshDist switches between INIT and RELEASE_TO_REFRESH; while busy
				// the state is left alone and only the content moves.
				if ((state == INIT || state == RELEASE_TO_REFRESH) && pullUpY == 0) {
					changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
				}
				if ((state == INIT || state == RELEASE_TO_LOAD) && pullDownY == 0) {
					changeState(-pullUpY >= loadmoreDist ? RELEASE_TO_LOAD : INIT);
				}
				requestLayout();
				if (!childCancelled) {
					// The content gets one cancel so it drops its pressed or scrolling state;
					// returning true keeps this move from it.
					sendToChild(ev, MotionEvent.ACTION_CANCEL);
					childCancelled = true;
				}
				return true;
			}
			if (childCancelled) {
				// the pull is over: the content gets the rest of the gesture as a new one
				sendToChild(ev, MotionEvent.ACTION_DOWN);
				childCancelled = false;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release starts a refresh or load only if the threshold was passed; the listener is
			// called synchronously here.
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				changeState(LOADING);
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			}
			// hideStep either returns the content to 0 or parks it at the threshold while busy.
			if (pullDownY > 0 || pullUpY < 0) {
				hide();
			}
			// A gesture that became a pull swallows its UP, so the content, already cancelled,
			// sees no click.
			if (childCancelled) {
				childCancelled = false;
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void sendToChild(MotionEvent ev, int action) {
		// A copy is sent so the caller's event keeps its action; the copy is recycled afterwards.
		MotionEvent event = MotionEvent.obtain(ev);
		event.setAction(action);
		// super.dispatchTouchEvent skips this override and delivers to the children normally.
		super.dispatchTouchEvent(event);
		event.recycle();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are bound by index, so the order head, content, footer and the looked-up ids
		// are required.
		if (!isLayout) {
			refreshView = getChildAt(0);
			pullableView = getChildAt(1);
			loadmoreView = getChildAt(2);
			headView = refreshView.findViewById(R.id.head_view);
			pullView = refreshView.findViewById(R.id.pull_icon);
			refreshingView = refreshView.findViewById(R.id.refreshing_icon);
			refreshStateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
			refreshStateImageView = refreshView.findViewById(R.id.state_iv);
			loadView = loadmoreView.findViewById(R.id.loadmore_view);
			pullUpView = loadmoreView.findViewById(R.id.pullup_icon);
			loadingView = loadmoreView.findViewById(R.id.loading_icon);
			loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
			loadStateImageView = loadmoreView.findViewById(R.id.loadstate_iv);
			isLayout = true;
		}
		refreshDist = headView.getMeasuredHeight();
		loadmoreDist = loadView.getMeasuredHeight();
		// One offset serves both directions, since one distance is 0. With pullDownY 80, the
		// head's bottom sits at 80 and the content starts at 80.
		int top = (int) (pullDownY + pullUpY);
		int contentHeight = pullableView.getMeasuredHeight();
		refreshView.layout(0, top - refreshView.getMeasuredHeight(),
				refreshView.getMeasuredWidth(), top);
		// The footer goes directly below the content's measured bottom edge.
		pullableView.layout(0, top, pullableView.getMeasuredWidth(), top + contentHeight);
		loadmoreView.layout(0, top + contentHeight, loadmoreView.getMeasuredWidth(),
				top + contentHeight + loadmoreView.getMeasuredHeight());
	}

	/**
	 * Told when the user asks for a refresh or for more rows; answer with refreshFinish /
	 * loadmoreFinish.
	 */
	public interface OnRefreshListener {

		/**
		 * Called after the state has become REFRESHING; onLoadMore likewise after LOADING.
		 */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

}
