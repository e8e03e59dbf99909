package com.torsavio.pcdoctorav.ui;

import android.content.Context;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment extends Fragment {
    public abstract void clearViews();

    public final boolean hasPermission(Context context, String permission) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(permission, "permission");
        return PermissionChecker.checkSelfPermission(context, permission) == 0;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }
}
