/*
 * Shows a spinning fan image and then leaves the screen on its own. onAttach stores the context,
 * and onViewCreated starts the rotation on imgCpuFan. It then posts a back press to run 3000 ms
 * later on the current thread's looper. The posted block casts ctx to Activity, and it swallows
 * any exception the cast or the back press throws.
 */
package com.torsavio.pcdoctorav.cooling

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.monfy.speed.booster.R

class CpuCoolAnimFragment : Fragment() {

    /**
     * Set in onAttach and read only by the delayed back press, so it holds the context the
     * fragment was last attached to.
     */
    lateinit var ctx:Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.ctx = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cpu_cool, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rotation: Animation = AnimationUtils.loadAnimation(activity, R.anim.rotate)
        requireView().findViewById<ImageView>(R.id.imgCpuFan).startAnimation(rotation)
        // leave the screen once the fan animation has run for a while
        Handler().postDelayed({
            try {
                (ctx as Activity).onBackPressed()
            }catch (e:Exception)
            {

            }
        }, 3000)
    }


}
