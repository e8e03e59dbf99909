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
import com.pixplicity.easyprefs.library.Prefs

class ScrollingActivity : ToolbarActivity() {
    override fun getLayoutResId() = R.layout.activity_scrolling

    override fun shouldNavigateOnBack(): Boolean {
        return false
    }

    override fun getToolbarColorRes() = R.color.green
    override fun getTitleText(): String = getString(R.string.app_name)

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
        inter.setAdListener(object : InterstitialAd.AdListener {
            override fun onAdClosed() {
                finish()
            }
        })
        if (Prefs.getBoolean(PrefKeys.AppSettings.c1Seen, false)) findViewById<CardView>(R.id.cv1)?.visibility = View.GONE
        if (Prefs.getBoolean(PrefKeys.AppSettings.c2Seen, false)) findViewById<CardView>(R.id.cv2)?.visibility = View.GONE
        findViewById<AppCompatButton>(R.id.c1)?.setOnClickListener {
            findViewById<CardView>(R.id.cv1)?.visibility = View.GONE
            Prefs.putBoolean(PrefKeys.AppSettings.c1Seen, true)

        }

        findViewById<AppCompatButton>(R.id.c2)?.setOnClickListener {
            findViewById<CardView>(R.id.cv2)?.visibility = View.GONE
            Prefs.putBoolean(PrefKeys.AppSettings.c2Seen, true)

        }


    }

    fun callRateUs(view: View) {
        Prefs.putBoolean(PrefKeys.AppSettings.pcdAppRated, true)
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
        Prefs.putBoolean(PrefKeys.AppSettings.realTimeProtection, true)
        Toast.makeText(
                this, "Protection enabled", Toast
                .LENGTH_LONG
        ).show()
        finish()
    }


    fun openViberCleaner(view: View) {
        Prefs.putBoolean(PrefKeys.AppSettings.pcdAppRated, true)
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
        Prefs.putBoolean(PrefKeys.AppSettings.pcdAppRated, true)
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
