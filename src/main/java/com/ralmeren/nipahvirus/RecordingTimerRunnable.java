/*
 * Counts recording time for a RecordingTask. While recording stays true, it sleeps a second, then
 * increments MainActivity's elapsedSeconds and refreshes the timer text. When the loop ends, it
 * resets the count and, unless the task was cancelled, posts a SaveResultRunnable through
 * MainActivity.postToUi. It passes itself, so the save can reach the task and its activity.
 */
package com.ralmeren.nipahvirus;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;

class RecordingTimerRunnable implements Runnable {
    final MainActivity.RecordingTask task;
    final MainActivity activity;

    RecordingTimerRunnable(MainActivity.RecordingTask task, MainActivity activity){
        this.task=task;
        this.activity=activity;
    }
    @Override
    public void run() {
        // Count elapsed seconds while recording; stop once the task is cancelled
        while (this.task.activity.recording && !Thread.currentThread().isInterrupted()) {
            try {
                // The sleep comes first, so the first increment lands one second after start. A
                // stop click is only seen at the next loop test, up to a second later.
                Thread.sleep(1000);
                if (!this.task.isCancelled()) {
                    this.task.activity.elapsedSeconds++;
                    this.task.activity.updateTimerText();
                } else {
                    break;
                }
            } catch (InterruptedException e) {
                // Restoring the interrupt flag makes the while test false, so the loop ends on its
                // next check instead of continuing to count.
                Thread.currentThread().interrupt();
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

        // The count is reset before the save decision, so the next session starts from 0 even when
        // no save is posted.
        this.task.activity.elapsedSeconds = 0;
        // A cancelled task skips the save. This way a session replaced by a new start in
        // RecordToggleListener does not save.
        if (!this.task.isCancelled()) {
            try {
                MainActivity.postToUi(new SaveResultRunnable(this));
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
    }
}
