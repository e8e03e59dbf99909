/*
 * Supplies the CPU cooler screen's layout, back behaviour, toolbar colour, title and a pair of
 * fragments (data and animation) through overrides of FragmentHostActivity, and on creation
 * schedules a task that does nothing.
 */
package com.torsavio.pcdoctorav.cooling;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.monfy.speed.booster.R;
import com.torsavio.pcdoctorav.FragmentHostActivity;

import kotlin.Pair;

public final class CpuCoolerActivity extends FragmentHostActivity {

  @Override
  public int getLayoutResId() {
    return R.layout.activity_cpu_cooler;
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
    return "CPU Cooler";
  }

  @Override
  public Pair<Fragment, Fragment> getFragmentPair() {
    // A new pair of fragment instances is built on every call, so each caller gets fresh objects
    // rather than a shared pair.
    return new Pair<>(new CpuCoolerDataFragment(),new CpuCoolAnimFragment());
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    (new Handler()).postDelayed(DelayedNoOp.instance, 5000L);
  }
}
