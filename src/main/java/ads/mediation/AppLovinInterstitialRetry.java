/*
 * Retry step for a failed AppLovin interstitial load. It re-requests the ad and counts the
 * attempt.
 */
package ads.mediation;

/**
 * AppLovinInterstitialRetry
 */
class AppLovinInterstitialRetry implements Runnable {
    /**
     * AppLovinInterstitialRetry
     *
     * @param adapter AppLovinInterstitial
     */
    AppLovinInterstitialRetry(AppLovinInterstitial adapter) {
        this.adapter = adapter;
    }

    final AppLovinInterstitial adapter;

    @Override
    public void run() {
        // Adds one because the count only rises after the request, so the first retry logs
        // count=1.
        Logger.log("applovin", AdTag.INTERSTITIAL, "reConnection count=" + (this.adapter.retryCount + 1));
        this.adapter.requestAd();
        // Incremented after requestAd, so requestAd still sees the count from before this attempt.
        this.adapter.retryCount++;
    }
}
