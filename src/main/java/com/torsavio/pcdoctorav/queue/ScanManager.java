/*
 * Opens the malware database stored as android.db in the app's files directory and starts a
 * FileScanner on the shared package queue once the database has loaded.
 */
package com.torsavio.pcdoctorav.queue;

import android.content.Context;
import android.os.Handler;

import com.torsavio.pcdoctorav.malware.scanner.MalwareScanner;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class ScanManager {
    private final Context ctx;
    private final Handler handler;
    private File dbFile;
    private MalwareScanner database;
    private boolean ready;
    private FileScanner scanner;
    public ScanManager(Context ctx) {
        this.ctx = ctx;
        handler = new Handler();
    }


    public boolean open() {
        dbFile = new File(ctx.getFilesDir(), "android.db");
        database = MalwareScanner.getInstance();
        if(database!=null){
            database.init(dbFile,ctx.getApplicationContext());
        }

        // Null only when there is no scanner instance; that case throws a NullPointerException
        // through the Kotlin intrinsic.
        Boolean result = database!=null?database.loadDatabase():null;

        if (result != null) {
            // Stored so that startScan runs only after a successful load.
            return ready = result;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public void startScan(int mode) {

        // Set before the ready check, so it takes effect even when this call starts no scanner.
        FileScanner.mode=mode;
        if (ready)
        {
            scanner = new FileScanner(database, PackageQueue.getInstance().getQueue(), handler);
            FileScanner.running=true;
            scanner.start();

        }
    }


}
