/*
 * Fragment for the cleaner screen: a native ad slot and three feature tiles for virus cleaning,
 * junk cleaning and file scanning, each opening its feature when storage write access is granted
 * and otherwise the grant-access screen with a "route" extra naming the feature. Each button
 * forwards its click to its tile, so both share one handler; the threats tile gets a do-nothing
 * listener. Views are found through an id-keyed cache that is emptied when the view is destroyed.
 */
package com.torsavio.pcdoctorav.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pixplicity.easyprefs.library.Prefs;
import com.monfy.security.AdmobNativeAdLoader;
import com.monfy.security.TemplateView;
import com.monfy.speed.booster.R;
import com.torsavio.pcdoctorav.FeatureType;
import com.torsavio.pcdoctorav.GrantAccessActivity;
import com.torsavio.pcdoctorav.junk_cleaner.ui.JunkCleanerActivity;
import com.torsavio.pcdoctorav.sysinfo.PrefKeys;
import com.torsavio.pcdoctorav.virus_scanner.ScanActivity;
import com.torsavio.pcdoctorav.virus_scanner.ScanVirusActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class CleanerFragment extends BaseFragment {
    /**
     * Maps a view id to the view found for it, valid only for the current view hierarchy, which is
     * why clearViews empties it.
     */
    private HashMap viewCache;

    @Override
    public void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Cache first, then a lookup in the fragment's root view whose result is stored; before the
     * view exists or after it is gone it returns null and stores nothing.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        // A missing id stores null, which reads back as a miss, so that id is looked up again on
        // each call.
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View v= layoutInflater.inflate(R.layout.bottom_cleaner, viewGroup, false);

        return v;

    }

    /**
     * super.onDestroyView already calls clearViews through BaseFragment, so this second call finds
     * the cache empty.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // With no ad ready this only requests a load, leaving the template as the layout sets it;
        // only the else branch binds an ad and makes it visible.
        if (!AdmobNativeAdLoader.INSTANCE(getContext()).isAdLoaded()) {
            AdmobNativeAdLoader.INSTANCE(getContext()).loadAd();
        } else {
            TemplateView myTemplate = (TemplateView) view.findViewById(R.id.my_template);
            AdmobNativeAdLoader.INSTANCE(getContext()).showAd(myTemplate, 2);
            view.findViewById(R.id.my_template).setVisibility(View.VISIBLE);
        }

        ((RelativeLayout) findCachedView(R.id.vgVirusCleaner)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only the first click writes the flag; once the key exists it stays true.
                if(!Prefs.contains(PrefKeys.AppSettings.getVirusCleanerOpened())) {
                    Prefs.putBoolean(PrefKeys.AppSettings.getVirusCleanerOpened(),true);
                }
                CleanerFragment cleanerFragment = CleanerFragment.this;
                Context context = cleanerFragment.getContext();
                // getContext is null when the fragment is not attached; then the Kotlin intrinsic
                // throws a NullPointerException and nothing starts.
                if (context != null) {
                    Intent intent;
                    // Write access to external storage is the only gate; without it the
                    // grant-access screen opens with the route extra naming this feature.
                    if (cleanerFragment.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        intent = new Intent(CleanerFragment.this.getContext(), ScanVirusActivity.class);
                        CleanerFragment.this.startActivity(intent);
                    } else {
                        intent = new Intent(CleanerFragment.this.getContext(), GrantAccessActivity.class);
                        intent.putExtra("route", FeatureType.VIRUS_CLEANER.toString());
                        CleanerFragment.this.startActivity(intent);
                    }
                    return;
                }
                Intrinsics.throwNpe();
                throw null;

            }
        });
        ((Button) findCachedView(R.id.btnVirusCleaner)).setOnClickListener(new View.OnClickListener() {
            // Forwards to the tile with callOnClick, so the button runs exactly the tile's
            // handler.
            @Override
            public final void onClick(View view) {
                ((RelativeLayout) CleanerFragment.this.findCachedView(R.id.vgVirusCleaner)).callOnClick();
            }
        });

        ((RelativeLayout) findCachedView(R.id.vgJunkCleaner)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CleanerFragment cleanerFragment = CleanerFragment.this;
                Context context = cleanerFragment.getContext();
                // Same null-context and permission pattern as the virus tile, without the opened
                // flag.
                if (context != null) {
                    Intent intent;
                    if (cleanerFragment.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        intent = new Intent(CleanerFragment.this.getContext(), JunkCleanerActivity.class);
                        CleanerFragment.this.startActivity(intent);
                    } else {
                        intent = new Intent(CleanerFragment.this.getContext(), GrantAccessActivity.class);
                        intent.putExtra("route", FeatureType.JUNK_CLEANER.toString());
                        CleanerFragment.this.startActivity(intent);
                    }
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        });

        ((Button) findCachedView(R.id.btnJunkCleaner)).setOnClickListener(new View.OnClickListener() {
            // Like the virus button, it replays the junk tile's click.
            @Override
            public final void onClick(View view) {
                ((RelativeLayout) CleanerFragment.this.findCachedView(R.id.vgJunkCleaner)).callOnClick();
            }
        });

        ((RelativeLayout) findCachedView(R.id.vgFilesScan)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CleanerFragment cleanerFragment = CleanerFragment.this;
                Context context = cleanerFragment.getContext();
                if (context != null) {
                    Intent intent;
                    if (cleanerFragment.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        intent = new Intent(CleanerFragment.this.getContext(), ScanActivity.class);
                        CleanerFragment.this.startActivity(intent);
                    } else {
                        intent = new Intent(CleanerFragment.this.getContext(), GrantAccessActivity.class);
                        // The route extra names the file scan feature for the grant-access screen.
                        intent.putExtra("route", FeatureType.FILE_SCAN.toString());
                        CleanerFragment.this.startActivity(intent);
                    }
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        });

        ((Button) findCachedView(R.id.btnScanFiles)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((RelativeLayout) CleanerFragment.this.findCachedView(R.id.vgFilesScan)).callOnClick();
            }
        });
        ((RelativeLayout) findCachedView(R.id.vgThreatsList)).setOnClickListener(EmptyClickListener.EMPTY);


    }
}
