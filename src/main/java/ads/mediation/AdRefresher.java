/*
 * Lets ReloadTask call back into whatever it refreshes, such as SlideHelper.
 */
package ads.mediation;

/**
 * What ReloadTask refreshes.
 */
interface AdRefresher {
	void refresh();
}
