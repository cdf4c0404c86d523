/*
 * Base for one network's ad of one kind. load stores the config, which subclasses read later in
 * show. close always goes through release, so a subclass that overrides release also decides what
 * close frees.
 */
package ads.mediation;

import android.content.Context;

/**
 * One ad network's ad of one kind.
 */
public abstract class AdAdapter {
	protected AdConfig config;

	public void load(Context context, AdConfig config) {
		this.config = config;
	}

	public abstract boolean isReady();

	public abstract String getName();

	public void show(Context context, AdCallback listener, String page) {
	}

	public void release() {
	}

	/**
	 * Called after the ad has closed; releases it so the next load builds a fresh ad.
	 */
	public void close() {
		release();
	}
}
