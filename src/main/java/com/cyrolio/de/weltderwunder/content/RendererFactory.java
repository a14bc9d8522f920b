package com.cyrolio.de.weltderwunder.content;

import android.graphics.Bitmap;

import com.cyrolio.de.weltderwunder.foliomodel.PdfAsset;
import com.cyrolio.de.weltderwunder.foliomodel.RasterAsset;
import com.cyrolio.de.weltderwunder.image.BitmapFactory;
import com.cyrolio.de.weltderwunder.model.Article;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gives the renderer for an asset of an article: raster assets are decoded, PDF pages come from
 * the PDF stand-in.
 */
@Singleton
public class RendererFactory {

	@Inject
	BitmapFactory _bitmapFactory;

	@Inject
	public RendererFactory () {}

	/**
	 * Nothing is decoded here; decoding happens each time render() runs, off the main thread.
	 */
	public IAssetRenderer rendererForAsset (Article article, final RasterAsset rasterAsset) {
		return new IAssetRenderer() {
			@Override
			public Bitmap render () {
				return _bitmapFactory.decodeRasterAsset(rasterAsset);
			}
		};
	}

	/**
	 * The stand-in draws the same blank page whichever layer is asked for.
	 */
	public IAssetRenderer rendererForPdfAsset (Article article, PdfAsset pdfAsset, boolean isThumbnail, boolean isViewport) {
		// Returns a new renderer on every call, for any layer.
		return new BlankPdfRenderer(pdfAsset);
	}
}
