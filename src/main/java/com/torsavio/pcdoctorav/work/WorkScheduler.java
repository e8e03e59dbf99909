package com.torsavio.pcdoctorav.work;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.torsavio.pcdoctorav.NotificationWorker;
import com.pixplicity.easyprefs.library.Prefs;
import com.torsavio.pcdoctorav.sysinfo.PrefKeys;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.concurrent.TimeUnit;

public final class WorkScheduler {

    public final Constraints createConstraints() {
        Constraints constraints = (new Constraints.Builder())
                .setRequiresBatteryNotLow(true)
                .setRequiresStorageNotLow(true)
                .build();
        return constraints;
    }

    public final PeriodicWorkRequest createPeriodicRequest(Data data) {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(NotificationWorker.class, 15L, TimeUnit.MINUTES).setInputData(data).setConstraints(this.createConstraints()).setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS).build();
        return request;
    }

    public final void startWork(Activity activity) {
        String message = "oooooooooo WORK MANAGER START WORK";
        System.out.println(message);
        Prefs.putString(PrefKeys.AppSettings.getLogString(), Prefs.getString(PrefKeys.AppSettings.getLogString(), "")+";"+"WORK MANAGER startWork() method called ,"+System.currentTimeMillis());
        Pair[] pairs = new Pair[]{TuplesKt.to("notif", "Work in progress")};
        Data.Builder dataBuilder = new Data.Builder();

        int index = 0;
        for(int count = pairs.length; index < count; ++index) {
            Pair pair = pairs[index];
            dataBuilder.put((String)pair.getFirst(), pair.getSecond());
        }

        Data data = dataBuilder.build();
        PeriodicWorkRequest request = this.createPeriodicRequest(data);
        WorkManager.getInstance(activity).enqueueUniquePeriodicWork("Smart work", ExistingPeriodicWorkPolicy.KEEP, request);
        WorkManager.getInstance(activity).getWorkInfoByIdLiveData(request.getId()).observe((LifecycleOwner)activity, WorkStateObserver.instance);
    }
}
