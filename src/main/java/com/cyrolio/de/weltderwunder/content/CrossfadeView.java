package com.cyrolio.de.weltderwunder.content;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.content.delegates.ContentLifecycleDelegate;
import com.cyrolio.de.weltderwunder.content.delegates.ContentLifecycleDelegateFactory;
import com.cyrolio.de.weltderwunder.content.delegates.IContentLifecycle;
import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;

import javax.inject.Inject;

/**
 * Stacks the layers of a tile: an optional background (the browse thumbnail), the foreground and
 * an optional viewport render. The upper layers fade in over the lower ones as each is rendered.
 * The view is as ready as its layer of the given content type (the foreground when it has no
 * such layer), so a tile with a thumbnail shows as soon as the thumbnail is there.
 */
public class CrossfadeView extends FrameLayout implements IContent {

	/**
	 * @param crossfadeDuration fade-in time in milliseconds; negative for the platform's medium
	 *                          animation time
	 */
	public CrossfadeView (Context context, LoadPriority.ContentType readyContentType, AssetView background, AssetView foreground, AssetView viewport, SignalFactory signalFactory, int crossfadeDuration) {
		super(context);
		// Must come before createDelegate below, which uses the injected factory.
		MainApplication.getApplication().getApplicationGraph().inject(this);

		_lifecycleDelegate = _lifecycleDelegateFactory.createDelegate(this, signalFactory);
		_background = background;
		// Example: -1 uses the platform's config_mediumAnimTime, while 0 shows each layer at once
		// without a fade.
		_crossfadeDuration = crossfadeDuration < 0 ? getResources().getInteger(android.R.integer.config_mediumAnimTime) : crossfadeDuration;

		AssetView readyLayer = foreground;
		// The order sets the z-order: each addView draws above the previous one, so the viewport
		// ends up on top.
		for (AssetView layer : new AssetView[] {background, foreground, viewport}) {
			if (layer == null) continue;
			if (layer.getContentType() == readyContentType) readyLayer = layer;
			// The background stays opaque as the base. The other layers start transparent and fade
			// in once rendered.
			if (layer != background) layer.setAlpha(0f);
			addView(layer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Field initializers run before this constructor body, so _layerReadyHandler is
			// already set here.
			layer.getLifecycleDelegate().addReadyToDisplayHandler(_layerReadyHandler);
		}
		_readyLayer = readyLayer;
	}

	@Override
	public IContentLifecycle getLifecycleDelegate () {
		return _lifecycleDelegate;
	}

	/**
	 * Layers change state on the main thread (see AssetView).
	 */
	private final Signal.Handler<IContent> _layerReadyHandler = new Signal.Handler<IContent>() {
		@Override
		public void onDispatch (IContent layer) {
			IContentLifecycle.ReadyState readyState = layer.getLifecycleDelegate().getReadyState();
			// Only AssetView layers register this handler, so the cast holds.
			AssetView view = (AssetView)layer;
			if (view != _background) {
				if (readyState == IContentLifecycle.ReadyState.READY_TO_DISPLAY) {
					view.animate().alpha(1f).setDuration(_crossfadeDuration);
				} else {
					// The running fade is cancelled first, or it would bring alpha back to 1.
					view.animate().cancel();
					view.setAlpha(0f);
				}
			}
			// Mirrors every state of the ready layer, including the drop back to UNLOADED on
			// detach.
			if (view == _readyLayer) _lifecycleDelegate.setReadyState(readyState);
		}
	};

	private final ContentLifecycleDelegate _lifecycleDelegate;

	private final AssetView _background;

	private final AssetView _readyLayer;

	/**
	 * A long because ViewPropertyAnimator.setDuration takes a long.
	 */
	private final long _crossfadeDuration;

	@Inject
	ContentLifecycleDelegateFactory _lifecycleDelegateFactory;
}
