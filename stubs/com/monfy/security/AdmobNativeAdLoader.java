// Stand-in for the maker's native-ad loader (ads are not rebuilt): no ad is ever loaded,
// so every screen takes its no-ad path.
package com.monfy.security;

import android.content.Context;

public final class AdmobNativeAdLoader {
    private static final AdmobNativeAdLoader LOADER = new AdmobNativeAdLoader();

    public static AdmobNativeAdLoader INSTANCE(Context context) {
        return LOADER;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void loadAd() {
    }

    public void showAd(TemplateView template, int style) {
    }
}
