// Stand-in for the AdMob SDK: only what the adapters call; not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private final InterstitialAd ad;
    private AdSize size;

    public AdView(Context context) {
        super(context);
        // Loads through a hidden InterstitialAd, so it fills on any unit id with a network and
        // never from a server.
        ad = new InterstitialAd(context);
        setBackgroundColor(Color.CYAN);
        setOnClickListener(v -> ad.listener.onAdLeftApplication());
    }

    public void setAdUnitId(String unitId) {
        ad.setAdUnitId(unitId);
    }

    public void setAdSize(AdSize size) {
        this.size = size;
    }

    public void setAdListener(AdListener listener) {
        ad.setAdListener(listener);
    }

    public void loadAd(AdRequest request) {
        ad.loadAd(request);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(size.widthDp * density), Math.round(size.heightDp * density));
    }
}
