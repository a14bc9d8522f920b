package com.cyrolio.de.weltderwunder;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrolio.de.weltderwunder.library.CoverAdapter;
import com.cyrolio.de.weltderwunder.library.CoverGridView;
import com.cyrolio.de.weltderwunder.library.PreviewCachingStrategyFactory;
import com.cyrolio.de.weltderwunder.library.model.LibraryViewModel;
import com.cyrolio.de.weltderwunder.library.preview.FolioPreviewProvider;

import javax.inject.Inject;

/**
 * Library screen showing the folios' covers in rows; the rows follow LibraryViewModel's list.
 */
public class NativeLibraryFragment extends Fragment {

  @Inject LibraryViewModel _libraryViewModel;
  @Inject FolioPreviewProvider _folioPreviewProvider;
  @Inject PreviewCachingStrategyFactory _previewCachingStrategyFactory;

  public NativeLibraryFragment() {
    // Injected here, not in onCreateView, so the three fields are set before any lifecycle
    // callback runs.
    MainApplication.getApplication().getApplicationGraph().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    CoverGridView grid = (CoverGridView) inflater.inflate(R.layout.native_library, container, false);
    // The adapter follows the view model's changed signal while the grid observes it.
    grid.setAdapter(new CoverAdapter(getActivity(), _libraryViewModel, _folioPreviewProvider, _libraryViewModel.getDisplayableFolios()));
    _previewCachingStrategyFactory.create(grid);
    return grid;
  }

  /**
   * Runs on every start, so coming back to the screen refreshes the rows too.
   */
  @Override public void onStart() {
    super.onStart();
    // Shows the stored folios without waiting for the library update.
    _libraryViewModel.updateDisplayableFoliosAsync();
  }
}
