/*
 * Tracks whether the device is on wifi, mobile data or offline, driven by connectivity broadcasts.
 * The constructor registers the receiver with the given context, so unregisterReceiver must be
 * called on the same monitor when it is no longer needed. Each broadcast makes updateState re-read
 * all three network infos from ConnectivityManager.
 */
package org.cocos2dx.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Listens for connectivity broadcasts and keeps mConnectState as "wifi", "mobile" or "none"; the
 * listener hears each change of that state.
 */
public class NetworkStateMonitor extends BroadcastReceiver {
    Context mContext;
    OnListener mListener;
    NetworkInfo mWifiInfo;
    NetworkInfo mMobileInfo;
    NetworkInfo mActiveInfo;

    String mConnectState= "none";

    public NetworkStateMonitor(Context context, OnListener listener) {
        mContext = context;
        mListener = listener;

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        updateState(context);
    }
    public void unregisterReceiver() {
        mContext.unregisterReceiver(this);
    }

    public void updateState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        mWifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mMobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        mActiveInfo = manager.getActiveNetworkInfo();
        String oldState = mConnectState;

        // Wifi is checked before mobile, so with both connected the state is wifi. When neither
        // reports connected, the previous value is kept unless the check below sets none.
        if (mWifiInfo!=null && mWifiInfo.isConnected()) {
            Log.d("Network mWifiInfo ","Flag No 1");
            mConnectState= "wifi";
        } else if (mMobileInfo!=null && mMobileInfo.isConnected()) {
            Log.d("Network mMobileInfo ","Flag No 0");
            mConnectState= "mobile";
        }

        // Without a connected active network the state becomes none, whatever the per-type results
        // were. For example, wifi connected with no active network gives none.
        if (mActiveInfo!=null && mActiveInfo.isConnected()) {
            Log.d("Network mActiveInfo ","Flag No 1");
        } else {
            Log.d("Network mActiveInfo ","Flag No 0");

            mConnectState= "none";
        }
        // The listener hears only changes. Since the state starts as none, a first update that
        // finds no network stays silent.
        if (mListener != null && !mConnectState.equals(oldState)) {
            mListener.onNetworkStateChange(mConnectState);
        }
    }


    public interface OnListener {
        void onNetworkStateChange(String state);
    }

}
