/*
 * Plays a data-collecting sequence over apps idle for at least an hour. onViewCreated queries the
 * past day's daily usage stats, filters and trims them, and shows the first entry. startFadeCycle
 * then chains itself through its animation-end listener, showing one package per 600 ms fade in a
 * random tagged slot. When the entries run out, or none pass the filter, the host
 * CpuCoolerActivity gets switchFragment. imageView, iterator and createdView carry the state
 * across the chain, and onViewCreated must set them before any fade starts.
 */
package com.torsavio.pcdoctorav.cooling

import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.monfy.speed.booster.R
import com.torsavio.pcdoctorav.sysinfo.SystemInfo
import java.util.Calendar
import kotlin.random.Random

class CpuCoolerDataFragment : Fragment() {
    /**
     * Tag of the slot in use, always 1 to 6 since nextInt excludes 7.
     */
    var currentTag =1
    lateinit var imageView: ImageView
    lateinit var iterator: ListIterator<UsageStats>
    /**
     * Root view from onCreateView, searched by tag for the image slots.
     */
    lateinit var createdView :View

    fun startFadeCycle(view: View) {
        val fadeOut = AlphaAnimation(1f, 0f)
        fadeOut.duration = 600
        fadeOut.repeatCount = 0
        // The view returns to full opacity after the fade; the listener clears its drawable so the
        // old icon does not reappear.
        fadeOut.fillAfter = false
        // repeatCount is 0, so the reverse mode never takes effect.
        fadeOut.repeatMode = Animation.REVERSE

        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
            // Each end clears the current slot, then either shows the next entry and fades again
            // or hands back to the activity. For example, 5 entries give 5 fades, about 3 s,
            // before switchFragment.
            override fun onAnimationEnd(animation: Animation) {
                imageView.setImageDrawable(null)
                if(iterator.hasNext()) {
                    val stats = iterator.next()
                    // pick one of the tagged image slots (tags "1".."6") at random
                    currentTag = Random.nextInt(1, 7)
                    imageView = createdView.findViewWithTag(currentTag.toString())
                    imageView.setImageDrawable(
                        SystemInfo.helpers.getAppIcon(
                            activity!!,
                            stats.packageName
                        )
                    )
                    requireView().findViewById<TextView>(R.id.txtPkName).text = stats.packageName
                    startFadeCycle(imageView)
                } else
                {

                    (activity as CpuCoolerActivity).switchFragment()
                }


            }


        })
        view.startAnimation(fadeOut)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
         createdView = inflater.inflate(R.layout.fragment_cpu_cooler_collect_data, container, false)
        return createdView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rotation: Animation = AnimationUtils.loadAnimation(activity, R.anim.rotate)
        requireView().findViewById<ImageView>(R.id.radar).startAnimation(rotation)
        val usm =
            activity!!.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        // The query window starts one day before now.
        val cal = Calendar.getInstance()
        cal.add(Calendar.DAY_OF_YEAR, -1)
        val usageStats = usm.queryUsageStats(
            UsageStatsManager.INTERVAL_DAILY,
            cal.timeInMillis,
            System.currentTimeMillis()
        )
        // keep only apps that have not been used within the last hour
        val filteredList  =  ArrayList<UsageStats>()
        for(item in usageStats)
        {
            // 1000*60*60 is 3,600,000 ms, so an app last used 2 hours ago passes and one used 30
            // minutes ago does not.
            if((item.lastTimeStamp + (1000*60*60) <= System.currentTimeMillis()) ) filteredList.add(item)
        }

        // Keeps the last 20 entries in the order the query returned them: 35 entries leave the
        // 16th to 35th, and 20 or fewer pass whole.
        val filteredListSorted =   filteredList.takeLast(20)
        iterator= filteredListSorted.listIterator()
        if(iterator.hasNext())
        {
            val stats = iterator.next()
            currentTag = Random.nextInt(1,7)
            imageView = createdView.findViewWithTag(currentTag.toString())
            imageView.setImageDrawable(SystemInfo.helpers.getAppIcon(activity!!,stats.packageName))
            requireView().findViewById<TextView>(R.id.txtPkName).text = stats.packageName
            startFadeCycle(imageView)
        }
        else (activity as CpuCoolerActivity).switchFragment() // no idle app to show

    }


}
