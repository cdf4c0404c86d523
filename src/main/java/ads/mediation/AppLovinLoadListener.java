/*
 * Receives AppLovin load results for AppLovinInterstitial: a received ad is stored and marks the
 * adapter ready, a failure clears loaded and starts a delayed retry, and both are forwarded to the
 * callback when one is set.
 */
package ads.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * AppLovinLoadListener
 */
class AppLovinLoadListener implements AppLovinAdLoadListener {
    /**
     * AppLovinLoadListener
     *
     * @param adapter AppLovinInterstitial
     */
    AppLovinLoadListener(AppLovinInterstitial adapter) {
        this.adapter = adapter;
    }

    final AppLovinInterstitial adapter;

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        // The ad is stored before loaded turns true, so show finds it as soon as isReady allows.
        this.adapter.ad = appLovinAd;
        Logger.log("applovin", AdTag.INTERSTITIAL, "load success");
        this.adapter.loaded = true;
        this.adapter.loading = false;
        this.adapter.retryCount = 0;
        if (this.adapter.listener != null) {
            this.adapter.listener.onLoaded(this.adapter);
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        Logger.log("applovin", AdTag.INTERSTITIAL, "load failed errorCode=" + errorCode);
        // Failure clears loaded first, so isReady is false while retries are pending.
        this.adapter.loaded = false;
        this.adapter.scheduleRetry();
        if (this.adapter.listener != null) {
            this.adapter.listener.onLoadFailed();
        }
    }
}
