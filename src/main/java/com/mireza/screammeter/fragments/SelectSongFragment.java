/*
 * A one-shot scream measurement screen. Each time its view is created, a count goes up and a timer
 * shows either the interstitial or SendStat's ad. The first press of the record button finds a
 * working microphone setup and starts a background thread that keeps the largest 16-bit sample in
 * max; the second press ends that thread and shows max as a 0 to 100 percent meter. onPause and
 * onResume stop and restart reading while a measurement is running, and onStop releases the
 * recorder. isReading and max are volatile because the reading thread and the UI thread both use
 * them.
 */
package com.mireza.screammeter.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mireza.screammeter.AutoResizeTextView;
import com.mireza.screammeter.R;
import com.wa.common.BaseFragment;
import com.wa.common.InteractiveImageView;

import java.util.Timer;
import java.util.TimerTask;

public class SelectSongFragment extends BaseFragment
{
 /**
  * Static, so it counts every view created in the process; it sets the ad delay and picks
  * SendStat's ad on the third.
  */
 static int nRun = 0;
  public static final String ID = "SelectSongFragment";
  public static final String LOG_TAG = SelectSongFragment.class.getSimpleName();
        private InteractiveImageView repeatBtn, shareBtn, recBtn;

  private AudioRecord audioRecord;
		
		/**
		 * Volatile so the reading loop sees the false written by stopRecording on the UI thread.
		 */
		private volatile boolean isReading = false;
		
	/**
	 * Bytes per read, which is 2048 16-bit samples.
	 */
	public static final int BUF_SIZE = 4096;
			
	private static int[] mSampleRates = new int[] { 11025, 8000, 22050, 44100};
	private View meter,meterBg;
	private AutoResizeTextView meterText;

