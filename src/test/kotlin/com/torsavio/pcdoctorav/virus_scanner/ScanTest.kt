package com.torsavio.pcdoctorav.virus_scanner

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.monfy.speed.booster.R
import com.pixplicity.easyprefs.library.Prefs
import com.torsavio.pcdoctorav.installSignatures
import com.torsavio.pcdoctorav.newProcess
import com.torsavio.pcdoctorav.queue.FileScanner
import com.torsavio.pcdoctorav.queue.PackageQueue
import com.torsavio.pcdoctorav.queue.ScanManager
import com.torsavio.pcdoctorav.sysinfo.ZipUtils
import com.torsavio.pcdoctorav.started
import com.torsavio.pcdoctorav.sysinfo.PrefKeys
import com.torsavio.pcdoctorav.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class ScanTest {
    private val eicar = "X5O!P%@AP[4\\PZX54(P^)7CC)7}\$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!\$H+H*"
    private val storage get() = Environment.getExternalStorageDirectory().apply { mkdirs() }

    @Before
    fun setUp() = newProcess()

    private fun file(path: String, text: String) = File(storage, path).apply { parentFile!!.mkdirs(); writeText(text) }

    private fun <T : android.app.Activity> scanUntilDone(screen: Class<T>, intent: Intent? = null): Intent {
        val controller = Robolectric.buildActivity(screen, intent).setup()
        val scan = controller.get()
        var next: Intent? = null
        waitFor { next = started(scan); next != null }
        assertTrue(scan.isFinishing)
        controller.pause().stop().destroy() // as Android ends a finished screen
        waitFor { !FileScanner.running } // the scanner thread is done before the next scan
        return next!!
    }

    private fun rows(screen: android.app.Activity) = screen.findViewById<LinearLayout>(R.id.nested).let { nested ->
        (0 until nested.childCount).map { nested.getChildAt(it) }
    }

    @Test
    fun fileScanFindsAndStoresTheEicarFileAmongCleanFiles() {
        installSignatures()
        file("notes.txt", "clean")
        val virus = file("Download/eicar.com", eicar)
        file("Music/readme.log", "also clean")

        val next = scanUntilDone(ScanActivity::class.java)
        assertEquals(VirusesListActivity::class.java.name, next.component!!.className)
        assertTrue(Prefs.getBoolean(PrefKeys.AppSettings.getFileScanPerformed(), false))
        val record = VirusRecord().find(virus.absolutePath)!!
        assertEquals("EICAR-Test-File" to "file", record.name to record.type)
        assertEquals(1, VirusRecord().allThreats.size)

        val list = Robolectric.buildActivity(VirusesListActivity::class.java, next).setup().get()
        val row = rows(list).single()
        assertEquals(virus.absolutePath, row.findViewById<TextView>(R.id.ztxt1).text)
        assertEquals("DELETE", row.findViewById<Button>(R.id.btnUninstall).text)
        row.findViewById<Button>(R.id.btnUninstall).performClick()
        assertFalse(virus.exists())
        assertNull(VirusRecord().find(virus.absolutePath))
        assertEquals(NoVirusFoundActivity::class.java.name, scanUntilDone(ScanActivity::class.java).component!!.className)
    }

    private fun timers() = Thread.getAllStackTraces().keys.count { it.name.startsWith("Timer-") }

    @Test
    fun cleanFileScanEndsOnNoVirusFound() {
        installSignatures()
        file("notes.txt", "clean")
        val before = timers()
        assertEquals(NoVirusFoundActivity::class.java.name, scanUntilDone(ScanActivity::class.java).component!!.className)
        assertTrue(VirusRecord().allThreats.isEmpty())
        waitFor { timers() <= before }
    }

    @Test
    fun singlePackageScanWithoutAFindEndsOnNoVirusFound() {
        installSignatures()
        PackageQueue.getInstance().enqueue(file("app/clean.apk", "clean").absolutePath + ";com.example.clean")
        val intent = Intent(RuntimeEnvironment.getApplication(), ScanVirusActivity::class.java).putExtra("scan", "single")
        assertEquals(NoVirusFoundActivity::class.java.name, scanUntilDone(ScanVirusActivity::class.java, intent).component!!.className)
    }

    @Test
    fun unzipFailsOnAMissingOrTruncatedArchiveAndMakesTheFoldersOfNestedEntries() {
        val dir = RuntimeEnvironment.getApplication().filesDir
        assertFalse(ZipUtils.unzip(dir.path, "none.zip"))
        val zip = File(dir, "nested.zip")
        ZipOutputStream(zip.outputStream()).use { it.putNextEntry(ZipEntry("db/sub/a.txt")); it.write(Random(1).nextBytes(4096)) }
        File(dir, "cut.zip").writeBytes(zip.readBytes().copyOf(2000))
        assertFalse(ZipUtils.unzip(dir.path, "cut.zip"))
        assertTrue(ZipUtils.unzip(dir.path, "nested.zip"))
        assertEquals(4096L, File(dir, "db/sub/a.txt").length())
    }

    @Test
    fun appScanFlagsTheUserAppWhoseApkMatchesASignature() {
        installSignatures()
        val apk = file("app/base.apk", eicar)
        val info = PackageInfo().apply {
            packageName = "com.example.infected"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.infected"; sourceDir = apk.absolutePath }
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(info)

        val next = scanUntilDone(ScanVirusActivity::class.java)
        assertEquals(VirusesListActivity::class.java.name, next.component!!.className)
        assertTrue(Prefs.getBoolean(PrefKeys.AppSettings.getAppScanPerformed(), false))
        assertEquals("package", VirusRecord().find("com.example.infected")!!.type)
        assertEquals(mapOf("com.example.infected" to "EICAR-Test-File"), ScanVirusActivity.getVirusList())
    }

    @Test
    fun scanManagerRefusesAMissingOrUnreadableDatabase() {
        val app = RuntimeEnvironment.getApplication()
        assertFalse(ScanManager(app).open())
        File(app.filesDir, "android.db").writeText("not a database")
        assertFalse(ScanManager(app).open())
        installSignatures()
        assertTrue(ScanManager(app).open())
    }

    @Test
    fun threatsListOffersToUninstallAnInstalledAppFoundByTheAppScan() {
        Prefs.putBoolean(PrefKeys.AppSettings.getAppScanPerformed(), true)
        Prefs.putBoolean(PrefKeys.AppSettings.getFileScanPerformed(), true)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.example.infected" })
        VirusRecord().save(VirusRecord().apply { name = "EICAR-Test-File"; path = "com.example.infected"; type = "package" })
        assertEquals("UNINSTALL", rows(threats()).single().findViewById<Button>(R.id.btnUninstall).text)
    }

    private fun threats() = Robolectric.buildActivity(ScanResults::class.java).setup().get()

    private fun ScanResults.title() = rows(this).first().findViewById<TextView>(R.id.ttl).text.toString()

    @Test
    fun threatsListShowsWhatIsNotScannedYetAndOffersTheMissingScan() {
        var results = threats()
        assertEquals("APPS NOT SCANNED", results.title())
        results.findViewById<Button>(R.id.btnScanNow).performClick()
        assertEquals("com.torsavio.pcdoctorav.GrantAccessActivity", started(results)!!.component!!.className)

        Prefs.putBoolean(PrefKeys.AppSettings.getAppScanPerformed(), true)
        results = threats()
        assertEquals("FILES NOT SCANNED", results.title())
        results.findViewById<Button>(R.id.btnScanNow).performClick()
        assertEquals(ScanActivity::class.java.name, started(results)!!.component!!.className)
    }

    @Test
    fun threatsListAfterBothScansShowsNoThreatsOrDeletesAFoundFile() {
        Prefs.putBoolean(PrefKeys.AppSettings.getAppScanPerformed(), true)
        Prefs.putBoolean(PrefKeys.AppSettings.getFileScanPerformed(), true)
        assertEquals("NO THREATS FOUND", threats().title())

        val virus = file("eicar.com", eicar)
        VirusRecord().save(VirusRecord().apply { name = "EICAR-Test-File"; path = virus.absolutePath; type = "file" })
        val row = rows(threats()).single()
        assertEquals("EICAR-Test-File", row.findViewById<TextView>(R.id.ztxt1).text)
        row.findViewById<Button>(R.id.btnUninstall).performClick()
        assertFalse(virus.exists())
        assertNull(VirusRecord().find(virus.absolutePath))
    }
}
