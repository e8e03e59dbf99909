/*
 * Single shared observer for WorkInfo updates. It skips null and compares the state with
 * SUCCEEDED, but takes no action in any case.
 */
package com.torsavio.pcdoctorav.work;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

final class WorkStateObserver<T> implements Observer<WorkInfo> {

    public static final WorkStateObserver instance = new WorkStateObserver();

    public final void onChanged(WorkInfo it) {
        if (it != null) {
            if (WorkInfo.State.SUCCEEDED == it.getState()) ;
        }

    }
}
