/*
 * Reads index.json in the self-ad folder into SelfAdData entries. Both the list and the lookup
 * read the file anew on every call.
 */
package ads.mediation;

import android.graphics.BitmapFactory;

import com.tapfun.game.model.SelfAdData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The self ads listed in index.json in the self-ad folder, beside their images.
 */
public class SelfAdDataManager {
	private static SelfAdDataManager instance = new SelfAdDataManager();

	public static SelfAdDataManager getInstance() {
		return instance;
	}

	/**
	 * Read from the folder on each call; empty when the index is missing or unreadable.
	 */
	public List<SelfAdData> getDataList() {
		List<SelfAdData> list = new ArrayList<SelfAdData>();
		try {
			// The folder is AdTag.SELF_AD_PATH, set by AdTag.start.
			File index = new File(AdTag.SELF_AD_PATH, "index.json");
			// The file must hold a JSON array of objects, read as UTF-8.
			JSONArray ads = new JSONArray(new String(Files.readAllBytes(index.toPath()), "UTF-8"));
			for (int i = 0; i < ads.length(); i++) {
				JSONObject ad = ads.getJSONObject(i);
				SelfAdData data = new SelfAdData();
				// optString gives "" for a missing key, so fields are never null.
				data.image = ad.optString("image");
				data.link = ad.optString("link");
				data.type = ad.optString("type");
				data.page = ad.optString("page");
				list.add(data);
			}
		} catch (Exception e) {
			Logger.log("self index", e);
		}
		return list;
	}

	/**
	 * The first self ad for the type and page with its image loaded, or null.
	 */
	public SelfAdData getData(String type, String page) {
		for (SelfAdData data : getDataList()) {
			// The first matching entry in index order wins; later duplicates are never used.
			if (data.type.equals(type) && data.page.equals(page)) {
				// The bitmap is decoded only for the entry returned. BitmapFactory gives null for
				// an unreadable file, so res may be null while the entry is still returned.
				data.res = BitmapFactory.decodeFile(new File(AdTag.SELF_AD_PATH, data.image).getPath());
				return data;
			}
		}
		return null;
	}
}
