// Stand-in written for this project for the Android Image Cropper view, which no registry here
// serves. Written from this app's calls: load a Uri, keep a crop rectangle (dragged by its edges or
// moved from inside), rotate, flip, and crop or save the result.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the image fitted into the view, rotated and then flipped along the screen axes. The crop
 * rectangle is kept in source pixels, before rotation and flips.
 */
public class CropImageView extends View {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Source pixels to view pixels, as last drawn. */
    private final Matrix displayMatrix = new Matrix();
    private final float touchSlop;

    private Bitmap bitmap;
    private Uri imageUri;
    /** null only while there is no image. */
    private Rect cropRect;
    private int rotatedDegrees;
    private boolean flippedHorizontally;
    private boolean flippedVertically;
    private boolean showCropOverlay = true;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;
    /** Edges being dragged as left, top, right, bottom; all four means the rectangle moves. */
    private boolean[] dragEdges;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        shadePaint.setColor(0x99000000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    /**
     * Decodes the image off the main thread. On success the rotation, flips and crop rectangle
     * start anew; the listener is told on the main thread either way.
     */
    public void setImageUriAsync(Uri uri) {
        new Thread(() -> {
            Bitmap loaded = null;
            Exception error = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                loaded = BitmapFactory.decodeStream(in);
                if (loaded == null) {
                    throw new IOException("Cannot decode " + uri);
                }
            } catch (Exception e) {
                error = e;
            }
            Bitmap result = loaded;
            Exception failure = error;
            mainHandler.post(() -> {
                if (result != null) {
                    flippedHorizontally = false;
                    flippedVertically = false;
                    setImage(result, uri);
                }
                if (onSetImageUriCompleteListener != null) {
                    onSetImageUriCompleteListener.onSetImageUriComplete(this, uri, failure);
                }
            });
        }).start();
    }

    /**
     * Rotation and crop rectangle start anew but the flips are kept: after showing a crop that
     * already has them, the callers flip again to cancel them.
     */
    public void setImageBitmap(Bitmap bitmap) {
        setImage(bitmap, null);
    }

    private void setImage(Bitmap bitmap, Uri uri) {
        this.bitmap = bitmap;
        imageUri = uri;
        rotatedDegrees = 0;
        cropRect = wholeImageRect();
        invalidate();
    }

    /** null or a rectangle with nothing inside the image selects the whole image. */
    public void setCropRect(Rect rect) {
        if (bitmap == null) {
            return;
        }
        Rect r = rect == null ? new Rect() : new Rect(rect);
        cropRect = r.intersect(wholeImageRect()) && !r.isEmpty() ? r : wholeImageRect();
        invalidate();
    }

    public Rect getCropRect() {
        return cropRect == null ? null : new Rect(cropRect);
    }

    /** Adds to the current rotation. */
    public void rotateImage(int degrees) {
        rotatedDegrees = ((rotatedDegrees + degrees) % 360 + 360) % 360;
        invalidate();
    }

    /** From 0 to 359. */
    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    public void flipImageHorizontally() {
        flippedHorizontally = !flippedHorizontally;
        invalidate();
    }

    public void flipImageVertically() {
        flippedVertically = !flippedVertically;
        invalidate();
    }

    public void setShowCropOverlay(boolean showCropOverlay) {
        this.showCropOverlay = showCropOverlay;
        invalidate();
    }

    /** The crop rectangle of the image with rotation and flips applied, or null with no image. */
    public Bitmap getCroppedImage() {
        return bitmap == null ? null : crop(bitmap, cropRect, orientation());
    }

    /**
     * Crops off the main thread and writes a JPEG to uri; a uri without a scheme is taken as a file
     * path. The listener gets the result, with any error, on the main thread.
     */
    public void saveCroppedImageAsync(Uri uri) {
        Bitmap source = bitmap;
        Rect rect = getCropRect();
        Matrix matrix = orientation();
        Uri originalUri = imageUri;
        int rotation = rotatedDegrees;
        Rect whole = wholeImageRect();
        new Thread(() -> {
            Exception error = null;
            try {
                if (source == null) {
                    throw new IllegalStateException("No image to crop");
                }
                Bitmap cropped = crop(source, rect, matrix);
                try (OutputStream out = uri.getScheme() == null
                        ? new FileOutputStream(uri.getPath())
                        : getContext().getContentResolver().openOutputStream(uri, "wt")) {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } catch (Exception e) {
                error = e;
            }
            float[] points = rect == null ? null : new float[] {rect.left, rect.top, rect.right,
                    rect.top, rect.right, rect.bottom, rect.left, rect.bottom};
            CropResult result = new CropResult(originalUri, uri, error, points, rect, rotation, whole, 1);
            mainHandler.post(() -> {
                if (onCropImageCompleteListener != null) {
                    onCropImageCompleteListener.onCropImageComplete(this, result);
                }
            });
        }).start();
    }

    private static Bitmap crop(Bitmap source, Rect r, Matrix orientation) {
        return Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height(), orientation, true);
    }

