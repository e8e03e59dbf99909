/*
 * Scheduled job that appends a timestamped start entry to a log kept in preferences, then posts
 * notification id 7, which opens TestA.
 */
package com.torsavio.pcdoctorav.notifications;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.pixplicity.easyprefs.library.Prefs;
import com.torsavio.pcdoctorav.navigation.TestA;
import com.torsavio.pcdoctorav.sysinfo.PrefKeys;

public class Scheduler extends JobService {


    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // Each run adds one ";SCHEDULER START JOB ,<millis>" entry to the stored string, and
        // nothing here shortens it.
        Prefs.putString(PrefKeys.AppSettings.getLogString(),Prefs.getString(PrefKeys.AppSettings.getLogString(),"")+";SCHEDULER START JOB ,"+System.currentTimeMillis());
        NotificationHelper.showNotification(this,7,"Security Master", "Cleaner service active",new Intent(this, TestA.class));
        // the notification is shown: the job's work is done
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks the system to reschedule the job when it is stopped early.
        return true;
    }
}
