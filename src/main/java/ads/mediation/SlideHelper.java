/*
 * Shows a rotating strip of self ads on the recorded Activity. A Timer fires ReloadTask every
 * PERIOD ms, refresh moves the work onto the main thread, and showNext picks the next image from a
 * fresh read of the index.
 */
package ads.mediation;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tapfun.game.model.SelfAdData;

import java.io.File;
import java.util.List;
import java.util.Timer;

/**
 * A strip on the game's Activity that shows the self ads one after another.
 */
public class SlideHelper implements AdRefresher {
	private static SlideHelper instance = new SlideHelper();

	public static SlideHelper getInstance() {
		return instance;
	}

	/**
	 * Ten seconds, used as both the first delay and the repeat period.
	 */
	static final long PERIOD = 10000;

	/**
	 * The Timer runs on its own thread, and views may only change on the main thread, so refresh
	 * posts here.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private Timer timer;
	private ImageView strip;
	private int index;

	/**
	 * Shows the strip at x, y, w by h pixels (a size of 0: its natural size) and moves to the
	 * next self ad every PERIOD ms.
	 */
	public void start(int x, int y, int w, int h) {
		// Clears any earlier timer and strip, so calling start again never leaves two strips or
		// timers.
		stop();
		Activity activity = AdTag.getSettings().getLoader();
		strip = new ImageView(activity);
		strip.setX(x);
		strip.setY(y);
		// A size of 0 becomes WRAP_CONTENT. For example, w 0 and h 100 give natural width and 100
		// px height.
		activity.addContentView(strip, new ViewGroup.LayoutParams(w == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : w,
				h == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : h));
		// The first image shows at once; the timer's first tick only comes after PERIOD.
		showNext();
		timer = new Timer();
		timer.schedule(new ReloadTask(this), PERIOD, PERIOD);
	}

	@Override
	public void refresh() {
		// Refreshes posted before stop can still run afterwards; showNext then returns at its null
		// check.
		mainHandler.post(this::showNext);
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Removes the view only while it is attached.
		if (strip != null && strip.getParent() != null) {
			((ViewGroup) strip.getParent()).removeView(strip);
		}
		strip = null;
	}

	private void showNext() {
		List<SelfAdData> list = SelfAdDataManager.getInstance().getDataList();
		// Returns with nothing shown when stopped or when the index is empty.
		if (strip == null || list.isEmpty()) return;
		// The index keeps counting across starts and wraps by the current list size; for example,
		// index 5 with 3 ads shows entry 2.
		SelfAdData data = list.get(index++ % list.size());
		strip.setImageBitmap(BitmapFactory.decodeFile(new File(AdTag.SELF_AD_PATH, data.image).getPath()));
	}
}
