/*
 * Single adapter for the game's own ads. load picks the index entry for the config's type and
 * page, and show opens it through AdPresenter.
 */
package ads.mediation;

import android.content.Context;

import com.tapfun.game.model.SelfAdData;

/**
 * The game's own ad for a page, from the self-ad folder.
 */
public class SelfAdAdapter extends AdAdapter {
	private static SelfAdAdapter instance = new SelfAdAdapter();

	private SelfAdAdapter() {}

	public static SelfAdAdapter getInstance() {
		return instance;
	}

	private SelfAdData data;

	@Override
	public void load(Context context, AdConfig config) {
		super.load(context, config);
		// Re-reads the index on every load; data becomes null when no entry matches, and isReady
		// then says false.
		this.data = SelfAdDataManager.getInstance().getData(config.type, config.page);
	}

	@Override
	public boolean isReady() {
		return data != null;
	}

	@Override
	public String getName() {
		return "self";
	}

	@Override
	public void show(Context context, final AdCallback listener, String page) {
		// Without data this does nothing at all; the listener hears nothing.
		if (data == null) return;
		// onClosed is fired by the dialog's dismiss, whether from back or from the Close button.
		AdPresenter.present(context, data, config.type).setOnDismissListener(dialog -> listener.onClosed());
		listener.onShown();
	}

	@Override
	public void release() {
		// close reaches this, so the next load must re-read the index before the ad is ready
		// again.
		this.data = null;
	}
}
