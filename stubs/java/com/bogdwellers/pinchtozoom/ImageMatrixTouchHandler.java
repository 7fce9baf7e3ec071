// Stand-in written for this project for the PinchToZoom library, which no registry here serves.
// Written from this app's one call: a touch listener set on an ImageView.
package com.bogdwellers.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * One finger pans and two fingers pinch-zoom the ImageView it is set on, through its image matrix.
 * On the first touch the view switches to ScaleType.MATRIX from the matrix it was showing, so the
 * image does not jump.
 */
public class ImageMatrixTouchHandler implements View.OnTouchListener {

    private final Matrix matrix = new Matrix();
    private float lastX;
    private float lastY;
    private float lastSpan;

    public ImageMatrixTouchHandler(Context context) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            matrix.set(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setImageMatrix(matrix);
        }
        // The focus is the mean of the fingers still down; a finger going up is left out.
        int up = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int count = event.getPointerCount() - (up >= 0 ? 1 : 0);
        float x = 0;
        float y = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != up) {
                x += event.getX(i) / count;
                y += event.getY(i) / count;
            }
        }
        float span = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != up) {
                span += (float) Math.hypot(event.getX(i) - x, event.getY(i) - y) / count;
            }
        }

        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            if (count > 1 && lastSpan > 0) {
                matrix.postScale(span / lastSpan, span / lastSpan, x, y);
            }
            imageView.setImageMatrix(matrix);
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        return true;
    }
}