    /** Rotation first, then the flips along the axes as seen on screen. */
    private Matrix orientation() {
        Matrix m = new Matrix();
        m.postRotate(rotatedDegrees);
        m.postScale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1);
        return m;
    }

    private Rect wholeImageRect() {
        return bitmap == null ? null : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    private RectF toView(Rect r) {
        RectF f = new RectF(r);
        displayMatrix.mapRect(f);
        return f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        Matrix m = orientation();
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(bounds);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(w / bounds.width(), h / bounds.height());
        m.postTranslate(-bounds.left, -bounds.top);
        m.postScale(scale, scale);
        m.postTranslate(getPaddingLeft() + (w - bounds.width() * scale) / 2,
                getPaddingTop() + (h - bounds.height() * scale) / 2);
        displayMatrix.set(m);
        canvas.drawBitmap(bitmap, m, bitmapPaint);

        if (showCropOverlay) {
            RectF crop = toView(cropRect);
            Path shade = new Path();
            shade.setFillType(Path.FillType.EVEN_ODD);
            shade.addRect(toView(wholeImageRect()), Path.Direction.CW);
            shade.addRect(crop, Path.Direction.CW);
            canvas.drawPath(shade, shadePaint);
            canvas.drawRect(crop, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !showCropOverlay) {
            return false;
        }
        RectF crop = toView(cropRect);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean alongX = y > crop.top - touchSlop && y < crop.bottom + touchSlop;
                boolean alongY = x > crop.left - touchSlop && x < crop.right + touchSlop;
                float dl = Math.abs(x - crop.left);
                float dr = Math.abs(x - crop.right);
                float dt = Math.abs(y - crop.top);
                float db = Math.abs(y - crop.bottom);
                boolean left = alongX && dl < touchSlop && dl <= dr;
                boolean right = alongX && dr < touchSlop && dr < dl;
                boolean top = alongY && dt < touchSlop && dt <= db;
                boolean bottom = alongY && db < touchSlop && db < dt;
                if (left || right || top || bottom) {
                    dragEdges = new boolean[] {left, top, right, bottom};
                } else if (crop.contains(x, y)) {
                    dragEdges = new boolean[] {true, true, true, true};
                } else {
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragEdges == null) {
                    break;
                }
                RectF image = toView(wholeImageRect());
                float dx = x - lastX;
                float dy = y - lastY;
                float min = 2 * touchSlop;
                if (dragEdges[0] && dragEdges[1] && dragEdges[2] && dragEdges[3]) {
                    crop.offset(clamp(dx, image.left - crop.left, image.right - crop.right),
                            clamp(dy, image.top - crop.top, image.bottom - crop.bottom));
                } else {
                    if (dragEdges[0]) {
                        crop.left = clamp(crop.left + dx, image.left, crop.right - min);
                    }
                    if (dragEdges[1]) {
                        crop.top = clamp(crop.top + dy, image.top, crop.bottom - min);
                    }
                    if (dragEdges[2]) {
                        crop.right = clamp(crop.right + dx, crop.left + min, image.right);
                    }
                    if (dragEdges[3]) {
                        crop.bottom = clamp(crop.bottom + dy, crop.top + min, image.bottom);
                    }
                }
                Matrix inverse = new Matrix();
                displayMatrix.invert(inverse);
                inverse.mapRect(crop);
                Rect r = new Rect();
                crop.round(r);
                setCropRect(r);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragEdges = null;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** low wins when the range is empty. */
    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(value, high));
    }

    public interface OnSetImageUriCompleteListener {
        /** error is null on success. */
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** Crop rectangle and points are in source pixels, before rotation and flips. */
    public static class CropResult {

        private final Uri originalUri;
        private final Uri uri;
        private final Exception error;
        private final float[] cropPoints;
        private final Rect cropRect;
        private final int rotation;
        private final Rect wholeImageRect;
        private final int sampleSize;

        public CropResult(Uri originalUri, Uri uri, Exception error, float[] cropPoints,
                          Rect cropRect, int rotation, Rect wholeImageRect, int sampleSize) {
            this.originalUri = originalUri;
            this.uri = uri;
            this.error = error;
            this.cropPoints = cropPoints;
            this.cropRect = cropRect;
            this.rotation = rotation;
            this.wholeImageRect = wholeImageRect;
            this.sampleSize = sampleSize;
        }

        /** null when the image was set as a bitmap. */
        public Uri getOriginalUri() {
            return originalUri;
        }

        /** Where the crop was written. */
        public Uri getUri() {
            return uri;
        }

        /** null on success. */
        public Exception getError() {
            return error;
        }

        /** Corners clockwise from top-left, as x,y pairs. */
        public float[] getCropPoints() {
            return cropPoints;
        }

        public Rect getCropRect() {
            return cropRect;
        }

        public int getRotation() {
            return rotation;
        }

        public Rect getWholeImageRect() {
            return wholeImageRect;
        }

        /** The image is decoded at full size, so this is 1. */
        public int getSampleSize() {
            return sampleSize;
        }
    }
}
