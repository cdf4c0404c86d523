/*
 * Base for rewarded adapters. Shows take ShowParams, and the lifecycle hooks do nothing unless a
 * subclass overrides them.
 */
package ads.mediation;

import android.app.Activity;

public abstract class RewardAdapter extends AdAdapter {
	public AdCallback listener;

	public void load(Activity activity, AdConfig config) {
		super.load(activity, config);
	}

	public abstract void show(ShowParams params);

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
