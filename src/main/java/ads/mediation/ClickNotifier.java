/*
 * Handler task that forwards an ad click to the manager's listener, skipping it when no listener
 * is set.
 */
package ads.mediation;

class ClickNotifier implements Runnable {
	final InterstitialManager owner;

	ClickNotifier(InterstitialManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (this.owner.listener != null) {
			this.owner.listener.adClicked();
		}
	}
}
