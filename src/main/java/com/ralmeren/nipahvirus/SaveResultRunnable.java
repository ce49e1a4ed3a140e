/*
 * Completes a stopped recording after RecordingTimerRunnable posts it through
 * MainActivity.postToUi. It reaches the activity and recorder through the posting runnable's task
 * and saves the recorder's output file. It then reports the outcome in a Toast. On success it also
 * triggers the close button and runs the forty-nine cleanupStep methods in order, as
 * OpenRecordsListener does, but it neither finishes the activity nor opens another screen.
 */
package com.ralmeren.nipahvirus;

import android.content.ActivityNotFoundException;
import android.content.res.Resources;
import android.widget.Toast;

class SaveResultRunnable implements  Runnable{
    /**
     * Only holder.task is read from this. It carries the activity whose recording flag, recorder
     * and views are used.
     */
    final RecordingTimerRunnable holder;

    SaveResultRunnable(RecordingTimerRunnable holder)
    {
        this.holder=holder;
    }
    @Override
    public void run() {
        // This is checked again when the post runs, not when it was queued. If a new session has
        // started since, recording is true and the save is skipped, so the fresh recorder is not
        // saved mid-recording. A null recorder leaves nothing to save.
        if (this.holder.task.activity.recording || this.holder.task.activity.recorder == null) {
            return;
        }
        try {
            // The boolean from save picks the branch. True shows the success toast and clears the
            // screen, while false shows only the error toast. The path passed is the recorder's
            // own output file.
            if (this.holder.task.activity.recorder.save(this.holder.task.activity.recorder.getOutputFile())) {
                try {
                    // The toast is shown before any cleanup, so it appears even if a step throws.
                    // If step 10 throws a NullPointerException, for example, steps 11 to 49 are
                    // skipped and only the stack trace is logged.
                    Toast.makeText(this.holder.task.activity, "File has been saved successfully", Toast.LENGTH_SHORT).show();
                    // performClick runs the close button's listener synchronously, before the
                    // cleanups, in the same order as OpenRecordsListener.
                    this.holder.task.activity.closeButton.performClick();
                    this.holder.task.activity.cleanupStepOne();
                    this.holder.task.activity.cleanupStepTwo();
                    this.holder.task.activity.cleanupStepThree();
                    this.holder.task.activity.cleanupStepFour();
                    this.holder.task.activity.cleanupStepFive();
                    this.holder.task.activity.cleanupStepSix();
                    this.holder.task.activity.cleanupStepSeven();
                    this.holder.task.activity.cleanupStepEight();
                    this.holder.task.activity.cleanupStepNine();
                    this.holder.task.activity.cleanupStepTen();
                    this.holder.task.activity.cleanupStepEleven();
                    this.holder.task.activity.cleanupStepTwelve();
                    this.holder.task.activity.cleanupStepThirteen();
                    this.holder.task.activity.cleanupStepFourteen();
                    this.holder.task.activity.cleanupStepFifteen();
                    this.holder.task.activity.cleanupStepSixteen();
                    this.holder.task.activity.cleanupStepSeventeen();
                    this.holder.task.activity.cleanupStepEighteen();
                    this.holder.task.activity.cleanupStepNineteen();
                    this.holder.task.activity.cleanupStepTwenty();
                    this.holder.task.activity.cleanupStepTwentyOne();
                    this.holder.task.activity.cleanupStepTwentyTwo();
                    this.holder.task.activity.cleanupStepTwentyThree();
                    this.holder.task.activity.cleanupStepTwentyFour();
                    this.holder.task.activity.cleanupStepTwentyFive();
                    this.holder.task.activity.cleanupStepTwentySix();
                    this.holder.task.activity.cleanupStepTwentySeven();
                    this.holder.task.activity.cleanupStepTwentyEight();
                    this.holder.task.activity.cleanupStepTwentyNine();
                    this.holder.task.activity.cleanupStepThirty();
                    this.holder.task.activity.cleanupStepThirtyOne();
                    this.holder.task.activity.cleanupStepThirtyTwo();
                    this.holder.task.activity.cleanupStepThirtyThree();
                    this.holder.task.activity.cleanupStepThirtyFour();
                    this.holder.task.activity.cleanupStepThirtyFive();
                    this.holder.task.activity.cleanupStepThirtySix();
                    this.holder.task.activity.cleanupStepThirtySeven();
                    this.holder.task.activity.cleanupStepThirtyEight();
                    this.holder.task.activity.cleanupStepThirtyNine();
                    this.holder.task.activity.cleanupStepForty();
                    this.holder.task.activity.cleanupStepFortyOne();
                    this.holder.task.activity.cleanupStepFortyTwo();
                    this.holder.task.activity.cleanupStepFortyThree();
                    this.holder.task.activity.cleanupStepFortyFour();
                    this.holder.task.activity.cleanupStepFortyFive();
                    this.holder.task.activity.cleanupStepFortySix();
                    this.holder.task.activity.cleanupStepFortySeven();
                    this.holder.task.activity.cleanupStepFortyEight();
                    // This is the last step. No finish() follows, so MainActivity stays open after
                    // a successful save.
                    this.holder.task.activity.cleanupStepFortyNine();
                } catch (Resources.NotFoundException e) {
                    // Only the listed exception and error types are caught. Any other runtime
                    // exception thrown by a step leaves run().
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                }
            } else {
                // Failure path: nothing is cleared, so the screen and the recorder stay as they
                // were when recording stopped.
                try {
                    Toast.makeText(this.holder.task.activity, "Errors where detected while saving.", Toast.LENGTH_SHORT).show();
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
        } catch (OutOfMemoryError e) {
            // These outer catches cover a throw from save or getOutputFile itself. A
            // NullPointerException there skips both toasts and is only logged.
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
