package com.torsavio.pcdoctorav

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.monfy.speed.booster.R
import com.torsavio.pcdoctorav.install.AssetInstaller
import com.torsavio.pcdoctorav.navigation.TestA
import com.torsavio.pcdoctorav.sysinfo.PrefKeys
import com.pixplicity.easyprefs.library.Prefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Splash : BaseActivity() {
    override fun getLayoutResId() = R.layout.activity_splash

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Prefs.contains(PrefKeys.AppSettings.firstRun)) {
            startActivity(Intent(this, TestA::class.java))
            finish()

        }
        println("ooooooo 000000000000000000000000")
        CoroutineScope(Dispatchers.Default).launch {
            println("ooooooo 3333333333333333")

            // Store default values for settings that were never saved
            if (!Prefs.contains(PrefKeys.AppSettings.firstOtherAppInstall)) {
                Prefs.putBoolean(PrefKeys.AppSettings.firstOtherAppInstall, false)
            }
            if (!Prefs.contains(PrefKeys.AppSettings.showLockScreen)) {
                Prefs.putBoolean(PrefKeys.AppSettings.showLockScreen, true)
            }
            if (!Prefs.contains(PrefKeys.AppSettings.junkCleanerOnUninstall)) {
                Prefs.putBoolean(PrefKeys.AppSettings.junkCleanerOnUninstall, true)
            }
            if (!Prefs.contains(PrefKeys.AppSettings.realTimeProtection)) {
                Prefs.putBoolean(PrefKeys.AppSettings.realTimeProtection, false)
            }
            if (!Prefs.contains(PrefKeys.AppSettings.appLocker)) {
                Prefs.putBoolean(PrefKeys.AppSettings.appLocker, false)
            }
            if (!Prefs.contains(PrefKeys.AppSettings.bluetoothControl)) {
                Prefs.putBoolean(PrefKeys.AppSettings.bluetoothControl, false)
            }
            if (!Prefs.contains(PrefKeys.AppSettings.wifiControl)) {
                Prefs.putBoolean(PrefKeys.AppSettings.wifiControl, false)
            }
            if (!Prefs.contains(PrefKeys.AppSettings.gpsControl)) {
                Prefs.putBoolean(PrefKeys.AppSettings.gpsControl, false)
            }
            if (!Prefs.contains(PrefKeys.AppSettings.rotationControl)) {
                Prefs.putBoolean(PrefKeys.AppSettings.rotationControl, false)
            }
            if (!Prefs.contains(PrefKeys.AppSettings.appScanPerformed)) {
                Prefs.putBoolean(PrefKeys.AppSettings.appScanPerformed, false)
            }
            if (!Prefs.contains(PrefKeys.AppSettings.fileScanPerformed)) {
                Prefs.putBoolean(PrefKeys.AppSettings.fileScanPerformed, false)
            }
            if (!Prefs.contains(PrefKeys.AppSettings.batteryLevelLimit)) {
                Prefs.putInt(PrefKeys.AppSettings.batteryLevelLimit, 20)
            }
            if (!Prefs.contains(PrefKeys.AppSettings.appOpenings)) {
                Prefs.putInt(PrefKeys.AppSettings.appOpenings, 1)
            } else {
                Prefs.putInt(PrefKeys.AppSettings.appOpenings, Prefs.getInt(PrefKeys.AppSettings.appOpenings, 1) + 1)
            }
            if (!Prefs.contains(PrefKeys.AppSettings.pcdAppRated)) {
                Prefs.putBoolean(PrefKeys.AppSettings.pcdAppRated, false)
            }
            if (!Prefs.contains(PrefKeys.AppSettings.c1Seen)) {
                Prefs.putBoolean(PrefKeys.AppSettings.c1Seen, false)
            }
            if (!Prefs.contains(PrefKeys.AppSettings.c2Seen)) {
                Prefs.putBoolean(PrefKeys.AppSettings.c2Seen, false)
            }
            println("ooooooo 444444444444444")
        }
        println("ooooooo 1111111111111111")
        findViewById<Button>(R.id.btnStart).setOnClickListener {
            startActivity(Intent(this, TestA::class.java))
            Prefs.putBoolean(PrefKeys.AppSettings.firstRun, true)
            finish()

        }
        println("ooooooo 22222222222222222")
        AssetInstaller.installer.startInstallIfNeeded(this)
    }


}
