/*
 * Callbacks through which a banner or rewarded adapter reports load, show, close and click.
 */
package ads.mediation;

/**
 * What an adapter reports about its ad.
 */
public interface AdCallback {
	void onLoaded(AdAdapter ad);

	void onLoadFailed();

	void onShown();

	void onClosed();

	void onClicked();
}
