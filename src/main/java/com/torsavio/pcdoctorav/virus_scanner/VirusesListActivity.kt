/*
 * Lists found threats, one inflated row per entry, each with a button. The button uninstalls the
 * package, or, when FileScanner.mode is 2, deletes the file and its VirusRecord. Entries come from
 * ScanVirusActivity's shared map when the mode is 1, and from ScanActivity's found-threat map
 * otherwise.
 */
package com.torsavio.pcdoctorav.virus_scanner

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.pixplicity.easyprefs.library.Prefs
import com.monfy.speed.booster.R
import com.torsavio.pcdoctorav.ToolbarActivity
import com.torsavio.pcdoctorav.queue.FileScanner
import com.torsavio.pcdoctorav.sysinfo.PrefKeys
import java.io.File

class VirusesListActivity : ToolbarActivity() {
    lateinit var inflater: LayoutInflater
    lateinit var titleView: TextView
    lateinit var detailText: TextView
    lateinit var uninstallButton: Button
    override fun getLayoutResId(): Int {
        return R.layout.activity_viruses_list
    }

    override fun shouldNavigateOnBack(): Boolean {
        return true
    }

    override fun getToolbarColorRes(): Int {
        return R.color.red
    }

    override fun getTitleText(): String {
        return getString(R.string.in_danger)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarV))
        setupActionBar()
        inflater = LayoutInflater.from(this)
        val logKey = PrefKeys.AppSettings.logString
        // Appends the current threat map and the time in milliseconds to the stored log string, so
        // the log grows by one entry each time this screen is created.
        val log= Prefs.getString(logKey,"")+";VIRUS LIST ${ScanVirusActivity.getVirusList().toString()+","+System.currentTimeMillis()}"
        Prefs.putString(logKey,log)


       if (FileScanner.mode == 1) {
           for (key in ScanVirusActivity.getVirusList().keys)
               addVirusRow(key, ScanVirusActivity.getVirusList().get(key)!!)
       }
        else{
            for (key in ScanActivity.getFoundViruses().keys)
                addVirusRow(key, ScanActivity.getFoundViruses().get(key)!!)

        }
    }

    private fun addVirusRow(name: String, detail: String) {
        // The row is inflated against the nested layout to get its layout parameters, then
        // attached by addView. The cast fails if item_action's root is not a LinearLayout.
        val row: View = inflater.inflate(R.layout.item_action, findViewById<LinearLayout>(R.id.nested), false)
        findViewById<LinearLayout>(R.id.nested).addView(row as LinearLayout)
        // A missing text view only leaves that field blank; the row is still added.
        try {
            titleView = row.findViewById(R.id.ztxt1)
            titleView.text = name
        } catch (e: NullPointerException) {
        }
        try {
            detailText = row.findViewById(R.id.ztxt2)
            detailText.text = detail
        } catch (e: NullPointerException) {
        }
        // These fields hold only the latest row; each click handler uses its captured name
        // instead.
        uninstallButton = row.findViewById(R.id.btnUninstall)

        if (FileScanner.mode == 2)
            uninstallButton.text="DELETE"
        uninstallButton.setOnClickListener {
            // a found file is deleted with its threat record; a found app is uninstalled
            if (FileScanner.mode == 2) {
                // In mode 2 the key is a file path. The record is removed by matching that path,
                // while the row stays on screen.
                File(name).delete()
                VirusRecord().delete(VirusRecord().apply { path = name })
                return@setOnClickListener
            }
            // Otherwise the key is used as a package name, and the system uninstall flow takes
            // over.
            val packageURI = Uri.parse("package:$name")
            val uninstallIntent = Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageURI)
            startActivity(uninstallIntent)
        }
    }


}
