package com.torsavio.pcdoctorav

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import com.monfy.speed.booster.R
import com.pixplicity.easyprefs.library.Prefs
import com.torsavio.pcdoctorav.junk_cleaner.ui.JunkCleanerActivity
import com.torsavio.pcdoctorav.queue.PackageQueue
import com.torsavio.pcdoctorav.sysinfo.PrefKeys
import com.torsavio.pcdoctorav.virus_scanner.ScanVirusActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PackagePromptTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val pkg = "com.example.game"

    /** The system's broadcast for [pkg]; returns the activity the app's receiver started, if any. */
    private fun broadcast(action: String, replacing: Boolean = false): Intent? {
        app.sendBroadcast(Intent(action, Uri.parse("package:$pkg")).putExtra(Intent.EXTRA_REPLACING, replacing))
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    private fun install() = shadowOf(app.packageManager).installPackage(PackageInfo().also {
        it.packageName = pkg
        it.applicationInfo = ApplicationInfo().apply { packageName = pkg; sourceDir = "/data/app/game/base.apk" }
    })

    private fun BaseActivity.click(id: Int) = findViewById<View>(id).performClick()
    private fun <T : BaseActivity> open(screen: Class<T>, action: String): T {
        val intent = broadcast(action)!!
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    @Test
    fun installPromptOffersProtectionThenScansThePackage() {
        install()
        val screen = open(PackageAddedAcitivity::class.java, Intent.ACTION_PACKAGE_ADDED)
        assertEquals(pkg, screen.intent.getStringExtra("package"))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.llrtp).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.llsc).visibility)

        screen.click(R.id.btnEnableRTP)
        assertTrue(Prefs.getBoolean(PrefKeys.AppSettings.getRealTimeProtection(), false))
        assertTrue(PackageQueue.getInstance().queue.contains("/data/app/game/base.apk;$pkg"))
        val scan = started(screen)!!
        assertEquals(GrantAccessActivity::class.java.name, scan.component!!.className)
        assertEquals("single", scan.getStringExtra("scan"))
        assertEquals(pkg, scan.getStringExtra("package"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun laterInstallsScanWithStorageAndIgnoreStopsThePrompts() {
        install()
        Prefs.putBoolean(PrefKeys.AppSettings.getFirstOtherAppInstall(), true)
        assertNull(broadcast(Intent.ACTION_PACKAGE_ADDED))

        Prefs.putBoolean(PrefKeys.AppSettings.getRealTimeProtection(), true)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var screen = open(PackageAddedAcitivity::class.java, Intent.ACTION_PACKAGE_ADDED)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.llsc).visibility)
        screen.click(R.id.btnClean)
        val scan = started(screen)!!
        assertEquals(ScanVirusActivity::class.java.name, scan.component!!.className)
        assertEquals("single", scan.getStringExtra("scan"))

        screen = open(PackageAddedAcitivity::class.java, Intent.ACTION_PACKAGE_ADDED)
        screen.click(R.id.btnDisable)
        assertFalse(Prefs.getBoolean(PrefKeys.AppSettings.getRealTimeProtection(), true))
        assertTrue(screen.isFinishing)
        assertNull(broadcast(Intent.ACTION_PACKAGE_ADDED))
    }

    @Test
    fun anUpdateOfAnInstalledAppOpensNoPrompt() {
        install()
        Prefs.putBoolean(PrefKeys.AppSettings.getRealTimeProtection(), true)
        Prefs.putBoolean(PrefKeys.AppSettings.getJunkCleanerOnUninstall(), true)
        assertNull(broadcast(Intent.ACTION_PACKAGE_REMOVED, replacing = true))
        assertNull(broadcast(Intent.ACTION_PACKAGE_ADDED, replacing = true))
    }

    @Test
    fun uninstallPromptOnlyWhileJunkCleanerOnUninstallIsOn() {
        assertNull(broadcast(Intent.ACTION_PACKAGE_REMOVED))

        Prefs.putBoolean(PrefKeys.AppSettings.getJunkCleanerOnUninstall(), true)
        var screen = open(PackageChangeAcitivity::class.java, Intent.ACTION_PACKAGE_REMOVED)
        screen.click(R.id.btnClean)
        assertEquals(JunkCleanerActivity::class.java.name, started(screen)!!.component!!.className)

        screen = open(PackageChangeAcitivity::class.java, Intent.ACTION_PACKAGE_REMOVED)
        screen.click(R.id.btnDisable)
        assertFalse(Prefs.getBoolean(PrefKeys.AppSettings.getJunkCleanerOnUninstall(), true))
        assertNull(broadcast(Intent.ACTION_PACKAGE_REMOVED))
    }
}