	public void setMeterProgress(int percents) {
		// meter_bg gets weight 100 - percents, so 40 percent gives it weight 60.
		meterBg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 100 - percents));
		meterText.setText(percents + "%");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		nRun++;
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				try {
					// The TimerTask runs on the timer's own thread, so showing the ad is moved to
					// the UI thread; any exception while posting is dropped and nothing is shown.
					getBaseActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// If the interstitial has not loaded yet, SendStat's ad is shown in
							// its place.
							if(nRun==3||!getBaseActivity().getmInterstitialAd().isLoaded()){
								getBaseActivity().getSendStat().showAD(100);
							}else{
								getBaseActivity().getmInterstitialAd().show();	
							}
						}
					});
				} catch (Exception e) {
				}
			}
		};
		Timer timer = new Timer();
		// The first view waits 1000 ms before the ad, later views 500 ms.
		timer.schedule(task, nRun==1?1000:500);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_select_song, container, false);
	}

	private void startRecording() {
			// The record button has already searched once; this retries only if that search found
			// nothing.
			if(audioRecord==null){
				Log.d(LOG_TAG, "another try to findRec");
				 audioRecord = findAudioRecord();
			}
			if(audioRecord!=null){
			   audioRecord.startRecording();
			}
				// Set even without a recorder; the thread then checks for null and ends without
				// reading.
				isReading = true;
				(new Thread(new Runnable(){

					@Override
					public void run() {
					if(audioRecord!=null){
				byte aData[] = new byte[BUF_SIZE];
		  
		         while (isReading) {
		            audioRecord.read(aData, 0, aData.length);
		            int val;
		            for (int i = 0; i < aData.length - 1; i+=2) {
		                // Little-endian PCM: the low byte is read unsigned and the high byte
		                // signed, so bytes 0x10, 0x80 give 16 + 256 * -128 = -32752. The loop
		                // stops one short so each step reads a whole pair.
		                val = (aData[i] & 0xff) + 256 * aData[i+1];
		                // max only grows, so it keeps the peak across pauses until initViews
		                // resets it.
		                if (max < val) max = val;
		            }
		            Log.d(LOG_TAG,"max: " + max);
		         }
		         // This runs on the reading thread once stopRecording clears isReading. By then
		         // onStop may have released the recorder, and stop throws; it is dropped as in onPause.
		         try {
		            audioRecord.stop();
		         } catch (Exception e) {
		         }
			}}
				})).start();
			}
			
			private void stopRecording(){
				isReading = false;
			}
			
	private boolean isChecked;
	
	private volatile int max;

	public void share() {
		// 325 maps the largest sample 32767 to 100 (32767 / 325 = 100.8, truncated), and the cap
		// keeps the result at 100.
		int number = max/325;
		if(number>100) number = 100;
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.record_result) + number + "%\n" + getString(R.string.record_go));
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	public void initViews(View view) {
		repeatBtn = (InteractiveImageView) view.findViewById(R.id.repeat_btn);
		repeatBtn.setOnClickListener(new InteractiveImageView.OnClickListener() {
				@Override
				public void onClick(View v) {
					getBaseActivity().setFragment(StartFragment.ID, false);
				}
			});
		shareBtn = (InteractiveImageView) view.findViewById(R.id.share);
		shareBtn.setOnClickListener(new InteractiveImageView.OnClickListener() {
				@Override
				public void onClick(View v) {
					share();
				}
			});
		recBtn = (InteractiveImageView) view.findViewById(R.id.rec_btn);
		recBtn.setOnClickListener(new InteractiveImageView.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!isChecked){
						// A new recorder is looked up for every measurement.
						audioRecord = findAudioRecord();
						recBtn.setColorFilter(Color.argb(100, 255, 0, 0));
						startRecording();
					}else{
						stopRecording();
						recBtn.setColorFilter(0);
						// The button is hidden after one measurement, so another takes a new view,
						// reached through the repeat button's screen switch.
						recBtn.setVisibility(View.INVISIBLE);
						meter.setVisibility(View.VISIBLE);
						
						int number = max/325;
						
						if(number>100) number = 100;
						
						setMeterProgress(number);
					}
					
					// Flipped after either branch, so the next press takes the other one.
					isChecked = !isChecked;
					
					
				}
			});
		meter = view.findViewById(R.id.meter);
		meterBg = view.findViewById(R.id.meter_bg);
		meterText = (AutoResizeTextView) view.findViewById(R.id.text);
		// Starts each new view with no peak and no measurement running.
		max = 0;
		isChecked = false;
	}

	/**
	 * Rates are tried in array order, mono before stereo, and the first recorder that initializes
	 * is returned.
	 */
	public AudioRecord findAudioRecord() {
		Log.d(LOG_TAG,"findAudioRecord");
		for (int rate : mSampleRates) {
			for (short audioFormat : new short[] { AudioFormat.ENCODING_PCM_16BIT }) {
				for (short channelConfig : new short[] { AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO }) {
					try {
						// getMinBufferSize returns ERROR_BAD_VALUE when the device does not
						// support this rate, channel and encoding.
						int bufferSize = AudioRecord.getMinBufferSize(rate,  channelConfig, audioFormat);

						if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {
							AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, channelConfig,
									audioFormat, bufferSize);

							// A recorder can be built yet not initialized, for example when the
							// microphone cannot be opened; it is released and the next setup is
							// tried.
							if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
								return recorder; //проверка соответствия настроек аудиозаписи, в том числе и доступности микрофона
							}
							recorder.release();
						}
					} catch (Exception e) {
						// Exceptions from an unsupported setup are logged and the search moves on
						// to the next combination.
						e.printStackTrace();
					}
				}
			}
		}

		return null; //если настройки звукозаписи не поддерживаются, возвращается null
	}

	public void onPause() {
		// A measurement in progress ends its reading thread here and goes on in onResume.
		stopRecording();
		try {
			// The catch also covers a null audioRecord, when no setup was found.
			audioRecord.stop();
		} catch (Exception e) {
		}
		super.onPause();
	}
	
	public void onResume() {
		super.onResume();
		if(isChecked){
			// Looks up a new recorder before reading resumes; max is not reset, so the peak
			// carries over the pause.
			audioRecord = findAudioRecord();
			startRecording();
		}
	}

	public void onStop() {
		try {
			// Frees the recorder; the catch covers a null audioRecord when no setup was found.
			audioRecord.release();
		} catch (Exception e) {
		}
		super.onStop();
	}
}
