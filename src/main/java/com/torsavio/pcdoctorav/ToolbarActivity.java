/*
 * Base class for screens with a toolbar. onCreate plays one of four random enter/exit transitions,
 * then takes the color and title from the subclass's abstract getters and turns on the up button.
 * Up and back share one path. Subclasses whose shouldNavigateOnBack returns true also start a
 * follow-up screen when leaving.
 */
package com.torsavio.pcdoctorav;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.monfy.speed.booster.R;

import java.util.Random;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

public abstract class ToolbarActivity extends BaseActivity {

    /**
     * Each call fetches the action bar again and is skipped when the theme provides none.
     */
    public void setupActionBar() {
        ActionBar actionBar;
        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
        }

    }

    public void onBackPressed() {
        // super runs before the follow-up screen is started.
        super.onBackPressed();
        if(this.shouldNavigateOnBack()) {
            // Shuffling the range 1..2 and taking the first element gives 1 or 2 with equal
            // chance. 1 opens OperationDoneActivity; 2 opens ScrollingActivity.
            int random = ((Number) CollectionsKt.first(CollectionsKt.shuffled(new IntRange(1, 2)))).intValue();
            System.out.println("halvard RANDOM " + random);
            startActivity(random == 1?new Intent(this, OperationDoneActivity.class):new Intent(this, ScrollingActivity.class));
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Random random = new Random();
        // nextInt(4) returns 0 to 3, so one of the four cases always runs and the default branch
        // is never reached.
        int random2 = random.nextInt(4);
        int enterAnim;
        int exitAnim;
        switch(random2){
            case 0:
                enterAnim = R.anim.slide_in_up;
                exitAnim = R.anim.slide_out_up;

                overridePendingTransition(enterAnim, exitAnim);
                break;
            case 1:
                enterAnim = R.anim.fade_in;
                exitAnim = R.anim.fade_out;

                overridePendingTransition(enterAnim, exitAnim);
                break;
            case 2:
                enterAnim = R.anim.zoom_enter_new;
                exitAnim = R.anim.zoom_exit_new;

                overridePendingTransition(enterAnim, exitAnim);
                break;
            case 3:
                enterAnim = R.anim.enter_right;
                exitAnim = R.anim.exit_left;

                overridePendingTransition(enterAnim, exitAnim);
                break;
            default:
                break;
        }
        // The subclass's color resource is passed to both applyDarkStatusBar and
        // setActionBarColor.
        applyDarkStatusBar(this.getToolbarColorRes());
        this.setActionBarColor(this.getToolbarColorRes());
        ActionBar actionBar = this.getSupportActionBar();
        if(actionBar != null) {
            actionBar.setTitle(this.getTitleText());
        }

        this.setupActionBar();
    }

    /**
     * Sends the toolbar up arrow through onBackPressed, so it acts exactly like back, follow-up
     * screen included.
     */
    public boolean onSupportNavigateUp() {
        this.onBackPressed();
        return true;
    }

    public abstract String getTitleText();

    public abstract int getToolbarColorRes();

    public abstract boolean shouldNavigateOnBack();

}
