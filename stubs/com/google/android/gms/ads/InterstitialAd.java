// Stand-in for the AdMob SDK: only what the adapters call; not the real SDK.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class InterstitialAd {
    private final Context context;
    private String unitId;
    AdListener listener = new AdListener() {};
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Context app = context.getApplicationContext();
        NetworkInfo net = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // Fills on any non-empty unit id with a connected network instead of asking a server; the
        // result is posted to the main looper.
        boolean fill = !TextUtils.isEmpty(unitId) && net != null && net.isConnected();
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = fill;
            if (fill) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(2);
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        Dialog dialog = new Dialog(context);
        View block = new View(context);
        block.setBackgroundColor(Color.BLUE);
        block.setOnClickListener(v -> listener.onAdLeftApplication());
        dialog.setContentView(block);
        dialog.setOnDismissListener(d -> {
            loaded = false;
            listener.onAdClosed();
        });
        dialog.show();
        listener.onAdOpened();
    }
}
