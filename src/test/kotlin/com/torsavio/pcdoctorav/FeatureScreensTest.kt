package com.torsavio.pcdoctorav

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Process
import android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.monfy.speed.booster.R
import com.pixplicity.easyprefs.library.Prefs
import com.torsavio.pcdoctorav.battery_saver.BatterySaverActivity
import com.torsavio.pcdoctorav.cooling.CpuCoolAnimFragment
import com.torsavio.pcdoctorav.cooling.CpuCoolerActivity
import com.torsavio.pcdoctorav.memory_booster.Boosted
import com.torsavio.pcdoctorav.memory_booster.MemoryBoosterActivity
import com.torsavio.pcdoctorav.sysinfo.PrefKeys.AppSettings as Keys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder

@RunWith(RobolectricTestRunner::class)
class FeatureScreensTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    private fun <T : Activity> launch(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

    /** The view whose text is [text] anywhere in [activity]'s window. */
    private fun view(activity: Activity, text: String): View {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(activity.window.decorView)!!
    }

    private fun allowWriteSettings(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, mode)

    private fun colorOf(v: View) = (v.background as ColorDrawable).color
    private fun imageOf(v: ImageView) = shadowOf(v.drawable).createdFromResId

    @Test
    fun boostRunsToHundredThenRocketFliesToBoostedAndMemoryImagesRotate() {
        val boosted = launch(Boosted::class.java)
        val rocket = boosted.findViewById<ImageView>(R.id.rocket)
        assertEquals(View.GONE, rocket.visibility)
        waitFor { rocket.visibility == View.VISIBLE }
        advance(3000)
        assertEquals("BOOSTED", boosted.findViewById<TextView>(R.id.txt).text.toString())
        view(boosted, "Back").performClick()
        assertTrue(boosted.isFinishing)

        val memory = launch(MemoryBoosterActivity::class.java)
        assertNotNull(memory.findViewById<View>(R.id.r1).animation)
        assertNotNull(memory.findViewById<View>(R.id.r2).animation)
    }

    @Test
    fun cpuCoolerShowsAppsIdleForAnHourThenCoolsAndLeaves() {
        val now = System.currentTimeMillis()
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        for ((pkg, minutesAgo) in listOf("com.idle.one" to 120L, "com.busy" to 10L, "com.idle.two" to 61L)) {
            usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder().setPackageName(pkg)
                .setFirstTimeStamp(now - 5 * 3600_000L).setLastTimeStamp(now - minutesAgo * 60_000L).build())
        }
        ShadowChoreographer.setPaused(true)
        val cooler = launch(CpuCoolerActivity::class.java)
        val shown = mutableListOf<String>()
        var step = 0
        while (cooler.supportFragmentManager.findFragmentById(R.id.container) !is CpuCoolAnimFragment) {
            val name = cooler.findViewById<TextView>(R.id.txtPkName)?.text?.toString()
            if (name != null && shown.lastOrNull() != name) shown += name
            assertTrue(step++ < 200)
            advance(50)
        }
        assertEquals(listOf("com.idle.one", "com.idle.two"), shown.sorted())
        assertNotNull(cooler.findViewById<View>(R.id.imgCpuFan).animation)
        advance(2900)
        assertFalse(cooler.isFinishing)
        advance(200)
        assertTrue(cooler.isFinishing)
    }

    @Test
    fun cpuCoolerWithNoAppIdleForAnHourGoesOnToCooling() {
        val cooler = launch(CpuCoolerActivity::class.java)
        advance(0)
        assertTrue(cooler.supportFragmentManager.findFragmentById(R.id.container) is CpuCoolAnimFragment)
    }

    @Test
    fun batterySaverLoadsAndSavesChoicesWhenAllowedToWriteSettings() {
        allowWriteSettings(AppOpsManager.MODE_ALLOWED)
        Prefs.putBoolean(Keys.getRotationControl(), true)
        val saver = launch(BatterySaverActivity::class.java)
        assertTrue(saver.findViewById<CheckBox>(R.id.cbControlRotation).isChecked)
        saver.findViewById<CheckBox>(R.id.cbControlWifi).performClick()
        saver.findViewById<Button>(R.id.btnApply).performClick()
        assertTrue(Prefs.getBoolean(Keys.getWifiControl(), false))
        assertTrue(Prefs.getBoolean(Keys.getRotationControl(), false))
        assertFalse(Prefs.getBoolean(Keys.getBluetoothControl(), true))
        assertTrue(saver.isFinishing)
    }

    @Test
    fun batterySaverAsksForPermissionWarnsWhenRefusedAndSavesOnceGranted() {
        allowWriteSettings(AppOpsManager.MODE_ERRORED)
        val saver = launch(BatterySaverActivity::class.java)
        saver.findViewById<CheckBox>(R.id.cbControlGps).performClick()
        saver.findViewById<Button>(R.id.btnApply).performClick()
        val ask = shadowOf(saver).nextStartedActivityForResult
        assertEquals(ACTION_MANAGE_WRITE_SETTINGS, ask.intent.action)
        assertEquals("package:" + app.packageName, ask.intent.dataString)

        shadowOf(saver).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        advance(100)
        assertTrue(view(saver, "Your settings will not be saved").isShown)
        assertFalse(Prefs.contains(Keys.getGpsControl()))
        assertFalse(saver.isFinishing)

        view(saver, "ALLOW").performClick()
        val again = shadowOf(saver).nextStartedActivityForResult
        assertEquals(ACTION_MANAGE_WRITE_SETTINGS, again.intent.action)
        allowWriteSettings(AppOpsManager.MODE_ALLOWED)
        shadowOf(saver).receiveResult(again.intent, Activity.RESULT_OK, null)
        assertTrue(Prefs.getBoolean(Keys.getGpsControl(), false))
        assertTrue(saver.isFinishing)
    }

    @Test
    fun settingsApplySavesWithinOneToFiftyAndAnEmptyLevelKeepsTheStoredOne() {
        Prefs.putInt(Keys.getBatteryLevelLimit(), 30)
        Prefs.putBoolean(Keys.getShowLockScreen(), true)
        val settings = launch(com.torsavio.pcdoctorav.Settings::class.java)
        val level = settings.findViewById<EditText>(R.id.edtBatteryLevel)
        assertEquals("30", level.text.toString())
        assertTrue(settings.findViewById<CheckBox>(R.id.cbLockScreen).isChecked)
        level.text.clear()
        for (key in "0451") level.text.append(key.toString())
        assertEquals("45", level.text.toString())
        settings.findViewById<CheckBox>(R.id.cbLockScreen).performClick()
        settings.findViewById<CheckBox>(R.id.cbJunkCleaner).performClick()
        settings.findViewById<Button>(R.id.btnApply).performClick()
        assertEquals(45, Prefs.getInt(Keys.getBatteryLevelLimit(), 0))
        assertFalse(Prefs.getBoolean(Keys.getShowLockScreen(), true))
        assertTrue(Prefs.getBoolean(Keys.getJunkCleanerOnUninstall(), false))
        assertTrue(settings.isFinishing)

        val again = launch(com.torsavio.pcdoctorav.Settings::class.java)
        again.findViewById<EditText>(R.id.edtBatteryLevel).text.clear()
        again.findViewById<Button>(R.id.btnApply).performClick()
        assertEquals(45, Prefs.getInt(Keys.getBatteryLevelLimit(), 0))
    }

    @Test
    fun protectionLevelTurnsGreenWithTheHigherLevelOnceBothAreEnabled() {
        val level = launch(ProtectionLevelActivity::class.java)
        val rtp = level.findViewById<Button>(R.id.btnEnableRealTimeProtection)
        val saver = level.findViewById<Button>(R.id.btnEnableAppLocker)
        val bg = level.findViewById<View>(R.id.relBg)
        val img = level.findViewById<ImageView>(R.id.imgLevel)
        rtp.performClick()
        assertEquals(View.INVISIBLE, rtp.visibility)
        assertEquals(View.VISIBLE, level.findViewById<View>(R.id.imgYes).visibility)
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), colorOf(bg))
        assertEquals(R.drawable.td, imageOf(img))
        saver.performClick()
        assertEquals(View.INVISIBLE, saver.visibility)
        assertEquals(ContextCompat.getColor(app, R.color.green), colorOf(bg))
        assertEquals(R.drawable.th, imageOf(img))
        assertTrue(Prefs.getBoolean(Keys.getRealTimeProtection(), false) && Prefs.getBoolean(Keys.getBatterySaver(), false))

        val again = launch(ProtectionLevelActivity::class.java)
        assertEquals(View.INVISIBLE, again.findViewById<View>(R.id.btnEnableRealTimeProtection).visibility)
        assertEquals(View.INVISIBLE, again.findViewById<View>(R.id.btnEnableAppLocker).visibility)
    }

    @Test
    fun recommendationsHideDismissedCardsAndActOnTheirButtons() {
        val recs = launch(ScrollingActivity::class.java)
        recs.findViewById<View>(R.id.c1).performClick()
        assertEquals(View.GONE, recs.findViewById<View>(R.id.cv1).visibility)
        assertEquals(View.VISIBLE, recs.findViewById<View>(R.id.cv2).visibility)
        assertTrue(Prefs.getBoolean(Keys.getC1Seen(), false))
        recs.findViewById<View>(R.id.c2).performClick()
        assertEquals(View.GONE, recs.findViewById<View>(R.id.cv2).visibility)
        assertTrue(Prefs.getBoolean(Keys.getC2Seen(), false))

        view(recs, "Viber cleaner").performClick()
        assertEquals("market://details?id=backuper.cleaner.messenger", started(recs)!!.dataString)
        view(recs, "Enable battery saver").performClick()
        assertEquals(BatterySaverActivity::class.java.name, started(recs)!!.component!!.className)
        view(recs, "Enable real-time protection").performClick()
        assertTrue(Prefs.getBoolean(Keys.getRealTimeProtection(), false))
        assertEquals("Protection enabled", ShadowToast.getTextOfLatestToast())
        view(recs, "Rate us").performClick()
        assertEquals("market://details?id=" + app.packageName, started(recs)!!.dataString)
        assertTrue(Prefs.getBoolean(Keys.getPcdAppRated(), false))
        assertTrue(recs.isFinishing)
    }

    @Test
    fun backFromAFeatureScreenOpensDoneOrRecommendationsButNotFromOthers() {
        val memory = launch(MemoryBoosterActivity::class.java)
        memory.onBackPressed()
        assertTrue(memory.isFinishing)
        val next = started(memory)!!
        val screens = listOf(OperationDoneActivity::class.java, ScrollingActivity::class.java).map { it.name }
        assertTrue(next.component!!.className in screens)
        val shown = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<AppCompatActivity>, next).setup().get()
        assertFalse(shown.isFinishing)

        for (cls in listOf(ScrollingActivity::class.java, com.torsavio.pcdoctorav.Settings::class.java)) {
            val other = launch(cls)
            other.onBackPressed()
            assertTrue(other.isFinishing)
            assertNull(started(other))
        }
    }
}
