package com.torsavio.pcdoctorav.lock_screen

import android.app.ActivityManager
import android.app.AppOpsManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.CheckBox
import android.widget.TextView
import com.monfy.speed.booster.R
import com.pixplicity.easyprefs.library.Prefs
import com.torsavio.pcdoctorav.advance
import com.torsavio.pcdoctorav.sysinfo.PrefKeys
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
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class LockScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val wifi = app.getSystemService(WifiManager::class.java)

    private fun screen(action: String, battery: Int): Intent? {
        shadowOf(app.getSystemService(BatteryManager::class.java))
            .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, battery)
        app.sendBroadcast(Intent(action))
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun screenOnOpensTheLockScreenAndLowBatteryTurnsWifiOff() {
        Prefs.putBoolean(PrefKeys.AppSettings.getShowLockScreen(), true)
        Prefs.putBoolean(PrefKeys.AppSettings.getWifiControl(), true)
        Prefs.putInt(PrefKeys.AppSettings.getBatteryLevelLimit(), 20)
        wifi.isWifiEnabled = true

        val lock = LockScreenActivity::class.java.name
        assertEquals(lock, screen(Intent.ACTION_SCREEN_ON, 21)!!.component!!.className)
        assertTrue(wifi.isWifiEnabled)
        assertEquals(lock, screen(Intent.ACTION_SCREEN_ON, 20)!!.component!!.className)
        assertFalse(wifi.isWifiEnabled)
    }

    @Test
    fun withTheLockScreenOffScreenOnOpensNothingAndScreenOffSavesBattery() {
        Prefs.putBoolean(PrefKeys.AppSettings.getWifiControl(), true)
        Prefs.putBoolean(PrefKeys.AppSettings.getRotationControl(), true)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        Settings.System.putInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 1)
        wifi.isWifiEnabled = true
        assertNull(screen(Intent.ACTION_SCREEN_ON, 50))
        assertNull(screen(Intent.ACTION_SCREEN_OFF, 10))
        assertFalse(wifi.isWifiEnabled)
        assertEquals(0, Settings.System.getInt(app.contentResolver, Settings.System.ACCELEROMETER_ROTATION))
    }

    @Test
    fun showsTheThreePercentagesAndSlidingAwayWithTheBoxTickedTurnsItOff() {
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(
            ActivityManager.MemoryInfo().apply { availMem = 1L shl 30; totalMem = 4L shl 30 })
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 100, 40, 40)
        Prefs.putBoolean(PrefKeys.AppSettings.getShowLockScreen(), true)
        val lock = Robolectric.buildActivity(LockScreenActivity::class.java).setup().get()

        assertEquals("25%", lock.findViewById<TextView>(R.id.txt1).text.toString())
        assertEquals("40%", lock.findViewById<TextView>(R.id.txt2).text.toString())
        assertTrue(lock.findViewById<TextView>(R.id.txt3).text.matches(Regex("\\d+%")))

        lock.onBackPressed()
        assertFalse(lock.isFinishing)

        lock.findViewById<CheckBox>(R.id.cb).performClick()
        // a finger drags the screen right; Robolectric draws no frames, so draw them as the display would
        val root = lock.window.decorView
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) = root.dispatchTouchEvent(
            MotionEvent.obtain(t, t + step * 10, action, 10f + step * root.width / 12f, root.height / 2f, 0))
        touch(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..9) touch(MotionEvent.ACTION_MOVE, step)
        touch(MotionEvent.ACTION_UP, 10)
        val frame = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        repeat(30) { advance(16); root.draw(frame) }

        assertTrue(lock.isFinishing)
        assertFalse(Prefs.getBoolean(PrefKeys.AppSettings.getShowLockScreen(), true))
    }
}
