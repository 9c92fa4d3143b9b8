package com.mireza.screammeter;

import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The microphone for tests: every 16-bit sample that AudioRecord.read gives is the byte pair lo, hi.
 */
public class Mic implements ShadowAudioRecord.AudioRecordSource {

	public static final AtomicInteger reads = new AtomicInteger();
	private static volatile byte lo, hi;

	public static void feed(int low, int high) {
		lo = (byte) low;
		hi = (byte) high;
		ShadowAudioRecord.setSource(new Mic());
	}

	@Override
	public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
		for (int i = offset; i < offset + size - 1; i += 2) {
			data[i] = lo;
			data[i + 1] = hi;
		}
		reads.incrementAndGet();
		try {
			Thread.sleep(2); // a real read blocks until the samples are there
		} catch (InterruptedException e) {
		}
		return size;
	}
}
