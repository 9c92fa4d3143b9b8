/*
 * Drives MainActivity under Robolectric the way a user would. Each test taps views with synthetic
 * touches, feeds samples through Mic, sleeps so the recorder thread runs, then drains the main
 * looper. It then checks the container fragment, view text, started intents and log lines. Field
 * initializers build a fresh activity for every test instance. Tests that count interstitials swap
 * in their own ad listener first, because only that listener increments shows.
 */
package com.mireza.screammeter.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.mireza.screammeter.MainActivity;
import com.mireza.screammeter.Mic;
import com.mireza.screammeter.R;
import com.wa.common.AudioRecorder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The jobs as a user does them: MainActivity started, its buttons tapped, the microphone fed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * setup() takes the activity through create, start and resume, so the start screen is already
	 * in place when a test body begins.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity activity = controller.get();
	private int shows;

	@After
	public void stopMicrophone() {
		// AudioRecorder.getInstance() returns a single shared recorder, so stopping it here keeps
		// a recording left running by one test from feeding the next.
		AudioRecorder.getInstance().stopRecordingAndGetResult();
	}

	private void tap(int id) {
		tap(activity.findViewById(id));
	}

	/**
	 * A DOWN and an UP at the same time and point make a click. idle() then runs whatever the
	 * click listener posted, such as fragment transactions.
	 */
	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	private static void idle() {
		// Robolectric's main looper holds posted work until it is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The real sleep lets the recording thread read samples. idle() then delivers the UI updates
	 * it posted.
	 */
	private static void wait(int millis) throws InterruptedException {
		Thread.sleep(millis);
		idle();
	}

	private Object screen() {
		// Whichever fragment currently fills R.id.container, so tests tell screens apart with
		// instanceof.
		return activity.getFragmentManager().findFragmentById(R.id.container);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String shared() {
		// getNextStartedActivity removes the intent it returns, so each share can be read only
		// once.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		return intent.getStringExtra(Intent.EXTRA_TEXT);
	}

	/**
	 * True when any entry under the tag has exactly this message. ShadowLog.reset() clears earlier
	 * entries, so later checks see only new lines.
	 */
	private static boolean logged(String tag, String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(message))
				return true;
		return false;
	}

	/** Counts the interstitials shown; reloads like MainActivity's own listener when asked. */
	private void countShows(final boolean reload) {
		// Replaces MainActivity's listener. With reload false, a closed ad stays unloaded, which
		// the last test depends on.
		activity.getmInterstitialAd().setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				shows++;
				if (reload)
					activity.requestNewInterstitial();
			}
		});
	}

	@Test
	public void launchShowsStartScreenFullScreenWithAds() {
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(screen() instanceof StartFragment);
		ImageView background = (ImageView) activity.findViewById(R.id.background);
		assertEquals(R.drawable.bg_start, shadowOf(background.getDrawable()).getCreatedFromResId());
		assertTrue(activity.findViewById(R.id.start_btn).getAnimation().hasStarted());
		assertTrue(activity.findViewById(R.id.more_apps_btn).getAnimation().hasStarted());
		assertTrue(logged("AdView", "loadAd"));
		assertTrue(activity.getmInterstitialAd().isLoaded());
		assertTrue(logged("SendStat", "requestData"));
	}

	@Test
	public void startOpensMeterAndBackButtonOrKeyReturns() {
		tap(R.id.start_btn);
		assertTrue(screen() instanceof MeterFragment);
		tap(R.id.back_btn);
		assertTrue(screen() instanceof StartFragment);

		tap(R.id.start_btn);
		assertTrue(screen() instanceof MeterFragment);
		// Both halves of the key press are sent, then idle() lets the meter fragment be popped.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		assertTrue(screen() instanceof StartFragment);
	}

	@Test
	public void moreAppsOpensPublisherInStore() {
		tap(R.id.more_apps_btn);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:Fresh+%26+Mint", intent.getDataString());
	}

	@Test
	public void meterShowsLevelAndKeepsPeakUntilStopped() throws InterruptedException {
		Mic.feed(0, 0); // silence first
		tap(R.id.start_btn);
		wait(100);
		Mic.feed(0xFF, 0x7F); // full scale, 32767
		wait(300);
		MeterFragment meter = (MeterFragment) screen();
		// ProgressMax keeps the highest reading, which is 123 after the loud input.
		assertEquals(123, meter.ProgressMax);
		assertEquals("123 dB", text(R.id.text));
		assertEquals("123 dB", text(R.id.text2));
		ImageView level = (ImageView) activity.findViewById(R.id.imageView1);
		// The clip drawable's level follows Progress truncated to int.
		assertEquals((int) meter.Progress, ((ClipDrawable) level.getDrawable()).getLevel());

		Mic.feed(2, 1); // 258, a 127th of full scale
		wait(300);
		assertEquals("69 dB", text(R.id.text));
		// text falls to the quieter reading while text2 keeps the peak.
		assertEquals("123 dB", text(R.id.text2));

		tap(R.id.back_btn);
		// A 50 ms sleep gives the read loop time to see the stop. An unchanged read count over the
		// next 100 ms shows the microphone is no longer read.
		Thread.sleep(50);
		int reads = Mic.reads.get();
		Thread.sleep(100);
		assertEquals(reads, Mic.reads.get());
	}

	@Test
	public void meterSharesPeak() throws InterruptedException {
		Mic.feed(0xFF, 0x7F);
		tap(R.id.start_btn);
		wait(300);
		tap(R.id.share);
		assertEquals("My scream reached 123 dB\nCan you scream louder? Try Scream Meter!", shared());
	}

	@Test
	public void meterShowsLoadedInterstitialAndClosingLoadsNext() {
		countShows(false);
		tap(R.id.start_btn);
		// shows is already 1 right after the tap, so the preloaded ad was shown and closed during
		// the tap.
		assertEquals(1, shows);
		assertFalse(activity.getmInterstitialAd().isLoaded());
		tap(R.id.back_btn);
		stopMicrophone();

		// This activity keeps MainActivity's own listener, which reloads on close, so its ad is
		// loaded again once the meter opens.
		MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(other.findViewById(R.id.start_btn));
		assertTrue(other.getFragmentManager().findFragmentById(R.id.container) instanceof MeterFragment);
		assertTrue(other.getmInterstitialAd().isLoaded());
	}

	@Test
	public void recordMeasuresSharesAndRepeats() throws InterruptedException {
		// nRun is static and counts record-screen openings across tests, so it is reset first.
		SelectSongFragment.nRun = 0;
		countShows(true);
		tap(R.id.record_btn);
		assertTrue(screen() instanceof SelectSongFragment);
		ImageView background = (ImageView) activity.findViewById(R.id.background);
		assertEquals(R.drawable.bg_record, shadowOf(background.getDrawable()).getCreatedFromResId());

		Mic.feed(0, 50);
		tap(R.id.rec_btn);
		// While recording, rec_btn carries a half-transparent red tint.
		assertEquals(new PorterDuffColorFilter(Color.argb(100, 255, 0, 0), PorterDuff.Mode.SRC_ATOP),
				((ImageView) activity.findViewById(R.id.rec_btn)).getColorFilter());
		wait(100);
		tap(R.id.rec_btn);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.rec_btn).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.meter).getVisibility());
		assertEquals("39%", text(R.id.text)); // 50 * 256 / 325
		// The empty part of the meter gets weight 100 minus the percent: 61 for 39%.
		assertEquals(61, ((LinearLayout.LayoutParams) activity.findViewById(R.id.meter_bg).getLayoutParams()).weight, 0);

		tap(R.id.share);
		assertEquals("My scream power: 39%\nMeasure yours with Scream Meter!", shared());

		// The interstitial is not shown with the result; about a second later it is, and reload
		// true requests the next one.
		assertEquals(0, shows);
		wait(1100);
		assertEquals(1, shows);

		tap(R.id.repeat_btn);
		assertTrue(screen() instanceof StartFragment);
	}

	@Test
	public void recordGoesOnWhenTheAppComesBack() throws InterruptedException {
		tap(R.id.record_btn);
		Mic.feed(0, 1);
		tap(R.id.rec_btn);
		wait(100);
		// Recording is paused and stopped midway. The samples fed while stopped are what the
		// resumed recording measures, giving the same 39% as feed(0, 50) in the previous test.
		controller.pause().stop();
		Mic.feed(0, 50);
		controller.restart().start().resume();
		wait(100);
		tap(R.id.rec_btn);
		assertEquals("39%", text(R.id.text));
	}

	@Test
	public void recordCapsAtFullScaleAndShowsStatAdOnThirdOpeningOrWithoutInterstitial() throws InterruptedException {
		SelectSongFragment.nRun = 0;
		countShows(false);
		tap(R.id.record_btn);
		Mic.feed(127, 127);
		tap(R.id.rec_btn);
		wait(100);
		tap(R.id.rec_btn);
		// Input this loud is capped at 100%.
		assertEquals("100%", text(R.id.text));
		wait(1100);
		assertEquals(1, shows);

		ShadowLog.reset();
		tap(R.id.repeat_btn);
		tap(R.id.record_btn);
		wait(600);
		// countShows(false) left nothing loaded after the first show, so the stat ad is used
		// instead.
		assertTrue(logged("SendStat", "showAD 100")); // none loaded

		ShadowLog.reset();
		// An interstitial is available again, yet the stat ad still appears on the third opening,
		// and shows stays 1.
		activity.requestNewInterstitial();
		tap(R.id.repeat_btn);
		tap(R.id.record_btn);
		wait(600);
		assertTrue(logged("SendStat", "showAD 100")); // the third opening
		assertEquals(1, shows);
	}
}
