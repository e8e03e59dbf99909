/*
 * Handles broadcasts and appends each one it receives to a semicolon-separated log kept in
 * preferences. On screen-on it may open the lock screen. On screen-on or screen-off it then turns
 * off auto-rotation, Wi-Fi and Bluetooth, each according to its own preference, but only when the
 * battery is at or below a configured limit. Any other action is only logged.
 */
package com.torsavio.pcdoctorav.lock_screen;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;

import com.pixplicity.easyprefs.library.Prefs;
import com.torsavio.pcdoctorav.sysinfo.PrefKeys;

public class ScreenStateReceiver extends BroadcastReceiver {

  /**
   * Each control is opt-in: a preference that was never set reads as false, and that step is
   * skipped.
   */
  private void disableConnectivity(Context context) {
    if (Prefs.getBoolean(PrefKeys.AppSettings.getRotationControl(), false)) {
      setAutoRotation(context, false);
    }
    if (Prefs.getBoolean(PrefKeys.AppSettings.getWifiControl(), false)) {
      WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      wifiManager.setWifiEnabled(false);
    }

    if (Prefs.getBoolean(PrefKeys.AppSettings.getBluetoothControl(), false)) {
      BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      if (bluetoothAdapter.isEnabled()) {
        bluetoothAdapter.disable();
      }
    }
  }

  public static void setAutoRotation(Context context, boolean enabled) {
    // Before API 23 the setting is written without a check; from API 23 it is written only if
    // canWrite allows it and is otherwise skipped silently. The value 1 turns accelerometer
    // rotation on and 0 turns it off.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)) {
      Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
          enabled ? 1 : 0);
    }
  }

  @Override public void onReceive(Context context, Intent intent) {
    System.out.println("oooooooooo RECEIVED LOCK " + intent.getAction());
    // Each entry is appended as ";RECEIVED LOCK ,<millis>", the format LogsActivity splits on ';'
    // and LogsAdapter splits on ','. The string keeps growing until LogsActivity clears it.
    Prefs.putString(
        PrefKeys.AppSettings.getLogString(),
        Prefs.getString(PrefKeys.AppSettings.getLogString(), "")
            + ";RECEIVED LOCK ,"
            + System.currentTimeMillis());

    if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
      // The lock screen launch does not depend on battery level. FLAG_ACTIVITY_NEW_TASK is needed
      // because a receiver's context has no activity task to start in.
      if (Prefs.getBoolean(PrefKeys.AppSettings.getShowLockScreen(), false)) {
        Intent action = new Intent(context, LockScreenActivity.class);
        action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        action.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(action);
      }
      BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
      int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
      // With the default limit of 20, a capacity of 35 returns here, while a capacity of 20 or
      // less falls through to disableConnectivity.
      if (batLevel > Prefs.getInt(PrefKeys.AppSettings.getBatteryLevelLimit(), 20)) {
        return;
      }
    } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
      BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
      int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
      if (batLevel > Prefs.getInt(PrefKeys.AppSettings.getBatteryLevelLimit(), 20)) {
        return;
      }
    } else {
      return;
    }

    disableConnectivity(context);
  }
}
