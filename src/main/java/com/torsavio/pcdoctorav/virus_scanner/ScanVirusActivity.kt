/*
 * Runs the deep scan screen. On create it starts its animations and, unless a scan is already
 * running, starts a ScanManager scan; it first loads installed user apps from AppDatabase unless
 * the intent carries the "scan" extra. Progress and finds arrive as LabeledValue events on the
 * main thread through EventBus, and this activity is registered only between onStart and onStop.
 * Each find is saved as a VirusRecord and put into a shared companion map that VirusesListActivity
 * reads. At 100 percent the screen shows a loaded interstitial ad, or opens the threat list or
 * no-threat screen directly and finishes.
 */
package com.torsavio.pcdoctorav.virus_scanner

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.pixplicity.easyprefs.library.Prefs
import com.monfy.security.InterstitialAd
import com.monfy.speed.booster.R
import com.torsavio.pcdoctorav.AppDatabase
import com.torsavio.pcdoctorav.BannerLoader
import com.torsavio.pcdoctorav.LabeledValue
import com.torsavio.pcdoctorav.ToolbarActivity
import com.torsavio.pcdoctorav.queue.FileScanner
import com.torsavio.pcdoctorav.queue.ScanManager
import com.torsavio.pcdoctorav.sysinfo.PrefKeys
import com.torsavio.pcdoctorav.sysinfo.SystemInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat

class ScanVirusActivity : ToolbarActivity() {
    private var progress =0
    lateinit var scanner: ScanManager
    lateinit var interstitialAd: InterstitialAd

    companion object {
        /**
         * Shared by every instance and by VirusesListActivity. The key is the third label field of
         * a find and the value is the second; startScan clears it, and a repeated key overwrites
         * the older entry.
         */
        private val viruses: HashMap<String, String> = HashMap()

        fun getVirusList(): HashMap<String, String> {
            return viruses

        }

    }

