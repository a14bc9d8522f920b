/*
 * Stand-in: the native PDF renderer is not rebuilt. This renderer gives a blank white page of the
 * PDF asset's size instead of drawing the PDF.
 */
package com.cyrolio.de.weltderwunder.content;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cyrolio.de.weltderwunder.foliomodel.PdfAsset;

/**
 * Renders a PDF asset as a blank page of its size.
 */
public class BlankPdfRenderer implements IAssetRenderer {

	private final PdfAsset _pdfAsset;

	public BlankPdfRenderer (PdfAsset pdfAsset) {
		_pdfAsset = pdfAsset;
	}

	@Override
	public Bitmap render () {
		Bitmap page = Bitmap.createBitmap(_pdfAsset.width, _pdfAsset.height, Bitmap.Config.ARGB_8888);
		page.eraseColor(Color.WHITE);
		return page;
	}
}
