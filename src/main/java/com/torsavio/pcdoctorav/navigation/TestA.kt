/*
 * Runs a home screen whose feature tabs live in a bottom sheet. onCreate waits for layout, then
 * sizes the sheet from on-screen positions and sums the header heights into a peek height. It also
 * snapshots and blurs the whole layout as a backdrop that fades in as the sheet slides, and it
 * swaps a fragment into the sheet for each tab. A main-looper handler owned by the activity drives
 * a repeating text toggle and a delayed ad dialog, and onDestroy clears that handler.
 * selectedAction picks which activity opens once the interstitial closes.
 */
package com.torsavio.pcdoctorav.navigation

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.monfy.security.AdmobNativeAdLoader
import com.monfy.security.InterstitialAd
import com.monfy.security.TemplateView
import com.monfy.speed.booster.R
import com.torsavio.pcdoctorav.BaseActivity
import com.torsavio.pcdoctorav.FeatureType
import com.torsavio.pcdoctorav.GrantAccessActivity
import com.torsavio.pcdoctorav.Settings
import com.torsavio.pcdoctorav.battery_saver.BatterySaverActivity
import com.torsavio.pcdoctorav.memory_booster.Boosted
import com.torsavio.pcdoctorav.ui.BottomBoosterFragment
import com.torsavio.pcdoctorav.ui.BottomMoreFragment
import com.torsavio.pcdoctorav.ui.CleanerFragment
import com.torsavio.pcdoctorav.ui.ProtectionLevelFragment
import com.torsavio.pcdoctorav.virus_scanner.ScanActivity
import com.torsavio.pcdoctorav.virus_scanner.ScanResults
import com.torsavio.pcdoctorav.virus_scanner.ScanVirusActivity
import com.torsavio.pcdoctorav.work.WorkScheduler

import androidx.transition.TransitionManager
import com.transitionseverywhere.ChangeText

import jp.wasabeef.blurry.Blurry

class TestA : BaseActivity() {
    val cordHeight = 0
    /**
     * Three post callbacks in onCreate add to this value. The llProtectionLevel callback reads it
     * as the peek height, so the peek covers only the heights added by the time that callback
     * runs.
     */
    var sheetOffset = 0
    /**
     * Holds the icon of the highlighted tab. Every tab click lightens this icon, repoints it to
     * the first child of the clicked tab and darkens that child. The cast throws if that first
     * child is not an AppCompatImageView.
     */
    lateinit var selectedTabIcon: AppCompatImageView
    /**
     * Holds a snapshot of the coordinator layout taken after its first layout pass, and is the
     * only source of the blurred backdrop.
     */
    var blurBitmap: Bitmap? = null
    /**
     * Passed to Blurry together with sampling 2, so the snapshot is scaled down before it is
     * blurred.
     */
    val blurRadius = 10
    lateinit var interstitial: InterstitialAd
        private set
    /**
     * Read by the interstitial's close listener: 1 opens Boosted, 2 BatterySaverActivity, 3
     * ScanActivity, 4 ScanResults and 5 Settings. Any other value opens nothing.
     */
    var selectedAction = 0
    /**
     * Bound to the main looper, so the repeating toggle and the delayed dialog both touch views on
     * the UI thread. onDestroy removes everything posted here.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept so onDestroy can dismiss the dialog if it is still on screen.
     */
    private var adDialog: Dialog? = null

    override fun getLayoutResId(): Int {
        return R.layout.send_sms
    }

