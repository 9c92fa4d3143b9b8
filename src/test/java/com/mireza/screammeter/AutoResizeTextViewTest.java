/*
 * Inflates the select-song layout and checks the auto-resizing text there. A short text at 1000 px
 * keeps its starting size. A long text at 200 px ends below that size, and the view's own paint
 * then measures it within 200 px.
 */
package com.mireza.screammeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics, so measureText gives real glyph widths for the fit checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoResizeTextViewTest {

	@Test
	public void textThatDoesNotFitIsDrawnSmallerUntilItFits() {
		View layout = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_select_song, null);
		AutoResizeTextView text = (AutoResizeTextView) layout.findViewById(R.id.text);
		float size = text.getTextSize();
		text.setText("100%");
		// Exact width with an unspecified height: onMeasure takes the width from this spec, so the
		// fit test runs against 1000 px minus padding.
		text.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
		assertEquals(size, text.getTextSize(), 0);

		text.setText("My scream power: 100%");
		text.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
		assertTrue(text.getTextSize() < size);
		// The view's paint now carries the size set in onMeasure, so this measures what is drawn.
		assertTrue(text.getPaint().measureText("My scream power: 100%") <= 200);
	}
}
