/*
 * Static pass-throughs to the matching View setters for scale, translation and rotation.
 */
package com.tapfun.game.view;

import android.view.View;

public class ViewHelper {
	public static void setScaleX(View view, float scale) {
		view.setScaleX(scale);
	}

	public static void setScaleY(View view, float scale) {
		view.setScaleY(scale);
	}

	public static void setTranslationX(View view, float translation) {
		view.setTranslationX(translation);
	}

	public static void setTranslationY(View view, float translation) {
		view.setTranslationY(translation);
	}

	public static void setRotation(View view, float rotation) {
		view.setRotation(rotation);
	}
}
