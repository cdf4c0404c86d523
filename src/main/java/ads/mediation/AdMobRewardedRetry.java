/*
 * Delayed retry posted by AdMobRewarded.scheduleRetry; run calls requestAd again and then adds one
 * to retryCount, whose next value the log line reports before counting.
 */
package ads.mediation;

/**
 * AdMobRewardedRetry
 */
class AdMobRewardedRetry implements Runnable {
    /**
     * AdMobRewardedRetry
     *
     * @param adapter AdMobRewarded
     */
    AdMobRewardedRetry(AdMobRewarded adapter) {
        this.adapter = adapter;
    }

    final AdMobRewarded adapter;

    @Override
    public void run() {
        Logger.log("admob", AdTag.REWARDED, "reConnection count=" + (this.adapter.retryCount + 1));
        this.adapter.requestAd();
        this.adapter.retryCount++;
    }
}
