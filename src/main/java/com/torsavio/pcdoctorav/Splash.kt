package com.torsavio.pcdoctorav

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.monfy.speed.booster.R
import com.torsavio.pcdoctorav.install.AssetInstaller
import com.torsavio.pcdoctorav.navigation.TestA
import com.torsavio.pcdoctorav.sysinfo.PrefKeys
import d.d.a.a.a
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Splash : BaseActivity() {
    override val layoutResId = R.layout.activity_splash

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (a.b(PrefKeys.AppSettings.firstRun)) {
            startActivity(Intent(this, TestA::class.java))
            finish()

        }
        println("ooooooo 000000000000000000000000")
        CoroutineScope(Dispatchers.Default).launch {
            println("ooooooo 3333333333333333")

            // Store default values for settings that were never saved
            if (!a.b(PrefKeys.AppSettings.firstOtherAppInstall)) {
                a.i(PrefKeys.AppSettings.firstOtherAppInstall, false)
            }
            if (!a.b(PrefKeys.AppSettings.showLockScreen)) {
                a.i(PrefKeys.AppSettings.showLockScreen, true)
            }
            if (!a.b(PrefKeys.AppSettings.junkCleanerOnUninstall)) {
                a.i(PrefKeys.AppSettings.junkCleanerOnUninstall, true)
            }
            if (!a.b(PrefKeys.AppSettings.realTimeProtection)) {
                a.i(PrefKeys.AppSettings.realTimeProtection, false)
            }
            if (!a.b(PrefKeys.AppSettings.appLocker)) {
                a.i(PrefKeys.AppSettings.appLocker, false)
            }
            if (!a.b(PrefKeys.AppSettings.bluetoothControl)) {
                a.i(PrefKeys.AppSettings.bluetoothControl, false)
            }
            if (!a.b(PrefKeys.AppSettings.wifiControl)) {
                a.i(PrefKeys.AppSettings.wifiControl, false)
            }
            if (!a.b(PrefKeys.AppSettings.gpsControl)) {
                a.i(PrefKeys.AppSettings.gpsControl, false)
            }
            if (!a.b(PrefKeys.AppSettings.rotationControl)) {
                a.i(PrefKeys.AppSettings.rotationControl, false)
            }
            if (!a.b(PrefKeys.AppSettings.appScanPerformed)) {
                a.i(PrefKeys.AppSettings.appScanPerformed, false)
            }
            if (!a.b(PrefKeys.AppSettings.fileScanPerformed)) {
                a.i(PrefKeys.AppSettings.fileScanPerformed, false)
            }
            if (!a.b(PrefKeys.AppSettings.batteryLevelLimit)) {
                a.j(PrefKeys.AppSettings.batteryLevelLimit, 20)
            }
            if (!a.b(PrefKeys.AppSettings.appOpenings)) {
                a.j(PrefKeys.AppSettings.appOpenings, 1)
            } else {
                a.j(PrefKeys.AppSettings.appOpenings, a.e(PrefKeys.AppSettings.appOpenings, 1) + 1)
            }
            if (!a.b(PrefKeys.AppSettings.pcdAppRated)) {
                a.i(PrefKeys.AppSettings.pcdAppRated, false)
            }
            if (!a.b(PrefKeys.AppSettings.c1Seen)) {
                a.i(PrefKeys.AppSettings.c1Seen, false)
            }
            if (!a.b(PrefKeys.AppSettings.c2Seen)) {
                a.i(PrefKeys.AppSettings.c2Seen, false)
            }
            println("ooooooo 444444444444444")
        }
        println("ooooooo 1111111111111111")
        findViewById<Button>(R.id.btnStart).setOnClickListener {
            startActivity(Intent(this, TestA::class.java))
            a.i(PrefKeys.AppSettings.firstRun, true)
            finish()

        }
        println("ooooooo 22222222222222222")
        AssetInstaller.installer.install(this)
    }


}
