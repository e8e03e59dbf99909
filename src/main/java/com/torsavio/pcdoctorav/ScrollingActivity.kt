package com.torsavio.pcdoctorav

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import com.monfy.security.InterstitialAd
import com.monfy.speed.booster.R
import com.torsavio.pcdoctorav.battery_saver.BatterySaverActivity
import com.torsavio.pcdoctorav.sysinfo.PrefKeys
import d.d.a.a.a

class ScrollingActivity : ToolbarActivity() {
    override val layoutResId = R.layout.activity_scrolling

    override fun shouldNavigateOnBack(): Boolean {
        return false
    }

    override val toolbarColorRes: Int
        get() = R.color.green
    override val titleText: String
        get() = getString(R.string.app_name)

    override fun onBackPressed() {
        if (inter.isLoaded) {
            inter.show()
        } else {
            super.onBackPressed()
        }
    }

    private lateinit var inter: InterstitialAd
    private lateinit var adContainer: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.imgRate).clipToOutline = true
        adContainer = findViewById<View>(R.id.adv) as FrameLayout
        inter = InterstitialAd(this)
        inter.setAdListener(object : InterstitialAd.AdListener() {
            override fun onAdClosed() {
                finish()
            }
        })
        a.d(PrefKeys.AppSettings.c1Seen, false)
        a.d(PrefKeys.AppSettings.c2Seen, false)
        findViewById<AppCompatButton>(R.id.c1)?.setOnClickListener {
            findViewById<CardView>(R.id.cv1)?.visibility = View.GONE
            a.i(PrefKeys.AppSettings.c1Seen, true)

        }

        findViewById<AppCompatButton>(R.id.c2)?.setOnClickListener {
            findViewById<CardView>(R.id.cv2)?.visibility = View.GONE
            a.i(PrefKeys.AppSettings.c2Seen, true)

        }


    }

    fun callRateUs(view: View) {
        a.i(PrefKeys.AppSettings.pcdAppRated, true)
        val uri = Uri.parse("market://details?id=" + this.packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                    Intent(
                            Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id=" + this.packageName)
                    )
            )
        }
        this@ScrollingActivity.finish()
    }

    fun enableAppLocker(view: View) {
       finish()
    }

    fun enableBatterySaver(view: View) {
        startActivity(Intent(this, BatterySaverActivity::class.java))
        finish()
    }

    fun enableRealTimeProtection(view: View) {
        a.i(PrefKeys.AppSettings.realTimeProtection, true)
        Toast.makeText(
                this, "Protection enabled", Toast
                .LENGTH_LONG
        ).show()
        finish()
    }


    fun openViberCleaner(view: View) {
        a.i(PrefKeys.AppSettings.pcdAppRated, true)
        val uri = Uri.parse("market://details?id=" + "backuper.cleaner.messenger")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                    Intent(
                            Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id=" + "backuper.cleaner.messenger")
                    )
            )
        }
    }

    fun openVideoConverter(view: View) {
        a.i(PrefKeys.AppSettings.pcdAppRated, true)
        val uri = Uri.parse("market://details?id=" + "rs.monfy.videoconverter")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                    Intent(
                            Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id=" + "rs.monfy.videoconverter")
                    )
            )
        }
    }

    fun openTableta(view: View) {
        this.startActivity(
                Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.tableta")
                )
        )
    }
}
