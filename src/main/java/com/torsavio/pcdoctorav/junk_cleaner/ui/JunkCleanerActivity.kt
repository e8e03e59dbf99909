/*
 * Runs the junk scan screen, where a timed progress bar counts up while JunkCleanerViewModel
 * reports cache, residual and ads/log results through LiveData. Sizes from all three sources add
 * into cacheSize. The cache result sets scanFinished and the list, and showCleanResults then stops
 * the timer and shows the list, the total and a clean action. If the timer reaches 100 first, the
 * bar only turns indeterminate until the cache result arrives. The clean action passes each
 * cache's rootFile to OperationDoneActivity and closes this screen.
 */
package com.torsavio.pcdoctorav.junk_cleaner.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.monfy.speed.booster.R
import com.torsavio.pcdoctorav.App
import com.torsavio.pcdoctorav.OperationDoneActivity
import com.torsavio.pcdoctorav.ToolbarActivity
import com.torsavio.pcdoctorav.ViewModelFactory
import com.torsavio.pcdoctorav.cache.AppCache
import com.torsavio.pcdoctorav.junk_cleaner.JunkCleanerViewModel
import com.torsavio.pcdoctorav.sysinfo.SystemInfo

class JunkCleanerActivity : ToolbarActivity() {
    private lateinit var viewModel: JunkCleanerViewModel
    /**
     * Running sum of the sizes from all three sources; it is only ever added to.
     */
    private var cacheSize: Long = 0
    private var handler : Handler = Handler()
    /**
     * Percentage the timer shows, counted up by one per tick.
     */
    private var scanProgress = 0
    /**
     * Set only by a cache emission after the first; gates the results view and the refreshes from
     * the other two sources.
     */
    private var scanFinished = false
    private lateinit var updateRunnable: Runnable
    private var adapter: CacheListAdapter? = null
    /**
     * Counts cache emissions so the first one can be skipped.
     */
    private var observedCount = 0
    private lateinit var cacheList : ArrayList<AppCache>
    /**
     * These overrides supply the values ToolbarActivity reads for this screen.
     */
    override fun shouldNavigateOnBack(): Boolean {
        return true
    }

    override fun getToolbarColorRes(): Int {
        return  R.color.blue
    }

