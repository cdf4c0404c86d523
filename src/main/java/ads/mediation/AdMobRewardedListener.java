/*
 * Receives rewarded video events for AdMobRewarded, updates its loading and retry state and
 * forwards load, show and close events to the adapter's listener when one is set. Reward, start
 * and leave-app events are only logged.
 */
package ads.mediation;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * AdMobRewardedListener
 */
class AdMobRewardedListener implements RewardedVideoAdListener {
    /**
     * AdMobRewardedListener
     *
     * @param adapter AdMobRewarded
     */
    AdMobRewardedListener(AdMobRewarded adapter) {
        this.adapter = adapter;
    }

    final AdMobRewarded adapter;

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Logger.log("admob", AdTag.REWARDED, "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Logger.log("admob", AdTag.REWARDED, "close");
        if (this.adapter.listener != null) {
            this.adapter.listener.onClosed();
        }
        // Requests the next video right after a close so one can be ready for the next show;
        // requestAd skips the request if one is already loaded.
        this.adapter.requestAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int code) {
        Logger.log("admob", AdTag.REWARDED, "cache failed，errorCode=" + code);
        // Retry before the failure callback, as in the other listeners.
        this.adapter.scheduleRetry();
        if (this.adapter.listener != null) {
            this.adapter.listener.onLoadFailed();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Logger.log("admob", AdTag.REWARDED, "cache success");
        // Success restores the retry budget and ends loading.
        this.adapter.retryCount = 0;
        this.adapter.loading = false;
        if (this.adapter.listener != null) {
            this.adapter.listener.onLoaded(this.adapter);
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Logger.log("admob", AdTag.REWARDED, "video showing");
        if (this.adapter.listener != null) {
            this.adapter.listener.onShown();
        }
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // The reward is only logged; nothing in this class passes it to the callback.
        Logger.log("admob", AdTag.REWARDED, String.format("onRewarded! currency: %s amount: %d", reward.getType(), reward.getAmount()));

    }

    @Override
    public void onRewardedVideoStarted() {
        Logger.log("admob", AdTag.REWARDED, "onRewardedVideoStarted");
    }
}
