/*
 * Turns AdMob interstitial events into state changes on AdMobInterstitial and forwards them to the
 * callback stored by its show. Load success and failure drive the retry cycle; open, click and
 * close are only reported.
 */
package ads.mediation;

import com.google.android.gms.ads.AdListener;

/**
 * AdMobInterstitialListener
 */
class AdMobInterstitialListener extends AdListener {
    /**
     * AdMobInterstitialListener
     *
     * @param adapter AdMobInterstitial
     */
    AdMobInterstitialListener(AdMobInterstitial adapter) {
        this.adapter = adapter;
    }

    final AdMobInterstitial adapter;

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Logger.log("admob", AdTag.INTERSTITIAL, "close");
        // Closing spends the ad: isReady turns false, and no request is made here, so the next ad
        // needs another load.
        this.adapter.loaded = false;
        if (this.adapter.listener != null) {
            this.adapter.listener.onClosed();
        }
    }

    @Override
    public void onAdFailedToLoad(int code) {
        super.onAdFailedToLoad(code);
        Logger.log("admob", AdTag.INTERSTITIAL, "load failed errorCode=" + code);
        this.adapter.loaded = false;
        // The retry is scheduled before onLoadFailed, so each failed attempt is reported.
        this.adapter.scheduleRetry();
        if (this.adapter.listener != null) {
            this.adapter.listener.onLoadFailed();
        }
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        Logger.log("admob", AdTag.INTERSTITIAL, "click");
        if (this.adapter.listener != null) {
            this.adapter.listener.onClicked();
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Logger.log("admob", AdTag.INTERSTITIAL, "load success");
        // Resets the retry budget and ends loading, which lets the next load call through.
        this.adapter.loaded = true;
        this.adapter.loading = false;
        this.adapter.retryCount = 0;
        if (this.adapter.listener != null) {
            this.adapter.listener.onLoaded(this.adapter);
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        Logger.log("admob", AdTag.INTERSTITIAL, "show");
        if (this.adapter.listener != null) {
            // Opening is reported to the callback as shown.
            this.adapter.listener.onShown();
        }
    }
}
