// Stand-in for the AppLovin SDK: only what the adapters call; not the real SDK.
package com.applovin.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    private final Context app;

    AppLovinAdService(Context app) {
        this.app = app;
    }

    /**
     * Fills whenever online and ignores size, where AppLovin requests an ad.
     */
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        NetworkInfo net = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean online = net != null && net.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (online) {
                listener.adReceived(new AppLovinAd() {});
            } else {
                listener.failedToReceiveAd(2);
            }
        });
    }
}
