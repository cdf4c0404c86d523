/*
 * The manager posts this task with no delay to show its current ad with a fresh
 * InterstitialListener, then mark it shown. It reads currentAd and currentAdData at run time; any
 * failure is only logged.
 */
package ads.mediation;

import android.content.Context;

class ImmediateShowAd implements Runnable {
	final InterstitialManager owner;
	final Context context;
	final String page;

	ImmediateShowAd(InterstitialManager owner, Context context, String page) {
		this.owner = owner;
		this.context = context;
		this.page = page;
	}

	@Override
	public void run() {
		try {
			this.owner.currentAd.show(context, this.owner.createAdListener(), this.page);
			this.owner.notifyAdShown(this.owner.currentAdData);
		} catch (Exception e) {
			Logger.log("showInterstitial e", e);
		}
	}
}
