/*
 * All toActivity overloads funnel into the four-argument version. That version posts to the UI
 * thread, starts the intent plainly or for a result depending on the sign of requestCode, and can
 * add a slide animation. Overloads that leave out the animation flag default it to true. isOnline
 * reports whether the active network is connected.
 */
package com.belvono.jhdMemberH5App.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.belvono.jhdMemberH5App.R;

public class IntentUtils {

    /**
     * The boxed Boolean is unboxed when passed on, so it must not be null.
     */
    public static void toActivity(final Activity activity, Class<?> claz, final Boolean isAnimation) {
        Intent intent = new Intent(activity,claz);
        toActivity(activity, intent, isAnimation);
    }

    public static void toActivity(final Activity activity, Class<?> claz, Bundle bundle, int requestCode, final Boolean isAnimation) {
        Intent intent = new Intent(activity,claz);
        // The bundle travels under the extra key "Bundle", and the target activity must read it
        // with that key.
        intent.putExtra("Bundle",bundle);
        toActivity(activity, intent, requestCode, isAnimation);
    }

    public static void toActivity(Activity activity, Intent intent) {
        toActivity(activity, intent,true);
    }

    public static void toActivity(Activity activity, Intent intent, boolean isAnimation) {
        // A requestCode of -1 selects a plain start with no result.
        toActivity(activity, intent, -1, isAnimation);
    }

    public static void toActivity(Activity activity, Class<?> claz, int requestCode, final Boolean isAnimation) {
        Intent intent = new Intent(activity,claz);
        toActivity(activity, intent, requestCode, isAnimation);
    }

    public static void toActivity(final Activity activity, final Intent intent, final int requestCode, final boolean isAnimation) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any negative code starts without a result, while 0 or more uses
                // startActivityForResult.
                if (requestCode < 0) {
                    activity.startActivity(intent);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }
                if (isAnimation) {
                    // overridePendingTransition is called right after the start call, which is
                    // where it takes effect for that transition.
                    activity.overridePendingTransition(R.anim.right_push_in, R.anim.left_push_out);
                }
            }
        });
    }

    public static void toActivity(Activity activity, Intent intent, int requestCode) {
        toActivity(activity, intent, requestCode, true);
    }

    public static boolean isOnline(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true only when there is an active network and it reports connected.
        return (networkInfo != null) && (networkInfo.isConnected());
    }

}
