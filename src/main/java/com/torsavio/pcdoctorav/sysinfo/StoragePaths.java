/*
 * Holds the relative folder path "Android/data/", returned by a static getter or by the Companion
 * instance, which forwards to it.
 */
package com.torsavio.pcdoctorav.sysinfo;

public final class StoragePaths {
   public static final StoragePathsCompanion Companion = new StoragePathsCompanion();
   private static final String ANDROID_DATA_DIR = "Android/data/";

   public static final String getAndroidDataDir() {
      return ANDROID_DATA_DIR;
   }

   public static final class StoragePathsCompanion {
      private StoragePathsCompanion() {
      }

      public final String getAndroidDataDir() {
         return StoragePaths.getAndroidDataDir();
      }
   }
}
