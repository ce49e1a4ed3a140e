/*
 * Toggles recording on MainActivity with one button. A click while recording turns the flag off
 * and zeroes the seconds count, and the running timer loop picks up the change. A click while idle
 * finishes any old recorder and creates a new Recorder. It then cancels any old RecordingTask and
 * starts a new one with that recorder.
 */
package com.ralmeren.nipahvirus;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.view.View;

class RecordToggleListener implements View.OnClickListener{
    final MainActivity activity;
    RecordToggleListener(MainActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        // Stop path: only the flag, count and image change here. RecordingTimerRunnable's loop
        // watches recording, exits when it reads false, and posts the save.
        if (this.activity.recording) {
            this.activity.recordImage.setImageResource(R.drawable.kayitbasladi);
            this.activity.recording = false;
            this.activity.elapsedSeconds = 0;
            return;
        }
        // recording is set before the task starts, because the timer loop exits at once if it
        // reads false.
        this.activity.recording = true;
        this.activity.elapsedSeconds = 0;
        this.activity.recordImage.setImageResource(R.drawable.kayitbasladii);
        this.activity.timeText.setText("00:00");
        this.activity.resetDisplay();
        // A recorder left from an earlier session is finished with its own output file before it
        // is replaced. Listed errors are only logged, so the new session still starts.
        if (this.activity.recorder != null) {
            try {
                this.activity.recorder.finish(this.activity.recorder.getOutputFile());
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }
        }
        this.activity.recorder = new Recorder();
        if (this.activity.recordingTask != null) {
            try {
                // A cancelled task makes its timer loop skip the save when it ends, so the
                // replaced session does not post a SaveResultRunnable.
                this.activity.recordingTask.cancel(true);
                this.activity.recordingTask = null;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }
        }
        // RecordingTask is an inner class of MainActivity, so it is created through the activity
        // instance.
        this.activity.recordingTask = this.activity.new RecordingTask();
        this.activity.recordingTask.execute(this.activity.recorder);
    }
}
