/*
 * Two flags adjust ViewPager. One gates touch handling on each event, and the other picks a smooth
 * or an instant jump for setCurrentItem(int).
 */
package cards.pem.app.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off, and whose setCurrentItem(int) uses the smoothness set
 * with setSmoothScroll (not smooth until set).
 */
public class PemViewPager extends ViewPager {

    private boolean pagingEnabled = true;
    private boolean smoothScroll = false;

    public PemViewPager(Context context) {
        super(context);
    }

    public PemViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When paging is off, false short-circuits before super is called, so the pager neither
        // drags nor tracks the gesture.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false never takes touches away from child views, so pages stay tappable while
        // swiping is off.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // The two-argument setCurrentItem is not overridden, so callers can still choose
        // smoothness per call.
        super.setCurrentItem(item, smoothScroll);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }
}
