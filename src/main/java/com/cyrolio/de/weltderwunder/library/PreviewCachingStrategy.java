package com.cyrolio.de.weltderwunder.library;

import android.widget.AbsListView;

import com.cyrolio.de.weltderwunder.library.preview.FolioPreviewProvider;
import com.cyrolio.de.weltderwunder.library.preview.PreviewLoadPriority;
import com.cyrolio.de.weltderwunder.model.Folio;

import java.util.List;

/**
 * Watches the grid scroll and fetches the covers of the row above and the row below the visible
 * ones into the cache, so they show at once when scrolled to.
 */
public class PreviewCachingStrategy implements AbsListView.OnScrollListener {

	private final FolioPreviewProvider _previewProvider;
	private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator =
			new PreviewLoadPriority.PreviewLoadPriorityGenerator(PreviewLoadPriority.LoadReason.NEAR_VIEW);
	/**
	 * -1 never matches a real scroll, so the first onScroll always preloads.
	 */
	private int _firstVisibleItem = -1;
	private int _visibleItemCount = -1;

	public PreviewCachingStrategy(CoverGridView gridView, FolioPreviewProvider previewProvider) {
		_previewProvider = previewProvider;
		// Replaces any scroll listener the grid had before.
		gridView.setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The grid reports every pixel scrolled; the neighbouring rows only change with the
		// visible ones.
		if (firstVisibleItem == _firstVisibleItem && visibleItemCount == _visibleItemCount) {
			return;
		}
		_firstVisibleItem = firstVisibleItem;
		_visibleItemCount = visibleItemCount;
		// At the top, firstVisibleItem - 1 is -1; preloadRow ignores positions outside
		// 0..totalItemCount-1.
		preloadRow(view, firstVisibleItem - 1, totalItemCount);
		preloadRow(view, firstVisibleItem + visibleItemCount, totalItemCount);
	}

	/**
	 * Positions count the grid's header rows too; those carry no folios.
	 */
	@SuppressWarnings("unchecked")
	private void preloadRow(AbsListView view, int position, int totalItemCount) {
		if (position < 0 || position >= totalItemCount) {
			return;
		}
		Object row = view.getItemAtPosition(position);
		// Only items that are Lists, one per row, carry folios; any other item is skipped.
		if (row instanceof List) {
			for (Folio folio : (List<Folio>) row) {
				// With no image view, the preview is only fetched into the cache, at NEAR_VIEW
				// priority.
				_previewProvider.loadPreview(folio, null, _loadPriorityGenerator.generate());
			}
		}
	}
}
