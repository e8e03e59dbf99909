package com.torsavio.pcdoctorav

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import org.junit.Assert.assertTrue
import com.torsavio.pcdoctorav.install.AssetInstaller
import com.torsavio.pcdoctorav.sysinfo.ZipUtils
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until [done] holds, while background threads do their work. */
fun waitFor(seconds: Long = 10, done: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Moves the main looper's clock on, running what falls due. */
fun advance(millis: Long) = ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS)

/** The activity [activity] started last, as Android would be asked to start it. */
fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

/** Starts the manifest's content providers (WorkManager's initialiser among them) as Android does
 *  when it starts the app's process; Robolectric creates them only on first use. */
fun startProviders() {
    val app = RuntimeEnvironment.getApplication()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        app.contentResolver.acquireContentProviderClient(it.authority)?.close()
    }
}

/** Copies and unpacks the signature database as the installer thread of AssetInstaller does, but at once. */
fun installSignatures() {
    val app = RuntimeEnvironment.getApplication()
    AssetInstaller.Installer.install(AssetInstaller.installer, app)
    ZipUtils.unzip(app.filesDir.absolutePath, "android.zip")
}

/** Forgets the app's process-wide singletons, as a new process would (Robolectric keeps them across tests). */
fun newProcess() {
    for ((owner, field) in listOf(AppDatabase::class.java to "instance", ViewModelFactory::class.java to "instance",
            org.greenrobot.eventbus.EventBus::class.java to "defaultInstance")) {
        owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
    com.torsavio.pcdoctorav.virus_scanner.ScanActivity.getFoundViruses().clear()
    com.torsavio.pcdoctorav.virus_scanner.ScanVirusActivity.getVirusList().clear()
}
