/*
 * Scans external storage for log files, stray APKs and per-app cache folders under the Android
 * data directory, and returns each result as a list paired with its total byte size. The latest
 * results are also kept in lateinit fields of one process-wide instance obtained through
 * getInstance. Installed non-system apps are both returned and pushed onto the shared PackageQueue
 * as strings. Small non-media files are only pushed onto that queue, not returned. The empty
 * helpers give zero-sized results of the same shapes.
 */
package com.torsavio.pcdoctorav

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Environment
import com.torsavio.pcdoctorav.cache.AppCache
import com.torsavio.pcdoctorav.queue.PackageQueue
import com.torsavio.pcdoctorav.sysinfo.StoragePaths
import com.torsavio.pcdoctorav.sysinfo.SystemInfo
import java.io.File

class AppDatabase private constructor(private val context: Context) {
    private lateinit var file: File
    private lateinit var name: String
    private lateinit var appCacheObject: AppCache
    /**
     * Replaced only when the data directory can be listed, so a failed listing leaves the entries
     * from the previous scan in place.
     */
    private var files: List<File>? = ArrayList()
    private lateinit var cachesList: MutableList<AppCache>
    private lateinit var adsAndLogsPair: Pair<List<String>, Long>
    private lateinit var cacheData: Pair<List<AppCache>, Long>

    /**
     * Walks the whole external storage root for paths matching ".log" and adds up their lengths;
     * for example, files of 100 and 250 bytes give the gathered paths paired with 350.
     */
    fun scanLogs(): Pair<List<String>, Long> {
        val storageRoot = File(Environment.getExternalStorageDirectory()
            .absolutePath
        )
        val logFiles = ArrayList<String>()
        SystemInfo.helpers.collectFiles(storageRoot, ".log", logFiles)
        var size: Long = 0
        for (path in logFiles) {
            size += File(path).length()
        }
        adsAndLogsPair = logFiles to size
        return adsAndLogsPair
    }

    /**
     * Looks only inside the "cache" subfolder of the given app folder; the empty suffix passed to
     * collectFiles is the only difference from the log scan.
     */
    fun scanCacheFolder(file: File): Pair<List<String>, Long> {
        val cacheFiles = ArrayList<String>()
        val cacheDir = File(file, "cache")
        SystemInfo.helpers.collectFiles(cacheDir, "", cacheFiles)
        var size: Long = 0
        for (path in cacheFiles) {
            size += File(path).length()
        }
        return cacheFiles to size
    }

    /**
     * Builds a fresh list on each call; the returned total is the sum of the cache sizes of every
     * listed app.
     */
    fun scanAppCaches(): Pair<List<AppCache>, Long> {
        cachesList = ArrayList<AppCache>()
        val extDir = Environment.getExternalStorageDirectory()
        val dataDir = StoragePaths.getAndroidDataDir()
        file = File(extDir, dataDir)
        if( file.listFiles() != null ) {
            files = file.listFiles()
                .toList()
        }
        val fileList = files
        var size: Long = 0
        if (fileList != null) {
            for (fl in fileList){
                // The last path segment is the app's package folder name
                val folderName = fl.absolutePath.split("/")[fl.absolutePath
                    .split("/")
                    .size-1]
                // Skips entries such as a ".nomedia" marker, which are not app folders.
                if( folderName.endsWith("nomedia") ){
                    continue
                }
                name = SystemInfo.helpers.getAppLabel(context, folderName)
                // The icon is not kept; if the lookup for the folder's package throws, the call is
                // repeated with this app's own package name.
                try {
                    SystemInfo.helpers.getAppIcon(context, folderName)
                } catch (e: ClassCastException) {
                    SystemInfo.helpers.getAppIcon(context, context.packageName)
                } catch (e: NullPointerException){
                    SystemInfo.helpers.getAppIcon(context, context.packageName)
                }
                val scache = scanCacheFolder(fl)
                size += scache.second
                // Folders whose cache totals zero bytes are left out of the list.
                if(scache.second > 0){
                    appCacheObject = AppCache(name, scache.second, folderName, scache.first, fl.absolutePath)
                    cachesList.add(appCacheObject)
                }
            }
        }
        cacheData = cachesList to size
        return cacheData
    }

    companion object {
        private var instance: AppDatabase? = null

        /**
         * Double-checked creation under the class lock; only the context from the first call is
         * kept, and later contexts are ignored.
         */
        fun getInstance(context: Context): AppDatabase {
            var localInstance = instance
            if (localInstance == null) {
                synchronized(AppDatabase::class.java) {
                    localInstance = instance
                    if (localInstance == null) {
                        localInstance = AppDatabase(context)
                        instance = localInstance
                    }
                }
            }
            return localInstance!!
        }
    }

    // Queues the APK path and package name of every app not installed under /system
    fun getInstalledUserApps(): ArrayList<ApplicationInfo> {
        var mAppList = ArrayList<ApplicationInfo>()
        val pManager = context.packageManager
        // Only apps whose sourceDir does not start with "/system" are kept.
        mAppList = pManager.getInstalledApplications(PackageManager
            .GET_META_DATA).filterTo(ArrayList()) { !it.sourceDir.startsWith("/system") }
        mAppList.forEach { i ->
            PackageQueue.getInstance()
                .enqueue(i.sourceDir+";"+i.packageName)
        }
        return mAppList
    }

    fun emptyApkPair(): Pair<List<String>, Long> {
        return ArrayList<String>() to 0L
    }

    fun emptyResidualPair(): Pair<List<String>, Long> {
        return ArrayList<String>() to 0L
    }
    fun emptyCacheData(): Pair<List<AppCache>, Long> {
        return ArrayList<AppCache>() to 0L
    }

    private lateinit var residualApkPair: Pair<List<String>, Long>
    fun scanResidualApks(): Pair<List<String>, Long> {
        val storageRoot = File(Environment.getExternalStorageDirectory()
            .absolutePath)
        val apkFiles = ArrayList<String>()
        SystemInfo.helpers.collectFiles(storageRoot, ".apk", apkFiles)
        var size: Long = 0
        for (path in apkFiles) {
            size += File(path).length()
        }
        residualApkPair = apkFiles to size
        return residualApkPair
    }

    /**
     * Does not delete anything itself. It recurses into subfolders and queues the absolute path of
     * each file under 1048576 bytes (1 MiB) whose path does not end in ".jpg", ".jpeg" or ".mp3".
     * The suffix check is case-sensitive, so "photo.JPG" is queued. If a folder cannot be listed,
     * the NullPointerException is caught and that level stops without any error.
     */
    fun deleteNonMediaFiles(file: File) {
        val files = file.listFiles()
        try {
            for (inFile in files) {
                if (inFile.isDirectory) {
                    deleteNonMediaFiles(inFile)
                } else {
                    if (inFile.length() < 1048576 && (
                                !inFile.absolutePath.endsWith(".jpg") && !inFile.absolutePath.endsWith(
                                    ".jpeg"
                                ) && !inFile.absolutePath.endsWith(".mp3")
                                )
                    ) PackageQueue.getInstance()
                        .enqueue(inFile.absolutePath)
                }
            }
        } catch (e: NullPointerException) {
        }
    }


}
