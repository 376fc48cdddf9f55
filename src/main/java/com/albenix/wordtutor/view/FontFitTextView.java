/*
 * Keeps one line of text within the view's width by measuring it with a copy of the view's paint
 * at the layout's size and stepping the size down a pixel at a time. It refits when the text
 * changes and when the width changes.
 */
package com.albenix.wordtutor.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text size, from the size the layout gives, until the text fits the
 * view's width.
 */
public class FontFitTextView extends TextView {

	/** The largest size, as the layout sets it. */
	private final float mMaxTextSize;

	public FontFitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Read once, so that later shrinking never lowers the ceiling a longer text may grow back
		// to.
		mMaxTextSize = getTextSize();
	}

	private void refitText(String text, int viewWidth) {
		int availableWidth = viewWidth - getPaddingLeft() - getPaddingRight();
		// Before the first layout (and in the constructor) there is no width to fit.
		if (availableWidth <= 0) {
			return;
		}
		// A copy, so measuring at trial sizes leaves the view's own paint alone.
		Paint paint = new Paint(getPaint());
		float size = mMaxTextSize;
		paint.setTextSize(size);
		// Stops at 1 px even if the text still overflows.
		while (size > 1 && paint.measureText(text) > availableWidth) {
			paint.setTextSize(--size);
		}
		// Pixels, because getTextSize gave mMaxTextSize in pixels.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		refitText(text.toString(), getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A height-only change leaves the fit as it is.
		if (w != oldw) {
			refitText(getText().toString(), w);
		}
	}
}
