/*
 * Dialog asking the user to rate the app. Its rate button records that the app was rated, opens
 * the app's store page and closes the dialog. The dialog also shows a native ad when one is
 * already loaded. Views are looked up through findCachedView, whose id-to-view cache is cleared in
 * onDestroyView so that a recreated view hierarchy is not served views from the old one. Instances
 * are built through factory.newInstance, which puts the title into the fragment arguments.
 */
package com.torsavio.pcdoctorav;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.pixplicity.easyprefs.library.Prefs;
import com.monfy.security.AdmobNativeAdLoader;
import com.monfy.security.TemplateView;
import com.monfy.speed.booster.R;
import com.torsavio.pcdoctorav.sysinfo.PrefKeys;


import java.util.HashMap;

public final class RateDialogFragment extends DialogFragment {

    /**
     * Maps boxed view ids to looked-up views, and is created lazily on the first lookup.
     */
    private HashMap viewCache;

    /**
     * Returns the view with this id from the fragment's current root view and caches it. Returns
     * null when the fragment has no view, such as before onCreateView or after the view is
     * destroyed. An id that finds nothing is stored as null, and because a null hit counts as a
     * miss, it is looked up again next time.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View viewFindViewById = getView();
            if (viewFindViewById == null) {
                return null;
            }
            view = viewFindViewById.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void clearViewCache() {
        HashMap map;
        if (viewCache != null && (map = viewCache) != null) {
            map.clear();
        }
    }

    public static final Factory factory = new Factory();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the dialog framework attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_rate, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public static final class Factory {
        private Factory() {
        }

        public final RateDialogFragment newInstance(String title) {

            RateDialogFragment fragment = new RateDialogFragment();
            Bundle args = new Bundle();
            // Passing the title through arguments keeps it when the system re-creates the
            // fragment, which a constructor parameter would not.
            args.putString("title", title);
            fragment.setArguments(args);

            return fragment;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        ((Button) findCachedView(R.id.btnRate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // The rated flag is written before the store is opened, so it stays set even if
                // neither store intent can be started.
                Prefs.putBoolean(PrefKeys.AppSettings.getPcdAppRated(), true);
                Uri uri = Uri
                        .parse("market://details?id=" + (getContext() != null ? getContext().getPackageName() : null));
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // The market: scheme needs a store app to handle it. Without one,
                // ActivityNotFoundException is thrown, and the web URL for the same page is tried
                // instead.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" +
                                    (getContext() != null ? getContext().getPackageName() : null))));
                }

                dismiss();
            }
        });

        //ну и отрисовываем нативный баннер
        AdmobNativeAdLoader admobNativeAdLoader = AdmobNativeAdLoader.INSTANCE(this.getContext());
        // When no ad is ready, this only starts a load, and this view shows nothing from it.
        if (!admobNativeAdLoader.isAdLoaded()) {
            AdmobNativeAdLoader.INSTANCE(getContext()).loadAd();
        } else {
            TemplateView template = (TemplateView) view.findViewById(R.id.my_template);
            AdmobNativeAdLoader.INSTANCE(this.getContext()).showAd(template, 2);
            View admobNativeHolder = view.findViewById(R.id.admobNative);
            // The ad holder is made visible only after showAd has filled the template.
            admobNativeHolder.setVisibility(View.VISIBLE);
        }
    }
}
