package com.torsavio.pcdoctorav.virus_scanner

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.torsavio.pcdoctorav.App

// A threat found by a scan (path is the file path or the package name), kept in a small
// SQLite table so that the threats list outlives the scan
class VirusRecord {
    var name = ""
    var path = ""
    var type = ""
    var date = ""

    val allThreats: List<VirusRecord>
        get() = query(null, null)

    fun save(record: VirusRecord) {
        val values = ContentValues()
        values.put("name", record.name)
        values.put("path", record.path)
        values.put("type", record.type)
        values.put("date", record.date)
        ThreatsTable(App.ctx).use { it.writableDatabase.insert(TABLE, null, values) }
    }

    fun delete(record: VirusRecord) {
        ThreatsTable(App.ctx).use { it.writableDatabase.delete(TABLE, "path = ?", arrayOf(record.path)) }
    }

    fun find(path: String): VirusRecord? = query("path = ?", arrayOf(path)).firstOrNull()

    private fun query(selection: String?, args: Array<String>?): List<VirusRecord> {
        val records = ArrayList<VirusRecord>()
        ThreatsTable(App.ctx).use { table ->
            table.readableDatabase.query(TABLE, arrayOf("name", "path", "type", "date"), selection, args, null, null, null).use { cursor ->
                while (cursor.moveToNext()) {
                    val record = VirusRecord()
                    record.name = cursor.getString(0)
                    record.path = cursor.getString(1)
                    record.type = cursor.getString(2)
                    record.date = cursor.getString(3)
                    records.add(record)
                }
            }
        }
        return records
    }

    private class ThreatsTable(context: Context) : SQLiteOpenHelper(context, "threats.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE $TABLE (name TEXT, path TEXT, type TEXT, date TEXT)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    private companion object {
        const val TABLE = "threats"
    }
}
