/*
 * Runs a FolioParse for the chosen folio on the background executor, then shows article 0 and, on
 * each fling, the article one step away. Each article's tiles become content views from
 * ContentFactory inside a vertical LinearLayout. A ContentReadyHandler keyed by the article
 * reports readiness, which drives the progress bar. Work that ends on background threads is moved
 * to the UI thread through ThreadUtils, and each callback first checks that the activity is still
 * alive.
 */
package com.cyrolio.de.weltderwunder.folioview;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.R;
import com.cyrolio.de.weltderwunder.content.ContentFactory;
import com.cyrolio.de.weltderwunder.content.ContentReadyHandler;
import com.cyrolio.de.weltderwunder.content.IContent;
import com.cyrolio.de.weltderwunder.content.delegates.IContentLifecycle;
import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.foliomodel.Tile;
import com.cyrolio.de.weltderwunder.folioview.gesture.FolioViewGestureDetector;
import com.cyrolio.de.weltderwunder.folioview.gesture.FolioViewGestureListener;
import com.cyrolio.de.weltderwunder.folioview.model.FolioViewModel;
import com.cyrolio.de.weltderwunder.library.model.LibraryModel;
import com.cyrolio.de.weltderwunder.library.operation.ArticleParse;
import com.cyrolio.de.weltderwunder.library.operation.FolioParse;
import com.cyrolio.de.weltderwunder.library.operation.Operation;
import com.cyrolio.de.weltderwunder.library.operation.OperationFactory;
import com.cyrolio.de.weltderwunder.model.Article;
import com.cyrolio.de.weltderwunder.model.Folio;
import com.cyrolio.de.weltderwunder.purchasing.PurchasingActivity;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.utils.concurrent.BackgroundExecutor;
import com.cyrolio.de.weltderwunder.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The reader: opens the installed folio whose id the intent carries (EXTRA_FOLIO_ID), parses it
 * and shows one article at a time, its tiles stacked top to bottom, with a progress bar until
 * they are ready to display. A horizontal fling moves to the next or previous article. A folio
 * that cannot be parsed (or whose format is too old) is reported and the reader closes.
 */
public class FolioActivity extends PurchasingActivity implements ContentReadyHandler.ContentReadyListener {

	public static final String EXTRA_FOLIO_ID = "com.cyrolio.de.weltderwunder.folioview.FOLIO_ID";

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to come before any use of the injected fields below.
		MainApplication.getApplication().getApplicationGraph().inject(this);

		setContentView(R.layout.folio_activity);
		_scrollView = (ScrollView)findViewById(R.id.folio_scroll);
		_content = (LinearLayout)findViewById(R.id.folio_content);
		_progressBar = findViewById(R.id.folio_progress);

		_folio = _libraryModel.getFolios().get(getIntent().getStringExtra(EXTRA_FOLIO_ID));
		_folioViewModel.setCurrentFolio(_folio);
		// The gesture listener is a singleton, so this handler has to be removed again in
		// onDestroy, or flings would still reach a finished activity.
		_gestureListener.getArticleFlingSignal().add(_articleFlingHandler);

