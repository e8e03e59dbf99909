package com.torsavio.pcdoctorav.ui;

import android.content.Context;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment extends Fragment {
    public abstract void clearViews();

    public final boolean hasPermission(Context context, String str) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(str, "permission");
        return PermissionChecker.checkSelfPermission(context, str) == 0;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }
}
