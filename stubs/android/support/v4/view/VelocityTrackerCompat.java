// Stand-in for the support library's VelocityTrackerCompat, which Slidr 2.0.6 calls.
package android.support.v4.view;

import android.view.VelocityTracker;

public final class VelocityTrackerCompat {
    public static float getXVelocity(VelocityTracker tracker, int id) { return tracker.getXVelocity(id); }
    public static float getYVelocity(VelocityTracker tracker, int id) { return tracker.getYVelocity(id); }
}
