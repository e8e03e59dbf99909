// Stand-in for the maker's interstitial ad (ads are not rebuilt): never loaded, so show() has nothing to show.
package com.monfy.security;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener listener) {
    }

    public interface AdListener {
        void onAdClosed();
    }
}
