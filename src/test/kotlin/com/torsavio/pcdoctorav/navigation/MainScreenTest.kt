package com.torsavio.pcdoctorav.navigation

import android.Manifest
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.monfy.speed.booster.R
import com.torsavio.pcdoctorav.GrantAccessActivity
import com.torsavio.pcdoctorav.Settings
import com.torsavio.pcdoctorav.advance
import com.torsavio.pcdoctorav.memory_booster.Boosted
import com.torsavio.pcdoctorav.startProviders
import com.torsavio.pcdoctorav.started
import com.torsavio.pcdoctorav.ui.BottomBoosterFragment
import com.torsavio.pcdoctorav.ui.BottomMoreFragment
import com.torsavio.pcdoctorav.ui.CleanerFragment
import com.torsavio.pcdoctorav.ui.ProtectionLevelFragment
import com.torsavio.pcdoctorav.virus_scanner.ScanVirusActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private fun launch(): TestA {
        startProviders()
        return Robolectric.buildActivity(TestA::class.java).setup().get()
    }

    private fun TestA.fragment() = supportFragmentManager.findFragmentById(R.id.fragmentsHolder)

    private fun TestA.tabColor(tab: Int) =
        ((findViewById<ViewGroup>(tab).getChildAt(0).background) as ColorDrawable).color

    @Test
    fun eachTabSwapsItsFragmentMarksItselfAndExpandsTheSheet() {
        val main = launch()
        assertTrue(main.fragment() is ProtectionLevelFragment)
        val dark = ContextCompat.getColor(main, R.color.blue_bottom_dark)
        val tabs = listOf(R.id.llCleaner to CleanerFragment::class.java, R.id.llBooster to BottomBoosterFragment::class.java,
            R.id.llMore to BottomMoreFragment::class.java, R.id.llProtectionLevel to ProtectionLevelFragment::class.java)
        for ((tab, fragment) in tabs) {
            main.findViewById<View>(tab).performClick()
            advance(0)
            assertEquals(fragment, main.fragment()!!.javaClass)
            assertEquals(dark, main.tabColor(tab))
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(main.findViewById<View>(R.id.bottom_sheet_parent)).state)
        }
        assertEquals(ContextCompat.getColor(main, R.color.blue_bottom_sheet), main.tabColor(R.id.llMore))
        assertNotNull(main.findViewById<ImageView>(R.id.imgBlur).drawable)
    }

    @Test
    fun scanTextTogglesNoEmptyAdDialogOpensAndTheNotificationWorkIsQueued() {
        val main = launch()
        val text = main.findViewById<TextView>(R.id.txtScan)
        val first = text.text.toString()
        advance(1500)
        assertTrue(text.text.toString() != first && text.text.toString() in listOf("Scan", "Now"))
        advance(7000)
        assertNull(ShadowDialog.getLatestDialog())
        val work = WorkManager.getInstance(main).getWorkInfosForUniqueWork("Smart work").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
    }

    @Test
    fun leavingTheScreenStopsItsScanTextAndAdDialogTasks() {
        startProviders()
        val screen = Robolectric.buildActivity(TestA::class.java).setup()
        val text = screen.get().findViewById<TextView>(R.id.txtScan)
        screen.pause().stop().destroy()
        val shown = text.text.toString()
        advance(1500)
        assertEquals(shown, text.text.toString())
        assertEquals(java.time.Duration.ZERO, shadowOf(android.os.Looper.getMainLooper()).nextScheduledTaskTime)
    }

    @Test
    fun scanOpensTheScanWithStoragePermissionElseAsksForIt() {
        val main = launch()
        main.findViewById<View>(R.id.relScan).performClick()
        val ask = started(main)!!
        assertEquals(GrantAccessActivity::class.java.name, ask.component!!.className)
        assertEquals("VIRUS_CLEANER", ask.getStringExtra("route"))

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        main.findViewById<View>(R.id.relScan).performClick()
        assertEquals(ScanVirusActivity::class.java.name, started(main)!!.component!!.className)
    }

    @Test
    fun tabButtonsOpenTheirScreens() {
        val main = launch()
        main.findViewById<View>(R.id.llBooster).performClick()
        advance(0)
        main.findViewById<View>(R.id.btnMemoryBooster).performClick()
        assertEquals(Boosted::class.java.name, started(main)!!.component!!.className)

        main.findViewById<View>(R.id.llMore).performClick()
        advance(0)
        main.findViewById<View>(R.id.btnOpenSettings).performClick()
        assertEquals(Settings::class.java.name, started(main)!!.component!!.className)
        main.findViewById<View>(R.id.btnShare).performClick()
        assertEquals(Intent.ACTION_SEND, started(main)!!.action)

        main.findViewById<View>(R.id.btnRate).performClick()
        advance(0)
        val dialog = main.fragment()!!.childFragmentManager.findFragmentByTag("rate")!!
        dialog.requireView().findViewById<View>(R.id.btnRate).performClick()
        assertEquals("market://details?id=com.monfy.speed.booster", started(main)!!.dataString)
    }
}
