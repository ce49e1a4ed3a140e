/*
 * Ignores the animation passed to onAnimationEnd and restarts only the stored one on
 * Home_Activity.installButton. The loop therefore lasts only while this listener stays attached to
 * the stored animation.
 */
package com.ralmeren.nipahvirus;

import android.view.animation.Animation;

/**
 * As HomeAnimationEndListener, on the banner's install button: when the watched animation ends,
 * the stored one starts, so the button pulses endlessly.
 */
class BannerAnimationEndListener implements Animation.AnimationListener{
    final Home_Activity activity;
    final Animation animation;

    BannerAnimationEndListener(Home_Activity activity, Animation animation)
    {
        this.activity=activity;
        this.animation=animation;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.installButton.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
