package com.ralmeren.nipahvirus;

import android.view.animation.Animation;

/**
 * This acts on animation end, not on repeat: it starts the stored animation on adLayout. Attached
 * to that same animation, it loops forever.
 */
class HomeAnimationRepeatListener implements  Animation.AnimationListener{
    final Home_Activity activity;
    final Animation animation;

    HomeAnimationRepeatListener(Home_Activity activity, Animation animation)
    {
        this.activity=activity;
        this.animation=animation;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.adLayout.startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
