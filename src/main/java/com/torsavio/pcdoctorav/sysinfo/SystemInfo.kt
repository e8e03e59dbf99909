package com.torsavio.pcdoctorav.sysinfo

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Environment
import android.os.StatFs
import android.util.TypedValue

import androidx.core.content.ContextCompat

import com.monfy.speed.booster.R

import java.io.File

class SystemInfo {



    /**
     * Helpers and Utilities
     */
    companion object helpers {

        /**
         * Get the percentage of available RAM memory
         */
        fun getAvailableMemoryPercent(c: Context): Int {
            val memInfo = ActivityManager.MemoryInfo()
            val activityManager = c.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            activityManager!!.getMemoryInfo(memInfo)
            val availMemory = memInfo.availMem * 100
            val totalMemory = memInfo.totalMem
            return (availMemory / totalMemory).toInt()
        }

        val rootFreePercent: Int
            /**
             * Get the percentage of free system space in the root partition
             */
            get() {
                val root = Environment.getRootDirectory()
                val rootStats = StatFs(root.absolutePath)
                val totalRootSpace = rootStats.blockCountLong * rootStats.blockSizeLong
                val freeRootSpace = rootStats.availableBlocksLong * rootStats.blockSizeLong * 100

                return (freeRootSpace / totalRootSpace).toInt()
            }

        /**
         * Convert dp to pixels
         */
        fun dpToPx(dp: Float, context: Context): Float {
            // convert the dp to pixels
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
        }


        fun formatSize(size: Long): String {
            val KiB: Long = 1024
            val MiB = KiB * KiB
            val GiB = KiB * MiB

            val value: Float
            if (size >= GiB) {
                return String.format("%.1f GB", size.toFloat() / GiB)
            } else if (size >= MiB) {
                value = size.toFloat() / MiB
                return String.format(if (value > 100) "%.0f MB" else "%.1f MB", value)
            } else if (size >= KiB) {
                value = size.toFloat() / KiB
                return String.format(if (value > 100) "%.0f KB" else "%.1f KB", value)
            } else {
                return String.format("%d B", size)
            }
        }


        fun getAppIcon(context: Context, packageName: String): Drawable {
            val pm = context.applicationContext
                    .packageManager
            var appInfo: ApplicationInfo? = null
            try {
                appInfo = pm.getApplicationInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {

            }
            var result: Drawable? = null
            if (appInfo != null) {
                try {
                    result = pm.getApplicationIcon(appInfo)

                } catch (e: NullPointerException) {
                    result = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
                } catch (e: IllegalStateException) {
                    result = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
                }

            } else {
                result = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
            }

            return result!!
        }


        fun collectFiles(file: File, filter: String, filesList: ArrayList<String>) {
            val flist: Array<File>? = file.listFiles()
            if (flist != null) {
                for(f in flist) {
                    if(!f.isDirectory()) {
                        if(filter == "" || f.absolutePath.contains(filter)) {
                            filesList.add(f.absolutePath)
                        }
                    } else {
                        collectFiles(f, filter, filesList)
                    }
                }
            }
        }

        fun getAppLabel(context: Context, packageName: String): String {
            val pm = context.applicationContext
                    .packageManager
            var appInfo: ApplicationInfo? = null
            try {
                appInfo = pm.getApplicationInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {

            }
            val result: CharSequence
            if (appInfo != null) {
                result = pm.getApplicationLabel(appInfo)
            } else {
                result = "(unknown)"
            }
            return result as String
        }

        fun humanReadableSize(bytes: Long, si: Boolean): String {
            val unit = if (si) 1000 else 1024
            if (bytes < unit) return "$bytes B"
            val exp = (Math.log(bytes.toDouble()) / Math.log(unit.toDouble())).toInt()
            val pre = (if (si) "kMGTPE" else "KMGTPE")[exp - 1].toString() + if (si) "" else "i"
            return String.format("%.1f %sB", bytes / Math.pow(unit.toDouble(), exp.toDouble()), pre)
        }


    }

}
