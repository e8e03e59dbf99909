/*
 * Builds a threats screen from the stored virus records and picks what to show from two scan-done
 * flags kept in preferences. When both the app scan and the file scan are marked done, it lists
 * the threats that still exist, or a no-threats panel when none do. Otherwise it says which scan
 * is missing, offers a button that starts that scan, and still lists any surviving threats below.
 * Each threat row has an action that removes the stored record and then deletes the file or asks
 * the system to uninstall the package.
 */
package com.torsavio.pcdoctorav.virus_scanner

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.monfy.speed.booster.R
import com.torsavio.pcdoctorav.FeatureType
import com.torsavio.pcdoctorav.GrantAccessActivity
import com.torsavio.pcdoctorav.sysinfo.PrefKeys
import com.torsavio.pcdoctorav.ToolbarActivity
import androidx.appcompat.widget.Toolbar
import com.pixplicity.easyprefs.library.Prefs
import java.io.File

class ScanResults : ToolbarActivity() {

    /**
     * Assigned in onCreate before any row is inflated. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var inflater: LayoutInflater
    /**
     * These three fields are reassigned for every row, so they hold only the last row's views.
     * Each click listener uses its own captured record, path and action, not these fields.
     */
    lateinit var uninstallButton: Button
    lateinit var nameView:TextView
    lateinit var pathView:TextView
    /**
     * Looked up on each access, so it works only after the layout is set. All rows and panels are
     * appended here.
     */
    private val nested: LinearLayout get() = findViewById(R.id.nested)

    override fun shouldNavigateOnBack(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_viruses_list
    }

    override fun getToolbarColorRes(): Int {
        return R.color.red
    }

    override fun getTitleText(): String {
        return "Threats"
    }
    // A package threat is there while the app is installed, a file threat while the file exists
    private fun isPresent(record: VirusRecord) = if (record.type == "package")
        /**
         * getPackageInfo throws when the package name held in path is not installed, and
         * runCatching turns that into false.
         */
        runCatching { packageManager.getPackageInfo(record.path, 0) }.isSuccess else File(record.path).exists()

    private fun addThreatRow(record: VirusRecord, name: String, path: String, action: String) {
        val actionItem = inflater.inflate(R.layout.item_action, nested, false) as LinearLayout
        nested.addView(actionItem)
        // A missing text view leaves the row without that label
        try {
            nameView = actionItem.findViewById(R.id.ztxt1) as TextView
            nameView.text = name
        } catch (e: NullPointerException) {
        }
        try {
            pathView = actionItem.findViewById(R.id.ztxt2) as TextView
            pathView.text = path
        } catch (e: NullPointerException) {
        }
        uninstallButton = actionItem.findViewById(R.id.btnUninstall) as Button
        uninstallButton.text = action
        // The branch is chosen by the action label, so the label strings passed by onCreate decide
        // what a click does. The stored record is removed first in both cases.
        uninstallButton.setOnClickListener {
            System.out.println("ooooo DELETE")
            if(action.equals("DELETE")){
                VirusRecord().delete(record)
                val file = File(path)
                file.delete()
                System.out.println("ooooo D")
            }else if(action.equals("UNINSTALL")){
                VirusRecord().delete(record)
                // For package records, path holds a package name, so the URI becomes package:
                // followed by that name, which is the form ACTION_UNINSTALL_PACKAGE takes.
                val packageUri: Uri = Uri.parse("package:$path")
                val uninstallIntent = Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri)
                startActivity(uninstallIntent)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarV))

        setupActionBar()
        inflater = LayoutInflater.from(this)

        // Read once, and every branch below works on this snapshot.
        val data= VirusRecord().allThreats

