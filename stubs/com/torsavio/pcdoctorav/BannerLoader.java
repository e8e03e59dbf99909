// Stand-in for the banner-ad loader (ads are not rebuilt): loads no banner and adds no extras.
package com.torsavio.pcdoctorav;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

public final class BannerLoader {
    private static final BannerLoader LOADER = new BannerLoader();

    public static BannerLoader getInstance(Context context) {
        return LOADER;
    }

    public void loadBanner(ViewGroup container) {
    }

    public static void addViewExtras(Intent intent, View view) {
    }
}
