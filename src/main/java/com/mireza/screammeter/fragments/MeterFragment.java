/*
 * Shows live loudness while the screen is started. onStart subscribes to AudioRecorder; each value
 * is posted to the UI thread, turned into a logarithmic level, averaged with the previous level,
 * drawn as the ClipDrawable's level and shown in dB next to the highest dB so far. onStop
 * unsubscribes, and the share button sends that highest value.
 */
package com.mireza.screammeter.fragments;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireza.screammeter.R;
import com.wa.common.AudioRecorder;
import com.wa.common.InteractiveImageView;
import com.wa.common.InterstitialFragment;

public class MeterFragment extends InterstitialFragment {

	public static final String LOG_TAG = MeterFragment.class.getSimpleName();

	private InteractiveImageView shareBtn, backBtn;
	private TextView textView;
	private TextView textViewMax;
	/**
	 * Last smoothed level; each new reading is averaged against it.
	 */
	double Progress = 0;
	/**
	 * Highest whole dB shown since the views were set up; this is what share sends.
	 */
	int ProgressMax = 0;
	ImageView img;
	private ClipDrawable mImageDrawable;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_meter, container, false);
	}

	public void share(int result) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.result) + " " + result + " dB"
				+ "\n" + getString(R.string.go));
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	public void initViews(View view) {
		ProgressMax = 0;
		backBtn = (InteractiveImageView) view.findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new InteractiveImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				getBaseActivity().back();
			}
		});
		shareBtn = (InteractiveImageView) view.findViewById(R.id.share);
		shareBtn.setOnClickListener(new InteractiveImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				share(ProgressMax);
			}
		});
		textView = (TextView) view.findViewById(R.id.text);
		textViewMax = (TextView) view.findViewById(R.id.text2);

		img = (ImageView) view.findViewById(R.id.imageView1);

		mImageDrawable = (ClipDrawable) img.getDrawable();
		// ClipDrawable levels run from 0 to 10000, so the image starts three-quarters revealed
		// until the first reading arrives.
		mImageDrawable.setLevel(7500);
	}

	@Override
	public void onStart() {
		super.onStart();
		AudioRecorder.getInstance().startMonitoring(new AudioRecorder.LoudnessListener() {
				@Override
				public void onLoudnessChange(final int meteringValue) {
					// post queues the update on the UI thread, where the views and both progress
					// fields are changed.
					img.post(new Runnable() {
							@Override
							public void run() {
								// The full-scale 16-bit sample 32767 gives log10(1) = 0 and prog
								// 10320. A hundredth of that value gives 2150 * 2.8 = 6020. Silence
								// (0) is read as 1, so the log stays finite.
								double prog = 2150 * (4.8 + Math.log10(Math.max(meteringValue, 1) / 32767.0));
								Log.d(LOG_TAG, "prog loud: " + prog);
								// smooth the new level against the previous one
								prog = (0.8 * prog + 1.2 * Progress) / 2.0;

								Progress = prog;
								mImageDrawable.setLevel((int) prog);

								// Maps the level to dB: 8600 * 120 / 10000 = 103.2, so 103.
								// Readings quiet enough to give a negative level are clamped to 0.
								int progress = (int) (prog * 120 / 10000);
								if (progress < 0) {
									progress = 0;
								}
								if (progress > ProgressMax) {
									ProgressMax = progress;
								}

								textView.setText("" + progress + " dB");
								textViewMax.setText("" + ProgressMax + " dB");

							}
						});
				}
			});
	}

	@Override
	public void onStop() {
		// Monitoring is stopped before the superclass call, so no readings arrive while the
		// fragment stops.
		AudioRecorder.getInstance().stopMonitoring();
		super.onStop();
	}

}
