package com.torsavio.pcdoctorav.notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobParameters
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.pixplicity.easyprefs.library.Prefs
import com.torsavio.pcdoctorav.NotificationWorker
import com.torsavio.pcdoctorav.navigation.TestA
import com.torsavio.pcdoctorav.sysinfo.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The text of the one notification posted, id 7, that opens the main screen. */
    private fun posted(): String {
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertEquals(1, manager.size())
        val notification = manager.getNotification(7)
        assertEquals("Security Master", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(TestA::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        return notification.extras.getString(Notification.EXTRA_TEXT)!!
    }

    @Test
    fun theSchedulerJobPostsCleanerServiceActive() {
        val info = app.packageManager.getServiceInfo(ComponentName(app, Scheduler::class.java), 0)
        assertEquals("android.permission.BIND_JOB_SERVICE", info.permission)

        val params = JobParameters(null, null, 1, PersistableBundle(), Bundle(), null, 0,
            false, false, false, null, null, null)
        assertFalse(Robolectric.buildService(Scheduler::class.java).create().get().onStartJob(params))
        assertEquals("Cleaner service active", posted())
        assertTrue(Prefs.getString(PrefKeys.AppSettings.getLogString(), "").contains(";SCHEDULER START JOB ,"))
    }

    @Test
    fun theWorkerPostsItsText() {
        val direct = Executor { it.run() }
        val params = WorkerParameters(UUID.randomUUID(), Data.Builder().putString("notif", "Work in progress").build(),
            emptyList(), WorkerParameters.RuntimeExtras(), 1, direct, WorkManagerTaskExecutor(direct),
            WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> error("no progress") }, ForegroundUpdater { _, _, _ -> error("no foreground") })
        val worker = WorkerFactory.getDefaultWorkerFactory()
            .createWorkerWithDefaultFallback(app, NotificationWorker::class.java.name, params)!!
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get())
        assertEquals("Work in progress", posted())
    }

    @Test
    fun pushMessagesReachTheFmsService() {
        val found = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        assertEquals(FMS::class.java.name, found.single().serviceInfo.name)
        Robolectric.buildService(FMS::class.java).create().destroy()
    }
}
