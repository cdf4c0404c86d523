/*
 * Forwards AppLovin interstitial clicks to the callback that AppLovinInterstitial.show stored,
 * logging each one; clicks are dropped when no callback is set. show attaches a new instance to
 * each dialog it creates.
 */
package ads.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;

/**
 * AppLovinClickListener
 */
class AppLovinClickListener implements AppLovinAdClickListener {
    /**
     * AppLovinClickListener
     *
     * @param adapter AppLovinInterstitial
     */
    AppLovinClickListener(AppLovinInterstitial adapter) {
        this.adapter = adapter;
    }

    final AppLovinInterstitial adapter;

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
        Logger.log("applovin", AdTag.INTERSTITIAL, "click");
        if (this.adapter.listener != null) {
            this.adapter.listener.onClicked();
        }

    }
}
