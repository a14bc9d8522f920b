/*
 * Shows one asset by rendering its bitmap off the main thread, driving a ready state kept in its
 * lifecycle delegate. Attaching an UNLOADED view moves it to LOADING and runs the renderer on the
 * background executor. The bitmap is posted back to the main thread and applied only if the state
 * is still LOADING; the view then becomes READY_TO_DISPLAY. Detaching clears the bitmap and resets
 * the state to UNLOADED. Every state change dispatches through the delegate's signal.
 */
package com.cyrolio.de.weltderwunder.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cyrolio.de.weltderwunder.MainApplication;
import com.cyrolio.de.weltderwunder.content.delegates.ContentLifecycleDelegate;
import com.cyrolio.de.weltderwunder.content.delegates.ContentLifecycleDelegateFactory;
import com.cyrolio.de.weltderwunder.content.delegates.IContentLifecycle;
import com.cyrolio.de.weltderwunder.foliomodel.Asset;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;
import com.cyrolio.de.weltderwunder.utils.concurrent.BackgroundExecutor;
import com.cyrolio.de.weltderwunder.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * Shows one asset as the bitmap its renderer draws. It renders in the background when it is
 * attached to a window, and is ready to display once the bitmap is set; detached, it drops the
 * bitmap and falls back to unloaded.
 */
public class AssetView extends ImageView implements IContent {

	public AssetView (Context context, Asset asset, IAssetRenderer renderer, LoadPriority.ContentType contentType, SignalFactory signalFactory) {
		super(context);
		// Injection must come first: createDelegate below uses the injected
		// _lifecycleDelegateFactory.
		MainApplication.getApplication().getApplicationGraph().inject(this);

		_renderer = renderer;
		_contentType = contentType;
		_lifecycleDelegate = _lifecycleDelegateFactory.createDelegate(this, signalFactory);

		setAdjustViewBounds(true);
		setScaleType(ScaleType.FIT_CENTER);
	}

	@Override
	public IContentLifecycle getLifecycleDelegate () {
		return _lifecycleDelegate;
	}

	public LoadPriority.ContentType getContentType () {
		return _contentType;
	}

	@Override
	protected void onAttachedToWindow () {
		super.onAttachedToWindow();
		// Loading starts only from UNLOADED, so reattaching while LOADING or READY_TO_DISPLAY
		// starts no second render.
		if (_lifecycleDelegate.getReadyState() == IContentLifecycle.ReadyState.UNLOADED) load();
	}

	@Override
	protected void onDetachedFromWindow () {
		super.onDetachedFromWindow();
		// Clearing the bitmap and returning to UNLOADED makes a pending result be discarded and
		// lets the next attach render again.
		setImageBitmap(null);
		_lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.UNLOADED);
	}

	private void load () {
		_lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.LOADING);
		_backgroundExecutor.execute(new Runnable() {
			@Override
			public void run () {
				// This call runs on the executor's thread, away from the main thread.
				final Bitmap bitmap = _renderer.render();
				_threadUtils.runOnUiThread(new Runnable() {
					@Override
					public void run () {
						// A view detached while rendering has dropped this load.
						if (_lifecycleDelegate.getReadyState() == IContentLifecycle.ReadyState.LOADING) {
							setImageBitmap(bitmap);
							_lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY_TO_DISPLAY);
						}
					}
				});
			}
		});
	}

	private final IAssetRenderer _renderer;

	private final LoadPriority.ContentType _contentType;

	private final ContentLifecycleDelegate _lifecycleDelegate;

	@Inject
	ContentLifecycleDelegateFactory _lifecycleDelegateFactory;

	@Inject
	BackgroundExecutor _backgroundExecutor;

	@Inject
	ThreadUtils _threadUtils;
}
