/*
 * Delayed retry posted by AdMobInterstitial.scheduleRetry; run requests again on the kept
 * InterstitialAd and then counts the attempt, so retryCount reaches 3 after the third retry.
 */
package ads.mediation;

/**
 * AdMobInterstitialRetry
 */
class AdMobInterstitialRetry implements Runnable {
    /**
     * AdMobInterstitialRetry
     *
     * @param adapter AdMobInterstitial
     */
    AdMobInterstitialRetry(AdMobInterstitial adapter) {
        this.adapter = adapter;
    }

    final AdMobInterstitial adapter;

    @Override
    public void run() {
        Logger.log("admob", AdTag.INTERSTITIAL, "reConnection count=" + (this.adapter.retryCount + 1));
        this.adapter.requestAd();
        this.adapter.retryCount++;
    }
}
