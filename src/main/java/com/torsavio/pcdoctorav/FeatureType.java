/*
 * Enumerates seven feature kinds as constants.
 */
package com.torsavio.pcdoctorav;

public enum FeatureType {
    JUNK_CLEANER, VIRUS_CLEANER, MEMORY_BOOSTER, CPU_COOLER, FILE_SCAN, APP_LOCKER, BACKUP,
}
