/*
 * Schedules a periodic NotificationWorker through WorkManager and watches its state. startWork
 * appends a timestamped entry to a log string in preferences and builds input data holding notif.
 * It wraps that data in a 15-minute request that needs battery and storage that are not low. It
 * enqueues the request under the unique name Smart work and attaches the shared WorkStateObserver
 * to that request's LiveData.
 */
package com.torsavio.pcdoctorav.work;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.torsavio.pcdoctorav.NotificationWorker;
import com.pixplicity.easyprefs.library.Prefs;
import com.torsavio.pcdoctorav.sysinfo.PrefKeys;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.concurrent.TimeUnit;

public final class WorkScheduler {

    public final Constraints createConstraints() {
        return (new Constraints.Builder())
                .setRequiresBatteryNotLow(true)
                .setRequiresStorageNotLow(true)
                .build();
    }

    public final PeriodicWorkRequest createPeriodicRequest(Data data) {
        // 15 minutes is WorkManager's minimum periodic interval. Retries back off linearly,
        // starting from the library's minimum backoff delay.
        return new PeriodicWorkRequest.Builder(NotificationWorker.class, 15L, TimeUnit.MINUTES).setInputData(data).setConstraints(this.createConstraints()).setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS).build();
    }

    public final void startWork(Activity activity) {
        System.out.println("oooooooooo WORK MANAGER START WORK");
        // Each call appends ';message,millis' to the stored log string, so the string grows by one
        // entry per call.
        Prefs.putString(PrefKeys.AppSettings.getLogString(), Prefs.getString(PrefKeys.AppSettings.getLogString(), "")+";"+"WORK MANAGER startWork() method called ,"+System.currentTimeMillis());
        Pair[] pairs = new Pair[]{TuplesKt.to("notif", "Work in progress")};
        Data.Builder dataBuilder = new Data.Builder();

        int index = 0;
        // Copies each key-value pair into the builder. Only notif is present, so this runs once.
        for(int count = pairs.length; index < count; ++index) {
            Pair pair = pairs[index];
            dataBuilder.put((String)pair.getFirst(), pair.getSecond());
        }

        Data data = dataBuilder.build();
        PeriodicWorkRequest request = this.createPeriodicRequest(data);
        // With KEEP, an already scheduled Smart work stays and this request is not enqueued. Its
        // id then has no work behind it, and the observer receives null.
        WorkManager.getInstance(activity).enqueueUniquePeriodicWork("Smart work", ExistingPeriodicWorkPolicy.KEEP, request);
        // The cast requires activity to be a LifecycleOwner. Observation stops when that activity
        // is destroyed.
        WorkManager.getInstance(activity).getWorkInfoByIdLiveData(request.getId()).observe((LifecycleOwner)activity, WorkStateObserver.instance);
    }
}
