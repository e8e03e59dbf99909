/*
 * Base activity that shows one of two fragments in the R.id.container view: the pair's first
 * fragment when the activity is created, then the second when switchFragment is called. Subclasses
 * supply the pair. getFragmentPair is called again on each swap, so whatever it returns at that
 * moment is what gets shown.
 */
package com.torsavio.pcdoctorav;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.monfy.speed.booster.R;

import kotlin.Pair;

public abstract class FragmentHostActivity extends ToolbarActivity {

    public abstract Pair<Fragment, Fragment> getFragmentPair();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container, getFragmentPair().getFirst());
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost of losing this change if the activity is later restored from saved state.
        transaction.commitAllowingStateLoss();
    }

    public void switchFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The animations are set before replace so that they apply to this replace: the incoming
        // fragment fades in after a delay and the outgoing one fades out.
        transaction.setCustomAnimations(R.anim.fade_in_with_delay, R.anim.fade_out);
        transaction.replace(R.id.container, getFragmentPair().getSecond());

        // The commit can still throw IllegalStateException, for example once the activity is
        // destroyed. The exception is swallowed, so the call then leaves the current fragment in
        // place.
        try {
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }

}
