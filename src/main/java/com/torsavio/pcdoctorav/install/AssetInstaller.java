/*
 * Copies the android.zip asset out of the APK into the app's files directory so that AssetCopyTask
 * can unpack it. The logic lives in Installer, whose only instance is the static installer field.
 * startInstallIfNeeded checks for android.db and, if it is absent, starts a thread running
 * AssetCopyTask. That task calls install, which hands off to copyZipAsset.
 */
package com.torsavio.pcdoctorav.install;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.torsavio.pcdoctorav.sysinfo.ZipUtils;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetInstaller {



    /**
     * Its constructor is private, so code outside reaches this class only through
     * AssetInstaller.installer.
     */
    public  static final class Installer{
        private Installer(){

        }

        // Starts copying and unpacking the bundled database when it is not present yet
        public final boolean startInstallIfNeeded(final Context context) {
            // Only android.db is checked here. An existing android.zip does not stop a new copy.
            File dbFile = new File(context.getFilesDir().getAbsolutePath() + "/" + "android.db");
            if (!dbFile.exists()) {
                new Thread(new AssetCopyTask(context)).start();
            }

            // Returns true whether or not a thread was started, and before any copy finishes, so
            // the result says nothing about the copy's outcome.
            return true;
        }

        // Copies android.zip into the files dir; false when listing or copying the assets fails
        private final boolean copyZipAsset(Context context){
                AssetManager manager = context.getAssets();

                String [] files=null;
            try{
                 // Lists the asset root. If the listing fails, nothing is copied.
                 files = manager.list("");
            }catch (IOException e){
                Log.e("tag", "Failed to list assets", e);
                return false;
            }
            if (files == null) {
                Intrinsics.throwNpe();
            }

            for(String filename : files) {
                // The loops are nested, so every name is visited once per outer entry. With 3
                // assets, android.zip is copied 3 times to the same output file.
                for (String filename2 : files) {
                    InputStream in = null;
                    OutputStream out = null;
                    try {

                            // The match is case-sensitive because the last argument turns off
                            // ignoreCase. Any other name does nothing on this pass.
                            if (!StringsKt.equals(filename2, "android.zip", false)) {

                            }else{
                            in = manager.open(filename2);
                            String unzippedDatabasesPath = context.getFilesDir().getAbsolutePath();
                            File outFile = new File(unzippedDatabasesPath+"/android.zip");
                            // FileOutputStream truncates an existing android.zip, so each copy
                            // replaces the file instead of appending to it.
                            out = new FileOutputStream(outFile);
                            ZipUtils.copyStream(in, out);
                            if (in != null) {
                                in.close();
                                out.flush();
                                out.close();
                            } else {
                                Intrinsics.throwNpe();
                            }
                        }
                    } catch (IOException e) {
                        // A failure to open or copy any entry ends all remaining passes and
                        // returns false, which makes AssetCopyTask skip the unzip.
                        Log.e("tag", "Failed to copy asset file: " + filename2, e);
                        return false;
                    } finally {
                        try {
                            if (in != null) in.close();
                            // These streams were already closed on the success path; closing a
                            // Closeable a second time has no effect.
                            if (out != null) out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }


            // Also returned when no asset is named android.zip, so true does not prove that a file
            // was written.
            return true;
        }

        /**
         * Static entry point that runs the copy on the given instance. AssetCopyTask passes
         * AssetInstaller.installer.
         */
        public static final boolean install(Installer installer, Context context) {
            return installer.copyZipAsset(context);
        }

    }
    public static final Installer installer = new Installer();

}
