/*
 * Receives AdMob events for the banner's AdView, updates the AdMobBanner state flags and forwards
 * each event to the banner's listener when one is set.
 */
package ads.mediation;

import com.google.android.gms.ads.AdListener;

/**
 * AdMobBannerListener
 */
class AdMobBannerListener extends AdListener {
    /**
     * AdMobBannerListener
     *
     * @param adapter AdMobBanner
     */
    AdMobBannerListener(AdMobBanner adapter) {
        this.banner = adapter;
    }

    final AdMobBanner banner;

    @Override
    public void onAdLoaded() {
        // Success resets the retry budget and ends loading before the callback hears of it.
        this.banner.loaded = true;
        this.banner.loading = false;
        this.banner.retryCount = 0;
        Logger.log("admob", AdTag.BANNER, "load success");
        if (this.banner.listener != null) {
            this.banner.listener.onLoaded(this.banner);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Logger.log("admob", AdTag.BANNER, "load failed errorCode=" + errorCode);
        // scheduleRetry runs before onLoadFailed, so each failure reaches the callback even when a
        // retry follows.
        this.banner.loaded = false;
        this.banner.scheduleRetry();
        if (this.banner.listener != null) {
            this.banner.listener.onLoadFailed();
        }
    }

    @Override
    public void onAdClosed() {
        Logger.log("admob", AdTag.BANNER, "closed");
        if (this.banner.listener != null) {
            this.banner.listener.onClosed();
        }
    }

    @Override
    public void onAdLeftApplication() {
        // Leaving the app is reported to the callback as a click.
        Logger.log("admob", AdTag.BANNER, "clicked");
        if (this.banner.listener != null) {
            this.banner.listener.onClicked();
        }
    }
}
