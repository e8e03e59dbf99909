/*
 * Runs three background scans (app caches, residual APKs and logs) and exposes each as LiveData
 * holding a pair of a found-item list and a Long. Each getter cancels its previous job. It then
 * posts an empty pair from the data source on the main thread and runs the scan on the IO
 * dispatcher. The result is posted with postValue only while the job is still active. Each getter
 * returns the same LiveData object on every call, so observers attached earlier also receive later
 * results. The jobs run in viewModelScope, so clearing the ViewModel cancels any scan still
 * running.
 */
package com.torsavio.pcdoctorav.junk_cleaner

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torsavio.pcdoctorav.AppDatabase
import com.torsavio.pcdoctorav.cache.AppCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JunkCleanerViewModel(
    application: Application,
    private val dataSource: AppDatabase
) : AndroidViewModel(application) {
    /**
     * Fixed value set once at construction; nothing in this class changes it.
     */
    private val nameData: LiveData<String> = MutableLiveData<String>().apply {
        value = "jordan"
    }

    /**
     * These fields are never reassigned here, so each getter hands out one stable LiveData object.
     */
    private  var cachesData: MutableLiveData<Pair<List<AppCache>,Long>> =  MutableLiveData<Pair<List<AppCache>,Long>>()
    private  var residualData: MutableLiveData<Pair<List<String>,Long>> =  MutableLiveData<Pair<List<String>,Long>>()
    private  var adsAndLogData: MutableLiveData<Pair<List<String>,Long>> =  MutableLiveData<Pair<List<String>,Long>>()
    // a new request (the screen made again, as on a rotation) cancels the scan still running
    // for the one before, which then posts no result
    private var cachesScan: Job? = null
    private var residualScan: Job? = null
    private var adsAndLogScan: Job? = null

    // COROUTINE STUFF
    fun getAdsAndLogData(): LiveData<Pair<List<String>,Long>>
    {
        adsAndLogScan?.cancel()
        adsAndLogScan = viewModelScope.launch {
            // Set with value rather than postValue because viewModelScope launches on the main
            // dispatcher, so observers see the empty pair before the scan begins.
            adsAndLogData.value = dataSource.emptyApkPair()
                println("jordan COROUTINE REESIIIDUAL")
            withContext(Dispatchers.IO) {
                val logs = dataSource.scanLogs()
                if (isActive) adsAndLogData.postValue(logs)
            }


        }
        // Returns at once; the scanned pair arrives later through this LiveData.
        return adsAndLogData
    }
    fun getUserName(): LiveData<String>
    {
        return nameData
    }
    fun getCaches(): LiveData<Pair<List<AppCache>,Long>>
    {
        lateinit var pair: Pair<List<AppCache>,Long>
        cachesScan?.cancel()
        cachesScan = viewModelScope.launch {
                cachesData.value = dataSource.emptyCacheData()

                  withContext(Dispatchers.IO) {
                      // The pair is written and read only inside this IO block.
                      pair = dataSource.scanAppCaches()
                      if (isActive) cachesData.postValue(pair)
                  }


        }
        return cachesData
    }

    fun getResidualData(): LiveData<Pair<List<String>,Long>>
    {
        residualScan?.cancel()
        residualScan = viewModelScope.launch {
            residualData.value = dataSource.emptyResidualPair()
            println("jordan COROUTINE REESIIIDUAL")
            withContext(Dispatchers.IO) {
                val apks = dataSource.scanResidualApks()
                if (isActive) residualData.postValue(apks)
            }


        }
        return residualData
    }

}
