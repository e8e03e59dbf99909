/*
 * Shows a full-screen page that keeps the display on, with a native ad, shimmering text and three
 * circular gauges, and pressing back does nothing. The ad is shown on one of two paths. If an ad
 * is already loaded, onCreate shows it; otherwise onCreate only starts a load, and the ad is shown
 * when an ADMOB_NATIVE_LOADED event arrives through EventBus, which this activity listens to only
 * between onStart and onStop. Sliding the page closed while the checkbox is ticked turns the lock
 * screen preference off.
 */
package com.torsavio.pcdoctorav.lock_screen;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.pixplicity.easyprefs.library.Prefs;
import com.brkckr.circularprogressbar.CircularProgressBar;
import com.monfy.security.AdmobNativeAdLoader;
import com.monfy.security.TemplateView;
import com.monfy.speed.booster.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.torsavio.pcdoctorav.LabeledValue;
import com.torsavio.pcdoctorav.sysinfo.PrefKeys;
import com.torsavio.pcdoctorav.sysinfo.SystemInfo;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrListener;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockScreenActivity extends FragmentActivity {


  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature has to run before setContentView, or the platform throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    setContentView(R.layout.lock_screen);
    // On Android 8.0 exactly, orientation is left unspecified; on every other version it is locked
    // to portrait.
    if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // When no ad is ready, nothing is shown here; display is left to onMessageEvent once the
    // loaded event comes in.
    if (!AdmobNativeAdLoader
        .INSTANCE(this)
        .isAdLoaded()) {
      AdmobNativeAdLoader
          .INSTANCE(this)
          .loadAd();
    } else {
      TemplateView template = findViewById(R.id.my_template);
      AdmobNativeAdLoader
          .INSTANCE(this)
          .showAd(template, 2);
      findViewById(R.id.admobNative)
          .setVisibility(View.VISIBLE);
    }
    SlidrConfig.Builder slideConfigBuilder = new SlidrConfig.Builder();
    slideConfigBuilder.listener(new SlidrListener() {
          @Override public void onSlideOpened() {

          }

          @Override public void onSlideChange(float v) {

          }

          @Override public void onSlideStateChanged(int i) {
          }

          @Override public void onSlideClosed() {
            // cb is assigned further down in onCreate, but this callback runs only after a slide,
            // which is after onCreate has finished, so it is set by then.
            if (cb.isChecked()) {
              Prefs.putBoolean(PrefKeys.AppSettings.getShowLockScreen(), false);
            }
          }
        });
    Slidr.attach(this, slideConfigBuilder.build());

    ShimmerTextView shimmerTextView = findViewById(R.id.shimmer_tv);
    Shimmer shimmer = new Shimmer();

    shimmer.setDuration(1700L);
    shimmer.setStartDelay(300L);
    shimmer.start(shimmerTextView);

    cb = findViewById(R.id.cb);

    cpuCircle=findViewById(R.id.circularProgressBar);
    ramCircle = findViewById(R.id.circularProgressBar2);
    batteryCircle=findViewById(R.id.circularProgressBar3);

    cpuTxt = findViewById(R.id.txt1);
    ramTxt = findViewById(R.id.txt2);
    batteryTxt = findViewById(R.id.txt3);

    // nextInt(25) returns 0 to 24, so the battery gauge shows a random value from 55 to 79.
    int batteryLevel=55+new Random().nextInt(25);
    // The first gauge and label show the available memory percentage and the second show the root
    // free percentage. Each helper is called twice, once for the gauge and once for the text, so
    // the two can differ if the value changes in between.
    cpuCircle.setProgressValue(SystemInfo.helpers.getAvailableMemoryPercent(this));
    ramCircle.setProgressValue(SystemInfo.helpers.getRootFreePercent());
    batteryCircle.setProgressValue(batteryLevel);

    cpuTxt.setText(SystemInfo.helpers.getAvailableMemoryPercent(this)+"%");
    ramTxt.setText(SystemInfo.helpers.getRootFreePercent()+"%");
    batteryTxt.setText(batteryLevel+"%");
  }

  CheckBox cb;
  CircularProgressBar cpuCircle;
  CircularProgressBar ramCircle;
  CircularProgressBar batteryCircle;
  TextView cpuTxt;
  TextView ramTxt;
  TextView batteryTxt;

  @Override public void onBackPressed() {
    //DO NOT PRESS BACK, THANKS!
  }

  /**
   * EventBus delivers this on the main thread while the activity is registered. Only the
   * ADMOB_NATIVE_LOADED label is handled, and label must be non-null or equals throws.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(LabeledValue event) {
    if (event.label.equals("ADMOB_NATIVE_LOADED")) {
      TemplateView template = findViewById(R.id.my_template);
      AdmobNativeAdLoader
          .INSTANCE(this)
          .showAd(template, 2);
      findViewById(R.id.admobNative)
          .setVisibility(View.VISIBLE);
    }
  }

  @Override public void onStart() {
    super.onStart();
    // Because registration is tied to onStart and onStop, ad-loaded events posted while the
    // activity is stopped do not reach it.
    EventBus.getDefault()
        .register(this);
  }

  @Override public void onStop() {
    super.onStop();
    EventBus.getDefault()
        .unregister(this);
  }
}
