package com.mireza.screammeter;

import android.content.Context;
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
		float size = getTextSize();
		if (width > 0 && size > 1 && getPaint().measureText(text) > width) {
			while (size > 1 && getPaint().measureText(text) > width)
				getPaint().setTextSize(--size);
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
