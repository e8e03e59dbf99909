/*
 * Fragment base that checks a runtime permission and calls the subclass's clearViews each time its
 * view is destroyed.
 */
package com.torsavio.pcdoctorav.ui;

import android.content.Context;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;


public abstract class BaseFragment extends Fragment {
    public abstract void clearViews();

    public final boolean hasPermission(Context context, String permission) {
        return PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }
}
