package com.torsavio.pcdoctorav

import android.content.Intent
import android.widget.Button
import com.monfy.speed.booster.R
import com.pixplicity.easyprefs.library.Prefs
import com.torsavio.pcdoctorav.navigation.TestA
import com.torsavio.pcdoctorav.sysinfo.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private fun launch() = Robolectric.buildActivity(Splash::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()

    @Test
    fun firstRunWaitsForStartThenLaterRunsSkipTheSplash() {
        val splash = launch()
        waitFor { Prefs.contains(PrefKeys.AppSettings.getAppOpenings()) }
        assertTrue(Prefs.getBoolean(PrefKeys.AppSettings.getShowLockScreen(), false))
        assertEquals(20, Prefs.getInt(PrefKeys.AppSettings.getBatteryLevelLimit(), 0))
        assertEquals(1, Prefs.getInt(PrefKeys.AppSettings.getAppOpenings(), 0))
        assertFalse(splash.isFinishing)

        splash.findViewById<Button>(R.id.btnStart).performClick()
        assertEquals(TestA::class.java.name, started(splash)!!.component!!.className)
        assertTrue(splash.isFinishing)

        val again = launch()
        assertEquals(TestA::class.java.name, started(again)!!.component!!.className)
        assertTrue(again.isFinishing)
        waitFor { Prefs.getInt(PrefKeys.AppSettings.getAppOpenings(), 0) == 2 }

        val db = File(splash.filesDir, "android.db")
        waitFor { db.length() > 0 }
    }
}
