/*
 * Shows three buttons that open the memory booster, battery saver and CPU cooler screens. Each
 * click casts the context to TestA. If that host's interstitial is loaded, the click stores a
 * number in selectedAction (1, 2 or 3 by button) and shows the ad. Otherwise it starts the
 * activity straight from the fragment. The cast means the fragment only works when hosted by a
 * TestA.
 */
package com.torsavio.pcdoctorav.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.monfy.speed.booster.R
import com.torsavio.pcdoctorav.battery_saver.BatterySaverActivity
import com.torsavio.pcdoctorav.cooling.CpuCoolerActivity
import com.torsavio.pcdoctorav.memory_booster.Boosted
import com.torsavio.pcdoctorav.navigation.TestA

class BottomBoosterFragment : BaseFragment() {
    /**
     * Nothing to release, because views are looked up only inside onViewCreated and not kept in
     * fields.
     */
    override fun clearViews() {}
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.bottom_booster, container, false)

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btnMemoryBooster).setOnClickListener {
            (context as TestA).run {
                // Show the interstitial first if it is ready; the host opens the screen afterwards
                if (interstitial.isLoaded()) {
                    selectedAction = 1
                    interstitial.show()
                } else {
                    // The qualifier is needed because inside run the receiver is the TestA, so a
                    // bare startActivity would be called on the host.
                    this@BottomBoosterFragment.startActivity(Intent(context, Boosted::class.java))
                }
            }

        }
        view.findViewById<Button>(R.id.btnBatterySaver).setOnClickListener {
            (context as TestA).run {
                if (interstitial.isLoaded()) {
                    selectedAction = 2
                    interstitial.show()
                } else {
                    this@BottomBoosterFragment.startActivity(Intent(context, BatterySaverActivity::class.java))
                }
            }

        }
        view.findViewById<Button>(R.id.btnCpuCooler).setOnClickListener{
            (context as TestA).run {
                if (interstitial.isLoaded()) {

                    // The number stored here tells the host which screen to open after the ad.
                    selectedAction = 3
                    interstitial.show()
                } else {
                    this@BottomBoosterFragment.startActivity(Intent(context, CpuCoolerActivity::class.java))
                }
            }}
    }
}
