/*
 * Binds one grid cell to a folio: setFolio moves the catalog-change subscription, asks the preview
 * provider for the cover and fills the title, number and state text. Folio changes and download
 * progress arrive through signal handlers that post their work to the view's thread. There,
 * listenToDownload re-subscribes when the folio's running operation changes, and showFolio
 * redraws. A tap hands the folio to FolioOpenController.
 */
package com.cyrolio.de.weltderwunder.library;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.R;
import com.cyrolio.de.weltderwunder.library.operation.BaseFolioDownload;
import com.cyrolio.de.weltderwunder.library.operation.DownloadProgress;
import com.cyrolio.de.weltderwunder.library.operation.Operation;
import com.cyrolio.de.weltderwunder.library.preview.FolioPreviewProvider;
import com.cyrolio.de.weltderwunder.library.preview.PreviewLoadPriority;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.model.PropertyChange;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.google.common.base.Strings;

import java.util.List;

import javax.inject.Inject;

/**
 * One cell of the cover grid: a folio's cover image, title, number and state, or an empty cell.
 */
public class CoverView extends LinearLayout {

	/**
	 * Filled by the application graph's inject call in the constructor.
	 */
	@Inject FolioOpenController _folioOpenController;

	private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;
	private final FolioPreviewProvider _previewProvider;
	private final ImageView _coverImage;
	private final TextView _title;
	private final TextView _number;
	private final TextView _state;
	private Folio _folio;

	private BaseFolioDownload<?> _download;
	private Signal.Handler<DownloadProgress> _progressHandler;

	/**
	 * A catalog change or a download starting or ending changes what the cell shows.
	 */
	private final Signal.Handler<List<PropertyChange<Folio>>> _folioChangedHandler = new Signal.Handler<List<PropertyChange<Folio>>>() {
		@Override
		public void onDispatch(List<PropertyChange<Folio>> changes) {
			// Posted so the text changes on the view's thread; checking the download first lets a
			// download that just started or ended show in the state text.
			post(new Runnable() {
				@Override
				public void run() {
					listenToDownload();
					showFolio();
				}
			});
		}
	};

	public CoverView(Context context, PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator, FolioPreviewProvider previewProvider) {
		super(context);
		((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
		_loadPriorityGenerator = loadPriorityGenerator;
		_previewProvider = previewProvider;

		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.cover_view, this);
		_coverImage = (ImageView) findViewById(R.id.cover_image);
		_title = (TextView) findViewById(R.id.cover_title);
		_number = (TextView) findViewById(R.id.cover_number);
		_state = (TextView) findViewById(R.id.cover_state);

		// An empty cell is invisible, so only a cell showing a folio takes taps.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				_folioOpenController.open((Activity) getContext(), _folio);
			}
		});
	}

	/**
	 * Shows the folio, or an empty cell for null.
	 */
	public void setFolio(Folio folio) {
		// The previous folio's subscription is dropped first, so a reused cell no longer reacts to
		// a folio it stopped showing.
		if (_folio != null) {
			_folio.getChangedSignal().remove(_folioChangedHandler);
		}
		_folio = folio;
		// Runs for null too, so a cell cleared to empty stops following the old download's
		// progress.
		listenToDownload();
		// Requested even when folio is null; each call takes a fresh priority from the generator.
		_previewProvider.loadPreview(folio, _coverImage, _loadPriorityGenerator.generate());
		if (folio == null) {
			setVisibility(INVISIBLE);
			return;
		}
		setVisibility(VISIBLE);
		folio.getChangedSignal().add(_folioChangedHandler);
		showFolio();
	}

	private void showFolio() {
		if (_folio == null) {
			return;
		}
		_title.setText(_folio.getMagazineTitle());
		_number.setText(_folio.getFolioNumber());
		// The order decides the label: downloading beats installed, then free, then entitled, then
		// the price text, which is empty when the folio has no price.
		if (_folio.isDownloading()) {
			_state.setText(R.string.cover_state_downloading);
		} else if (_folio.isInstalled()) {
			_state.setText(R.string.cover_state_installed);
		} else if (_folio.isFree()) {
			_state.setText(R.string.cover_state_free);
		} else if (!Strings.isNullOrEmpty(_folio.getEntitlementType())) {
			_state.setText(R.string.cover_state_entitled);
		} else {
			_state.setText(Strings.nullToEmpty(_folio.getPrice()));
		}
	}

	/**
	 * Follows the progress of the shown folio's download, and only while the cell shows it.
	 */
	@SuppressWarnings("unchecked")
	private void listenToDownload() {
		// Only a BaseFolioDownload is followed; an archive or any other running operation counts
		// as no download.
		Operation<?> operation = _folio == null ? null : _folio.getCurrentStateChangingOperation();
		final BaseFolioDownload<?> download = operation instanceof BaseFolioDownload ? (BaseFolioDownload<?>) operation : null;
		// Same download as before, or still none, so the existing handler stays.
		if (download == _download) {
			return;
		}
		if (_download != null) {
			((Signal<DownloadProgress>) _download.getProgressSignal()).remove(_progressHandler);
		}
		_download = download;
		if (download == null) {
			return;
		}
		// A fresh handler per download captures that download, so a late report from one since
		// replaced is ignored.
		_progressHandler = new Signal.Handler<DownloadProgress>() {
			@Override
			public void onDispatch(final DownloadProgress progress) {
				post(new Runnable() {
					@Override
					public void run() {
						// Skips reports whose total is unknown or zero; 3,000,000 of 12,000,000
						// bytes gives 100 * 3,000,000 / 12,000,000 = 25, because the
						// multiplication happens before the division.
						if (_download == download && progress.getTotalBytes() > 0) {
							int percent = (int) (100 * progress.getBytesDownloaded() / progress.getTotalBytes());
							_state.setText(getContext().getString(R.string.cover_state_downloading_percent, percent));
						}
					}
				});
			}
		};
		((Signal<DownloadProgress>) download.getProgressSignal()).add(_progressHandler);
	}
}
