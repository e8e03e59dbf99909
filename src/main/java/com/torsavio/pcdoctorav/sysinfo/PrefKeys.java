/*
 * Collects fixed string constants for app flags and settings, such as first run, protection
 * toggles, device controls and scan or rating markers, and returns each one through a static
 * getter. The nested accessor repeats every getter as an instance method that forwards to the
 * static one, and AppSettings is its one shared instance, so both routes return the same String
 * object. Nothing here changes at run time.
 */
package com.torsavio.pcdoctorav.sysinfo;

public final class PrefKeys {

    /**
     * This value contains spaces and differs from the constant's name; code that matches on it
     * needs this exact text, including case and spacing.
     */
    private static final String FIRST_RUN = "CC FIRST RUN";
    private static final String VIRUS_CLEANER_OPENED = "VIRUS_CLEANER_OPENED";
    private static final String SHOW_LOCK_SCREEN = "SHOW_LOCK_SCREEN";
    /**
     * Several values carry an _ENABLED suffix that the constant name lacks, so the stored text and
     * the Java name do not line up one to one.
     */
    private static final String REAL_TIME_PROTECTION = "REAL_TIME_PROTECTION_ENABLED";
    private static final String JUNK_CLEANER_ON_UNINSTALL = "JUNK_CLEANER_ON_APP_UNINSTALLED_ENABLED";
    private static final String APP_LOCKER = "APP_LOCKER_ENABLED";
    private static final String BATTERY_SAVER = "BATTERY_SAVER_ENABLED";
    private static final String CONTROL_BLUETOOTH = "CONTROL_BLUETOOTH";
    private static final String CONTROL_WIFI = "CONTROL_WIFI";
    private static final String CONTROL_GPS = "CONTROL_GPS";
    private static final String CONTROL_ROTATION = "CONTROL_ROTATION";
    private static final String LOG_STRING = "LOG_STRING";
    private static final String BATTERY_LEVEL_LIMIT =  "BATTERY_LEVEL_LIMIT";
    /**
     * The value NUMBER_OF_APP_OPENINGS is longer than the constant name APP_OPENINGS.
     */
    private static final String APP_OPENINGS = "NUMBER_OF_APP_OPENINGS";
    private static final String PCD_APP_RATED = "PCD_APP_RATED";
    private static final String SCAN_APP_PERFORMED = "SCAN_APP_PERFORMED";
    private static final String SCAN_FILES_PERFORMED = "SCAN_FILES_PERFORMED";
    /**
     * The value ends in _BROADCAST_RECEIVED, which is longer than the name and its getter
     * getFirstOtherAppInstall suggest.
     */
    private static final String FIRST_OTHER_APP_INSTALL = "FIRST_OTHER_APP_INSTALL_BROADCAST_RECEIVED";
    private static final String C1_SEEN = "C1_SEEN";
    private static final String C2_SEEN = "C2_SEEN";

    /**
     * Each static getter returns its constant unchanged. Getter names do not always mirror the
     * constants: for example, getBluetoothControl returns CONTROL_BLUETOOTH and getWifiControl
     * returns CONTROL_WIFI.
     */
    public static final String getFirstRun() {
        return FIRST_RUN;
    }

    public static final String getAppLocker() {
        return APP_LOCKER;
    }

    public static final String getPcdAppRated() {
        return PCD_APP_RATED;
    }

    public static final String getBatteryLevelLimit() {
        return BATTERY_LEVEL_LIMIT;
    }

    public static final String getBatterySaver() {
        return BATTERY_SAVER;
    }

    public static final String getC1Seen() {
        return C1_SEEN;
    }

    public static final String getC2Seen() {
        return C2_SEEN;
    }

    public static final String getBluetoothControl() {
        return CONTROL_BLUETOOTH;
    }

    public static final String getGpsControl() {
        return CONTROL_GPS;
    }

    public static final String getRotationControl() {
        return CONTROL_ROTATION;
    }

    public static final String getWifiControl() {
        return CONTROL_WIFI;
    }

    public static final String getFirstOtherAppInstall() {
        return FIRST_OTHER_APP_INSTALL;
    }

    public static final String getJunkCleanerOnUninstall() {
        return JUNK_CLEANER_ON_UNINSTALL;
    }

    public static final String getLogString() {
        return LOG_STRING;
    }

    public static final String getAppOpenings() {
        return APP_OPENINGS;
    }

    public static final String getRealTimeProtection() {
        return REAL_TIME_PROTECTION;
    }

    /**
     * The word order is swapped: this returns "SCAN_APP_PERFORMED", just as getFileScanPerformed
     * returns "SCAN_FILES_PERFORMED".
     */
    public static final String getAppScanPerformed() {
        return SCAN_APP_PERFORMED;
    }

    public static final String getFileScanPerformed() {
        return SCAN_FILES_PERFORMED;
    }

    public static final String getShowLockScreen() {
        return SHOW_LOCK_SCREEN;
    }

    public static final String getVirusCleanerOpened() {
        return VIRUS_CLEANER_OPENED;
    }

    /**
     * The private constructor keeps AppSettings as the only instance; it has one forwarding method
     * for each of the 20 static getters.
     */
    public static final class PrefKeysAccessor {
        private PrefKeysAccessor() {
        }

        /**
         * For example, AppSettings.getFirstRun() calls PrefKeys.getFirstRun() and yields "CC FIRST
         * RUN".
         */
        public final String getFirstRun() {
            return PrefKeys.getFirstRun();
        }

        public final String getAppLocker() {
            return PrefKeys.getAppLocker();
        }

        public final String getPcdAppRated() {
            return PrefKeys.getPcdAppRated();
        }

        public final String getBatteryLevelLimit() {
            return PrefKeys.getBatteryLevelLimit();
        }

        public final String getBatterySaver() {
            return PrefKeys.getBatterySaver();
        }

        public final String getC1Seen() {
            return PrefKeys.getC1Seen();
        }

        public final String getC2Seen() {
            return PrefKeys.getC2Seen();
        }

        public final String getBluetoothControl() {
            return PrefKeys.getBluetoothControl();
        }

        public final String getGpsControl() {
            return PrefKeys.getGpsControl();
        }

        public final String getRotationControl() {
            return PrefKeys.getRotationControl();
        }

        public final String getWifiControl() {
            return PrefKeys.getWifiControl();
        }

        public final String getFirstOtherAppInstall() {
            return PrefKeys.getFirstOtherAppInstall();
        }

        public final String getJunkCleanerOnUninstall() {
            return PrefKeys.getJunkCleanerOnUninstall();
        }

        public final String getLogString() {
            return PrefKeys.getLogString();
        }

        public final String getAppOpenings() {
            return PrefKeys.getAppOpenings();
        }

        public final String getRealTimeProtection() {
            return PrefKeys.getRealTimeProtection();
        }

        public final String getAppScanPerformed() {
            return PrefKeys.getAppScanPerformed();
        }

        public final String getFileScanPerformed() {
            return PrefKeys.getFileScanPerformed();
        }

        public final String getShowLockScreen() {
            return PrefKeys.getShowLockScreen();
        }

        public final String getVirusCleanerOpened() {
            return PrefKeys.getVirusCleanerOpened();
        }
    }

    /**
     * Created during class initialisation, so it is ready as soon as PrefKeys is first used.
     */
    public static final PrefKeysAccessor AppSettings = new PrefKeysAccessor();

}
