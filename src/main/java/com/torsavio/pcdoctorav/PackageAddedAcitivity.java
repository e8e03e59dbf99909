/*
 * Prompt screen that acts on the package named in the "action" and "package" intent extras.
 * onCreate reads two preference flags to choose between a one-time offer to turn on real-time
 * protection and the normal scan panel, then wires the buttons and the native ad. The clean button
 * resolves the package's install path, queues it in the shared PackageQueue and hands off to the
 * scanner or to a permission screen. The enable-protection button reuses that path by clicking the
 * clean button. findCachedViewById memoizes every view lookup here.
 */
package com.torsavio.pcdoctorav;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pixplicity.easyprefs.library.Prefs;
import com.monfy.security.AdmobNativeAdLoader;
import com.monfy.security.TemplateView;
import com.monfy.speed.booster.R;
import com.torsavio.pcdoctorav.queue.PackageQueue;
import com.torsavio.pcdoctorav.sysinfo.PrefKeys;
import com.torsavio.pcdoctorav.virus_scanner.ScanVirusActivity;

import java.util.HashMap;

public final class PackageAddedAcitivity extends BaseActivity {

    /**
     * Created lazily by findCachedViewById; maps boxed view ids to the views found for them.
     */
    private HashMap findViewCache;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_added_changed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean rtpOn = Prefs.getBoolean(PrefKeys.AppSettings.getRealTimeProtection(), false);
        boolean allowRtp = Prefs.getBoolean(PrefKeys.AppSettings.getFirstOtherAppInstall(), false);

        // The offer panel appears only while both flags are false. Setting the first-install flag
        // below means it is shown once; after that the scan panel is shown even if protection
        // stays off.
        if (!allowRtp && !rtpOn) {
            LinearLayout llsc = (LinearLayout)findCachedViewById(R.id.llsc);
            llsc.setVisibility(View.GONE);

            LinearLayout llrtp = (LinearLayout)findCachedViewById(R.id.llrtp);
            llrtp.setVisibility(View.VISIBLE);

            // Recorded as soon as the offer is displayed, before the user answers, so leaving with
            // cancel still counts as having seen it.
            Prefs.putBoolean(PrefKeys.AppSettings.getFirstOtherAppInstall(), true);

            Button buttonEnableRtp = (Button)findCachedViewById(R.id.btnEnableRTP);
            buttonEnableRtp.setOnClickListener(new View.OnClickListener() {

                public final void onClick(View it) {

                    // Stored before the click is forwarded, so the clean handler runs with
                    // protection already on.
                    Prefs.putBoolean(PrefKeys.AppSettings.getRealTimeProtection(), true);

                    Button buttonClean = (Button)findCachedViewById(R.id.btnClean);
                    // callOnClick runs the clean listener registered later in onCreate; that
                    // listener is in place before the user can tap.
                    buttonClean.callOnClick();
                }
            });
        } else {
            LinearLayout llrtp = (LinearLayout)findCachedViewById(R.id.llrtp);
            llrtp.setVisibility(View.GONE);

            LinearLayout llsc = (LinearLayout)findCachedViewById(R.id.llsc);
            llsc.setVisibility(View.VISIBLE);
        }


        // Appends the entry ";PACKAGE CHANGE ACTIVITY ON CREATE ,<millis>" to the stored log
        // string, starting from an empty string when none exists. The string grows by one entry on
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
                    System.out.println("halvard CLEAN" + getIntent().getStringExtra("package"));
                    // Only the package-added action does anything; for any other action the click
                    // neither navigates nor finishes.
                    if (getIntent().getStringExtra("action").equals(Intent.ACTION_PACKAGE_ADDED)) {
                        ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getIntent().getStringExtra("package"), 0);
                        // Queue entries take the form "<sourceDir>;<package>", giving the scanner
                        // both the file path and the package name.
                        PackageQueue.getInstance().enqueue(applicationInfo.sourceDir + ";" + getIntent().getStringExtra("package"));
                        System.out.println("halvard PCK " + applicationInfo.sourceDir + " " + getIntent().getStringExtra("package"));
                        Intent i;

                        // Without storage write access the user goes to the grant screen, with a
                        // route extra naming the virus cleaner as the screen to continue to.
                        if (hasPermission(PackageAddedAcitivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            i = new Intent(PackageAddedAcitivity.this, ScanVirusActivity.class);
                        } else {
                            i = new Intent(PackageAddedAcitivity.this, GrantAccessActivity.class);
                            i.putExtra("route", FeatureType.VIRUS_CLEANER.toString());
                        }


                        // Both targets get the same extras, so the scan can be limited to this one
                        // package.
                        i.putExtra("scan", "single");
                        i.putExtra("action", getIntent().getStringExtra("action"));
                        i.putExtra("package", getIntent().getStringExtra("package"));

                        startActivity(i);
                        // Closed after the next screen starts, so back does not return here.
                        finish();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // the package is gone already: nothing to scan
                    finish();
                }
            }
        });
        Button btnIgnore = (Button)findCachedViewById(R.id.btnDisable);
        btnIgnore.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View it) {
                // Ignoring turns real-time protection off entirely, not just for this package.
                Prefs.putBoolean(PrefKeys.AppSettings.getRealTimeProtection(), false);
                finish();
            }
        });

        AdmobNativeAdLoader admobNativeAdLoader = AdmobNativeAdLoader.INSTANCE(this);
        // When no ad is ready, one is requested and nothing is shown now. The ad container is made
        // visible only when a loaded ad is placed in the template.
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
     * Returns the view for id, found once and then served from findViewCache. A null result is
     * stored too, but get returns null again, so later calls repeat the lookup.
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
