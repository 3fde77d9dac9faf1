/*
 * Turns connectivity-change broadcasts into NetworkType values and passes each one to the
 * Networker given at construction. onReceive filters on the action, then getNetworkType reads the
 * active network from the system ConnectivityManager.
 */
package com.talrebex.ask.ask_networker.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talrebex.ask.ask_networker.NetworkType;
import com.talrebex.ask.ask_networker.Networker;

/**
 * 网络变化广播：把当前网络类型交给Networker分发
 */
public class NetworkReceiver extends BroadcastReceiver {

    private final Context mContext;
    private final Networker mNetworker;

    public NetworkReceiver(Context context, Networker networker) {
        this.mContext = context;
        this.mNetworker = networker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any action other than CONNECTIVITY_ACTION is dropped, so the Networker
        // hears only connectivity changes.
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        mNetworker.onEvent(getNetworkType());
    }

    private NetworkType getNetworkType() {
        // Uses the context stored at construction, not the one passed to onReceive.
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        // Any connected network that is not Wi-Fi, such as Ethernet, is reported as MOBILE.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        return NetworkType.MOBILE;
    }
}
