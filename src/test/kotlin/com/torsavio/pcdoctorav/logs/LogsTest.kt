package com.torsavio.pcdoctorav.logs

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.monfy.speed.booster.R
import com.pixplicity.easyprefs.library.Prefs
import com.torsavio.pcdoctorav.started
import com.torsavio.pcdoctorav.sysinfo.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class LogsTest {
    private val key = PrefKeys.AppSettings.getLogString()

    @Test
    fun listsTheEntriesWithTheirDatesAndSendsThem() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            Prefs.putString(key, ";SCHEDULER START JOB ,1600000000000;RECEIVED LOCK ,1600000060000")
            val logs = Robolectric.buildActivity(LogsActivity::class.java).setup().get()
            val rows = logs.findViewById<RecyclerView>(R.id.rec)
            fun row(i: Int, id: Int) = rows.getChildAt(i).findViewById<TextView>(id).text.toString()
            assertEquals(3, rows.childCount)
            assertEquals("SCHEDULER START JOB ", row(1, R.id.txtLog))
            assertEquals("13-09-2020 12:26", row(1, R.id.txtTime))
            assertEquals("RECEIVED LOCK ", row(2, R.id.txtLog))
            assertEquals("13-09-2020 12:27", row(2, R.id.txtTime))
            assertTrue(Prefs.getString(key, "").endsWith("RECEIVED LOCK ,1600000060000"))

            logs.findViewById<Button>(R.id.btnSendMail).performClick()
            val mail = started(logs)!!
            assertEquals(Intent.ACTION_SEND, mail.action)
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("RECEIVED LOCK ,1600000060000"))
            logs.findViewById<Button>(R.id.btnClose).performClick()
            assertTrue(logs.isFinishing)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun clearsTheLogOnceItHoldsOverAHundredEntries() {
        Prefs.putString(key, ";RECEIVED LOCK ,1600000000000".repeat(101))
        val logs = Robolectric.buildActivity(LogsActivity::class.java).setup().get()
        assertEquals(102, logs.findViewById<RecyclerView>(R.id.rec).adapter!!.itemCount)
        assertEquals("", Prefs.getString(key, null))
    }
}
