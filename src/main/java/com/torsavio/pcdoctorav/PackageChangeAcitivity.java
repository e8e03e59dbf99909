/*
 * Prompt screen for a package event passed in the "action" and "package" extras. The clean button
 * queues the package in PackageQueue and sends package-added events to the virus scanner; every
 * other action goes to the junk cleaner. Cancel just closes, ignore also turns off the
 * junk-cleaner-on-uninstall setting, and a native ad is shown if one is already loaded.
 * findCachedViewById memoizes view lookups.
 */
package com.torsavio.pcdoctorav;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pixplicity.easyprefs.library.Prefs;
import com.monfy.security.AdmobNativeAdLoader;
import com.monfy.security.TemplateView;
import com.monfy.speed.booster.R;
import com.torsavio.pcdoctorav.junk_cleaner.ui.JunkCleanerActivity;
import com.torsavio.pcdoctorav.queue.PackageQueue;
import com.torsavio.pcdoctorav.sysinfo.PrefKeys;
import com.torsavio.pcdoctorav.virus_scanner.ScanVirusActivity;

import java.util.HashMap;

public final class PackageChangeAcitivity extends BaseActivity {

    /**
     * Created on first use by findCachedViewById; its keys are boxed view ids.
     */
    private HashMap findViewCache;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_package_changed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds a ";PACKAGE CHANGE ACTIVITY ON CREATE ,<millis>" entry to the stored log string on
        // each creation.
        Prefs.putString(PrefKeys.AppSettings.getLogString(), Prefs.getString(PrefKeys.AppSettings.getLogString(), "") + ";PACKAGE CHANGE ACTIVITY ON CREATE ," +  System.currentTimeMillis());
        ImageView btnCancel = (ImageView)findCachedViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View it) {
                finish();
            }
        });

        Button btnClean = (Button)findCachedViewById(R.id.btnClean);
        btnClean.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View it) {
                try {
                    Intent i;

                    // Only the added case looks the package up, so other actions reach the junk
                    // cleaner without ever taking the not-found path.
                    if (getIntent().getStringExtra("action").equals(Intent.ACTION_PACKAGE_ADDED)) {

                         ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getIntent().getStringExtra("package"), 0);
                            // The entry format is "<sourceDir>;<package>", giving the scanner both
                            // the file to read and the package name.
                            PackageQueue.getInstance().enqueue(applicationInfo.sourceDir + ";" + getIntent().getStringExtra("package"));
                            i = new Intent(PackageChangeAcitivity.this, ScanVirusActivity.class);
                    } else {
                        i = new Intent(PackageChangeAcitivity.this, JunkCleanerActivity.class);
                    }

                    // Either target gets the same extras, so it can tell which package and action
                    // led here.
                    i.putExtra("scan", "single");
                    i.putExtra("action", getIntent().getStringExtra("action"));
                    i.putExtra("package", getIntent().getStringExtra("package"));

                    startActivity(i);
                    finish();
                } catch (PackageManager.NameNotFoundException e) {
                    // the package is gone already: nothing to scan
                    finish();
                }
            }
        });

        Button btnIgnore = (Button)findCachedViewById(R.id.btnDisable);
        btnIgnore.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View it) {
                // Turns off the junk-cleaner-on-uninstall preference as a whole; Settings shows
                // this same preference as a checkbox.
                Prefs.putBoolean(PrefKeys.AppSettings.getJunkCleanerOnUninstall(), false);
                finish();
            }
        });
        AdmobNativeAdLoader admobNativeAdLoader = AdmobNativeAdLoader.INSTANCE(this);
        // Requests an ad when none is ready; otherwise fills the template and reveals its
        // container.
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
     * The first call creates the map. A non-null view, once found, is returned from the map
     * afterwards.
     */
    public View findCachedViewById(int id) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }

        View view = (View)this.findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.findViewCache.put(id, view);
        }

        return view;
    }
}
