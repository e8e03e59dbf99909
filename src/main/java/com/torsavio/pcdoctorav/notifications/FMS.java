/*
 * Firebase messaging service that adds console output when it is created; onDestroy only defers to
 * the base class.
 */
package com.torsavio.pcdoctorav.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FMS extends FirebaseMessagingService {

    @Override
    public void onCreate() {
        super.onCreate();

        System.out.println("oooooo ******************************************");
        System.out.println("oooooo FMS CREATED");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }



}
