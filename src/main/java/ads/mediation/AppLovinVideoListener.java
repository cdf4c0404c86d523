/*
 * Receives AppLovin video playback events and only logs them; the adapter's listener hears none of
 * them.
 */
package ads.mediation;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/**
 * AppLovinVideoListener
 */
class AppLovinVideoListener implements AppLovinAdVideoPlaybackListener {
    /**
     * AppLovinVideoListener
     *
     * @param adapter AppLovinInterstitial
     */
    AppLovinVideoListener(AppLovinInterstitial adapter) {
        this.adapter = adapter;
    }

    final AppLovinInterstitial adapter;

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
        Logger.log("applovin", AdTag.INTERSTITIAL, "video began");
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
        // Logs the share of video viewed and whether it played to the end, both as reported by the
        // SDK.
        Logger.log("applovin", AdTag.INTERSTITIAL, "video ended percent=" + percentViewed + ",fully=" + fullyWatched);
    }
}
