/*
 * Background task that copies the bundled android.zip asset into the app's files directory and,
 * only if the copy succeeds, unzips it there.
 */
package com.torsavio.pcdoctorav.install;

import android.content.Context;

import com.torsavio.pcdoctorav.sysinfo.ZipUtils;

final class AssetCopyTask implements Runnable {
   final Context context;

   AssetCopyTask(Context context) {
      this.context = context;

   }

   public final void run() {
      // a zip that failed to copy is not unpacked
      if (AssetInstaller.Installer.install(AssetInstaller.installer, this.context))
         ZipUtils.unzip(this.context.getFilesDir().getAbsolutePath(), "android.zip");
   }
}
