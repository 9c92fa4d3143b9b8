/*
 * Measures as a plain TextView first, then tries smaller text sizes one pixel at a time on a copy
 * of the paint until the text fits the width inside the padding, and if it had to shrink, applies
 * that size and measures again.
 */
package com.mireza.screammeter;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that makes its text smaller until it fits its width
 */
public class AutoResizeTextView extends TextView {

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		String text = getText().toString();
		// A copy, so the trial sizes never touch the view's own paint; the loop also stops at 1
		// px, or at once when the inner width is zero or less.
		TextPaint paint = new TextPaint(getPaint());
		while (width > 0 && paint.getTextSize() > 1 && paint.measureText(text) > width)
			paint.setTextSize(paint.getTextSize() - 1);
		// The size only ever goes down: a shorter text set later keeps the smaller size, because
		// nothing here raises it back.
		if (paint.getTextSize() < getTextSize()) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.getTextSize());
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