    /**
     * Set to true when the ad dialog is shown. The delayed block in onCreate skips showing it
     * while this is true.
     */
    var dialogShown: Boolean = false

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. It is called from a post
     * callback because before layout the width and height are zero, and createBitmap throws on a
     * zero size. The layout call reapplies the view's existing bounds before drawing.
     */
    fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.layout(view.left, view.top, view.right, view.bottom)
        view.draw(canvas)
        return bitmap
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bottomSheet = findViewById<LinearLayout>(R.id.bottom_sheet_parent)
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            // slideOffset grows toward 1 as the sheet expands and is used directly as the
            // overlay's alpha. At 0.5 the blurred backdrop is half visible.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                println("oooooo OFFSET $slideOffset")
                val blurOverlay = findViewById<RelativeLayout>(R.id.relBlur)
                blurOverlay.alpha = slideOffset
            }

            // The drag arrow sits at 0 degrees only when the sheet is fully expanded. Every other
            // state, including dragging and settling, turns it 180 degrees.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Expand state
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        val arrow: ImageView = findViewById<AppCompatImageView>(R.id.imgDragArrow)
                        arrow.rotation = 0f
                    }



                    else      -> {
                        val arrow: ImageView = findViewById<AppCompatImageView>(R.id.imgDragArrow)
                        arrow.rotation = 180f
                    }

                }
            }
        })
        val imgLogo = findViewById<AppCompatImageView>(R.id.imgLogo)
        // Posted so it runs after layout, when getLocationOnScreen returns real coordinates.
        imgLogo.post {

            val array = IntArray(2)

            findViewById<View>(R.id.title2).getLocationOnScreen(array)

            val x = array[0]
            val y = array[1]

            val wm = windowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)
            val screenHeight = size.y

            val parenParams = bottomSheet.layoutParams

            // The sheet reaches from title2's top down to the display height reported by getSize,
            // less 20 px. For example, a height of 2000 with title2 at y=300 gives 1680.
            parenParams.height = screenHeight - y - 20

            bottomSheet.layoutParams = parenParams
            println("oooo CORD HEIGHT IS $cordHeight")
        }

        val relArrowHolder = findViewById<RelativeLayout>(R.id.relArrowHolder)
        relArrowHolder.post {
            sheetOffset += relArrowHolder.height
        }

        val aboveIcons = findViewById<RelativeLayout>(R.id.relAboveIcons)
        aboveIcons.post {
            sheetOffset += aboveIcons.height
        }

        val protectionLevel = findViewById<LinearLayout>(R.id.llProtectionLevel)
        protectionLevel.post {
            sheetOffset += protectionLevel.height
            // Converts 8 dp to pixels and rounds. At density 2.75 this is 22 px, so summed heights
            // of 400 px give a peek height of 422.
            val extra = Math.round(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics
                )
            )
            behavior.setPeekHeight(sheetOffset + extra)
        }


        val coord = findViewById<CoordinatorLayout>(R.id.coord)
        // The snapshot is taken once, after the first layout. The backdrop therefore shows the
        // layout as it looked at that moment, not any later changes.
        coord.post {
            blurBitmap = captureView(coord)
            val blurryBuilder: Blurry.Composer = Blurry.with(this)
            blurryBuilder.radius(blurRadius)
            blurryBuilder.sampling(2)
            val blurredDrawable = blurryBuilder.from(blurBitmap)
            val imgBlur = findViewById<ImageView>(R.id.imgBlur)
            blurredDrawable.into(imgBlur)
        }
        // Protection level is the starting tab: its fragment is loaded and its icon darkened
        // before any click.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentsHolder, ProtectionLevelFragment(), "").commit()
        val container = findViewById<LinearLayout>(R.id.llProtectionLevel)
        val firstChild = container.getChildAt(0)
        selectedTabIcon = firstChild as AppCompatImageView
        selectedTabIcon.setBackgroundResource(R.color.blue_bottom_dark)

        // Every tab click follows the same order. It lightens the previous icon, replaces the
        // sheet's fragment, expands the sheet and then darkens the clicked tab's first child. The
        // reset must come before selectedTabIcon is reassigned, or the old tab stays dark.
        findViewById<View>(R.id.llCleaner).setOnClickListener {


            selectedTabIcon.setBackgroundResource(R.color.blue_bottom_sheet)
            val txn = supportFragmentManager.beginTransaction()
            txn.replace(R.id.fragmentsHolder, CleanerFragment(), "").commit()
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            val container = findViewById<LinearLayout>(R.id.llCleaner)

            val firstChild = container.getChildAt(0)
            selectedTabIcon = firstChild as AppCompatImageView
            selectedTabIcon.setBackgroundResource(R.color.blue_bottom_dark)
        }


        findViewById<View>(R.id.llProtectionLevel).setOnClickListener {

            selectedTabIcon.setBackgroundResource(R.color.blue_bottom_sheet)
            val txn = supportFragmentManager.beginTransaction()
            txn.replace(R.id.fragmentsHolder, ProtectionLevelFragment(), "").commit()
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            val container = findViewById<LinearLayout>(R.id.llProtectionLevel)
            val firstChild = container.getChildAt(0)
            selectedTabIcon = firstChild as AppCompatImageView
            selectedTabIcon.setBackgroundResource(R.color.blue_bottom_dark)
        }

        findViewById<View>(R.id.llBooster).setOnClickListener {

            selectedTabIcon.setBackgroundResource(R.color.blue_bottom_sheet)
            val txn = supportFragmentManager.beginTransaction()
            txn.replace(R.id.fragmentsHolder, BottomBoosterFragment(), "").commit()
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            val container = findViewById<LinearLayout>(R.id.llBooster)

            val firstChild = container.getChildAt(0)
            selectedTabIcon = firstChild as AppCompatImageView
            selectedTabIcon.setBackgroundResource(R.color.blue_bottom_dark)
        }


        findViewById<View>(R.id.llMore).setOnClickListener {

            selectedTabIcon.setBackgroundResource(R.color.blue_bottom_sheet)
            val txn = supportFragmentManager.beginTransaction()
            txn.replace(R.id.fragmentsHolder, BottomMoreFragment(), "").commit()
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            val container = findViewById<LinearLayout>(R.id.llMore)

            val firstChild = container.getChildAt(0)
            selectedTabIcon = firstChild as AppCompatImageView
            selectedTabIcon.setBackgroundResource(R.color.blue_bottom_dark)
        }


        // The first run happens at once, and each run reposts itself 1500 ms later until onDestroy
        // removes it. As a result, the scan label keeps alternating for as long as the screen
        // lives.
        handler.post(object : Runnable {
            override fun run() {

                toggleScanText()
                handler.postDelayed(this, 1500) // Run every 1500 milliseconds
            }
        })

        // Runs once, 7 seconds after onCreate. If no native ad is loaded by then, it only requests
        // one and shows no dialog. Because this block is posted only once, the dialog appears only
        // when an ad was already loaded at that moment.
        handler.postDelayed({

            val d = Dialog(this@TestA)
            d.setContentView(R.layout.dialog_ad)
            adDialog = d

            val adLoaderInstance = AdmobNativeAdLoader.INSTANCE(this@TestA)
            if (!adLoaderInstance.isAdLoaded()) {
                AdmobNativeAdLoader.INSTANCE(this@TestA).loadAd()
            } else if (!dialogShown) {
                val myTemplate: TemplateView = d.findViewById(R.id.my_template)
                AdmobNativeAdLoader.INSTANCE(this@TestA).showAd(myTemplate, 2)
                d.findViewById<View>(R.id.admobNative).visibility = View.VISIBLE
                dialogShown = true
                // shown only with the ad in it
                d.window?.setBackgroundDrawableResource(android.R.color.transparent)
                d.show()
            }
        }, 7000)

        // The listener reacts only to the ad closing. It then launches the activity chosen by
        // selectedAction.
        interstitial = InterstitialAd(this)
        interstitial.setAdListener(object : InterstitialAd.AdListener {
            override fun onAdClosed() {
                when (selectedAction) {

                    1 -> startActivity(Intent(this@TestA, Boosted::class.java))
                    2 -> startActivity(Intent(this@TestA, BatterySaverActivity::class.java))
                    3 -> startActivity(Intent(this@TestA, ScanActivity::class.java))
                    4 -> startActivity(Intent(this@TestA, ScanResults::class.java))
                    5 -> startActivity(Intent(this@TestA, Settings::class.java))
                }
            }
        })
        val startVirusScan = findViewById<View>(R.id.relScan)
        startVirusScan.setOnClickListener {
            // With write-storage permission, the scan activity opens directly with a transition
            // from the scan button. Otherwise GrantAccessActivity opens from the anv view, with
            // the route extra set to the string form of VIRUS_CLEANER.
            if (hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startActivity(createTransitionIntent(this, startVirusScan, ScanVirusActivity::class.java))
            } else {
                val intent = createTransitionIntent(this, findViewById(R.id.anv), GrantAccessActivity::class.java)
                intent.putExtra("route", FeatureType.VIRUS_CLEANER.toString())
                this.startActivity(intent)
            }
        }
        // Starts background work through WorkScheduler on every onCreate, including each time the
        // activity is recreated.
        val work = WorkScheduler()
        work.startWork(this)
    }

    override fun onDestroy() {
        // the scan text's toggling and the ad dialog end with the screen
        handler.removeCallbacksAndMessages(null)
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        adDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Flips txtScan between "Scan" and "Now" using a fade-out, fade-in ChangeText transition on
     * its parent. Any text other than "Scan" becomes "Scan". beginDelayedTransition has to run
     * before the text is set, or the change is not animated.
     */
    fun toggleScanText() {
        val txt = findViewById<TextView>(R.id.txtScan)
        val viewGroup = txt.parent as ViewGroup

        val transition = ChangeText()
        transition.setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN)
        TransitionManager.beginDelayedTransition(viewGroup, transition)

        val txt1 = findViewById<TextView>(R.id.txtScan)
        txt.text = if (txt1.text.equals("Scan")) "Now" else "Scan"
    }
}
