package com.cyrolio.de.weltderwunder.image;

import android.graphics.Bitmap;

import com.cyrolio.de.weltderwunder.foliomodel.RasterAsset;
import com.cyrolio.de.weltderwunder.utils.FileUtils;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decodes the bitmaps of raster assets.
 */
@Singleton
public class BitmapFactory {
	@Inject
	static FileUtils _fileUtils;

	@Inject
	public BitmapFactory () {}

	/**
	 * Null when the file cannot be decoded.
	 */
	public Bitmap decodeRasterAsset (RasterAsset rasterAsset) {
		return android.graphics.BitmapFactory.decodeFile(new File(rasterAsset.uri).getPath());
	}
}
