package com.torsavio.pcdoctorav

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal object AdsStatusListener : OnInitializationCompleteListener   {
    override fun onInitializationComplete(status: InitializationStatus) {
        println("ooooo ADS STATUS ${status.adapterStatusMap.toString()}")
    }
}
