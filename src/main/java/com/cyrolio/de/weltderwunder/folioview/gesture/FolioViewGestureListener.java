package com.cyrolio.de.weltderwunder.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.cyrolio.de.weltderwunder.signal.Signal;
import com.cyrolio.de.weltderwunder.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Turns the reader's gestures into navigation: a horizontal fling dispatches the step to the next
 * (1, a fling to the left) or previous (-1, to the right) article. Pinches are taken, so that the
 * detector reports scaling, and change nothing.
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

    private final SignalFactory.SignalImpl<Integer> _articleFlingSignal;

    @Inject
    public FolioViewGestureListener(SignalFactory signalFactory) {
        _articleFlingSignal = signalFactory.createSignal();
    }

    public Signal<Integer> getArticleFlingSignal() {
        return _articleFlingSignal;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // GestureDetector reports a later fling only when onDown returns true.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        // Mostly vertical flings, ties included, do not navigate.
        if (Math.abs(velocityX) <= Math.abs(velocityY)) return false;
        // A negative velocityX is a swipe to the left, which means the next article (+1).
        _articleFlingSignal.dispatch(velocityX < 0 ? 1 : -1);
        return true;
    }

    /**
     * Called by FolioViewGestureDetector on every ACTION_UP; nothing is done there.
     */
    public boolean onUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returns true so the detector keeps reporting the pinch, which is otherwise ignored.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning true makes each scale factor relative to the previous event.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
