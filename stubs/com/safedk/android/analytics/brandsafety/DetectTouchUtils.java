// Stand-in for SafeDK's brand-safety touch tracking, which reports ad touches to its own service;
// there is no such service here, so a touch is only passed on.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String packageName, MotionEvent event) {
    }
}
