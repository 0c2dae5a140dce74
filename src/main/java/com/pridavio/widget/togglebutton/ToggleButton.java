/*
 * Toggle view that keeps its own on/off flag and uses SwitchButton's static measuring and drawing,
 * so both switches have the same size and look. A click flips the flag, redraws, and tells the
 * OnToggleChanged listener before the usual click handling runs.
 */
package com.pridavio.widget.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pridavio.widget.switchbutton.SwitchButton;

/**
 * On/off toggle drawn as a rounded track with a round knob; a click switches it and tells the
 * {@link OnToggleChanged} listener.
 */
public class ToggleButton extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	/**
	 * Starts off. Only performClick changes it, because there is no setter.
	 */
	private boolean toggleOn = false;
	private OnToggleChanged listener;

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);
	}

	public boolean isToggleOpen() {
		return toggleOn;
	}

	public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
		listener = onToggleChanged;
	}

	@Override
	public boolean performClick() {
		// The flag is flipped first, so the listener and any OnClickListener run by
		// super.performClick both see the new state.
		toggleOn = !toggleOn;
		invalidate();
		if (listener != null) {
			listener.onToggle(toggleOn);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int[] size = SwitchButton.measureSwitch(this, widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(size[0], size[1]);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		SwitchButton.drawSwitch(canvas, paint, rect, getWidth(), getHeight(), toggleOn);
	}

	/** Told the new state after each click. */
	public interface OnToggleChanged {

		void onToggle(boolean on);
	}

}
