package com.torsavio.pcdoctorav

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.monfy.security.SecurityManager
import d.d.a.a.a

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        ctx = this

        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        val prefsBuilder = a.a_2()
        prefsBuilder.b(this)
        prefsBuilder.c(Context.MODE_PRIVATE)
        prefsBuilder.d(packageName)
        prefsBuilder.e(true)
        prefsBuilder.a()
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
