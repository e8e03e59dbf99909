package com.torsavio.pcdoctorav.virus_scanner

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.monfy.speed.booster.R
import com.torsavio.pcdoctorav.ToolbarActivity

// The result screen of a scan that found nothing
class NoVirusFoundActivity : ToolbarActivity() {
    override fun getLayoutResId() = R.layout.no_threats
    override fun shouldNavigateOnBack() = true
    override fun getToolbarColorRes() = R.color.green
    override fun getTitleText() = "Scan complete"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.ttl).text = "NO THREATS FOUND"
        findViewById<View>(R.id.btnScanNow).visibility = View.GONE
    }
}
