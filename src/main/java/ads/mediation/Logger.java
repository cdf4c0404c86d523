/*
 * Writes library log lines under one tag. Parts are joined with single spaces, so tests can match
 * whole messages.
 */
package ads.mediation;

import android.util.Log;

public class Logger {
	static final String TAG = "ads.mediation";

	public static void log(Object... parts) {
		Log.d(TAG, join(parts));
	}

	public static void logError(Object... parts) {
		Log.e(TAG, join(parts));
	}

	private static String join(Object[] parts) {
		StringBuilder text = new StringBuilder();
		for (Object part : parts) {
			// Each part goes through String.valueOf, so a null part prints as "null".
			text.append(part).append(' ');
		}
		// trim drops the trailing space the loop leaves.
		return text.toString().trim();
	}
}
