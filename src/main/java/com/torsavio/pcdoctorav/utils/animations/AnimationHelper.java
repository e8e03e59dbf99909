/*
 * Starts a repeating fade of a view from fully opaque to transparent and returns the running
 * animation so the caller can stop it.
 */
package com.torsavio.pcdoctorav.utils.animations;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;


public final class AnimationHelper {
    public static final AnimationHelperCompanion Companion = new AnimationHelperCompanion();

    public static final class AnimationHelperCompanion {
        private AnimationHelperCompanion() {
        }

        /**
         * Without reverse mode, each repeat jumps back to opaque and fades out again; with it, the
         * view fades out and then back in. The repeat count is infinite, so the animation runs
         * until cancelled.
         */
        public final Animation startFadeAnimation(View view, long duration, boolean shouldStartOffset, long startOffset, boolean shouldRepeatModeReverse, boolean shouldAnimationFillAfter) {
            Animation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeAnimation.setInterpolator(new AccelerateInterpolator());
            if (shouldStartOffset) {
                fadeAnimation.setStartOffset(startOffset);
            }

            if (shouldRepeatModeReverse) {
                fadeAnimation.setRepeatMode(Animation.REVERSE);
            }

            fadeAnimation.setRepeatCount(Animation.INFINITE);
            fadeAnimation.setDuration(duration);
            fadeAnimation.setFillAfter(true);
            // This later call decides the fill-after setting.
            fadeAnimation.setFillAfter(shouldAnimationFillAfter);
            view.startAnimation(fadeAnimation);
            return fadeAnimation;
        }


    }
}
