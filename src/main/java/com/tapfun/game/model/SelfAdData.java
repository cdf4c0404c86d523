/*
 * One entry of index.json, filled by SelfAdDataManager; res stays null until getData decodes the
 * image.
 */
package com.tapfun.game.model;

import android.graphics.Bitmap;

/**
 * One self ad of the index: its image file in the self-ad folder, the link a tap opens, and the
 * type and page it is for.
 */
public class SelfAdData {
	public String image;
	public String link;
	public String type;
	public String page;
	/**
	 * The decoded image, once loaded.
	 */
	public Bitmap res;
}
