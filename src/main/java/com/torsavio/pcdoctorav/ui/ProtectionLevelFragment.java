/*
 * Fragment for the protection-level tile, which opens ProtectionLevelActivity when tapped, plus a
 * native ad slot that is filled only when an ad is already loaded. It keeps its own id-keyed view
 * cache, emptied in onDestroyView, with the same lookup as CleanerFragment but without
 * BaseFragment.
 */
package com.torsavio.pcdoctorav.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.monfy.security.AdmobNativeAdLoader;
import com.monfy.security.TemplateView;
import com.monfy.speed.booster.R;
import com.torsavio.pcdoctorav.ProtectionLevelActivity;


import java.util.HashMap;

public final class ProtectionLevelFragment extends Fragment {
    /**
     * View id to the view found for it; valid only while the current view exists, hence the clear
     * on destroy.
     */
    private HashMap viewCache;

    public void clearViews() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // getView is null before onCreateView returns and after onDestroyView; then nothing is
        // cached for this id.
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.bottom_protection_level, viewGroup, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    public void onViewCreated(final View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((RelativeLayout) findCachedView(R.id.rootProtectioLevel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Started from the fragment's context with no extras.
                ProtectionLevelFragment.this.startActivity(new Intent(ProtectionLevelFragment.this.getContext(), ProtectionLevelActivity.class));
            }
        });

        // With no ad ready this only requests a load and leaves the template as the layout sets
        // it; an already loaded ad is bound to the template, which is then made visible.
        if (!AdmobNativeAdLoader.INSTANCE(getContext()).isAdLoaded()) {
            AdmobNativeAdLoader.INSTANCE(getContext()).loadAd();
        } else {
            TemplateView myTemplate = (TemplateView) view.findViewById(R.id.my_template);
            AdmobNativeAdLoader.INSTANCE(getContext()).showAd(myTemplate, 2);
            view.findViewById(R.id.my_template).setVisibility(View.VISIBLE);
        }
    }
}
