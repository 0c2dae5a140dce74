package com.pridavio.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

/**
 * Switch drawn as a rounded track with a round thumb on the left (off) or right (on). It is a
 * CompoundButton: a click toggles it, and isChecked / setChecked / OnCheckedChangeListener work as
 * usual.
 */
public class SwitchButton extends CompoundButton {

	private static final int ON_COLOR = 0xFF4EBB7F;
	private static final int OFF_COLOR = 0xFFDADBDA;
	private static final int THUMB_COLOR = 0xFFFFFFFF;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Clickable so a tap reaches performClick, which on a CompoundButton flips the checked
		// state.
		setClickable(true);
		// No background drawable: the whole look comes from onDraw.
		setBackgroundDrawable(null);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// Redraw so the thumb moves to the side for the new state.
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int[] size = measureSwitch(this, widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(size[0], size[1]);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawSwitch(canvas, paint, rect, getWidth(), getHeight(), isChecked());
	}

	/** Width and height of a switch: 50 x 30 dp unless the specs say otherwise (also ToggleButton's). */
	public static int[] measureSwitch(View view, int widthMeasureSpec, int heightMeasureSpec) {
		float density = view.getResources().getDisplayMetrics().density;
		// At density 2 the wanted size is 100 x 60 px; an EXACTLY spec replaces it and an AT_MOST
		// spec caps it.
		return new int[] { resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec) };
	}

	/**
	 * Draws the track in the on or off colour and the thumb at its right (on) or left end (also
	 * ToggleButton's).
	 */
	public static void drawSwitch(Canvas canvas, Paint paint, RectF rect, float w, float h, boolean on) {
		// Half the height, so the track ends are semicircles and the thumb centre lies on the
		// midline.
		float radius = h / 2;
		rect.set(0, 0, w, h);
		paint.setColor(on ? ON_COLOR : OFF_COLOR);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// Gap between thumb and track edge: with h = 60 the border is 4 px and the thumb radius 26
		// px.
		float border = h / 15;
		paint.setColor(THUMB_COLOR);
		// The thumb centre sits one track radius in from the right (on) or left (off) edge.
		float cx = on ? w - radius : radius;
		canvas.drawCircle(cx, radius, radius - border, paint);
	}

}
