package com.torsavio.pcdoctorav

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import com.torsavio.pcdoctorav.junk_cleaner.ui.JunkCleanerActivity
import com.torsavio.pcdoctorav.virus_scanner.ScanActivity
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
class GrantAccessActivityTest {
    private val storage = Manifest.permission.WRITE_EXTERNAL_STORAGE

    private fun open(route: FeatureType) = Robolectric.buildActivity(GrantAccessActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), GrantAccessActivity::class.java).putExtra("route", route.toString())).setup().get()

    /** Answers the activity's permission request as the system would. */
    private fun GrantAccessActivity.answer(granted: Boolean) {
        started(this) // the system's permission dialog
        val request = shadowOf(this).lastRequestedPermission
        assertEquals(listOf(storage), request.requestedPermissions.toList())
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
    }

    @Test
    fun deniedStaysGrantedOpensTheRoutedScreen() {
        val routes = mapOf(FeatureType.VIRUS_CLEANER to ScanVirusActivity::class.java,
            FeatureType.JUNK_CLEANER to JunkCleanerActivity::class.java, FeatureType.FILE_SCAN to ScanActivity::class.java)
        for ((route, screen) in routes) {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage)
            val grant = open(route)
            grant.answer(false)
            assertNull(started(grant))
            assertFalse(grant.isFinishing)

            grant.answer(true)
            assertEquals(screen.name, started(grant)!!.component!!.className)
            assertTrue(grant.isFinishing)
        }
    }
}
