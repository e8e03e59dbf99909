// Stand-in for Google Mobile Ads (not served here): the status handed to the initialisation listener.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
