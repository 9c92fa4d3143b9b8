package com.wa.common;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Singleton. Records microphone audio
 * Manages retrieving microphone audio track
 * Monitors audio loudness rate
 */
public class AudioRecorder {

    /*-------------------
      Constants
    */
    public static final String LOG_TAG = AudioRecorder.class.getSimpleName();
    public static final int GATE_THRESHOLD = 500;
    /**
     * 4096 bytes = 2048 16-bit samples per read.
     */
    public static final int BUF_SIZE = 4096;

    /*
        singleton  instance
    */
    private static AudioRecorder ourInstance = new AudioRecorder();


    public static AudioRecorder getInstance() {
        return ourInstance;
    }


    /*-------------------
      Variables
    */
    /**
     * the raw record
     */
    private byte[] lastRecordedSample;
    /**
     * is currently reading microphone audio routine
     */
    private volatile boolean isReading;
    /**
     * the thread that reads bytes from microphone
     */
    private Thread recordingThread;
    /**
     * the actual audio record object
     */
    private AudioRecord audioRecord;
    /**
     * sample rate of the found audio record
     */
    private int sampleRateRec;

    /**
     * listener
     */
    private LoudnessListener loudnessListener = null;

    /*-------------------
      Private constructor
    */
    private AudioRecorder() {
        //----------
        //state var
        isReading = false;

        //----------
        //init audio record
        audioRecord = findAudioRecord();
    }

    public LoudnessListener getLoudnessListener() {
        return loudnessListener;
    }

