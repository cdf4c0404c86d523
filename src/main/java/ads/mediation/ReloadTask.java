/*
 * Timer task that calls refresh on its AdRefresher each time the timer fires.
 */
package ads.mediation;

import java.util.TimerTask;

class ReloadTask extends TimerTask {
	final AdRefresher owner;

	ReloadTask(AdRefresher owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.refresh();
	}
}
