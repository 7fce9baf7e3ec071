// Stand-in written for this project for the FreeDrawView library, which no registry here serves.
// Written from this app's calls: free-hand strokes in one paint colour, clear, and a screenshot.
package com.rm.freedrawview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Each touch from down to up becomes one stroke, drawn in the paint colour set when it began.
 */
public class FreeDrawView extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<Stroke> strokes = new ArrayList<>();
    private final float paintWidth;
    private int paintColor = Color.BLACK;

    public FreeDrawView(Context context) {
        this(context, null);
    }

    public FreeDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintWidth = 4 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Applies to the strokes drawn from now on. */
    public void setPaintColor(int color) {
        paintColor = color;
    }

    public void clearDraw() {
        strokes.clear();
        invalidate();
    }

    /** A copy of the strokes so far. */
    public SerializableState getCurrentViewStateAsSerializable() {
        return new SerializableState(new ArrayList<>(strokes));
    }

    /**
     * Draws the strokes on a transparent bitmap of the view's size and hands it over on the main
     * thread; a view without a size reports an error instead.
     */
    public void getDrawScreenshot(DrawCreatorListener listener) {
        if (getWidth() == 0 || getHeight() == 0) {
            mainHandler.post(listener::onDrawCreationError);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawStrokes(new Canvas(bitmap));
        mainHandler.post(() -> listener.onDrawCreated(bitmap));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStrokes(canvas);
    }

    private void drawStrokes(Canvas canvas) {
        for (Stroke stroke : strokes) {
            paint.setColor(stroke.color);
            paint.setStrokeWidth(stroke.width);
            float[] first = stroke.points.get(0);
            if (stroke.points.size() == 1) {
                canvas.drawPoint(first[0], first[1], paint);
                continue;
            }
            Path path = new Path();
            path.moveTo(first[0], first[1]);
            for (float[] p : stroke.points) {
                path.lineTo(p[0], p[1]);
            }
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                strokes.add(new Stroke(paintColor, paintWidth));
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                break;
            default:
                return true;
        }
        if (!strokes.isEmpty()) {
            strokes.get(strokes.size() - 1).points.add(new float[] {event.getX(), event.getY()});
            invalidate();
        }
        return true;
    }

    public interface DrawCreatorListener {
        void onDrawCreated(Bitmap draw);

        void onDrawCreationError();
    }

    public static class SerializableState implements Serializable {

        private final ArrayList<Stroke> paths;

        SerializableState(ArrayList<Stroke> paths) {
            this.paths = paths;
        }

        public List<Stroke> getPaths() {
            return paths;
        }
    }

    /** Points in view pixels as x,y pairs. */
    public static class Stroke implements Serializable {

        final int color;
        final float width;
        final ArrayList<float[]> points = new ArrayList<>();

        Stroke(int color, float width) {
            this.color = color;
            this.width = width;
        }
    }
}
