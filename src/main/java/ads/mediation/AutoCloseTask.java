/*
 * Delayed task that closes the manager's current ad, reports the close and clears the adapter
 * cache.
 */
package ads.mediation;

class AutoCloseTask implements Runnable {
	final InterstitialManager owner;

	AutoCloseTask(InterstitialManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// notifyAdClosed resets this flag, so a task still pending after a manual close does
			// nothing.
			if (this.owner.autoCloseScheduled) {
				this.owner.closeCurrentAd();
				this.owner.notifyAdClosed(owner.currentAdData);
				InterstitialManager.getInstance().clearCache();
			}
		} catch (Exception e) {
			Logger.log("showInterstitial e", e);
		}
	}
}
