package com.cyrolio.de.weltderwunder.folioview.gesture;

import android.content.Context;
import android.view.ScaleGestureDetector;

/**
 * The pinch detector that FolioViewGestureDetector runs beside its own gesture detection.
 */
public class FolioViewScaleGestureDetector extends ScaleGestureDetector {

    /**
     * Adds no behaviour of its own; the listener gets every begin, scale and end callback.
     */
    public FolioViewScaleGestureDetector(Context context, OnScaleGestureListener listener) {
        super(context, listener);
    }
}
