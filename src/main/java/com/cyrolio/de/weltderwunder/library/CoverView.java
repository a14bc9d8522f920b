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

	@Inject FolioOpenController _folioOpenController;

	private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;
	private final FolioPreviewProvider _previewProvider;
	private final ImageView _coverImage;
	private final TextView _title;
	private final TextView _number;
	private final TextView _state;
	private Folio _folio;

	/**
	 * A download starting or ending changes the folio's state, which the cell shows.
	 */
	private final Signal.Handler<List<PropertyChange<Folio>>> _folioChangedHandler = new Signal.Handler<List<PropertyChange<Folio>>>() {
		@Override
		public void onDispatch(List<PropertyChange<Folio>> changes) {
			post(new Runnable() {
				@Override
				public void run() {
					showState();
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
		if (_folio != null) {
			_folio.getChangedSignal().remove(_folioChangedHandler);
		}
		_folio = folio;
		_previewProvider.loadPreview(folio, _coverImage, _loadPriorityGenerator.generate());
		if (folio == null) {
			setVisibility(INVISIBLE);
			return;
		}
		setVisibility(VISIBLE);
		folio.getChangedSignal().add(_folioChangedHandler);
		_title.setText(folio.getMagazineTitle());
		_number.setText(folio.getFolioNumber());
		showState();
	}

	private void showState() {
		if (_folio == null) {
			return;
		}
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
}
