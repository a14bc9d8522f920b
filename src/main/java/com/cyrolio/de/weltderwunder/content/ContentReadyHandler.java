/*
 * Decides when a group of IContent views may be shown, by comparing each view's lifecycle ready
 * state to a threshold state. Views are split into a ready set and a pending set by enum ordinal.
 * The listener gets onShowContent when the pending set becomes empty and onHideContent when it
 * becomes non-empty, each only on a change. The handler registers itself for ready-to-display
 * signals on every view, and dispatches from other threads are re-posted to the UI thread before
 * the sets are touched. setEnabled(false) unregisters and clears the sets, and setEnabled(true)
 * reclassifies and registers again.
 */
package com.cyrolio.de.weltderwunder.content;

import com.cyrolio.de.weltderwunder.content.delegates.IContentLifecycle;
import com.cyrolio.de.weltderwunder.content.overlays.IOverlayView;
import com.cyrolio.de.weltderwunder.debug.log.DpsLog;
import com.cyrolio.de.weltderwunder.debug.log.DpsLogCategory;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.utils.concurrent.ThreadUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Helper class for managing when a list of IContent views should be displayed, Use this class
 * to add readyToDisplay handlers for multiple IContent views and let it decide when to
 * show and hide a custom loading widget.
 */

public class ContentReadyHandler implements Signal.Handler<IContent> {

	/**
	 * Each callback receives the key given to the constructor, so one listener can serve several
	 * handlers.
	 */
	public interface ContentReadyListener {
		void onShowContent (Object key);
		void onHideContent (Object key);
	}

	/**
	 * Does nothing when the flag is unchanged, so a view is never registered twice by repeated
	 * enabling.
	 */
	public void setEnabled (boolean enabled) {
		if (_enabled != enabled) {
			_enabled = enabled;
			for (final IContent content : _contentList) {
				if (_enabled) {
					// A view counts as ready when its state is declared at or after the threshold
					// in the ReadyState enum.
					if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
						_readyContent.add(content);
						_pendingContent.remove(content);
					} else {
						_pendingContent.add(content);
						_readyContent.remove(content);
					}
					content.getLifecycleDelegate().addReadyToDisplayHandler(this);
				} else {
					content.getLifecycleDelegate().removeReadyToDisplayHandler(this);
					// _contentShown keeps its value while disabled, so re-enabling notifies the
					// listener only if the result differs from the last notification.
					_pendingContent.clear();
					_readyContent.clear();
				}
			}
			if (_enabled) updateContentShown();
		}
	}

	@Override
	public void onDispatch(final IContent data) {
		// Off the main thread the call re-posts itself and returns at once, so the sets and the
		// listener are only touched on the UI thread.
		if (!_threadUtils.isMainThread()) {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onDispatch(data);
				}
			});
			return;
		}

		// A re-posted dispatch can arrive after disabling; the flag makes it a no-op then.
		if (_enabled) {
			final IContentLifecycle.ReadyState readyState = data.getLifecycleDelegate().getReadyState();

			// With a threshold ordinal of 2, a view reporting ordinal 3 moves to ready and one
			// reporting 1 moves back to pending, so a view can also leave the ready set.
			if (readyState.ordinal() >= _readyStateOrdinal) {
				_readyContent.add(data);
				_pendingContent.remove(data);
			} else {
				_pendingContent.add(data);
				_readyContent.remove(data);
			}

			DpsLog.v(DpsLogCategory.FOLIO_VIEW, "ContentReadyHandler.onDispatch(key=%s) readyState=%s/%s, pendingCount=%d, readyCount=%d, %s %s", _key, readyState, _readyState, _pendingContent.size(), _readyContent.size(), data.getClass().getSimpleName(), (data instanceof IOverlayView ? ((IOverlayView)data).getData().id : null));
			updateContentShown();
		}
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// Begin private methods
	//
	//////////////////////////////////////////////////////////////////////////

	private void updateContentShown () {
		// Only changes notify: if pending starts non-empty nothing is sent, since _contentShown
		// starts false, and once the last pending view turns ready a single onShowContent goes
		// out.
		if (_pendingContent.isEmpty()) {
			if (_contentShown == false) {
				_contentShown = true;
				_listener.onShowContent(_key);
			}
		} else {
			if (_contentShown == true) {
				_contentShown = false;
				_listener.onHideContent(_key);
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// Instance Initializers
	//
	//////////////////////////////////////////////////////////////////////////

	public ContentReadyHandler (Object key, List<IContent> contentList, ContentReadyListener listener, IContentLifecycle.ReadyState readyState, ThreadUtils threadUtils) {

		_threadUtils = threadUtils;
		_key = key;
		_listener = listener;
		_contentList = contentList;
		_readyState = readyState;
		_readyStateOrdinal = readyState.ordinal();

		// Each view is classified before its handler is added, so the sets are filled before any
		// dispatch can be handled.
		for (IContent content : contentList) {
			if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal) {
				_readyContent.add(content);
			} else {
				_pendingContent.add(content);
			}

			content.getLifecycleDelegate().addReadyToDisplayHandler(this);
		}

		// With an empty list or all views already ready, the listener gets onShowContent during
		// construction.
		updateContentShown();
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// Instance Properties
	//
	//////////////////////////////////////////////////////////////////////////

	private final ThreadUtils _threadUtils;

	private final Object _key;

	/**
	 * Every classification adds a view to one set and removes it from the other, so no view is in
	 * both sets at once.
	 */
	private final Set<IContent> _pendingContent = new HashSet<IContent>();

	private final Set<IContent> _readyContent = new HashSet<IContent>();

	/**
	 * The caller's list is kept as given and is walked again by setEnabled.
	 */
	private final  List<IContent> _contentList;

	private final IContentLifecycle.ReadyState _readyState;

	private final int _readyStateOrdinal;

	private final ContentReadyListener _listener;

	private boolean _enabled = true;

	/**
	 * Starts false, so the first notification can only be onShowContent.
	 */
	private boolean _contentShown = false;
}
