package com.belvono.jhdMemberH5App;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.belvono.jhdMemberH5App.network.NetWorkStateReceiver;

/**
 * Warns about a lost network while an activity is in front: the receiver is registered in
 * onResume and unregistered in onPause.
 */
public class BaseActivity extends Activity {
    /**
     * Created once and reused: each onResume registers it and each onPause unregisters it, so the
     * receiver only hears network changes while this activity is in front.
     */
    private NetWorkStateReceiver netWorkStateReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        registerReceiver(netWorkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(netWorkStateReceiver);
    }
}
