/*
 * Handler task that passes the ad config captured at construction to the manager's listener as
 * closed, if a listener is set.
 */
package ads.mediation;

class ClosedNotifier implements Runnable {
	final InterstitialManager owner;
	final AdConfig ad;

	ClosedNotifier(InterstitialManager owner, AdConfig ad) {
		this.owner = owner;
		this.ad = ad;
	}

	@Override
	public void run() {
		if (this.owner.listener != null) {
			this.owner.listener.adClosed(ad);
		}
	}
}
