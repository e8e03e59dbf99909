// Stand-in for the support library's ScrollerCompat, which Slidr 2.0.6 calls: an OverScroller, as there.
package android.support.v4.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

public final class ScrollerCompat {
    private final OverScroller scroller;

    private ScrollerCompat(Context context, Interpolator interpolator) {
        scroller = new OverScroller(context, interpolator);
    }

    public static ScrollerCompat create(Context context, Interpolator interpolator) {
        return new ScrollerCompat(context, interpolator);
    }

    public int getCurrX() { return scroller.getCurrX(); }
    public int getCurrY() { return scroller.getCurrY(); }
    public int getFinalX() { return scroller.getFinalX(); }
    public int getFinalY() { return scroller.getFinalY(); }
    public boolean computeScrollOffset() { return scroller.computeScrollOffset(); }
    public void abortAnimation() { scroller.abortAnimation(); }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        scroller.startScroll(startX, startY, dx, dy, duration);
    }

    public void fling(int startX, int startY, int velX, int velY, int minX, int maxX, int minY, int maxY) {
        scroller.fling(startX, startY, velX, velY, minX, maxX, minY, maxY);
    }
}
