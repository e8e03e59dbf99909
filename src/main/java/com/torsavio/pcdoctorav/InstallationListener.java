package com.torsavio.pcdoctorav;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pixplicity.easyprefs.library.Prefs;
import com.torsavio.pcdoctorav.sysinfo.PrefKeys;

// Opens the install prompt or the junk cleaner prompt when another app is installed or removed
public class InstallationListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Class<?> prompt = null;
        // an update of an installed app is a removal and an addition marked as replacing: no prompt
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            if (Prefs.getBoolean(PrefKeys.AppSettings.getRealTimeProtection(), false)
                    || !Prefs.getBoolean(PrefKeys.AppSettings.getFirstOtherAppInstall(), false)) {
                prompt = PackageAddedAcitivity.class;
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            if (Prefs.getBoolean(PrefKeys.AppSettings.getJunkCleanerOnUninstall(), false)) {
                prompt = PackageChangeAcitivity.class;
            }
        }
        if (prompt != null) {
            Intent action = new Intent(context, prompt);
            action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            action.putExtra("action", intent.getAction());
            action.putExtra("package", intent.getData().getSchemeSpecificPart());
            context.startActivity(action);
        }
    }
}
