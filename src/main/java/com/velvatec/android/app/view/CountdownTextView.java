/*
 * Shows a countdown in a TextView, formatted with a SimpleDateFormat pattern (mm:ss by default)
 * and stepped down one second at a time through a Handler. setShowTime draws one value and posts
 * that value to the handler a second later. The handler calls back with 1000 ms less, so the loop
 * runs until the tick counter proCur passes proMax. On the first call proMax is set from the
 * starting time in seconds if it is still 0, and each tick reports proCur and proMax to the
 * listener.
 */
package com.velvatec.android.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CountdownTextView extends TextView {
	private long time;
	private String format = "mm:ss";
	private SparseArray<Long> times = new SparseArray<Long>();
	private boolean isBeginOrEnd = true;
	private int position;
	private int proCur = -1;
	private int proMax = 0;

	private OnCountDownTimerListener listener = null;
	/**
	 * Holds the view only through a weak reference, so pending ticks do not keep a discarded view
	 * alive.
	 */
	private Handler handler = new MyHandler(this);

	public CountdownTextView(Context context) {
		super(context);
	}

	public CountdownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setOnCountDownTimerListener(OnCountDownTimerListener l) {
		this.listener = l;
	}

	private void setShowTime(long time) {
		setShowTime(time, this.format);
	}

	public void setShowTime(long time, String format) {
		if (format != null)
			this.format = format;

		// Example: starting at 5000 ms sets proMax to 5. Ticks show 00:05 down to 00:00 with
		// proCur 0 to 5, and the seventh call (proCur 6) stops. proCur and proMax carry over
		// between calls, so a new countdown needs setProCur(-1) and setProMax(0) first.
		if (getProMax() == 0) {
			setProMax((int) (time / 1000));
		}
		proCur++;
		int cur = getProCur();
		if (cur <= getProMax()) {

			if (listener != null) {
				listener.onTimeResult(proCur, proMax);
			}
			SimpleDateFormat sdf = new SimpleDateFormat(this.format);
			// UTC makes the millisecond count read as a plain duration, without the device's time
			// zone offset.
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			String date = sdf.format(new Date(time));
			
			setText(date);
			
			// 每秒递减一次
			Message msg = Message.obtain();
			msg.obj = time;
			msg.what = 0;
			// Clears any pending tick so that only one chain of countdown messages runs at a time.
			handler.removeMessages(0);
			handler.sendMessageDelayed(msg, 1000L);
		}
	}

	public int getProCur() {
		return proCur;
	}

	public void setProCur(int proCur) {
		this.proCur = proCur;
	}

	public int getProMax() {
		return proMax;
	}

	/**
	 * 设置进度最大值(单位：秒)
	 * 
	 * @param proMax
	 */
	public void setProMax(int proMax) {
		this.proMax = proMax;
	}

	public interface OnCountDownTimerListener {
		// proCur进度条当前的值(已走过的秒数)
		public void onTimeResult(int proCur, int proMax);
	}

	private long daysOfTwo(Long date1) {
		long between_days = date1 / (1000 * 3600 * 24);

		return between_days;
	}

	private static class MyHandler extends Handler {
		private final WeakReference<CountdownTextView> mActivity;

		private MyHandler(CountdownTextView act) {
			mActivity = new WeakReference<CountdownTextView>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			if (mActivity.get() == null) {
				return;
			}
			Object t = msg.obj;
			long l = Long.parseLong(t.toString());
			mActivity.get().setShowTime(l - 1000L);
			super.handleMessage(msg);
		}
	};
}
