package com.cyrolio.de.weltderwunder.content;

import android.graphics.Bitmap;

/**
 * Renders one asset to a bitmap; called off the main thread.
 */
public interface IAssetRenderer {
	/**
	 * AssetView calls it on its background executor and sets the result on the main thread.
	 */
	Bitmap render ();
}
