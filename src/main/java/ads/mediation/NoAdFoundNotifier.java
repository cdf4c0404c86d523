/*
 * Handler task that tells the manager's listener no ad was found, skipping it when no listener is
 * set.
 */
package ads.mediation;

class NoAdFoundNotifier implements Runnable {
	final InterstitialManager owner;

	NoAdFoundNotifier(InterstitialManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (this.owner.listener != null) {
			this.owner.listener.noAdFound();
		}
	}
}