    override fun getTitleText(): String {
        return "Junk Cleaner"
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_junk_cleaner
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarV))
        setupActionBar()

        // Ticks every 40 ms, so 100 ticks take about 4 seconds. Because incrementProgress shows
        // the value before adding one, the bar tops out at 99 until a cache result sets it to 100.
        updateRunnable = object : Runnable {
            override fun run() {
                incrementProgress()
                // At 100 the timer stops rescheduling itself; without cache results,
                // showCleanResults only makes the bar indeterminate.
                if (scanProgress >= 100) {
                    showCleanResults()
                } else {
                    handler.postDelayed(this, 40)
                }
            }
        }
        handler.postDelayed(updateRunnable, 40)

        viewModel = ViewModelProviders.of(this, ViewModelFactory.Companion.getInstance(App.instance())).get(
            JunkCleanerViewModel::class.java)
        viewModel.getUserName().observe(this, LogObserver)
        viewModel.getCaches().observe(this, object : Observer<Pair<List<AppCache>, Long>>{
            override fun onChanged(p: Pair<List<AppCache>, Long>) {
                // the first emission is ignored
                if(observedCount >0) {
                    scanFinished = true
                    // cacheList is assigned only here, next to scanFinished, so the clean action
                    // that reads it is bound only after this has run.
                    cacheList = p.first as ArrayList<AppCache>
                    adapter = CacheListAdapter(cacheList)
                    cacheSize = cacheSize + p.second
                    println("tester CACHE SIZE ${p.second}")
                    println("tester CACHE SIZE $cacheSize")
                    println("tester CS ${SystemInfo.helpers.formatSize(p.second)}")
                    println("tester CS ${SystemInfo.helpers.humanReadableSize(cacheSize,false)}")
                    println("tester CS ${SystemInfo.helpers.humanReadableSize(cacheSize,true)}")
                    findViewById<ProgressBar>(R.id.prog).progress = 100
                    showCleanResults()
                }
                observedCount ++
            }
        })
        viewModel.getResidualData().observe(this, object : Observer<Pair<List<String>, Long>>{
            override fun onChanged(p: Pair<List<String>, Long>) {
                // Only a non-empty residual list counts toward the total.
                if(p.first.size >0) {
                    println("tester RESIDUAL $cacheSize")
                    println("tester RESIDUAL ${p.second}")
                    cacheSize+=p.second
                    println("tester RESIDUAL $cacheSize")
                    // a result that comes after the caches' updates the total shown
                    if (scanFinished) showCleanResults()
                }
            }
        })
        viewModel.getAdsAndLogData().observe(this, object : Observer<Pair<List<String>, Long>>{
            override fun onChanged(p: Pair<List<String>, Long>) {
                println("tester ADS AND LOG DATA $cacheSize")
                println("tester ADS AND LOG DATA ${p.second}")
                // Ads and log sizes are added even when their list is empty.
                cacheSize+=p.second
                println("tester RESIDUAL $cacheSize")
                println("tester ADS AND LOG DATA ${p.second}")
                if (scanFinished) showCleanResults()
            }
        })
        // Tapping the cache row toggles the list between shown and gone.
        findViewById<RelativeLayout>(R.id.relCache).setOnClickListener()
        {
            if(findViewById<RecyclerView>(R.id.rec).visibility == View.GONE)
                findViewById<RecyclerView>(R.id.rec).visibility= View.VISIBLE
            else
                findViewById<RecyclerView>(R.id.rec).visibility = View.GONE
        }

    }

    private object LogObserver : Observer<String> {
        override fun onChanged(name: String) {
            println("tester CCCCCCCCCCC $name")
        }
    }

    /**
     * Removes the timer first so no later tick overwrites the result text. Without scanFinished it
     * only switches the bar to indeterminate. With it, it binds the list, writes the formatted
     * total and swaps the three spinners for their images. It can run several times, and each call
     * redraws with the current total and rebinds the click listener.
     */
    fun showCleanResults()
    {
        handler.removeCallbacks(updateRunnable)
        if(scanFinished) {
            findViewById<RecyclerView>(R.id.rec).layoutManager = LinearLayoutManager(this@JunkCleanerActivity)
            try
            {
                findViewById<RecyclerView>(R.id.rec).adapter = adapter
            }
            catch (e:NullPointerException)
            {

            }
            findViewById<RecyclerView>(R.id.rec).visibility=View.VISIBLE
            findViewById<TextView>(R.id.txtMemory).text =
                SystemInfo.helpers.formatSize(cacheSize)
            findViewById<TextView>(R.id.txtScanning).text = "CLEAN JUNK"
            findViewById<ProgressBar>(R.id.pb1).visibility = View.GONE
            findViewById<ImageView>(R.id.img1).visibility = View.VISIBLE

            findViewById<ProgressBar>(R.id.pb2).visibility = View.GONE
            findViewById<ImageView>(R.id.img2).visibility = View.VISIBLE

            findViewById<ProgressBar>(R.id.pb3).visibility = View.GONE
            findViewById<ImageView>(R.id.img3).visibility = View.VISIBLE

            findViewById<RelativeLayout>(R.id.relBottom).setOnClickListener()
            {
                // Collects rootFile from every cache entry, in list order, into the "files" extra,
                // then finishes so back does not return to this scan.
                val intent = Intent(this, OperationDoneActivity::class.java)
                val rootFiles = ArrayList<String>()
                println("ooooo ARRAY LIST ${cacheList.size}")
                cacheList.forEach {
                    rootFiles.add(it.rootFile)
                }
                println("ooooo ROOT LIST ${rootFiles.size}")
                intent.putStringArrayListExtra("files",rootFiles)
                startActivity(intent)
                finish()
            }
        }
        else
        {
            findViewById<ProgressBar>(R.id.prog).isIndeterminate = true
        }
    }

    /**
     * Shows the current value before adding one: a call at 42 shows 42% and leaves 43.
     */
    fun incrementProgress() {
        findViewById<ProgressBar>(R.id.prog).progress = scanProgress
        findViewById<TextView>(R.id.txtScanning).text = "Scanning... $scanProgress%"
        scanProgress++
    }
}
