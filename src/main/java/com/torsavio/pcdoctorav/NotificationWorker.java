package com.torsavio.pcdoctorav;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.torsavio.pcdoctorav.navigation.TestA;
import com.torsavio.pcdoctorav.notifications.NotificationHelper;

// The periodic work of WorkScheduler: shows its "notif" text as a notification
public class NotificationWorker extends Worker {

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        NotificationHelper.showNotification(context, 7, "Security Master",
                getInputData().getString("notif"), new Intent(context, TestA.class));
        return Result.success();
    }
}
