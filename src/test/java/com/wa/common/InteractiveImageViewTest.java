/*
 * Checks the image button's touch behaviour. A press tints it with translucent black and swaps to
 * its pressed drawable without a click; a release undoes both and clicks; a cancel undoes both
 * with no click. A toggling button keeps the pressed drawable while checked and reports changes to
 * the checked listener. Setting the same checked state from code twice reports only once.
 */
package com.wa.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.mireza.screammeter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InteractiveImageViewTest {

	/**
	 * The application context, so views inflate with the app's resources and theme.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Listener calls recorded in order, so tests check which fired and in what sequence.
	 */
	private final List<String> calls = new ArrayList<>();

	private static void touch(View view, int action) {
		// Time 0 and point 0,0; the event goes straight to the view, with no parent to intercept
		// it.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/**
	 * Resource id the current drawable was created from, so drawable swaps are checked by id.
	 */
	private static int shown(InteractiveImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private InteractiveImageView listened(InteractiveImageView view) {
		// The cast picks the overload that takes the view's own click listener type, not View's.
		view.setOnClickListener((InteractiveImageView.OnClickListener) v -> calls.add("click"));
		view.setOnCheckedListener((v, checked) -> calls.add("checked " + checked));
		return view;
	}

	@Test
	public void pressTintsAndSwapsDrawableReleaseRestoresAndClicks() {
		View layout = LayoutInflater.from(context).inflate(R.layout.fragment_start, null);
		InteractiveImageView button = listened((InteractiveImageView) layout.findViewById(R.id.start_btn));
		touch(button, MotionEvent.ACTION_DOWN);
		assertEquals(new PorterDuffColorFilter(0x40000000, PorterDuff.Mode.SRC_ATOP), button.getColorFilter());
		assertEquals(R.drawable.btn_start_pressed, shown(button));
		assertTrue(calls.isEmpty());
		touch(button, MotionEvent.ACTION_UP);
		// Release sets a zero-colour filter rather than clearing it, hence the compare against a
		// zero-colour filter.
		assertEquals(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP), button.getColorFilter());
		assertEquals(R.drawable.btn_start, shown(button));
		assertEquals(List.of("click"), calls);
		// a parent that takes the touch cancels it: the look is restored, with no click
		touch(button, MotionEvent.ACTION_DOWN);
		touch(button, MotionEvent.ACTION_CANCEL);
		assertEquals(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP), button.getColorFilter());
		assertEquals(R.drawable.btn_start, shown(button));
		assertEquals(List.of("click"), calls);
	}

	@Test
	public void togglingFlipsOnEachPressAndFromCode() {
		// Built in code from attributes, with no layout: src, toggling and pressedDrawable give
		// the released image, the toggle mode and the pressed image.
		InteractiveImageView button = listened(new InteractiveImageView(context, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.src, "@drawable/btn_record")
				.addAttribute(R.attr.toggling, "true")
				.addAttribute(R.attr.pressedDrawable, "@drawable/btn_record_pressed")
				.build()));
		touch(button, MotionEvent.ACTION_DOWN);
		touch(button, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.btn_record_pressed, shown(button));
		touch(button, MotionEvent.ACTION_DOWN);
		touch(button, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.btn_record, shown(button));
		button.setChecked(true, true);
		// The same state again adds no call, so one checked true ends the list.
		button.setChecked(true, true);
		assertEquals(R.drawable.btn_record_pressed, shown(button));
		assertEquals(List.of("checked true", "click", "checked false", "checked true"), calls);
	}
}
