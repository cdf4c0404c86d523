/*
 * Interstitial events the game receives, carrying the ad's config where there is one.
 */
package com.tapfun.game;

import ads.mediation.AdConfig;

/**
 * What the game hears about its interstitials.
 */
public interface AdListener {
	void adLoadSucceeded(AdConfig ad);

	void adShown(AdConfig ad);

	void adClosed(AdConfig ad);

	void adClicked();

	void noAdFound();
}
