// Stand-in for the StartApp SDK (see README): a banner view that stays empty, as no ad fills.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Context context) {
        super(context);
    }
}
