/*
 * Tests MainActivity's recorder under Robolectric, feeding ShadowAudioRecord from a source that
 * paces reads at the real byte rate, so the on-screen seconds follow wall-clock time. Tests click
 * the record image and sleep or poll with HomeActivityTest.waitFor. They then check the lit
 * display cells, the record image drawable, the save toast and the WAV file the recorder wrote.
 */
package com.ralmeren.nipahvirus;

import static com.ralmeren.nipahvirus.HomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String SAVED = "File has been saved successfully";
    private MainActivity activity;

    // A microphone that delivers its bytes at the real rate of 16-bit mono audio.
    static void microphone(boolean silent) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    // Two bytes per 16-bit mono sample, so a read of 2 × SAMPLE_RATE bytes sleeps
                    // 1000 ms. An interrupted read returns 0 bytes, and a silent source always
                    // returns 0, so it never delivers audio.
                    Thread.sleep(size * 1000L / (Recorder.SAMPLE_RATE * 2));
                } catch (InterruptedException e) {
                    return 0;
                }
                return silent ? 0 : size;
            }
        });
    }

    @Before
    public void setUp() {
        microphone(false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    private boolean lit(int cell) {
        // Cells count from 1 while children count from 0; activated means lit.
        return ((ViewGroup) activity.findViewById(R.id.display)).getChildAt(cell - 1).isActivated();
    }

    private int drawableOf(int viewId) {
        // getCreatedFromResId names the drawable resource the image was set from.
        return shadowOf(((android.widget.ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void recordCountsSecondsThenSavesAValidWav() throws Exception {
        activity.recordImage.performClick();
        assertEquals(R.drawable.kayitbasladii, drawableOf(R.id.imgRecord));
        waitFor(() -> "00:02".equals(activity.timeText.getText().toString()));
        assertTrue(lit(1) && lit(2) && !lit(3));
        activity.recordImage.performClick();
        assertEquals(R.drawable.kayitbasladi, drawableOf(R.id.imgRecord));
        waitFor(() -> SAVED.equals(ShadowToast.getTextOfLatestToast()));
        // The cleanup steps cleared the display.
        assertFalse(lit(1) || lit(2));
        File wav = activity.recorder.getOutputFile();
        byte[] bytes = Files.readAllBytes(wav.toPath());
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // Bytes 0–3, 8–15 and 36–39, put together, read the RIFF, WAVE, fmt and data chunk ids.
        assertEquals("RIFFWAVEfmt data", new String(bytes, 0, 4) + new String(bytes, 8, 8) + new String(bytes, 36, 4));
        // The RIFF size is the file minus its 8-byte chunk header, and the data size is the file
        // minus 44, so the header is exactly 44 bytes, with 1 channel and 16 bits per sample.
        assertEquals(bytes.length - 8, header.getInt(4));
        assertEquals(1, header.getShort(22));
        assertEquals(Recorder.SAMPLE_RATE, header.getInt(24));
        assertEquals(16, header.getShort(34));
        assertEquals(bytes.length - 44, header.getInt(40));
        // About two seconds of audio.
        assertTrue(header.getInt(40) > Recorder.SAMPLE_RATE * 2);
        assertEquals(Recorder.getRecordsFolder(), wav.getParentFile());
    }

    @Test
    public void closeStopsARunningRecordingAndStays() throws Exception {
        activity.recordImage.performClick();
        // Lets some audio be read before the close.
        Thread.sleep(300);
        activity.closeButton.performClick();
        assertFalse(activity.recording);
        assertFalse(activity.isFinishing());
        waitFor(() -> SAVED.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recordsButtonOpensRecordsInMode1AndCleansUp() {
        // Sets the seconds directly, lighting cell 3 without recording; idle runs any pending
        // main-looper work before the check.
        activity.elapsedSeconds = 3;
        activity.updateTimerText();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lit(3));
        activity.findViewById(R.id.btnRecords).performClick();
        // Mode 1 makes back on the records screen return to the recorder, as RecordsWindowTest
        // checks.
        assertEquals(1, RecordsState.mode);
        assertEquals(RecordsWindow.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(lit(3));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restartBeforeTheSavePostsNoSaveForTheReplacedRecorder() throws Exception {
        activity.recordImage.performClick();
        // The clicks start, stop, start again before the first save is posted, then stop after 1.2
        // s, so only the second recording may toast.
        Thread.sleep(1500);
        File replaced = activity.recorder.getOutputFile();
        activity.recordImage.performClick();
        activity.recordImage.performClick();
        Thread.sleep(1200);
        activity.recordImage.performClick();
        waitFor(() -> SAVED.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ShadowToast.shownToastCount());
        // The replaced recording was closed without its header.
        assertEquals(0, Files.readAllBytes(replaced.toPath())[0]);
    }

    @Test
    public void recordingWithNoAudioShowsTheErrorToast() throws Exception {
        // A silent microphone delivers no bytes, so the save reports errors.
        microphone(true);
        activity.recordImage.performClick();
        Thread.sleep(300);
        activity.recordImage.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Errors where detected while saving.", ShadowToast.getTextOfLatestToast());
    }
}
