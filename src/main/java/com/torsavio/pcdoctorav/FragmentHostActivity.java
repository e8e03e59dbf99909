package com.torsavio.pcdoctorav;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.monfy.speed.booster.R;

import h.Pair;
import h.z.d.Intrinsics;

public abstract class FragmentHostActivity extends ToolbarActivity {

    public abstract Pair<Fragment, Fragment> getFragmentPair();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        Intrinsics.b(manager, "supportFragmentManager");
        FragmentTransaction transaction = manager.beginTransaction();
        Intrinsics.b(transaction, "manager.beginTransaction()");
        transaction.replace(R.id.container, getFragmentPair().c());
        transaction.commitAllowingStateLoss();
    }

    public void switchFragment() {
        FragmentManager manager = getSupportFragmentManager();
        Intrinsics.b(manager, "supportFragmentManager");
        FragmentTransaction transaction = manager.beginTransaction();
        Intrinsics.b(transaction, "manager.beginTransaction()");
        transaction.setCustomAnimations(R.anim.fade_in_with_delay, R.anim.fade_out);
        transaction.replace(R.id.container, getFragmentPair().d());

        try {
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
        }
    }

}
