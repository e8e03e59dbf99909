package com.torsavio.pcdoctorav.junk_cleaner

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torsavio.pcdoctorav.AppDatabase
import com.torsavio.pcdoctorav.cache.AppCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JunkCleanerViewModel(
    application: Application,
    private val dataSource: AppDatabase
) : AndroidViewModel(Application()) {
    private val nameData: LiveData<String> = MutableLiveData<String>().apply {
        value = "jordan"
    }

    private  var cachesData: MutableLiveData<Pair<List<AppCache>,Long>> =  MutableLiveData<Pair<List<AppCache>,Long>>()
    private  var residualData: MutableLiveData<Pair<List<String>,Long>> =  MutableLiveData<Pair<List<String>,Long>>()
    private  var adsAndLogData: MutableLiveData<Pair<List<String>,Long>> =  MutableLiveData<Pair<List<String>,Long>>()

    // COROUTINE STUFF
    fun getAdsAndLogData(): LiveData<Pair<List<String>,Long>>
    {
        viewModelScope.launch {
            adsAndLogData.value = dataSource.emptyApkPair()
                println("jordan COROUTINE REESIIIDUAL")
            withContext(Dispatchers.IO) {
                adsAndLogData.postValue(dataSource.scanLogs())
            }


        }
        return adsAndLogData
    }
    fun getUserName(): LiveData<String>
    {
        return nameData
    }
    fun getCaches(): LiveData<Pair<List<AppCache>,Long>>
    {
        lateinit var pair: Pair<List<AppCache>,Long>
        viewModelScope.launch {
                cachesData.value = dataSource.emptyCacheData()

                  withContext(Dispatchers.IO) {
                      pair = dataSource.scanAppCaches()
                      cachesData.postValue(pair)
                  }


        }
        return cachesData
    }

    fun getResidualData(): LiveData<Pair<List<String>,Long>>
    {
        viewModelScope.launch {
            residualData.value = dataSource.emptyResidualPair()
            println("jordan COROUTINE REESIIIDUAL")
            withContext(Dispatchers.IO) {
                residualData.postValue(dataSource.scanResidualApks())
            }


        }
        return residualData
    }

}
