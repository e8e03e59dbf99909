/*
 * Plays an animated boost sequence each time the activity resumes. A worker thread steps a
 * circular progress bar from 0 to 100. The rocket image then scales in and bobs up and down before
 * flying off, after which the status text flips to BOOSTED and the progress bar shrinks away. The
 * worker thread only sleeps and posts; every view change runs through runOnUiThread. The animation
 * listeners share boostCount, which counts finished bounce legs and decides when the rocket
 * leaves.
 */
package com.torsavio.pcdoctorav.memory_booster;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.brkckr.circularprogressbar.CircularProgressBar;
import com.monfy.speed.booster.R;
import com.torsavio.pcdoctorav.ToolbarActivity;

public class Boosted extends ToolbarActivity {
    /**
     * Bound in onCreate. The worker thread touches these views only through Runnables posted to
     * the UI thread.
     */
    CircularProgressBar progressBar;
    TextView statusText;
    ImageView rocketView;

    /**
     * Reset to 0 when flyRocketAway starts. It is raised at the end of each up and down leg and
     * compared with 5 in the up leg's listener.
     */
    int boostCount=0;
    /**
     * Starts a new thread on every call, so each onResume begins a fresh run from 0.
     */
    private void runBoostProgress(){
        Thread thread=new Thread(){
            @Override
            public void run() {
                super.run();
                // There are 101 steps of about 10 ms each, so the bar fills in a little over one
                // second. i is copied into a final local because the posted Runnable cannot
                // capture the changing loop variable.
                for (int i = 0; i <= 100; i++) {

                        try {
                            final int value=i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgressValue(value);
                            }
                        });

                            System.out.println("Value of i= " + i);

                            // An interrupt only prints the stack trace and cuts that one sleep
                            // short. The loop still runs to 100.
                            Thread.sleep(10);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                }

                try {
                    // revealRocket builds its animators here on the worker thread and posts its
                    // view work. flyRocketAway is posted after that, so the scale-in starts before
                    // the first bounce leg.
                    revealRocket();
                    runOnUiThread(Boosted.this::flyRocketAway);
                }catch (NullPointerException e){

                }
            }
        };

        thread.start();

    }

    private void revealRocket(){
        // Scales from 0 to 1 on both axes together over 300 ms. The view stays GONE until the
        // posted Runnable makes it visible.
        ObjectAnimator iconScaleAnimationX = ObjectAnimator.ofFloat(rocketView, "scaleX", 0.0f, 1.0f);
        ObjectAnimator iconScaleAnimationY = ObjectAnimator.ofFloat(rocketView, "scaleY", 0.0f, 1.0f);
        iconScaleAnimationX.setDuration(300);
        iconScaleAnimationY.setDuration(300);

        final AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.play(iconScaleAnimationX).with(iconScaleAnimationY);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rocketView.setVisibility(View.VISIBLE);
                animSetXY.start();
            }
        });


    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_boosted;
    }

    public void back(View view) {
        finish();
    }

    @Override
    public boolean shouldNavigateOnBack() {
        return true;
    }

    @Override
    public int getToolbarColorRes() {
        return R.color.blue;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    public void flyRocketAway(){
        boostCount=0;
        // Moves the view 35 px up from its resting place. fillAfter holds it at the end position
        // once the leg ends.
        TranslateAnimation upAnimation =new TranslateAnimation(0,0,0,-35);
        upAnimation.setDuration(300);
        upAnimation.setFillAfter(true);

        // The opposite leg, from -35 back to 0. Its listener plays the up leg again, which keeps
        // the bounce alternating.
        TranslateAnimation downAnimation=new TranslateAnimation(0,0,-35,0);
        downAnimation.setDuration(300);
        downAnimation.setFillAfter(true);
        downAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rocketView.setAnimation(upAnimation);
                rocketView.startAnimation(upAnimation);
                // Trace: the first up leg ends at 1 and plays down, the down leg ends at 2 and
                // plays up, then 3 and 4 follow. The up leg that ends at 5 launches the fly-off,
                // so there are three up legs and two down legs.
                boostCount++;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        rocketView.setAnimation(upAnimation);
        // Runs on the UI thread, so the listener below is attached before the next frame plays
        // this leg and the leg's end is still reported.
        upAnimation.start();
        upAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                boostCount++;
                TranslateAnimation anim =null;
                // At 5 the rocket moves from -35 to -3050 px over 1000 ms and is held there by
                // fillAfter.
                if(boostCount==5){
                    anim=new TranslateAnimation(0,0,-35,-3050);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // The text changes first, then the card_flip animator loaded from
                            // resources plays on the same view.
                            statusText.setText("BOOSTED");

                        final AnimatorSet setAnimation=(AnimatorSet) AnimatorInflater.loadAnimator(Boosted.this,R.animator.card_flip);
                            setAnimation.setTarget(statusText);
                            setAnimation.start();

                            // Shrinks the progress bar to zero on both axes over 900 ms. The
                            // listener attached below does nothing.
                            ObjectAnimator iconScaleAnimationX = ObjectAnimator.ofFloat(progressBar, "scaleX", 1.0f, 0f);
                            ObjectAnimator iconScaleAnimationY = ObjectAnimator.ofFloat(progressBar, "scaleY", 1.0f, 0f);
                            iconScaleAnimationX.setDuration(900);
                            iconScaleAnimationY.setDuration(900);

                            final AnimatorSet animSetXY = new AnimatorSet();
                            animSetXY.play(iconScaleAnimationX).with(iconScaleAnimationY);

                            animSetXY.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {



                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });

                            animSetXY.start();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    anim.setDuration(1000);
                    anim.setFillAfter(true);
                    rocketView.setAnimation(anim);
                }else if(boostCount<5){
                    anim=downAnimation;
                    rocketView.setAnimation(downAnimation);

                }else{
                    // A count above 5 ends the chain without starting another animation.
                    return;
                }
                rocketView.startAnimation(anim);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        progressBar=findViewById(R.id.cb);

        statusText=findViewById(R.id.txt);

        rocketView=findViewById(R.id.rocket);
        // Starts GONE so that revealRocket can make it visible and scale it in from zero.
        rocketView.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a NullPointerException thrown while starting the thread is swallowed here.
        // Exceptions inside the thread are handled by its own catch blocks.
        try{

            runBoostProgress();
        }catch (NullPointerException e){

        }
    }
}
