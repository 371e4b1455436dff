/*
 * On each broadcast it checks connectivity and shows a long toast with the no_intent text when it
 * finds none, and does nothing otherwise. Devices before Lollipop check the Wi-Fi and mobile
 * networks individually, while newer ones only check whether any network exists.
 */
package com.belvono.jhdMemberH5App.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import com.belvono.jhdMemberH5App.R;

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // The toast appears when Wi-Fi is absent or disconnected and, in addition, mobile is
            // absent, disconnected, or there is no active network.
            if ((wifiNetworkInfo == null || !wifiNetworkInfo.isConnected())
                    && (mobileNetworkInfo == null || !mobileNetworkInfo.isConnected() || activeNetworkInfo == null)) {
                Toast.makeText(context, context.getText(R.string.no_intent), Toast.LENGTH_LONG).show();
            }
        } else {
            // This branch only counts known networks and does not check whether any of them is
            // connected.
            Network[] networks = manager.getAllNetworks();
            if (networks == null || networks.length <=0){
                Toast.makeText(context, context.getText(R.string.no_intent), Toast.LENGTH_LONG).show();
            }
        }
    }
}
