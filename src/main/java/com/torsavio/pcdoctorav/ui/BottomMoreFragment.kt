/*
 * Builds the "more" tab with a native ad slot and share, rate and settings controls. On view
 * creation it shows the loaded native ad in the template view if one is ready. Otherwise it only
 * asks the loader to load one. Share sends a plain-text ACTION_SEND carrying a store link, and
 * rate shows a dialog through the child fragment manager. Settings uses the same
 * interstitial-or-open pattern as the other tabs with action 5. The settings button forwards its
 * click to the settings row.
 */
package com.torsavio.pcdoctorav.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import com.monfy.security.AdmobNativeAdLoader
import com.monfy.security.TemplateView
import com.monfy.speed.booster.R
import com.torsavio.pcdoctorav.RateDialogFragment
import com.torsavio.pcdoctorav.Settings
import com.torsavio.pcdoctorav.navigation.TestA

class BottomMoreFragment : BaseFragment() {
    override fun clearViews() {}
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_more, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adLoader = AdmobNativeAdLoader.INSTANCE(context)
        // When no ad is loaded this method only requests a load and does not show anything on this
        // pass.
        if (!adLoader.isAdLoaded()) {
            AdmobNativeAdLoader.INSTANCE(context).loadAd()
        } else {
            var template = view.findViewById<TemplateView>(R.id.my_template)

            AdmobNativeAdLoader.INSTANCE(context)
                .showAd(template, 2)
            // The template becomes visible only after showAd fills it, so it keeps its layout
            // visibility when no ad was ready.
            view.findViewById<View>(R.id.my_template).visibility = View.VISIBLE
        }
        requireView().findViewById<Button>(R.id.btnShare).setOnClickListener {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Hey check out my app at: https://play.google.com/store/apps/details?id=" + "com.torsavio.pcdoctorav"
            )
            shareIntent.type = "text/plain"
            startActivity(shareIntent)
        }
        requireView().findViewById<Button>(R.id.btnRate).setOnClickListener {
            // The child fragment manager ties the dialog to this fragment's lifecycle.
            val fragmentManager = childFragmentManager
            val rateFragment = RateDialogFragment.factory.newInstance("Rate us")

            rateFragment.run {
                try {
                    // show throws IllegalStateException once the state has been saved, and the tap
                    // is then dropped without a dialog.
                    show(fragmentManager, "rate")
                } catch (ex: IllegalStateException) {
                    // way around state loss
                }
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.relOpenSettings).setOnClickListener {
            (context as TestA).run {
                if (interstitial.isLoaded()) {
                    selectedAction = 5
                    interstitial.show()
                } else {
                    this@BottomMoreFragment.startActivity(Intent(context, Settings::class.java))
                }
            }

        }
        requireView().findViewById<Button>(R.id.btnOpenSettings).setOnClickListener {
            // callOnClick runs the row's listener directly, so both controls share one ad-or-open
            // path.
            requireView().findViewById<RelativeLayout>(R.id.relOpenSettings).callOnClick()
        }
    }


}
