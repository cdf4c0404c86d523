/*
 * Returns the application context's display metrics, read again on each call. AdTag.start must
 * have run first, because it stores that context.
 */
package com.tapfun.game.utils;

import android.util.DisplayMetrics;

import ads.mediation.AdTag;

/**
 * The app's display metrics.
 */
public class AdSize {
	public static float getDensity() {
		return metrics().density;
	}

	public static float getWidthPixels() {
		return metrics().widthPixels;
	}

	public static float getHeightPixels() {
		return metrics().heightPixels;
	}

	private static DisplayMetrics metrics() {
		return AdTag.getApp().getContext().getResources().getDisplayMetrics();
	}
}
