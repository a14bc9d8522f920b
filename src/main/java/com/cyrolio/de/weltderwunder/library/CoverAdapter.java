/*
 * Adapts a folio list to a list view as rows of covers, each row holding up to _numColumns folios.
 * getCount and getItem map a row position onto a slice of the folio list, and getView fills a
 * CoverGroup with one CoverView per column. The list is replaced only through the view model's
 * changed signal, which setFolioList applies on the UI thread. The filter passes the typed text to
 * the view model, and the view model's refresh then drives that signal.
 */
package com.cyrolio.de.weltderwunder.library;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.cyrolio.de.weltderwunder.library.model.LibraryViewModel;
import com.cyrolio.de.weltderwunder.library.preview.FolioPreviewProvider;
import com.cyrolio.de.weltderwunder.library.preview.PreviewLoadPriority;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.signal.Signal;

import java.util.List;

public class CoverAdapter extends BaseAdapter
                          implements Filterable {

	private final Activity _activity;
	FolioPreviewProvider _previewProvider;
	private List<Folio> _folioList = null;
    private LibraryViewModel _libraryViewModel;
    /**
     * Reloads the displayable folios from the view model each time the changed signal fires.
     */
    private final Signal.Handler<Void> _changeHandler;
	/**
	 * One priority generator with the IN_VIEW load reason is shared by every CoverGroup this
	 * adapter creates.
	 */
	private final PreviewLoadPriority.PreviewLoadPriorityGenerator _loadPriorityGenerator;
	private CoverFilter _coverFilter = null;
	private int _numColumns = 1;
	private int _verticalSpacing;
	private int _horizontalSpacing;
	
	public CoverAdapter(final Activity activity, final LibraryViewModel libraryViewModel, FolioPreviewProvider previewProvider,
			List<Folio> folioList) {
		_previewProvider = previewProvider;
		_activity = activity;
		_folioList = folioList;
		_libraryViewModel = libraryViewModel;
		    
	    _changeHandler = new Signal.Handler<Void>() {
			public void onDispatch(Void data) {
				setFolioList(libraryViewModel.getDisplayableFolios());
			}      	
		};
		    
		_libraryViewModel.getChangedSignal().add(_changeHandler);
		
		_loadPriorityGenerator = new PreviewLoadPriority.PreviewLoadPriorityGenerator(PreviewLoadPriority.LoadReason.IN_VIEW);
	}

	/**
	 * The view model outlives the list; the adapter follows it only while the list observes it,
	 * which ends when the list is detached and starts again when it is attached.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
		_libraryViewModel.getChangedSignal().add(_changeHandler);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		_libraryViewModel.getChangedSignal().remove(_changeHandler);
		super.unregisterDataSetObserver(observer);
	}

	public void setNumColumns(int numColumns) {
		// Zero or negative counts are ignored, which keeps the row arithmetic in getCount and
		// getItem from dividing by zero; an unchanged count skips the redraw.
		if ( numColumns > 0 && _numColumns != numColumns ) {
			_numColumns = numColumns;
			notifyDataSetChanged();
		}
	}

	public void setSpacing(int horizontal, int vertical) {
		_verticalSpacing = vertical;
		_horizontalSpacing = horizontal;
	}

	@Override
	public int getCount() {
		// Rows round up: 7 folios in 3 columns give ceil(7/3) = 3 rows, and the last row holds one
		// folio.
		return (int) (_folioList == null ? 0 : Math.ceil( (double)_folioList.size() / _numColumns));
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
	@Override
	public Object getItem(int position) {
		if (_folioList == null) {
			return null;
		}
		int start = position * _numColumns;
		// The last row is clipped to the list size, so row 2 of 7 folios in 3 columns is
		// subList(6, 7).
		int end = Math.min( start + _numColumns, _folioList.size() );
        return _folioList.subList(start, end);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CoverGroup group; 
		// A recycled row is reused only if it has the current column count; after a column change,
		// a new CoverGroup is built.
		if ( convertView instanceof CoverGroup && ((CoverGroup)convertView).getNumColumns() == _numColumns) {
		    group = (CoverGroup) convertView;
		} else {
			group = new CoverGroup(_activity, _numColumns, _horizontalSpacing, _verticalSpacing, _loadPriorityGenerator, _previewProvider);
		}
		for ( int i=0; i< _numColumns; i++) {
			int index = position * _numColumns + i;
			CoverView coverView = group.getCoverView(i);
			if(_folioList != null && index < _folioList.size()) {
				coverView.setFolio(_folioList.get(index));
			} else {
				// Cells past the end of the list in the last row get a null folio, so a recycled
				// view does not keep showing an old cover.
				coverView.setFolio(null);
			}
		}
		
		return group;
	}
    
    private void setFolioList(final List<Folio> folioList) {
    	// Android requires adapter data to change and be announced on the UI thread, so the swap
    	// and notify are posted there.
    	_activity.runOnUiThread(new Runnable() {
			public void run() {
				// A null list, or one whose elements equal the current list in order, is ignored
				// to avoid a redraw that changes nothing.
				if ((null != folioList) && (!folioList.equals(_folioList))) {
					_folioList = folioList;
					notifyDataSetChanged();
				}
			}
    	});
    }

	public Filter getFilter() {
	     // The filter is created on first request and reused on later calls.
	     if ( _coverFilter == null ) {
		     _coverFilter = new CoverFilter();
	     }
	     return _coverFilter;
	 }
	
	private class CoverFilter extends Filter {
    	@Override
        protected FilterResults performFiltering(CharSequence constraint) {
    		// Android runs this on a worker thread. It hands the typed text to the view model and
    		// asks it to refresh. The null result and the empty publishResults mean the list
    		// updates through the changed signal instead.
    		_libraryViewModel.setFilterConstraint(constraint == null ? null : constraint.toString());
    		_libraryViewModel.updateDisplayableFolios();
    		return null;
    	}

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
        }
	}
}
