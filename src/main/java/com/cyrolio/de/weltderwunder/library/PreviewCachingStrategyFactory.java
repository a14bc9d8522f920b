/*
 * A singleton factory that pairs each given CoverGridView with the injected FolioPreviewProvider
 * to build a new PreviewCachingStrategy.
 */
package com.cyrolio.de.weltderwunder.library;

import com.cyrolio.de.weltderwunder.library.preview.FolioPreviewProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PreviewCachingStrategyFactory
{
	@Inject
	FolioPreviewProvider _folioPreviewProvider;

	public PreviewCachingStrategy create( CoverGridView gridView )
	{
		return new PreviewCachingStrategy( gridView, _folioPreviewProvider );
	}

	@Inject
	public PreviewCachingStrategyFactory() {
	}
}
