package com.torsavio.pcdoctorav.virus_scanner

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import androidx.lifecycle.lifecycleScope

import com.pixplicity.easyprefs.library.Prefs
import com.monfy.security.InterstitialAd
import com.monfy.speed.booster.R
import com.torsavio.pcdoctorav.AppDatabase
import com.torsavio.pcdoctorav.LabeledValue
import com.torsavio.pcdoctorav.ToolbarActivity
import com.torsavio.pcdoctorav.queue.FileScanner
import com.torsavio.pcdoctorav.queue.ScanManager
import com.torsavio.pcdoctorav.sysinfo.PrefKeys
import com.torsavio.pcdoctorav.sysinfo.SystemInfo
import com.torsavio.pcdoctorav.utils.animations.RevealAnimator

import android.widget.TextView
import com.torsavio.pcdoctorav.utils.animations.RevealView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.text.SimpleDateFormat

class ScanActivity : ToolbarActivity() {
    lateinit var interstitialAd: InterstitialAd

    lateinit var scanner: ScanManager

    companion object {
        private var foundViruses : HashMap<String, String> = HashMap<String, String>()

        fun getFoundViruses(): HashMap<String, String> = foundViruses
    }


    private fun collectFiles() {
        lifecycleScope.launch(Dispatchers.Main) {
            getApps()
            println("ivan COROUTINE")
            startScanner()
        }
    }


    override fun getLayoutResId() = R.layout.scan_activity
    override fun shouldNavigateOnBack() = true
    override fun getToolbarColorRes() = R.color.blue
    override fun getTitleText() = "System Scan"

    suspend fun getApps() = withContext(Dispatchers.Default) {
        AppDatabase.getInstance(applicationContext).deleteNonMediaFiles(Environment.getExternalStorageDirectory())
    }

    fun startScanner() {
        foundViruses.clear() // a new scan lists only its own finds
        scanner = ScanManager(this)
        if(scanner.open()) {
            scanner.startScan(2)
            val prefs = PrefKeys.AppSettings.getFileScanPerformed()
            Prefs.putBoolean(prefs, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RevealView>(R.id.image).setSecondBitmap(BitmapFactory.decodeResource(resources, R.drawable.sd_card_inside_new))
        RevealAnimator(this@ScanActivity, findViewById(R.id.image)).startReveal()

        println("oooo SCAN ACTI")

        if(!FileScanner.running) {

            this.collectFiles()
        }


        interstitialAd = InterstitialAd(this)
        interstitialAd.setAdListener(object : InterstitialAd.AdListener {
            override fun onAdClosed() {
                val target = if (getFoundViruses().size > 0)
                    VirusesListActivity::class.java else NoVirusFoundActivity::class.java
                startActivity(Intent(this@ScanActivity, target))
                finish()
            }
        })
    }

    // The message holds ';'-separated fields: progress, file or package name, virus code
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LabeledValue) {


        if(event.code == 0) {

            if (FileScanner.mode == 1) {
                findViewById<TextView>(R.id.txtFile).setText(SystemInfo.helpers.getAppLabel(this, event.label.split(";")[1]))
            }
            else {
                findViewById<TextView>(R.id.txtFile).setText(event.label.split(";")[1])
                findViewById<TextView>(R.id.zzz).setText(Math.round(event.label.split(";")[0].toInt().toFloat()).toString() + "%")
            }


            if (Math.round(event.label.split(";")[0].toInt().toFloat()) >= 100) {
                println("oooo IS AD LOADED " + interstitialAd.isLoaded)
                if (interstitialAd.isLoaded) {
                    interstitialAd.show()
                } else {
                    val target:Intent
                    if (foundViruses.size > 0)
                        target = Intent(this, VirusesListActivity::class.java)
                    else
                        target = Intent(this, NoVirusFoundActivity::class.java)

                    startActivity(target)
                    finish()
                }
            }

        } else if(event.code == 1) {
            println("ivan *****************************")

            var itemModel: ArrayList<String>

            itemModel = ArrayList<String>()

            itemModel.add("New Virus descovered")
            itemModel.add(event.label.split(";")[1])

            println("ivan ???????????? " + event.label)
            val rcd = VirusRecord()
            val others = VirusRecord()
            val res = others.find(event.label.split(";")[2])
            println("ivan ||||| " + (res == null))

            if(res == null) {
                rcd.date = SimpleDateFormat("dd-MM-yyyy").format(System.currentTimeMillis())
                rcd.path = event.label.split(";")[2]
                rcd.name = event.label.split(";")[1]
                rcd.type = "file"

                val bm = VirusRecord()
                bm.save(rcd)
            }


            println("ivan VIRUS IS " + event.label.split(";")[1])
            println("ivan VIRUS IS " + event.label.split(";")[2])

            foundViruses.put(event.label.split(";")[2], event.label.split(";")[1])

            println("ivan VIRUS LIST SIZE " + foundViruses.size)


        }





    }


    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)

    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
