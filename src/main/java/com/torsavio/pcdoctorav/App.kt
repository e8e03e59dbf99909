package com.torsavio.pcdoctorav

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.monfy.security.SecurityManager
import com.torsavio.pcdoctorav.lock_screen.ScreenStateReceiver
import com.pixplicity.easyprefs.library.Prefs

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        ctx = this

        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        val prefsBuilder = Prefs.Builder()
        prefsBuilder.setContext(this)
        prefsBuilder.setMode(Context.MODE_PRIVATE)
        prefsBuilder.setPrefsName(packageName)
        prefsBuilder.setUseDefaultSharedPreference(true)
        prefsBuilder.build()
        registerInstallationReceiver()
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        val lock = keyguardManager.newKeyguardLock("IN")
        lock.disableKeyguard()

        MobileAds.initialize(this, AdsStatusListener)
        securityManager = SecurityManager(this)
    }

    fun registerInstallationReceiver() {
        installationReceiver = InstallationListener()

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        filter.addDataScheme("package")
        registerReceiver(installationReceiver, filter)

        val screenFilter = IntentFilter(Intent.ACTION_SCREEN_ON)
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF)
        registerReceiver(ScreenStateReceiver(), screenFilter)
    }

    lateinit var installationReceiver: InstallationListener

    companion object {
        lateinit var ctx: Context

        private lateinit var instance: App

        lateinit var securityManager: SecurityManager

        @Synchronized
        fun instance(): App = instance
    }


}
