/*
 * Passes AppLovin display events to the interstitial adapter's listener and keeps its ready flag
 * current.
 */
package ads.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * AppLovinDisplayListener
 */
class AppLovinDisplayListener implements AppLovinAdDisplayListener {
    /**
     * AppLovinDisplayListener
     *
     * @param adapter AppLovinInterstitial
     */
    AppLovinDisplayListener(AppLovinInterstitial adapter) {
        this.adapter = adapter;
    }

    final AppLovinInterstitial adapter;

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        Logger.log("applovin", AdTag.INTERSTITIAL, "show");
        // The adapter may have no listener; the event is still logged.
        if (this.adapter.listener != null) {
            this.adapter.listener.onShown();
        }
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        Logger.log("applovin", AdTag.INTERSTITIAL, "close");
        // Hiding uses up the ad; isReady stays false until another load succeeds.
        this.adapter.loaded = false;
        if (this.adapter.listener != null) {
            // Called after loaded is cleared, so a listener that checks isReady here already sees
            // false.
            this.adapter.listener.onClosed();
        }
    }
}
