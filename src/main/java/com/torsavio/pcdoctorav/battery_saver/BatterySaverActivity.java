/*
 * Screen where the user picks which of four controls to enable: Bluetooth, Wi-Fi, GPS and
 * rotation. The checkbox states are saved to preferences only when the app may write system
 * settings. onCreate loads the saved states into the checkboxes. Apply saves them and finishes,
 * or, without permission, opens the system write-settings screen for this package under a fixed
 * request code. When that screen returns, onActivityResult saves and finishes if permission was
 * granted, and otherwise shows a snackbar whose ALLOW action asks again.
 */
package com.torsavio.pcdoctorav.battery_saver;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pixplicity.easyprefs.library.Prefs;
import com.google.android.material.snackbar.Snackbar;
import com.monfy.security.AdmobNativeAdLoader;
import com.monfy.security.TemplateView;
import com.monfy.speed.booster.R;
import com.torsavio.pcdoctorav.ToolbarActivity;
import com.torsavio.pcdoctorav.sysinfo.PrefKeys;


import java.util.HashMap;

public final class BatterySaverActivity extends ToolbarActivity {

    /**
     * Id-to-view cache for findCachedView. A missing id is cached as null and looked up again on
     * each call.
     */
    private HashMap viewCache;
    /**
     * Tags the write-settings request so that onActivityResult can tell its result apart from
     * others.
     */
    private final int writeSettingsRequestCode = 1224;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_battery_saver;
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
        return "Battery Saver";
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final int getWriteSettingsRequestCode() {
        return this.writeSettingsRequestCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("oooo ALLOWED: " + canWriteSettings());
        if (requestCode == writeSettingsRequestCode) {
            // Permission is checked again directly; resultCode is not used.
            if (canWriteSettings()) {
                // Saves the same four checkbox states that the Apply button saves, read from the
                // checkboxes still on screen.
                Prefs.putBoolean(PrefKeys.AppSettings.getBluetoothControl(), ((CheckBox) findCachedView(R.id.cbControlBluetooth)).isChecked());
                Prefs.putBoolean(PrefKeys.AppSettings.getWifiControl(), ((CheckBox) findCachedView(R.id.cbControlWifi)).isChecked());
                Prefs.putBoolean(PrefKeys.AppSettings.getGpsControl(), ((CheckBox) findCachedView(R.id.cbControlGps)).isChecked());
                Prefs.putBoolean(PrefKeys.AppSettings.getRotationControl(), ((CheckBox) findCachedView(R.id.cbControlRotation)).isChecked());
                finish();
            } else {
                Snackbar snackbar = Snackbar
                        .make((RelativeLayout) findCachedView(R.id.ruleSet),
                                "Your settings will not be saved", Snackbar.LENGTH_SHORT);

                // ALLOW reopens the same system screen with the same request code, so its result
                // comes back into this method again.
                snackbar.setAction("ALLOW", new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        requestWriteSettings(BatterySaverActivity.this, writeSettingsRequestCode);
                    }
                });

                snackbar.show();
            }
        }

    }

    /**
     * Below API 23 there is no runtime grant for writing system settings, so writing counts as
     * allowed. From API 23 on, Settings.System.canWrite reports the user's choice.
     */
    private boolean canWriteSettings() {
        boolean canWrite = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            canWrite = Settings.System.canWrite(this);
            Log.d("", "Can Write Settings: " + canWrite);
        }
        return canWrite;
    }

    /**
     * A package: URI opens the toggle for this app, and the outcome arrives in onActivityResult
     * with requestCode. Callers reach this only when canWriteSettings is false, which happens only
     * on API 23 and up, where this action exists.
     */
    private void requestWriteSettings(int requestCode) {

        Intent intent =
                new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((CheckBox) findCachedView(R.id.cbControlBluetooth)).setChecked(Prefs.getBoolean(PrefKeys.AppSettings.getBluetoothControl(), false));
        ((CheckBox) findCachedView(R.id.cbControlWifi)).setChecked(Prefs.getBoolean(PrefKeys.AppSettings.getWifiControl(), false));
        ((CheckBox) findCachedView(R.id.cbControlGps)).setChecked(Prefs.getBoolean(PrefKeys.AppSettings.getGpsControl(), false));
        ((CheckBox) findCachedView(R.id.cbControlRotation)).setChecked(Prefs.getBoolean(PrefKeys.AppSettings.getRotationControl(), false));

        ((Button) findCachedView(R.id.btnApply)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // With permission already granted, the states are saved and the screen closes.
                // Otherwise saving waits for onActivityResult after the user answers the system
                // screen.
                if (checkWriteSettings(BatterySaverActivity.this)) {
                    Prefs.putBoolean(PrefKeys.AppSettings.getBluetoothControl(), ((CheckBox) findCachedView(R.id.cbControlBluetooth)).isChecked());
                    Prefs.putBoolean(PrefKeys.AppSettings.getWifiControl(), ((CheckBox) findCachedView(R.id.cbControlWifi)).isChecked());
                    Prefs.putBoolean(PrefKeys.AppSettings.getGpsControl(), ((CheckBox) findCachedView(R.id.cbControlGps)).isChecked());
                    Prefs.putBoolean(PrefKeys.AppSettings.getRotationControl(), ((CheckBox) findCachedView(R.id.cbControlRotation)).isChecked());
                    finish();
                } else {
                    requestWriteSettings(BatterySaverActivity.this, getWriteSettingsRequestCode());
                }
            }
        });

        AdmobNativeAdLoader admobNativeAdLoader = AdmobNativeAdLoader.INSTANCE(this);
        // Only an ad that is already loaded is shown; this screen never starts a load.
        if (admobNativeAdLoader.isAdLoaded()) {
            TemplateView template = findViewById(R.id.my_template);
            // A RuntimeException while showing the ad is caught so that the screen still opens. If
            // it comes before setVisibility, the holder stays hidden.
            try {
                AdmobNativeAdLoader.INSTANCE(this).showAd(template, 1);
                FrameLayout admobNativeHolder = (FrameLayout) findCachedView(R.id.admobNative);
                admobNativeHolder.setVisibility(View.VISIBLE);
            }catch (RuntimeException ex) {
                System.out.println("oooooo RUNTIME EXC " + ex);
            }
        }
    }

    /**
     * Static bridge to the private permission check, called from the anonymous click listener.
     */
    public static final boolean checkWriteSettings(BatterySaverActivity activity) {
       return activity.canWriteSettings();
    }

    /**
     * Static bridge to the private request method, called from both the Apply listener and the
     * snackbar action.
     */
    public static final void requestWriteSettings(BatterySaverActivity activity, int requestCode) {
      activity.requestWriteSettings(requestCode);
    }

}
