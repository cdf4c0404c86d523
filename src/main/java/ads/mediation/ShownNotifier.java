/*
 * Handler task that passes the shown ad's config, captured when posted, to the manager's listener
 * if one is set.
 */
package ads.mediation;

class ShownNotifier implements Runnable {
	final InterstitialManager owner;
	final AdConfig ad;

	ShownNotifier(InterstitialManager owner, AdConfig ad) {
		this.owner = owner;
		this.ad = ad;
	}

	@Override
	public void run() {
		if (this.owner.listener != null) {
			this.owner.listener.adShown(this.ad);
		}
	}
}
