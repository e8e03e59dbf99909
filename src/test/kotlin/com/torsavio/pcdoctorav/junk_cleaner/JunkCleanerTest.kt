package com.torsavio.pcdoctorav.junk_cleaner

import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.monfy.speed.booster.R
import com.torsavio.pcdoctorav.OperationDoneActivity
import com.torsavio.pcdoctorav.advance
import com.torsavio.pcdoctorav.junk_cleaner.ui.JunkCleanerActivity
import com.torsavio.pcdoctorav.newProcess
import com.torsavio.pcdoctorav.started
import com.torsavio.pcdoctorav.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class JunkCleanerTest {
    private val storage get() = Environment.getExternalStorageDirectory()

    @Before
    fun setUp() = newProcess()

    private fun file(path: String, size: Int) = File(storage, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }

    private fun scan(): JunkCleanerActivity {
        val cleaner = Robolectric.buildActivity(JunkCleanerActivity::class.java).setup().get()
        waitFor { advance(40); cleaner.findViewById<TextView>(R.id.txtScanning).text == "CLEAN JUNK" }
        return cleaner
    }

    @Test
    fun scanTotalsCachesApksAndLogsAndListsAppsWithCache() {
        file("Android/data/com.example.full/cache/img.bin", 1000)
        file("Android/data/com.example.full/cache/sub/more.bin", 24)
        File(storage, "Android/data/com.example.empty/cache").mkdirs()
        file("Android/data/com.example.nocache/files/keep.bin", 500)
        file("Download/old.apk", 2048)
        file("logs/app.log", 1024)

        val cleaner = scan()
        assertEquals("4.0 KB", cleaner.findViewById<TextView>(R.id.txtMemory).text)
        val list = cleaner.findViewById<RecyclerView>(R.id.rec)
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 500, 1000)
        assertEquals("1.0 KB", list.getChildAt(0).findViewById<TextView>(R.id.txtAppCacheSize).text)

        cleaner.findViewById<View>(R.id.relCache).performClick()
        assertEquals(View.GONE, list.visibility)
        cleaner.findViewById<View>(R.id.relBottom).performClick()
        val done = started(cleaner)!!
        assertEquals(OperationDoneActivity::class.java.name, done.component!!.className)
        assertEquals(listOf(File(storage, "Android/data/com.example.full").absolutePath), done.getStringArrayListExtra("files"))
    }

    @Test
    fun nothingToCleanShowsZeroBytesAndAnEmptyList() {
        storage.mkdirs()
        val cleaner = scan()
        assertEquals("0 B", cleaner.findViewById<TextView>(R.id.txtMemory).text)
        assertEquals(0, cleaner.findViewById<RecyclerView>(R.id.rec).adapter!!.itemCount)
    }

    @Test
    fun cleaningDeletesExactlyTheFoldersItWasGivenThenShowsDone() {
        val junk = file("Android/data/com.example.full/cache/img.bin", 10).parentFile!!.parentFile!!
        val other = file("Android/data/com.example.other/cache/img.bin", 10).parentFile!!
        val intent = Intent(RuntimeEnvironment.getApplication(), OperationDoneActivity::class.java)
            .putStringArrayListExtra("files", arrayListOf(junk.absolutePath))
        val done = Robolectric.buildActivity(OperationDoneActivity::class.java, intent).setup().get()
        waitFor { !junk.exists() }
        assertTrue(other.exists())
        advance(3500)
        assertEquals(View.GONE, done.findViewById<View>(R.id.circles).visibility)
        assertEquals(View.VISIBLE, done.findViewById<View>(R.id.animation_view).visibility)
        assertFalse(File(storage, "Android/data/com.example.full").exists())
    }
}
