/*
 * Start menu with three buttons. Start opens a new MeterFragment through the class overload on the
 * back stack, so Back returns here. Record swaps in the shared SelectSongFragment with no back
 * stack entry. More apps passes a fixed query to Utils.moreGames. The start and more-apps buttons
 * then play their scale animations.
 */
package com.mireza.screammeter.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mireza.screammeter.R;
import com.wa.common.InteractiveImageView;

public class StartFragment extends com.wa.common.BaseFragment {

	public static final String ID = "StartFragment";

	private InteractiveImageView startBtn, recordBtn, moreAppsBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_start, container, false);
	}

	public void initViews(View view) {
		Animation animStartBtn = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_start_btn);
		Animation animMoreBtn = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_more_btn);
		startBtn = (InteractiveImageView) view.findViewById(R.id.start_btn);
		startBtn.setOnClickListener(new InteractiveImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new MeterFragment is made on each tap, with no arguments.
				getBaseActivity().setFragment(MeterFragment.class, null, true);
			}
		});

		recordBtn = (InteractiveImageView) view.findViewById(R.id.record_btn);
		recordBtn.setOnClickListener(new InteractiveImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No back stack entry is added, so the Back key does not pop back to this screen.
				getBaseActivity().setFragment(SelectSongFragment.ID, false);
			}
		});

		moreAppsBtn = (InteractiveImageView) view.findViewById(R.id.more_apps_btn);
		moreAppsBtn.setOnClickListener(new InteractiveImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				com.wa.common.Utils.moreGames(getActivity(), "Fresh+%26+Mint");
			}
		});

		startBtn.startAnimation(animStartBtn);
		moreAppsBtn.startAnimation(animMoreBtn);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are wired only after the base class has handled the new view.
		initViews(view);
	}
}
