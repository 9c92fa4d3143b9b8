/*
 * Checks the AudioRecorder instance against microphones fed by the tests. A recording is written
 * as a WAV whose 44-byte header is followed by exactly the returned bytes. A source that gives
 * nothing still yields 1024 zero bytes. A device that refuses every buffer size records nothing
 * and nothing throws. gateAndTrim drops leading samples up to the first one over the threshold, or
 * if none is over it, up to the loudest.
 */
package com.wa.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mireza.screammeter.Mic;

import android.media.AudioRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

	/**
	 * Records for 50 ms of real time. It checks the returned bytes equal the last kept sample, the
	 * file length is header plus data, and the data after the header is those bytes.
	 */
	private static byte[] record(File file) throws Exception {
		AudioRecorder recorder = AudioRecorder.getInstance();
		recorder.startRecording(file.getPath());
		Thread.sleep(50);
		byte[] result = recorder.stopRecordingAndGetResult();
		assertArrayEquals(result, recorder.getLastRecordedSample());
		byte[] wav = Files.readAllBytes(file.toPath());
		assertEquals(44 + result.length, wav.length);
		assertEquals(2, wav[32]); // block align: one mono 16-bit sample
		assertArrayEquals(result, Arrays.copyOfRange(wav, 44, wav.length));
		return result;
	}

	@Test
	public void recordsMicrophoneToWavFile() throws Exception {
		Mic.feed(0x34, 0x12);
		byte[] result = record(File.createTempFile("scream", ".wav"));
		// Over 1024 bytes, so real input outweighs the padding; first and last bytes show the fed
		// sample 0x1234 stored low byte first.
		assertTrue(result.length > 1024);
		assertEquals(0x34, result[0]);
		assertEquals(0x12, result[result.length - 1]);
	}

	@Test
	public void shortRecordingIsPaddedToOneKilobyteOfSilence() throws Exception {
		// A source that never gives any bytes.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
				return 0;
			}
		});
		assertArrayEquals(new byte[1024], record(File.createTempFile("scream", ".wav")));
	}

	/** A device where no recorder can be made: every configuration is refused. */
	@Implements(AudioRecord.class)
	public static class NoMicrophone {
		@Implementation
		protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
			return AudioRecord.ERROR_BAD_VALUE;
		}
	}

	@Test
	@Config(shadows = NoMicrophone.class)
	public void withoutMicrophoneNothingIsRecordedAndNothingThrows() throws Exception {
		AudioRecorder recorder = AudioRecorder.getInstance();
		// Monitoring with a null listener and stopping it must not throw either.
		recorder.startMonitoring(null);
		recorder.stopMonitoring();
		recorder.startRecording(File.createTempFile("scream", ".wav").getPath());
		assertNull(recorder.stopRecordingAndGetResult());
	}

	@Test
	public void gateAndTrimKeepsFromFirstSampleOverThresholdElseFromLoudest() {
		// little-endian samples 0, 512, 0, 2560
		byte[] wav = {0, 0, 0, 2, 0, 0, 0, 10};
		// Threshold 500: 512 is the first sample over it, so only the leading 0 is dropped.
		assertArrayEquals(new byte[] {0, 2, 0, 0, 0, 10}, AudioRecorder.gateAndTrim(wav, 500));
		// Threshold 3000: no sample exceeds it, so the output starts at the loudest, 2560.
		assertArrayEquals(new byte[] {0, 10}, AudioRecorder.gateAndTrim(wav, 3000));
		// a negative swing counts by its size
		assertArrayEquals(new byte[] {0, -20, 0, 0}, AudioRecorder.gateAndTrim(new byte[] {0, 1, 0, -20, 0, 0}, 3000));
	}
}