    /**
     * Because getApps suspends until its database query ends, startScan runs only after the
     * installed user apps have been loaded.
     */
    private fun collectApps() {

        lifecycleScope.launch(Dispatchers.Main) {

            getApps()
            println("tomas COROUTINE")
            startScan()

        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_virus_scan

    }

    override fun shouldNavigateOnBack(): Boolean {
        return false

    }

    override fun getToolbarColorRes(): Int {
        return R.color.main

    }

    override fun getTitleText(): String {
        return "Deep scan"

    }

    fun startVirusAnimation() {
        val anim = AlphaAnimation(1.0f, 0.0f)
        anim.duration = 1000
        anim.interpolator = LinearInterpolator()
        anim.repeatCount = Animation.INFINITE
        anim.repeatMode = Animation.REVERSE
        findViewById<ImageView>(R.id.icnVirus).startAnimation(anim)
    }

    suspend fun getApps()
    {
        println("tomas THIS CALLED")
        // The query runs on the Default dispatcher so the main thread is not blocked while the
        // coroutine waits for it.
        withContext(Dispatchers.Default){

            AppDatabase.getInstance(applicationContext).getInstalledUserApps()


        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val banner = BannerLoader.getInstance(this)
        banner.loadBanner(findViewById<ConstraintLayout>(R.id.root))
        println("tomas SCAN ACTI")
        val scanning = findViewById<AppCompatImageView>(R.id.scanning)

        val rotate: Animation = AnimationUtils.loadAnimation(this, R.anim.rotate)
        scanning.startAnimation(rotate)



        // While FileScanner reports a running scan, no new scan starts, and this screen only
        // follows that scan's events.
        if(!FileScanner.running) {

            // The "scan" extra skips loading installed apps, and it also makes the first find
            // close this screen at once.
            if (intent.hasExtra("scan")) {
                CoroutineScope(Dispatchers.Main).launch {

                    startScan()
                }


            } else {
                    collectApps()
            }

        }
        findViewById<ImageView>(R.id.icnVirus).setOnClickListener {

            progress++
        }
        startVirusAnimation()

        //Interstitial ad
        interstitialAd = InterstitialAd(this)
        // When an ad shown at 100 percent closes, navigation happens here: any entry in the threat
        // map leads to the list, and an empty map leads to the no-threat screen.
        interstitialAd.setAdListener(object : InterstitialAd.AdListener{
            override fun onAdClosed() {
                val intent= if (getVirusList().size > 0) {
                    Intent(this@ScanVirusActivity, VirusesListActivity::class.java)
                } else {
                    Intent(this@ScanVirusActivity, NoVirusFoundActivity::class.java)
                }
                startActivity(intent)
                finish()
            }

        })
    }

    //-------------------------------------------------------------------------------------------------------------------------------------- PROGRESS EVENT
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LabeledValue) {


        // Labels are semicolon-separated. Code 1 carries a find with its name in field 1 and its
        // path in field 2; code 0 carries progress in field 0 and a package name in field 1. A
        // label with too few fields throws IndexOutOfBoundsException.
        when (event.code) {
            1 -> {


                val list = mutableListOf<String>()
                list.add("New Virus descovered")
                list.add(event.label.split(";")[1]) //name
                // list of items
                println("tomas ******** ${event.label}")

                // BAZA BAZA BAZA
                var virus = VirusRecord()
                var virusItem = VirusRecord()

                // A find is written to the database only once per path, but it is still put into
                // the in-memory map below every time.
                if (virusItem.find(event.label.split(";")[2]) == null) {
                    // Stored as day-month-year, formatted with the device's default locale.
                    virus.date = SimpleDateFormat("dd-MM-yyyy").format(System.currentTimeMillis())
                    virus.path = event.label.split(";")[2] //filName
                    virus.name = event.label.split(";")[1] //name
                    virus.type = "package"
                    VirusRecord().save(virus)
                }
                        println("tomas VIRUS IS ${event.label.split(";")[1]}")
                        println("tomas VIRUS IS ${event.label.split(";")[2]}")

                        viruses.put(event.label.split(";")[2], event.label.split(";")[1])
                        println("tomas VIRUS LIST SIZE ${ viruses.size }")


                    // With the "scan" extra the screen leaves on the first find. Since the put
                    // above made the map non-empty, the list screen is opened.
                    if (intent.hasExtra("scan")){
                        val intent= if (getVirusList().size > 0) {
                            Intent(this, VirusesListActivity::class.java)
                        } else {
                            Intent(this, NoVirusFoundActivity::class.java)
                        }
                        startActivity(intent)
                        finish()
                    }

            }
            0 -> {
                val pbb = findViewById<ProgressBar>(R.id.pbb)
                pbb.visibility = View.GONE

                // For the label "57;com.example.app" this shows 57 and that package's app label.
                // Rounding an int gives the same int, and a non-numeric field throws
                // NumberFormatException.
                findViewById<TextView>(R.id.txtProgress).text = "${Math.round(event.label.split(";")[0].toInt().toFloat())}"
                findViewById<TextView>(R.id.txtName).text = SystemInfo.helpers.getAppLabel(this,event.label.split(";")[1])
                // Any value under 100 only updates the text; 100 or more ends the scan screen.
                if (Math.round(event.label.split(";")[0].toInt().toFloat())<100)
                    return
                println("tomas ************//////////////////")
                println("tomas VIRUS LIST SIZE ${ viruses.size }")
                // Prevents a second navigation when the "scan" branch has already finished this
                // activity.
                if (intent.hasExtra("scan") && isFinishing)
                    return

                // When the ad is shown, its onAdClosed callback does the navigation instead of
                // this branch.
                if (interstitialAd.isLoaded()){
                    interstitialAd.show()
                }else {
                    val intent = if (viruses.size > 0) {
                        Intent(this, VirusesListActivity::class.java)
                    } else {
                        Intent(this, NoVirusFoundActivity::class.java)
                    }
                    startActivity(intent)
                    finish()
                }

            }


            else -> {

            }
        }


    }

    //-------------------------------------------------------------------------------------------------------------------------------------------

    override fun onStart() {
        super.onStart()
        // Register as a subscriber
        EventBus.getDefault().register(this);
    }
    override fun onStop() {
        super.onStop()
        // Events posted while the activity is stopped never reach onMessageEvent, so this screen
        // does not see progress or finds from that time.
        EventBus.getDefault().unregister(this);
    }


    fun startScan() {

            viruses.clear() // a new scan lists only its own finds
            // A fresh ScanManager is built on every call. If open() returns false, no scan starts,
            // the progress bar stays visible and the preference is not set.
            scanner = ScanManager(this)
            if (scanner.open()) {

                scanner.startScan(1)
                val pbb = findViewById<ProgressBar>(R.id.pbb)
                pbb.visibility = View.GONE
                // Records in preferences that at least one scan has been started.
                val appScanPerformed = PrefKeys.AppSettings.appScanPerformed
                Prefs.putBoolean(appScanPerformed, true)

            }
    }

}
