/*
 * Settings form that loads four stored values into its controls and writes them back only when
 * Apply is pressed, then closes. The three checkboxes map to the lock-screen, real-time protection
 * and junk-cleaner-on-uninstall preferences, and the text field maps to the battery level limit.
 * Leaving any other way discards edits.
 */
package com.torsavio.pcdoctorav;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pixplicity.easyprefs.library.Prefs;
import com.monfy.security.AdmobNativeAdLoader;
import com.monfy.security.TemplateView;
import com.monfy.speed.booster.R;
import com.torsavio.pcdoctorav.sysinfo.PrefKeys;
import com.torsavio.pcdoctorav.sysinfo.RangeInputFilter;

import java.util.HashMap;

public final class Settings extends ToolbarActivity {

    private HashMap findViewCache;

    /**
     * Returning false means back just closes this screen; ToolbarActivity does not launch a
     * follow-up screen.
     */
    public boolean shouldNavigateOnBack() {
        return false;
    }

    public int getToolbarColorRes() {
        return R.color.blue;
    }

    public int getLayoutResId() {
        return R.layout.settings;
    }

    public String getTitleText() {
        return "Settings";
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText edtBatteryLevel = (EditText)findCachedViewById(R.id.edtBatteryLevel);
        // The filter gets the bounds "1" and "50" as strings and is set as the field's only input
        // filter.
        edtBatteryLevel.setFilters(new InputFilter[] {new RangeInputFilter("1", "50")});
        CheckBox cbLockScreen = (CheckBox)findCachedViewById(R.id.cbLockScreen);
        // Unset preferences show as unchecked, because every checkbox read uses false as its
        // default.
        cbLockScreen.setChecked(Prefs.getBoolean(PrefKeys.AppSettings.getShowLockScreen(), false));
        CheckBox cbRealTimeProtection = (CheckBox)findCachedViewById(R.id.cbRealTimeProtection);
        cbRealTimeProtection.setChecked(Prefs.getBoolean(PrefKeys.AppSettings.getRealTimeProtection(), false));
        // Shows 20 when no limit has been stored.
        edtBatteryLevel.setText(String.valueOf(Prefs.getInt(PrefKeys.AppSettings.getBatteryLevelLimit(), 20)));
        CheckBox cbJunkCleaner = (CheckBox)findCachedViewById(R.id.cbJunkCleaner);
        cbJunkCleaner.setChecked(Prefs.getBoolean(PrefKeys.AppSettings.getJunkCleanerOnUninstall(), false));
        Button btnApply = (Button)findCachedViewById(R.id.btnApply);
        btnApply.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View it) {
                String lockScreenKey = PrefKeys.AppSettings.getShowLockScreen();
                CheckBox lockScreenBox = (CheckBox)Settings.this.findCachedViewById(R.id.cbLockScreen);
                // Each checkbox is saved as it stands, so unchecking a box turns its preference
                // off.
                Prefs.putBoolean(lockScreenKey, lockScreenBox.isChecked());
                String realTimeProtectionKey = PrefKeys.AppSettings.getRealTimeProtection();
                CheckBox realTimeProtectionBox = (CheckBox)Settings.this.findCachedViewById(R.id.cbRealTimeProtection);
                Prefs.putBoolean(realTimeProtectionKey, realTimeProtectionBox.isChecked());
                EditText edtBatteryLevel = (EditText)findCachedViewById(R.id.edtBatteryLevel);
                // An empty field leaves the stored limit unchanged. Non-empty text is parsed as a
                // decimal int, so "15" stores 15.
                if(!edtBatteryLevel.getText().toString().equals("")) {
                    String batteryLevelKey = PrefKeys.AppSettings.getBatteryLevelLimit();
                    EditText batteryLevelText = (EditText)Settings.this.findCachedViewById(R.id.edtBatteryLevel);
                    int batteryLevel = Integer.parseInt(batteryLevelText.getText().toString());
                    Prefs.putInt(batteryLevelKey, batteryLevel);
                }

                String junkCleanerKey = PrefKeys.AppSettings.getJunkCleanerOnUninstall();
                CheckBox junkCleanerBox = (CheckBox)Settings.this.findCachedViewById(R.id.cbJunkCleaner);
                Prefs.putBoolean(junkCleanerKey, junkCleanerBox.isChecked());
                // Closing after saving returns to the previous screen; other code picks up the new
                // values from the preferences.
                finish();
            }
        });
        AdmobNativeAdLoader admobNativeAdLoader = AdmobNativeAdLoader.INSTANCE(this);
        // If no native ad is loaded yet, one is requested and nothing is shown. Otherwise the ad
        // goes into the template and its container is made visible.
        if(!admobNativeAdLoader.isAdLoaded()) {
            AdmobNativeAdLoader.INSTANCE(this).loadAd();
        } else {
            TemplateView admobNative = (TemplateView)findViewById(R.id.my_template);
            AdmobNativeAdLoader.INSTANCE(this).showAd(admobNative, 2);
            View admobNativeAd = findViewById(R.id.admobNative);
            admobNativeAd.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Looks up each view id once per activity and reuses the cached view. A null result is looked
     * up again next time.
     */
    public View findCachedViewById(int id) {
        if(this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }

        View view = (View)this.findViewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }
}
