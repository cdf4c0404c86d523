/*
 * Records a self-ad event as a debug log line. It reads data.link, so callers pass an entry read
 * from the index.
 */
package ads.mediation;

import com.tapfun.game.model.SelfAdData;

public class EventReporter {
	private static EventReporter instance = new EventReporter();

	public static EventReporter getInstance() {
		return instance;
	}

	public void report(String page, String type, String event, SelfAdData data) {
		Logger.log("event", event, "page=" + page, "type=" + type, "link=" + data.link);
	}
}
