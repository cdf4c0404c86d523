/*
 * showSelfInterstitial posts this task to show the manager's current ad with the callback it
 * built, then mark it shown. currentAd and currentAdData are read at run time. If show throws, the
 * error is only logged and the ad is not marked shown.
 */
package ads.mediation;

import android.content.Context;

class ShowPreparedAd implements Runnable {
	final InterstitialManager owner;
	final Context context;
	final AdCallback listener;
	final String page;

	ShowPreparedAd(InterstitialManager owner, Context context,
			AdCallback listener, String page) {
		this.owner = owner;
		this.context = context;
		this.listener = listener;
		this.page = page;
	}

	@Override
	public void run() {
		try {
			this.owner.currentAd.show(context, this.listener, page);
			this.owner.notifyAdShown(this.owner.currentAdData);
		} catch (Exception e) {
			Logger.log("showInterstitial e", e);
		}
	}
}
