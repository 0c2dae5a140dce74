/*
 * Draws a grey ring and the progress arc in onDraw, fitted into the largest centred square. The
 * setters clamp and store values and call postInvalidate, so they may be called off the main
 * thread. They are synchronized with onDraw, so a frame sees a consistent max and progress.
 */
package com.pridavio.widget.roundprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress bar: a grey ring with the part progress / max drawn over it as an arc, clockwise
 * from the top.
 */
public class RoundProgressBar extends View {

	private static final int ROUND_COLOR = 0xFFDDDDDD;
	private static final int PROGRESS_COLOR = 0xFFFF8A00;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	/**
	 * Stroke width in pixels: 4 dp, e.g. 8 px at density 2.
	 */
	private final float roundWidth;

	private int max = 100;
	private int progress = 0;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		roundWidth = 4 * context.getResources().getDisplayMetrics().density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
	}

	public synchronized void setMax(int max) {
		this.max = max;
		postInvalidate();
	}

	public synchronized void setProgress(int progress) {
		// Clamped against the max at the time of the call, e.g. 150 with max 100 stores 100.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		// Half the stroke is inset so the ring is not clipped at the edges.
		float left = (getWidth() - size) / 2 + roundWidth / 2;
		float top = (getHeight() - size) / 2 + roundWidth / 2;
		oval.set(left, top, left + size - roundWidth, top + size - roundWidth);

		paint.setColor(ROUND_COLOR);
		canvas.drawOval(oval, paint);
		// With max 0 or less only the ring is drawn, avoiding a division by zero.
		if (max > 0) {
			paint.setColor(PROGRESS_COLOR);
			// The sweep starts at -90 degrees, the top. E.g. progress 25 of 100 sweeps 90 degrees.
			canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		}
	}

}
