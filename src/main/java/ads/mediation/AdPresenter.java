/*
 * Builds and shows the self ad's full-screen dialog. The dialog holds a FrameLayout with the image
 * filling it and a Close button on top, and the show is logged.
 */
package ads.mediation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tapfun.game.model.SelfAdData;

public class AdPresenter {
	/**
	 * Shows the self ad as a full-screen dialog of its image. A tap on the image opens its link;
	 * back or the close button dismisses it.
	 */
	public static Dialog present(final Context context, final SelfAdData data, String type) {
		// The fullscreen no-title theme lets the image cover the whole screen.
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		FrameLayout frame = new FrameLayout(context);
		ImageView image = new ImageView(context);
		// res is the bitmap that SelfAdDataManager.getData decoded; if it is null, the image view
		// stays empty.
		image.setImageBitmap(data.res);
		// The tap starts ACTION_VIEW on the link using the given context; the dialog stays open.
		image.setOnClickListener(view -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.link))));
		frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Button close = new Button(context);
		close.setText("Close");
		close.setOnClickListener(view -> dialog.dismiss());
		// Added after the image, so the FrameLayout draws it above the image in the top-end
		// corner.
		frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		dialog.setContentView(frame);
		// Shown before returning, so a dismiss listener the caller adds afterwards still covers
		// this show.
		dialog.show();
		Logger.log("self", type, "present", data.link);
		return dialog;
	}
}
