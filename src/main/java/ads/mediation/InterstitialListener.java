/*
 * Callback given to ad adapters that turns their load, show, close and click events into the
 * manager's notifications and shared state. Showing sets AppSettings.adOpen and records
 * lastShowTime, which the manager's interval check reads. Closing clears the flag, closes the ad,
 * notifies the listener and clears the adapter cache.
 */
package ads.mediation;

class InterstitialListener implements AdCallback {
    final InterstitialManager owner;

    InterstitialListener(InterstitialManager owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(AdAdapter ad) {
        this.owner.notifyAdLoaded(owner.currentAdData);
    }

    @Override
    public void onLoadFailed() {
        // A failed load is reported only when no adapter is current: as loaded if config data
        // still exists, otherwise as no ad found.
        if (this.owner.currentAd == null) {
            if (this.owner.currentAdData != null) {
                this.owner.notifyAdLoaded(owner.currentAdData);
            } else {
                this.owner.notifyNoAdFound();
            }
        }
    }

    @Override
    public void onShown() {
        // In orientation 1 the slide helper is stopped while the ad shows; onClosed restarts it.
        if (AppSettings.getInstance().orientation == 1) {
            SlideHelper.getInstance().stop();
        }

        AppSettings.getInstance().adOpen = true;
        // isWithinInterval reads this value to hold back the next ad until the configured interval
        // has passed.
        this.owner.lastShowTime = System.currentTimeMillis();
    }

    @Override
    public void onClosed() {
        try {
            if (AppSettings.getInstance().orientation == 1) {
                SlideHelper.getInstance().start(0, 0, 0, 0);
            }

            AppSettings.getInstance().adOpen = false;

            // notifyAdClosed also clears autoCloseScheduled, so a pending AutoCloseTask does
            // nothing afterwards.
            this.owner.closeCurrentAd();

            this.owner.notifyAdClosed(owner.currentAdData);

            InterstitialManager.getInstance().clearCache();
        } catch (Exception e) {
            Logger.log("onInterstitialClosed e", e);
        }
    }

    @Override
    public void onClicked() {
        this.owner.notifyAdClicked();
    }
}
