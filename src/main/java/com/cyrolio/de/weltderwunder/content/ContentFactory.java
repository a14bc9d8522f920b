/*
 * Turns one tile of an article into a displayable IContent view, chosen by the type of the tile's
 * content asset. Raster and PDF content become a CrossfadeView that stacks an optional thumbnail
 * background over foreground AssetViews, and PDF content adds a viewport layer. HTML content
 * becomes an HtmlAssetView. Renderers come from the injected RendererFactory, and the injected
 * SignalFactory is handed to every view built. The fields are filled by injection after
 * construction, so the public method works only once injection is done.
 */
package com.cyrolio.de.weltderwunder.content;

import android.content.Context;

import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.foliomodel.HtmlAsset;
import com.cyrolio.de.weltderwunder.foliomodel.PdfAsset;
import com.cyrolio.de.weltderwunder.foliomodel.RasterAsset;
import com.cyrolio.de.weltderwunder.foliomodel.Tile;
import com.cyrolio.de.weltderwunder.folioview.controller.FolioViewUtils;
import com.cyrolio.de.weltderwunder.folioview.model.FolioViewModel;
import com.cyrolio.de.weltderwunder.image.BitmapFactory;
import com.cyrolio.de.weltderwunder.model.Article;
import com.cyrolio.de.weltderwunder.pdf.PdfManager;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;
import com.cyrolio.de.weltderwunder.utils.ActivityLifecycleService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContentFactory {

	@Inject
	public ContentFactory () {}

	/**
	 * Returns null for a null tile and also for content of any other type, including null content,
	 * since each instanceof test is false in that case.
	 */
	public IContent contentForTile (Article article, Tile tile, Context context) {

		if (tile == null) return null;

		// Only a RasterAsset thumbnail is used; a thumbnail of any other type is treated like no
		// thumbnail and yields no background layer.
		RasterAsset rasterAssetBrowseThumbnail = null;
		if (tile.browseThumbnail instanceof RasterAsset) rasterAssetBrowseThumbnail = (RasterAsset)tile.browseThumbnail;

		IContent content = null;
		if (tile.content instanceof RasterAsset) {
			content = contentForRasterAsset(article, (RasterAsset)tile.content, rasterAssetBrowseThumbnail, context);
		}
		else if (tile.content instanceof PdfAsset) {
			content = contentForPdfAsset(article, (PdfAsset)tile.content, rasterAssetBrowseThumbnail, context);
		}
		else if (tile.content instanceof HtmlAsset) {
			content = contentForHtmlAsset(article, (HtmlAsset)tile.content, rasterAssetBrowseThumbnail, context);
		}

		return content;
	}

	/**
	 * A raster tile has no viewport layer, so null goes in that slot of the CrossfadeView.
	 */
	private CrossfadeView contentForRasterAsset (Article article, RasterAsset rasterAsset, RasterAsset browseThumbnailAsset, Context context) {

		AssetView thumbnailView = thumbnailViewForAsset(article, browseThumbnailAsset, context);

		IAssetRenderer assetRenderer = _rendererFactory.rendererForAsset(article, rasterAsset);
		// The foreground is loaded with TILE_FOREGROUND priority, while the thumbnail layer uses
		// TILE_BACKGROUND.
		AssetView assetView = new AssetView(context, rasterAsset, assetRenderer, LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);
		return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, thumbnailView, assetView, null, _signalFactory, -1);
	}

	/**
	 * A PDF tile has three layers: the optional thumbnail background, a foreground page render and
	 * a viewport render from the same asset.
	 */
	private CrossfadeView contentForPdfAsset (Article article, PdfAsset pdfAsset, RasterAsset browseThumbnailAsset, Context context) {

		DpsLog.d(DpsLogCategory.FOLIO_VIEW, "%s -- %s", pdfAsset.uri.toString(), browseThumbnailAsset == null ? null : browseThumbnailAsset.uri.toString());
		// As for a raster tile, no raster thumbnail means no background layer.
		AssetView thumbnailView = thumbnailViewForAsset(article, browseThumbnailAsset, context);

		// The two PDF renderers differ only in the last flag: false here for the page render and
		// true below for the viewport render.
		IAssetRenderer assetRenderer = _rendererFactory.rendererForPdfAsset(article, pdfAsset, false, false);
		AssetView assetView = new AssetView(context, pdfAsset, assetRenderer, LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);

		IAssetRenderer viewportRenderer = _rendererFactory.rendererForPdfAsset(article, pdfAsset, false, true);
		// Both the page view and the viewport view wrap the same pdfAsset and differ only in
		// renderer and load priority.
		AssetView viewportView = new AssetView(context, pdfAsset, viewportRenderer, LoadPriority.ContentType.TILE_VIEWPORT, _signalFactory);

		return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, thumbnailView, assetView, viewportView, _signalFactory, -1);
	}

	/**
	 * The background layer of a raster or PDF tile, or null when the tile has no raster thumbnail.
	 */
	private AssetView thumbnailViewForAsset (Article article, RasterAsset browseThumbnailAsset, Context context) {

		// Stays null when there is no thumbnail, and the CrossfadeView then gets a null
		// background.
		AssetView thumbnailView = null;
		if (browseThumbnailAsset != null) {
			IAssetRenderer thumbnailBgRenderer = _rendererFactory.rendererForAsset(article, browseThumbnailAsset);
			thumbnailView = new AssetView(context, browseThumbnailAsset, thumbnailBgRenderer, LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
		}
		return thumbnailView;
	}

	/**
	 * browseThumbnailAsset is accepted but not used, so an HTML tile never gets a thumbnail layer.
	 */
	private IContent contentForHtmlAsset (Article article, HtmlAsset htmlAsset, RasterAsset browseThumbnailAsset, Context context) {

		DpsLog.v(DpsLogCategory.HTML, "contentForHtmlAsset");

		// The named anchor and the trust flag are read from the article when the view is built and
		// passed to it as values.
		return new HtmlAssetView(context, htmlAsset, LoadPriority.ContentType.TILE_FOREGROUND, article.getAndResetNamedAnchor(), article.isTrustedContent(), _signalFactory, _activityLifecycleService);
	}



	//////////////////////////////////////////////////////////////////////////
	//
	// Injectables
	//
	//////////////////////////////////////////////////////////////////////////

	@Inject
	RendererFactory _rendererFactory;

	@Inject
	FolioViewUtils _folioViewUtils;

	@Inject
	BitmapFactory _bitmapFactory;

	@Inject
	PdfManager _pdfManager;

	@Inject
	FolioViewModel _folioViewModel;

	/**
	 * Passed to every view this class builds.
	 */
	@Inject
	SignalFactory _signalFactory;
	
	/**
	 * Only HTML views receive it.
	 */
	@Inject
	ActivityLifecycleService _activityLifecycleService;
}