    /**
     * Only clears the read flag before releasing. Exceptions, such as a null recorder after a
     * finished session, are printed rather than thrown.
     */
    public void release() {
        try {
            stopRecording();
            audioRecord.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // region Recording part


    /**
     * Call to start storing microphone audio byte stream into file
     * Works asynchronously. Does not block the caller
     */
    public void startRecording(final String filename) {

        if (audioRecord == null)
            audioRecord = findAudioRecord();


        //init audiorecord instance


        try {
            if (audioRecord != null)
                audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


        // Set before the thread starts so its loop sees true on the first check.
        isReading = true;

        recordingThread = new Thread(new Runnable() {
            @Override
            public void run() {

                if (audioRecord == null) {
                    Log.d(LOG_TAG, "error recording");
                    return;
                }

                Log.d(LOG_TAG, "recording to file " + filename + " started");

                byte[] myBuffer = new byte[BUF_SIZE];

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                while (isReading) {
                    int readCount = 0;
                    try {
                        readCount = audioRecord.read(myBuffer, 0, myBuffer.length);
                        // A negative error code from read makes write throw. The empty catch
                        // swallows it and the loop keeps going while isReading is true.
                        stream.write(myBuffer, 0, readCount);

                        if (loudnessListener != null) {
                            int max = 0;
                            int cur;
                            for (int i = 0; i < myBuffer.length - 1; i += 2) {
                                // Walks the buffer in little-endian 16-bit samples and keeps the largest
                                // value seen. It starts from 0, so a buffer with no positive value reports 0.
                                // The whole buffer is scanned, not just readCount bytes.
                                cur = (myBuffer[i] & 0xff) + (myBuffer[i + 1] << 8);
                                if (cur > max)
                                    max = cur;
                            }
                            loudnessListener.onLoudnessChange(max);
                        }
                    } catch (Exception e) {
                    }
                }
                // The thread releases and clears the recorder when its loop ends, so the next
                // start call runs findAudioRecord again.
                audioRecord.release();
                audioRecord = null;


                Log.d(LOG_TAG, "recording complete");
                byte[] res = stream.toByteArray();
                Log.d(LOG_TAG, "saving recorded data");

                //recorded byte sequence should be at least 1kb
                if (res.length < 1024) {
                    // Shorter recordings, including empty ones, are replaced by 1024 zero bytes
                    // (512 silent 16-bit samples). The saved file and lastRecordedSample therefore
                    // always hold at least 1024 data bytes.
                    res = new byte[1024];
                    Arrays.fill(res, (byte) 0);
                }

                saveToWav(res, filename, sampleRateRec);


                //remember recorded sample
                lastRecordedSample = res;
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        recordingThread.start();

    }

    /**
     * Same as recording but there is no data saving and listener is passed as a parameter
     * Good use case - monitoring mode
     */
    public void startMonitoring(final LoudnessListener loudnessListener) {

        if (audioRecord == null)
            audioRecord = findAudioRecord();


        try {


            if (audioRecord != null)
                audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


        isReading = true;

        // Shares isReading, recordingThread and audioRecord with startRecording. Either stop
        // method ends whichever session is running.
        recordingThread = new Thread(new Runnable() {
            @Override
            public void run() {

                if (audioRecord == null) {
                    Log.d(LOG_TAG, "error recording");
                    return;
                }

                byte[] myBuffer = new byte[BUF_SIZE];
                while (isReading) {
                    try {
                        audioRecord.read(myBuffer, 0, myBuffer.length);

                        // Uses the listener passed in. The loudnessListener field is shadowed here
                        // and is not set by this call.
                        if (loudnessListener != null) {
                            int max = 0;
                            int cur;
                            for (int i = 0; i < myBuffer.length - 1; i += 2) {
                                cur = (myBuffer[i] & 0xff) + (myBuffer[i + 1] << 8);
                                if (cur > max)
                                    max = cur;
                            }
                            loudnessListener.onLoudnessChange(max);
                        }
                    } catch (Exception e) {
                    }
                }
                audioRecord.release();
                audioRecord = null;

            }
        });

        recordingThread.start();

    }


    public byte[] getLastRecordedSample() {
        return lastRecordedSample;
    }


    /**
     * call to finish recording
     */
    public void stopRecording() {
        isReading = false;
    }

    /**
     * call to finish monitoring
     */
    public void stopMonitoring() {

        isReading = false;
    }

    /**
     * Call to synch stop recording
     * Will stop the recording and wait for the recording thread to finish. Saves data to file on disk
     * and returns recorded byte sequence
     *
     * @return the last recorded sample, or null if there was no recording thread
     */
    public byte[] stopRecordingAndGetResult() {
        byte[] res = null;

        stopRecording();


        if (recordingThread != null) {
            try {
                // Joining makes lastRecordedSample, which the thread writes after saving, visible
                // here. Without a started thread the result stays null.
                recordingThread.join();
                res = lastRecordedSample;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return res;
    }



    // endregion

    // region gate and trim

    /**
     * will trim the record data to only one part that is significantly loud. Should use in process Scream recognition
     * Will find the first spot in the record that has loudness > threshold and return data from there.
     * If no such spot is found then will return data from the loudest spot
     */
    public static byte[] gateAndTrim(byte[] wav, int threshold) {

        Log.d("Utils", "trimming");
        int iThresFirst = 0;

        int iPeak = 0;
        int max = 0;


        /*
         * combines 2 bytes into one sample value
         */
        int sample;

        for (int i = 0; i < wav.length - 1; i += 2) {
            sample = (wav[i] & 0xff) + (wav[i + 1] << 8);

            // Absolute value, so negative swings count toward loudness.
            sample = (sample < 0) ? -1 * sample : sample;

            if (sample > max) {
                iPeak = i;
                max = sample;
            }

            // 0 means "not found yet", so only the first sample above threshold is kept. A hit at
            // index 0 is treated like no hit and falls through to the peak.
            if (iThresFirst == 0) {

                if (sample > threshold)
                    iThresFirst = i;


            }
        }

        if (iThresFirst != 0) {
            // Indexes are always even, so the result stays aligned to 2-byte samples. An empty
            // input returns an empty array.
            return Arrays.copyOfRange(wav, iThresFirst, wav.length);
        }


        return Arrays.copyOfRange(wav, iPeak, wav.length);
    }

    // endregion

    /**
     * Literally saves byte data to audio file
     * we using 16 bit audio track
     */
    public static  void saveToWav(byte[] data,String filename, int sampleRate) {
        // 44-byte header for mono 16-bit PCM. Multi-byte fields are little-endian, built by
        // shifting and masking: 44100 = 0xAC44 becomes 0x44, 0xAC, 0x00, 0x00.
        byte[] header = new byte[]{
                0x52,0x49,0x46,0x46,//<RIFF> chunk (4 bytes)
                (byte) ((data.length + 36) & 0xff), (byte) (((data.length + 36)>>8) & 0xff), (byte) (((data.length + 36)>>16) & 0xff), (byte) (((data.length + 36)>>24) & 0xff),//Size of the file -8
                0x57,0x41,0x56,0x45,//WAVE Ascii code(4bytes)
                0x66,0x6d,0x74,0x20,//fmt chunk(4bytes)
                0x10,0x00,0x00,0x00,//chunk size (4bytes)
                0x01,0x00,//type file (2 bytes) PCM = 1
                0x01,0x00,//Number of channels (2 bytes) Mono = 1, Stereo = 2
                (byte) (sampleRate & 0xff), (byte) ((sampleRate>>8) & 0xff), (byte) ((sampleRate>>16) & 0xff), (byte) ((sampleRate>>24) & 0xff),//sample rate (4 bytes)
                (byte) ((sampleRate * 2) & 0xff), (byte) (((sampleRate * 2)>>8) & 0xff), (byte) (((sampleRate * 2)>>16) & 0xff), (byte) (((sampleRate * 2)>>24) & 0xff),//Byte Rate (4 bytes)
                0x02, 0x00, //number of bytes for one sample including all channels (2 bytes)
                0x10, 0x00,//bits per sample (2 bytes)
                0x64, 0x61, 0x74, 0x61,//data (4bytes)
                (byte) (data.length & 0xff), (byte) ((data.length>>8) & 0xff), (byte) ((data.length>>16) & 0xff), (byte) ((data.length>>24) & 0xff)//Data size

        };

        FileOutputStream out = null;
        try {
            File file = new File(filename);
            if (!file.exists())
                file.createNewFile();
            file.setWritable(true);
            // FileOutputStream truncates an existing file, so a previous recording is overwritten.
            out = new FileOutputStream(file);

            out.write(header);
            out.write(data);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // If opening failed, out is still null and the resulting exception is caught here.
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    // region private helpers


    /**
     * try to find best parameters depends on current device audio hardware settings
     *
     * @return the first initialized audio record, or null if none could be created
     */
    private AudioRecord findAudioRecord() {


        // Rates are tried from highest to lowest, mono before stereo. The first recorder reaching
        // STATE_INITIALIZED wins and sets sampleRateRec as a side effect.
        for (int rate : new int[]{44100, 22050, 11025, 8000}) {
            for (short audioFormat : new short[]{AudioFormat.ENCODING_PCM_16BIT}) {
                for (short channelConfig : new short[]{AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO}) {
                    try {

                        //build min buffer size
                        int bufferSize = AudioRecord.getMinBufferSize(rate, channelConfig, audioFormat);

                        if (bufferSize != AudioRecord.ERROR_BAD_VALUE) {

                            AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, channelConfig, audioFormat, bufferSize);

                            //if were able to instantiate recorder w thosse params, hooray!
                            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {

                                sampleRateRec = rate;
                                Log.d(LOG_TAG, "samplerate: " + sampleRateRec);
                                return recorder;
                            }
                            recorder.release();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // sampleRateRec keeps its previous value when no configuration works.
        return null;

    }

    // endregion


    public interface LoudnessListener {
        void onLoudnessChange(int loudness);
    }


}
