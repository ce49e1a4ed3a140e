/*
 * Captures microphone audio on its own thread straight into a file that begins with 44 blank
 * bytes. save then stops the capture and overwrites those bytes with a WAV header sized from the
 * counted audio. Each start opens a new timestamped file; finish and save both stop the capture,
 * but only save writes the header.
 */
package com.ralmeren.nipahvirus;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ralmeren.nipahvirus.Ads.adsconfig.AppController;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records 16-bit mono PCM from the microphone into a WAV file in the records folder. The header's
 * sizes are written on save, once the length of the audio is known.
 */
class Recorder {
    static final int SAMPLE_RATE = 44100;
    static final int HEADER_SIZE = 44;

    private AudioRecord audioRecord;
    private Thread captureThread;
    /**
     * Written by the calling thread in start and finish, and read by the capture loop.
     */
    private volatile boolean capturing;
    private RandomAccessFile output;
    private File outputFile;
    /**
     * Counted by the capture thread; save reads it only after finish has joined that thread.
     */
    private long dataBytes;

    // The one folder that recordings are saved in and that RecordsWindow lists.
    static File getRecordsFolder() {
        return AppController.getInstance().getExternalFilesDir("records");
    }

    void start() throws IOException {
        File folder = getRecordsFolder();
        folder.mkdirs();
        // Milliseconds in the name keep two starts in the same second apart, and the fixed-width
        // digits make text order match time order.
        outputFile = new File(folder, "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".wav");
        output = new RandomAccessFile(outputFile, "rw");
        // Room for the header, written on save.
        output.write(new byte[HEADER_SIZE]);
        // At least 4096 bytes; a negative error code from getMinBufferSize also ends up as 4096.
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord.startRecording();
        // Set before the thread starts, so the loop's first check already sees true.
        capturing = true;
        captureThread = new Thread(() -> capture(bufferSize));
        captureThread.start();
    }

    private void capture(int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        while (capturing) {
            int read = audioRecord.read(buffer, 0, buffer.length);
            // Only positive counts are written; zero and error codes from read are skipped and the
            // loop reads again.
            if (read > 0) {
                try {
                    output.write(buffer, 0, read);
                    dataBytes += read;
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed write ends the loop, but audio already counted stays in dataBytes.
                    return;
                }
            }
        }
    }

    File getOutputFile() {
        return outputFile;
    }

    // Stops capture and closes the file; calling it again does nothing.
    void finish(File file) {
        capturing = false;
        try {
            if (captureThread != null) {
                // Joining waits for the last write, so the file and dataBytes are complete before
                // the file is closed; the file argument is not read.
                captureThread.join();
                captureThread = null;
            }
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
            if (output != null) {
                output.close();
                output = null;
            }
        } catch (InterruptedException | IOException e) {
            e.printStackTrace();
        }
    }

    // Finishes the recording and writes the header; false when no audio was written.
    boolean save(File file) {
        finish(file);
        if (file == null || dataBytes == 0) {
            return false;
        }
        ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        // Ten seconds of audio gives dataBytes of 882000. The header then holds a RIFF size of
        // 882036, a 16-byte fmt chunk, format 1, 1 channel, 44100 samples a second, a byte rate of
        // 88200, a block align of 2 and 16 bits.
        header.put("RIFF".getBytes()).putInt((int) (36 + dataBytes)).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt((int) dataBytes);
        // Mode rw does not truncate, so the header overwrites the 44 blank bytes at the start and
        // the audio after them stays.
        try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
            wav.write(header.array());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
