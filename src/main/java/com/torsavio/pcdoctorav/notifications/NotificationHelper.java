/*
 * Posts a high-importance notification on a fixed channel, whose tap opens a caller-supplied
 * activity through a synthetic back stack. Callers pass their own Context, so the static method is
 * used without creating the wrapper.
 */
package com.torsavio.pcdoctorav.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.monfy.speed.booster.R;

public class NotificationHelper extends ContextWrapper {

    protected NotificationHelper() {
        super(null);
    }

    public static Notification showNotification(
            Context context,
            int notificationId, String title, String content, Intent activity) {

        NotificationManager mNotifyMgr =  (NotificationManager)  context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android 8.0 on; creating a channel whose id already exists does
        // not add a second one, so this runs on every call.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O) {
            NotificationChannel defaultChan = new NotificationChannel("channel-01", "Channel Name",NotificationManager.IMPORTANCE_HIGH);
            mNotifyMgr.createNotificationChannel(defaultChan);

        }



        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "channel-01")
                        .setSmallIcon(R.drawable.logot_notif)
                        .setContentTitle(title)
                        .setContentText(content);



// The stack builder object will contain an artificial back stack for
// the started Activity.
// This ensures that navigating backward from the Activity leads out of
// your app to the Home screen.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addNextIntent(activity);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // replace its extras with those of the latest intent.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        mBuilder.setContentIntent(resultPendingIntent);

        // Posting with an id already on screen replaces that notification instead of adding
        // another.
        mNotifyMgr.notify(notificationId, mBuilder.build());

        return mBuilder.build();


    }
}
