// Stand-in for the StartApp SDK (see README).
package com.startapp.android.publish.adsCommon;

public class Ad {
}