		final FolioParse folioParse = _operationFactory.createFolioParse(_folio);
		folioParse.getWorkDoneSignal().add(new Signal.Handler<Operation<Void>>() {
			@Override
			public void onDispatch (Operation<Void> operation) {
				// The work-done signal may fire on a background thread, while views may only be
				// touched on the UI thread.
				_threadUtils.runOnUiThread(new Runnable() {
					@Override
					public void run () {
						onFolioParsed(folioParse);
					}
				});
			}
		});
		start(folioParse);
	}

	@Override
	protected void onDestroy () {
		_gestureListener.getArticleFlingSignal().remove(_articleFlingHandler);
		clearArticle();
		// Cleared only while the model still points to this folio, so a reader opened later with
		// its own folio is not undone.
		if (_folioViewModel.getCurrentFolio() == _folio) _folioViewModel.setCurrentFolio(null);
		super.onDestroy();
	}

	/**
	 * Every touch goes to the gesture detector first; the views get it as well.
	 */
	@Override
	public boolean dispatchTouchEvent (MotionEvent event) {
		_gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onShowContent (Object key) {
		// The key is the article handed to ContentReadyHandler in showTiles; reports keyed by an
		// article no longer shown leave the bar alone.
		if (key == currentArticle()) _progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onHideContent (Object key) {
		if (key == currentArticle()) _progressBar.setVisibility(View.VISIBLE);
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// Begin private methods
	//
	//////////////////////////////////////////////////////////////////////////

	private void onFolioParsed (FolioParse folioParse) {
		// The parse may end after the user has left the reader and its views are gone.
		if (isDestroyed()) return;
		Throwable throwable = folioParse.getThrowable();
		if (throwable != null) {
			DpsLog.e(DpsLogCategory.FOLIO_VIEW, throwable, "Cannot open folio %s", _folio.getId());
			Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		showArticle(0);
	}

	/**
	 * An index outside the folio's articles changes nothing.
	 */
	private void showArticle (int index) {
		List<Article> articles = _folio.getArticles();
		// A fling from the first article asks for -1 and from the last for size, so both stop here
		// and the current article stays on screen.
		if (index < 0 || index >= articles.size()) return;

		// Cleared before the index changes, so the previous article's handler is switched off
		// before any new content is added.
		clearArticle();
		_articleIndex = index;
		final Article article = articles.get(index);

		if (!article.getTiles().isEmpty()) {
			showTiles(article);
		}
		// An article whose parse still runs (from an earlier visit) is shown when it ends.
		else if (article.getCurrentStateChangingOperation() == null) {
			final ArticleParse articleParse = _operationFactory.createArticleParse(article, false);
			articleParse.getWorkDoneSignal().add(new Signal.Handler<Operation<Void>>() {
				@Override
				public void onDispatch (Operation<Void> operation) {
					_threadUtils.runOnUiThread(new Runnable() {
						@Override
						public void run () {
							onArticleParsed(article, articleParse);
						}
					});
				}
			});
			start(articleParse);
		}
	}

	private void onArticleParsed (Article article, ArticleParse articleParse) {
		// A parse that ends after the user has flung to another article shows nothing; when that
		// article comes back, showArticle checks its tiles again.
		if (isDestroyed() || article != currentArticle()) return;
		Throwable throwable = articleParse.getThrowable();
		if (throwable != null) {
			Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
			// The bar is hidden so that it does not keep spinning over an article that cannot be
			// shown; a fling still moves on.
			_progressBar.setVisibility(View.GONE);
			return;
		}
		showTiles(article);
	}

	private void showTiles (Article article) {
		List<IContent> contentList = new ArrayList<IContent>();
		for (Tile tile : article.getTiles()) {
			// A null from ContentFactory skips that tile.
			IContent content = _contentFactory.contentForTile(article, tile, this);
			if (content != null) {
				contentList.add(content);
				// Attaching starts the view's loading.
				_content.addView((View)content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		// Watches only the views actually added and reports to this activity with the article as
		// key, which onShowContent and onHideContent compare with the current article.
		_contentReadyHandler = new ContentReadyHandler(article, contentList, this, IContentLifecycle.ReadyState.READY_TO_DISPLAY, _threadUtils);
	}

	private void clearArticle () {
		if (_contentReadyHandler != null) {
			// Switched off before it is dropped, rather than left running for views that are about
			// to be removed.
			_contentReadyHandler.setEnabled(false);
			_contentReadyHandler = null;
		}
		_content.removeAllViews();
		// Each article starts at the top, with the bar shown until its content reports ready.
		_scrollView.scrollTo(0, 0);
		_progressBar.setVisibility(View.VISIBLE);
	}

	private Article currentArticle () {
		List<Article> articles = _folio.getArticles();
		// Gives null when the index is past the folio's articles; index 0 of a folio with no
		// articles, for example, gives null.
		return _articleIndex < articles.size() ? articles.get(_articleIndex) : null;
	}

	private void start (Operation<Void> operation) {
		try {
			// A DoubleStartException, from an operation started twice, is only logged, and the
			// reader carries on.
			operation.start(_backgroundExecutor);
		} catch (Operation.DoubleStartException e) {
			DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
		}
	}

	/**
	 * Flings come from the gesture detector, on the main thread.
	 */
	private final Signal.Handler<Integer> _articleFlingHandler = new Signal.Handler<Integer>() {
		@Override
		public void onDispatch (Integer step) {
			// step is 1 or -1 from FolioViewGestureListener; showArticle ignores a step past
			// either end.
			showArticle(_articleIndex + step);
		}
	};

	//////////////////////////////////////////////////////////////////////////
	//
	// Instance Properties
	//
	//////////////////////////////////////////////////////////////////////////

	private Folio _folio;

	private int _articleIndex = 0;

	/**
	 * Null until the first article's tiles are shown, and again after each clearArticle.
	 */
	private ContentReadyHandler _contentReadyHandler = null;

	private ScrollView _scrollView;

	private LinearLayout _content;

	private View _progressBar;

	@Inject
	LibraryModel _libraryModel;

	@Inject
	FolioViewModel _folioViewModel;

	@Inject
	OperationFactory _operationFactory;

	@Inject
	BackgroundExecutor _backgroundExecutor;

	@Inject
	ContentFactory _contentFactory;

	@Inject
	FolioViewGestureDetector _gestureDetector;

	@Inject
	FolioViewGestureListener _gestureListener;

	@Inject
	ThreadUtils _threadUtils;
}
