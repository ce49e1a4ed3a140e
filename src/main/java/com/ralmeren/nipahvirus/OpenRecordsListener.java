/*
 * Handles a click that leaves MainActivity for RecordsWindow. It triggers the close button and
 * sets the shared static RecordsState.mode to 1. It then launches RecordsWindow and runs
 * MainActivity's forty-nine cleanupStep methods in numbered order. Last, it finishes the activity.
 */
package com.ralmeren.nipahvirus;

import android.content.Intent;
import android.view.View;

class OpenRecordsListener implements View.OnClickListener{
    final MainActivity activity;
    OpenRecordsListener(MainActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        // performClick runs the close button's own listener synchronously, so its effects are
        // complete before mode is set and the new screen is requested.
        this.activity.closeButton.performClick();
        // mode is written before startActivity, so it already holds 1 when RecordsWindow is
        // created.
        RecordsState.mode = 1;
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), RecordsWindow.class));
        // startActivity returns at once, so these cleanups run while this activity is still live.
        // SaveResultRunnable runs the same forty-nine steps in the same order.
        this.activity.cleanupStepOne();
        this.activity.cleanupStepTwo();
        this.activity.cleanupStepThree();
        this.activity.cleanupStepFour();
        this.activity.cleanupStepFive();
        this.activity.cleanupStepSix();
        this.activity.cleanupStepSeven();
        this.activity.cleanupStepEight();
        this.activity.cleanupStepNine();
        this.activity.cleanupStepTen();
        this.activity.cleanupStepEleven();
        this.activity.cleanupStepTwelve();
        this.activity.cleanupStepThirteen();
        this.activity.cleanupStepFourteen();
        this.activity.cleanupStepFifteen();
        this.activity.cleanupStepSixteen();
        this.activity.cleanupStepSeventeen();
        this.activity.cleanupStepEighteen();
        this.activity.cleanupStepNineteen();
        this.activity.cleanupStepTwenty();
        this.activity.cleanupStepTwentyOne();
        this.activity.cleanupStepTwentyTwo();
        this.activity.cleanupStepTwentyThree();
        this.activity.cleanupStepTwentyFour();
        this.activity.cleanupStepTwentyFive();
        this.activity.cleanupStepTwentySix();
        this.activity.cleanupStepTwentySeven();
        this.activity.cleanupStepTwentyEight();
        this.activity.cleanupStepTwentyNine();
        this.activity.cleanupStepThirty();
        this.activity.cleanupStepThirtyOne();
        this.activity.cleanupStepThirtyTwo();
        this.activity.cleanupStepThirtyThree();
        this.activity.cleanupStepThirtyFour();
        this.activity.cleanupStepThirtyFive();
        this.activity.cleanupStepThirtySix();
        this.activity.cleanupStepThirtySeven();
        this.activity.cleanupStepThirtyEight();
        this.activity.cleanupStepThirtyNine();
        this.activity.cleanupStepForty();
        this.activity.cleanupStepFortyOne();
        this.activity.cleanupStepFortyTwo();
        this.activity.cleanupStepFortyThree();
        this.activity.cleanupStepFortyFour();
        this.activity.cleanupStepFortyFive();
        this.activity.cleanupStepFortySix();
        this.activity.cleanupStepFortySeven();
        this.activity.cleanupStepFortyEight();
        this.activity.cleanupStepFortyNine();
        // finish() comes after every cleanup step, so the steps never run on a finished activity.
        // It also removes this screen rather than leaving it behind RecordsWindow.
        this.activity.finish();
    }
}
