package com.torsavio.pcdoctorav

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import org.junit.Assert.assertTrue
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
