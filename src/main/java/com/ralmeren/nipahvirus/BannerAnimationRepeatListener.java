package com.ralmeren.nipahvirus;

import android.view.animation.Animation;

/**
 * As HomeAnimationRepeatListener, on the banner's install button: it acts on animation end, the
 * same as BannerAnimationEndListener, starting the stored animation.
 */
class BannerAnimationRepeatListener extends BannerAnimationEndListener{
    BannerAnimationRepeatListener(Home_Activity activity, Animation animation)
    {
        super(activity, animation);
    }
}
