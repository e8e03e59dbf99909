// Stand-in for the support library's ViewGroupCompat, which Slidr 2.0.6 calls.
package android.support.v4.view;

import android.view.ViewGroup;

public final class ViewGroupCompat {
    public static void setMotionEventSplittingEnabled(ViewGroup group, boolean split) {
        androidx.core.view.ViewGroupCompat.setMotionEventSplittingEnabled(group, split);
    }
}
