/*
 * Drives one recording at a time. A tap on the record image goes to RecordToggleListener, and
 * RecordingTask then starts the Recorder and runs the timer on a background thread. That thread
 * reports through elapsedSeconds and updateTimerText, which hands each value to the UI thread. The
 * recording and elapsedSeconds fields are shared between those two threads, hence volatile. The
 * 49-cell display is built once in onCreate; afterward only the cells' activated states change.
 */
package com.ralmeren.nipahvirus;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * The recorder screen: a tap on the record image starts and stops a recording, the timer shows
 * mm:ss and the display of 49 cells lights one cell a second.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Sets the size of the display and the cycle length of the lit cells; the cells array and
     * every cell number depend on it.
     */
    static final int CELLS = 49;

    ImageView recordImage;
    TextView timeText;
    View closeButton;
    // Read by the timer loop on the task's thread.
    volatile boolean recording = false;
    volatile int elapsedSeconds = 0;
    Recorder recorder;
    RecordingTask recordingTask;
    private final View[] cells = new View[CELLS];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recordImage = findViewById(R.id.imgRecord);
        timeText = findViewById(R.id.txtTime);
        closeButton = findViewById(R.id.btnClose);
        GridLayout display = findViewById(R.id.display);
        // 24 dp converted to pixels and truncated; at density 2.75 this gives 66.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < CELLS; i++) {
            cells[i] = new View(this);
            cells[i].setBackgroundResource(R.drawable.cell);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            // These margins are raw pixels, not dp, so they do not scale with density.
            params.setMargins(2, 2, 2, 2);
            display.addView(cells[i], params);
        }
        recordImage.setOnClickListener(new RecordToggleListener(this));
        // Close stops a running recording; the screen stays open.
        closeButton.setOnClickListener(v -> {
            if (recording) {
                // Goes through the record image's own listener, so stopping takes the same path as
                // a tap.
                recordImage.performClick();
            }
        });
        findViewById(R.id.btnRecords).setOnClickListener(new OpenRecordsListener(this));
    }

    /**
     * Can be called from any thread. A new Handler is made on each call, and the runnable runs
     * later on the main thread, not before this returns.
     */
    static void postToUi(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // Shows elapsedSeconds as mm:ss and lights the cell of that second.
    void updateTimerText() {
        // Copied once, so the text and the cell use the same second even if the timer moves on
        // before the posted code runs.
        final int seconds = elapsedSeconds;
        runOnUiThread(() -> {
            timeText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            if (seconds > 0) {
                // Cells cycle from 1 to 49: second 1 lights cell 1, second 49 lights cell 49, and
                // second 50 gives (49 % 49) + 1 = 1. Nothing here clears a cell when the cycle
                // wraps, so after 49 seconds every cell stays lit until resetDisplay.
                setCell((seconds - 1) % CELLS + 1, true);
            }
        });
    }

    /**
     * Touches views, so it must run on the UI thread.
     */
    void resetDisplay() {
        for (int cell = 1; cell <= CELLS; cell++) {
            setCell(cell, false);
        }
    }

    // Cell numbers run 1 to 49.
    void setCell(int cell, boolean lit) {
        // Any number outside 1 to 49 indexes past the array and throws.
        cells[cell - 1].setActivated(lit);
    }

    /**
     * Each cleanupStep method clears the one cell its name counts to, exactly as setCell does with
     * that number and false.
     */
    void cleanupStepOne() { setCell(1, false); }
    void cleanupStepTwo() { setCell(2, false); }
    void cleanupStepThree() { setCell(3, false); }
    void cleanupStepFour() { setCell(4, false); }
    void cleanupStepFive() { setCell(5, false); }
    void cleanupStepSix() { setCell(6, false); }
    void cleanupStepSeven() { setCell(7, false); }
    void cleanupStepEight() { setCell(8, false); }
    void cleanupStepNine() { setCell(9, false); }
    void cleanupStepTen() { setCell(10, false); }
    void cleanupStepEleven() { setCell(11, false); }
    void cleanupStepTwelve() { setCell(12, false); }
    void cleanupStepThirteen() { setCell(13, false); }
    void cleanupStepFourteen() { setCell(14, false); }
    void cleanupStepFifteen() { setCell(15, false); }
    void cleanupStepSixteen() { setCell(16, false); }
    void cleanupStepSeventeen() { setCell(17, false); }
    void cleanupStepEighteen() { setCell(18, false); }
    void cleanupStepNineteen() { setCell(19, false); }
    void cleanupStepTwenty() { setCell(20, false); }
    void cleanupStepTwentyOne() { setCell(21, false); }
    void cleanupStepTwentyTwo() { setCell(22, false); }
    void cleanupStepTwentyThree() { setCell(23, false); }
    void cleanupStepTwentyFour() { setCell(24, false); }
    void cleanupStepTwentyFive() { setCell(25, false); }
    void cleanupStepTwentySix() { setCell(26, false); }
    void cleanupStepTwentySeven() { setCell(27, false); }
    void cleanupStepTwentyEight() { setCell(28, false); }
    void cleanupStepTwentyNine() { setCell(29, false); }
    void cleanupStepThirty() { setCell(30, false); }
    void cleanupStepThirtyOne() { setCell(31, false); }
    void cleanupStepThirtyTwo() { setCell(32, false); }
    void cleanupStepThirtyThree() { setCell(33, false); }
    void cleanupStepThirtyFour() { setCell(34, false); }
    void cleanupStepThirtyFive() { setCell(35, false); }
    void cleanupStepThirtySix() { setCell(36, false); }
    void cleanupStepThirtySeven() { setCell(37, false); }
    void cleanupStepThirtyEight() { setCell(38, false); }
    void cleanupStepThirtyNine() { setCell(39, false); }
    void cleanupStepForty() { setCell(40, false); }
    void cleanupStepFortyOne() { setCell(41, false); }
    void cleanupStepFortyTwo() { setCell(42, false); }
    void cleanupStepFortyThree() { setCell(43, false); }
    void cleanupStepFortyFour() { setCell(44, false); }
    void cleanupStepFortyFive() { setCell(45, false); }
    void cleanupStepFortySix() { setCell(46, false); }
    void cleanupStepFortySeven() { setCell(47, false); }
    void cleanupStepFortyEight() { setCell(48, false); }
    void cleanupStepFortyNine() { setCell(49, false); }

    /**
     * Starts the recorder, then counts the seconds on this task's thread until recording stops
     * (the save is posted) or the task is cancelled (nothing is saved).
     */
    class RecordingTask extends AsyncTask<Recorder, Void, Void> {
        /**
         * The enclosing screen, passed to the timer runnable together with this task.
         */
        final MainActivity activity = MainActivity.this;

        @Override
        protected Void doInBackground(Recorder... recorders) {
            try {
                // Only the first recorder passed to execute is used.
                recorders[0].start();
            } catch (Exception e) {
                // The timer still runs; the save then finds no audio and shows the error toast.
                e.printStackTrace();
            }
            // run is called directly, so the timer occupies this background thread and
            // doInBackground returns only when the timer does.
            new RecordingTimerRunnable(this, activity).run();
            return null;
        }
    }
}
