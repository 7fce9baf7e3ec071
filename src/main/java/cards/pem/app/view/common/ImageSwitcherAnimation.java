/*
 * Plays a card-flip animation that turns a view about its vertical centre axis while swapping
 * which of two views is visible. Each frame maps interpolated time 0 to 1 onto 0 to 180 degrees.
 * At the halfway point it hides fromView, shows toView and notifies the optional listener once.
 * reverse swaps the two views, so the same instance can flip back on its next run.
 */
package cards.pem.app.view.common;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ImageSwitcherAnimation extends Animation {

    private View fromView;
    private View toView;
    private OnTransformationFinishListener onTransformationFinishListener;
    private float centerX;
    private float centerY;
    private Camera camera;
    /**
     * Reset in initialize so that the listener fires once per run.
     */
    private boolean finishNotified;

    public ImageSwitcherAnimation(View fromView, View toView) {
        this(fromView, toView, null);
    }


    public ImageSwitcherAnimation(View fromView, View toView, OnTransformationFinishListener
            onTransformationFinishListener) {
        this.fromView = fromView;
        this.toView = toView;
        this.onTransformationFinishListener = onTransformationFinishListener;
        // The animation lasts one second, eased at both ends, and the transform is dropped after
        // the end.
        setDuration(1000);
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * Only swaps the references; call it between runs, since applyTransformation reads them on
     * every frame.
     */
    public void reverse() {
        View temp = toView;
        toView = fromView;
        fromView = temp;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Integer division: a width of 101 gives a centre of 50.
        centerX = width / 2;
        centerY = height / 2;
        camera = new Camera();
        finishNotified = false;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Time maps straight to degrees: 0.25 gives 45 and 0.5 gives 90.
        double radians = interpolatedTime * Math.PI;
        float degrees = (float) (radians * 180.0 / Math.PI);

        // Subtracting 180 makes the second half run from -90 to 0, so toView is not drawn
        // mirrored. For example, 0.75 gives 135, which becomes -45. The listener fires once per
        // run, on the first frame from here on.
        if (interpolatedTime >= .5f) {
            degrees -= 180.f;
            fromView.setVisibility(View.INVISIBLE);
            toView.setVisibility(View.VISIBLE);
            if(onTransformationFinishListener != null && !finishNotified) {
                finishNotified = true;
                onTransformationFinishListener.onTransformationFinished();
            }
        }

        // The rotation is applied about the view's centre: move the centre to the origin, rotate,
        // then move it back.
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    public interface OnTransformationFinishListener{
        void onTransformationFinished();
    }
}
