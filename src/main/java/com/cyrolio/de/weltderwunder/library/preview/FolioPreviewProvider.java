package com.cyrolio.de.weltderwunder.library.preview;

import android.widget.ImageView;

import com.cyrolio.de.weltderwunder.model.Folio;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Loads folio covers through the application's ImageLoader, which keeps them in its disc cache.
 */
@Singleton
public class FolioPreviewProvider {
	private final ImageLoader _imageLoader;

	@Inject
	public FolioPreviewProvider(ImageLoader imageLoader) {
		_imageLoader = imageLoader;
	}

	/**
	 * IN_VIEW shows the folio's cover in the image view (a null folio clears it); any other reason
	 * only fetches the cover into the cache, and the image view may be null.
	 */
	public void loadPreview(Folio folio, ImageView imageView, PreviewLoadPriority priority) {
		String coverUrl = folio == null ? null : folio.getCoverUrl();
		// priority must not be null; folio may be.
		if (priority.getLoadReason() == PreviewLoadPriority.LoadReason.IN_VIEW) {
			// A null URL makes the loader drop the view's pending load and clear the view.
			_imageLoader.displayImage(coverUrl, imageView);
		} else if (coverUrl != null) {
			// No listener: the image is only fetched; a null URL fetches nothing.
			_imageLoader.loadImage(coverUrl, null);
		}
	}
}