        if(Prefs.getBoolean(PrefKeys.AppSettings.appScanPerformed,false)&&
            Prefs.getBoolean(PrefKeys.AppSettings.fileScanPerformed,false))
        {

            // When both scans are done and no records are stored, the no-threats panel is shown
            // with its scan button hidden.
            if(data.size==0){
                val inflate=  inflater.inflate(R.layout.no_threats,nested,false) as RelativeLayout
                (inflate.findViewById<TextView>(R.id.ttl)) .text="NO THREATS FOUND"
                inflate.findViewById<Button>(R.id.btnScanNow).visibility=View.GONE
                nested.addView(inflate)
            }else{
                // Counts records whose target still exists and skips null paths. For example,
                // three records where two of the apps were uninstalled since give 1, so rows are
                // listed.
                var presentThreats=0
                for(record in data){
                    if (record.path != null) {
                        if(isPresent(record))
                            presentThreats++
                    }
                }
                if(presentThreats>0) {

                    for (record in data) {

                        // In this branch, package rows are filtered by isPresent, but file rows
                        // are added as stored. Types other than package or file get no row.
                        if (record.type.equals("package")) {

                            if (isPresent(record)) {
                                addThreatRow(record, record.name, record.path, "UNINSTALL")
                            }
                        } else if (record.type.equals("file")) {
                            addThreatRow(record, record.name, record.path, "DELETE")
                        }
                    }
                } else {
                    val inflate=  inflater.inflate(R.layout.no_threats,nested,false) as RelativeLayout
                    (inflate.findViewById<TextView>(R.id.ttl)) .text="NO THREATS FOUND"
                    inflate.findViewById<Button>(R.id.btnScanNow).visibility=View.GONE
                    nested.addView(inflate)
                }
            }
        }else{
            // Apps scanned but files not gives FILES NOT SCANNED. Any case where apps are not
            // scanned gives APPS NOT SCANNED, so the app scan is asked for first.
            var message:String= if(Prefs.getBoolean(PrefKeys.AppSettings.appScanPerformed,false))"FILES NOT SCANNED"
            else "APPS NOT SCANNED"
            val inflate=  inflater.inflate(R.layout.no_threats,nested,false) as RelativeLayout
            (inflate.findViewById<TextView>(R.id.ttl)) .text=message
            inflate.findViewById<Button>(R.id.btnScanNow).setOnClickListener {
                var intent:Intent?=null
                // The scan started follows the same order as the message: the app scan first, then
                // ScanActivity once apps are done.
                if(!Prefs.getBoolean(PrefKeys.AppSettings.appScanPerformed,false)) {
                    // Set only when the key is absent, so later visits leave the stored value
                    // untouched.
                    if(!Prefs.
                            contains(PrefKeys.AppSettings.virusCleanerOpened)) {
                        Prefs.putBoolean(PrefKeys.AppSettings.virusCleanerOpened,true)
                    }
                    // Without write-storage permission, the user is sent to GrantAccessActivity
                    // with a route extra naming the virus cleaner feature.
                    intent=if(hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Intent(
                            this@ScanResults,
                            ScanVirusActivity::class.java
                        )
                    }else{
                        Intent(this@ScanResults,GrantAccessActivity::class.java).apply {
                            putExtra("route",FeatureType.VIRUS_CLEANER.toString())
                        }
                    }

                }
                else {
                    intent= Intent(this@ScanResults,ScanActivity::class.java)
                }
                startActivity(intent)
                // Closing this screen means back navigation from the scan does not return here.
                finish()
            }
            nested.addView(inflate)
            // Threats found by the scan that did run are still listed below the missing-scan
            // panel. Here every row, file or package, is gated by isPresent.
            if(data.size>0){
                var presentThreats=0
                for(record in data){
                    if (record.path != null) {
                        if(isPresent(record))
                            presentThreats++
                    }
                }

                if(presentThreats>0) {
                    for (record in data) {
                        if (isPresent(record)) {
                            if (record.type.equals("package")) {
                                addThreatRow(record, record.name, record.path, "UNINSTALL")
                            } else if (record.type.equals("file")) {
                                addThreatRow(record, record.name, record.path, "DELETE")
                            }
                        }
                    }
                }
            }
        }
    }
}
