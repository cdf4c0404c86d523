/*
 * Filled by AdConfigManager.getConfig; name and id are empty strings when the settings omit them.
 */
package ads.mediation;

/**
 * One ad as the settings name it: its type, network name, page and unit id.
 */
public class AdConfig {
	public String type;
	public String name;
	public String page;
	public String id;
}
