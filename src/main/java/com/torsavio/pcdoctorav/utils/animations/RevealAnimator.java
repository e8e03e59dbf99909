/*
 * Steps a RevealView through percentages 0 to 100, one step every 20 ms, looping back to 0 after
 * 100. Each step is posted to the UI thread of a weakly held activity.
 */
package com.torsavio.pcdoctorav.utils.animations;

import com.torsavio.pcdoctorav.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class RevealAnimator
{
    WeakReference<BaseActivity> activityRef;
    Timer timer;

    public RevealAnimator(BaseActivity activity, RevealView reveal)
    {
        activityRef = new WeakReference<>(activity);
        timer = new Timer();
        this.revealView = reveal;
    }

    RevealView revealView;
    int progress = 0;

    public void startReveal()
    {
        progress = 0;
        // A cancelled Timer cannot be scheduled again, so calling startReveal after the activity
        // has finished throws IllegalStateException.
        timer.schedule(new TimerTask()
        {
            @Override public void run()
            {
                // the reveal ends with its screen
                if (activityRef.get() == null || activityRef.get().isFinishing())
                {
                    timer.cancel();
                    return;
                }
                activityRef.get().runOnUiThread(new Runnable()
                {
                    @Override public void run()
                    {

                        if (progress > 100)
                        {
                            // One full pass takes 101 ticks, about 2 seconds, and the return to 0
                            // also flips the view's direction.
                            progress = 0;
                        }

                        revealView.setPercentage(progress);
                        progress++;
                    }
                });
            }
        }, 0, 20);
    }
}
