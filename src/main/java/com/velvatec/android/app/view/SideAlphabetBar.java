/*
 * Draws a vertical strip of letters and reports the letter under the finger while it is pressed or
 * dragged. The letters come from the alphabet string array unless setAlphabets replaces them. A
 * touch's y position is scaled against the view height to get a letter index, which is stored in
 * position. onDraw paints that letter in the pressed colour and size, and lifting the finger
 * resets position to -1. Only the two-argument constructor reads styled attributes.
 */
package com.velvatec.android.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velvatec.android.app.R;

public class SideAlphabetBar extends View {

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private String[] ssAlphabet;
    /**
     * A position of -1 means no letter is highlighted.
     */
    private int textNormalColor = 0xff888888, textPressedColor = 0xff000000, position = -1;

    private float textNormalSize = 15, textPressedSize = 15;
    private Paint paint;

    public SideAlphabetBar(Context context) {
        super(context, null, 0);
        init(context, null, 0);
    }

    public SideAlphabetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);

        // Attributes are read by index: 0 is normal colour, 1 pressed colour, 2 normal size, 3
        // pressed size. When unset, the pressed size defaults to 18 here, but stays at the field's
        // 15 for the other constructors.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SideAlphabetBar);
        textNormalColor = ta.getColor(0, 0xff888888);
        textPressedColor = ta.getColor(1, 0xff000000);
        textNormalSize = ta.getDimension(2, 15);
        textPressedSize = ta.getDimension(3, 18);
        ta.recycle();
    }

    public SideAlphabetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        ssAlphabet = context.getResources().getStringArray(R.array.alphabet);
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Both operands are ints, so this is integer division. For example, a height of 530 with
        // 26 letters gives 20 pixels per row, and the 10 leftover pixels stay blank at the bottom.
        float singleHeight = height / ssAlphabet.length;
        for (int i = 0, length = ssAlphabet.length; i < length; i++) {
            paint.setColor(textNormalColor);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(textNormalSize);
            if (i == position) {
                paint.setColor(textPressedColor);
                paint.setTextSize(textPressedSize);
            }
            // Centres each letter by half its measured width; width / 2 is also integer division.
            float xPos = width / 2 - paint.measureText(ssAlphabet[i]) / 2;
            // The text baseline sits at the bottom of row i; with 20-pixel rows, row 0 draws at y
            // = 20 and row 1 at y = 40.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(ssAlphabet[i], xPos, yPos, paint);
            // Clears the pressed colour and size so they do not carry over to the next letter.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldPosition = position;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // index of the letter under the touch point
        final int perLength = (int) (y / getHeight() * ssAlphabet.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
                position = -1;
                break;
            default:
                // The listener fires only when the finger enters a different letter that is in
                // range, so dragging within one row reports it once.
                if (oldPosition != perLength && perLength >= 0 && perLength < ssAlphabet.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(ssAlphabet[perLength]);
                    }
                    position = perLength;
                }
                break;
        }
        invalidate();
        // Consuming every event keeps the move and up events of the gesture coming to this view;
        // each event triggers a redraw.
        return true;
    }

    public void setAlphabets(String[] alphabets) {
        this.ssAlphabet = alphabets;
        invalidate();
    }

    /**
     * The argument is not used; the call only requests a redraw.
     */
    public void setLayoutHeight(float heightDp) {
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String str);
    }
}
