/*
 * Extends the platform gesture detector so that a pinch-zoom detector sees every touch event
 * first, and the base detector is skipped while a two-finger scale is in progress. onTouchEvent
 * also tracks whether a pointer sequence is active and whether scaling happened, clearing the
 * scaling flag 100 ms after the last finger lifts through a runnable on a main-thread handler.
 */
package com.cyrolio.de.weltderwunder.folioview.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FolioViewGestureDetector extends GestureDetector {
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; callers can also set it directly.
     */
    private boolean _dpsHandlingPointer = false;
    private boolean _isScaling = false;

    private FolioViewScaleGestureDetector _scaleGestureDetector;
    private FolioViewGestureListener _gestureListener;

    // Shared so that a pending reset posted on ACTION_UP can be cancelled on the next ACTION_DOWN.
    private final Handler _delayHandler = new Handler(Looper.getMainLooper());

    @Inject
    public FolioViewGestureDetector(Context context, final FolioViewGestureListener listener) {
        super(context, listener);
        if(listener == null) {
            throw new IllegalArgumentException("Listener must not be null.");
        }
        setIsLongpressEnabled(false);
        _gestureListener = listener;
        // The same listener receives both the scale callbacks and the ordinary gesture callbacks.
        _scaleGestureDetector = new FolioViewScaleGestureDetector(context, _gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        _scaleGestureDetector.onTouchEvent(event);
        
        boolean result = false;

        // Only a two-pointer scale swallows the event; with any other pointer count the base
        // detector still receives it, even while the scale detector reports progress.
        if(_scaleGestureDetector.isInProgress() && event.getPointerCount() == 2) {
            _isScaling = true;
            result = true;
        } else {
            result = super.onTouchEvent(event) | result;
        }

        int action = event.getActionMasked();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                _dpsHandlingPointer = true;
                _isScaling = false;
                // A new touch cancels any reset still pending from the previous gesture, so that
                // reset cannot clear the flag partway through this one.
                _delayHandler.removeCallbacks(_resetIsScaling);
                break;
            case MotionEvent.ACTION_UP:
                // onUp runs on every ACTION_UP, including one that ends a scale, and its result is
                // combined with the earlier one.
                result = _gestureListener.onUp(event) | result;
                _dpsHandlingPointer = false;
                // Keep reporting scaling briefly after the gesture ends.
                _delayHandler.postDelayed(_resetIsScaling, 100);
                break;
            case MotionEvent.ACTION_CANCEL:
                _dpsHandlingPointer = false;
                break;
        }

        return result;
    }

    public boolean isDpsHandlingPointer() {
        return _dpsHandlingPointer;
    }

    public void setDpsHandlingPointer(boolean value) {
        this._dpsHandlingPointer = value;
    }


    public boolean isScaling() {
        return _isScaling;
    }

    private Runnable _resetIsScaling = new Runnable() {
        @Override
        public void run() {
            _isScaling = false;
        }
    };
}
