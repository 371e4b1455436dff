/*
 * Rewrites the density fields in place on two DisplayMetrics objects, the application's and then
 * the activity's, from a single computation. Each Resources object has its own metrics, so both
 * are set. Only dimensions converted after the call see the new values.
 */
package com.belvono.jhdMemberH5App.utils;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Scales the app's and the activity's display metrics so that the screen is 360dp wide,
 * keeping the user's font scale.
 */
public class CustomDensity {
    private static final float DESIGN_WIDTH_DP = 360f;

    public static void setCustomDensity(Activity activity, Application application) {
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // Example: a screen 1080 pixels wide gives 1080 / 360 = 3.0 pixels per dp.
        float targetDensity = appDisplayMetrics.widthPixels / DESIGN_WIDTH_DP;
        // The ratio scaledDensity / density is the user's font scale; at 1.15 and a target of 3.0
        // the scaled density becomes 3.45.
        float targetScaledDensity = targetDensity * (appDisplayMetrics.scaledDensity / appDisplayMetrics.density);
        apply(appDisplayMetrics, targetDensity, targetScaledDensity);
        apply(activity.getResources().getDisplayMetrics(), targetDensity, targetScaledDensity);
    }

    private static void apply(DisplayMetrics displayMetrics, float density, float scaledDensity) {
        displayMetrics.density = density;
        displayMetrics.scaledDensity = scaledDensity;
        // DENSITY_DEFAULT is 160, so a density of 3.0 yields 480; the cast drops any fraction.
        displayMetrics.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
    }
}
