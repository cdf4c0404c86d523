/*
 * Delayed retry posted by AdMobBanner.scheduleRetry: it asks for a new ad and then counts the
 * attempt.
 */
package ads.mediation;

/**
 * AdMobBannerRetry
 */
class AdMobBannerRetry implements Runnable {
    /**
     * AdMobBannerRetry
     *
     * @param adapter AdMobBanner
     */
    AdMobBannerRetry(AdMobBanner adapter) {
        this.banner = adapter;
    }

    final AdMobBanner banner;

    @Override
    public void run() {
        Logger.log("admob", AdTag.BANNER, "reConnection count=" + (this.banner.retryCount + 1));
        this.banner.requestAd();
        // Counted after the request, so the log line above shows the number of this attempt.
        this.banner.retryCount++;
    }
}
