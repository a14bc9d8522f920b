package com.cyrolio.de.weltderwunder.library;

import android.content.Context;
import android.widget.LinearLayout;

import com.cyrolio.de.weltderwunder.library.preview.FolioPreviewProvider;
import com.cyrolio.de.weltderwunder.library.preview.PreviewLoadPriority;

/**
 * One row of the cover grid: numColumns equally wide CoverViews, the given spacing between them
 * and below the row.
 */
public class CoverGroup extends LinearLayout {

	private final CoverView[] _coverViews;

	public CoverGroup(Context context, int numColumns, int horizontalSpacing, int verticalSpacing,
			PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator, FolioPreviewProvider previewProvider) {
		super(context);
		setOrientation(HORIZONTAL);
		// Spacing on both sides of the row and below it, as between the covers.
		setPadding(horizontalSpacing, 0, horizontalSpacing, verticalSpacing);

		_coverViews = new CoverView[numColumns];
		for (int i = 0; i < numColumns; i++) {
			_coverViews[i] = new CoverView(context, loadPriorityGenerator, previewProvider);
			// Width 0 with weight 1 splits the row's width equally among the covers, whatever they
			// hold.
			LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			// Margins go only between covers; the row's padding already spaces the outer edges.
			if (i > 0) {
				params.leftMargin = horizontalSpacing;
			}
			addView(_coverViews[i], params);
		}
	}

	/**
	 * i must be in 0..getNumColumns()-1; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public CoverView getCoverView(int i) {
		return _coverViews[i];
	}

	public int getNumColumns() {
		return _coverViews.length;
	}
}
