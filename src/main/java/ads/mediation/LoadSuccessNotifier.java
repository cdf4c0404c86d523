/*
 * Handler task that forwards a successful load, with the config captured when posted, to the
 * manager's listener if one is set.
 */
package ads.mediation;

class LoadSuccessNotifier implements Runnable {

	final InterstitialManager owner;
	final AdConfig ad;
	
	LoadSuccessNotifier(InterstitialManager owner,
			AdConfig ad) {
		this.owner = owner;
		this.ad = ad;
	}

	@Override
	public void run() {
		if (this.owner.listener != null) {
        	this.owner.listener.adLoadSucceeded(ad);
        }
	}
}
