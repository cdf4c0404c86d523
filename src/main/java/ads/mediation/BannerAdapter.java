/*
 * Base for banner adapters. It adds the listener that load results go to, and hooks to place, fit,
 * hide and get the banner's view.
 */
package ads.mediation;

import android.view.View;

public abstract class BannerAdapter extends AdAdapter {
	public AdCallback listener;

	public abstract void setPosition(int width, int height, int x, int y);

	public abstract void fitToScreen(int width, int height);

	public abstract void onHide();

	public abstract View getView();
}
