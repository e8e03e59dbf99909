package com.torsavio.pcdoctorav.sysinfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StoragePaths {
   public static final StoragePathsCompanion COMPANION = new StoragePathsCompanion(null);
   private static final String ANDROID_DATA_DIR = "Android/data/";

   public static final String getAndroidDataDir() {
      return ANDROID_DATA_DIR;
   }

   public static final class StoragePathsCompanion {
      private StoragePathsCompanion() {
      }

      public StoragePathsCompanion(DefaultConstructorMarker marker) {
         this();
      }

      public final String getAndroidDataDir() {
         return StoragePaths.getAndroidDataDir();
      }
   }
}
