/*
 * Background thread that drains a shared queue of paths, scans each file with the malware scanner
 * and reports through EventBus with LabeledValue events: code 0 for progress and current item, 1
 * for each detection numbered by a running count, 2 for the start and the final count. The static
 * running and mode flags are set by the caller before start(); in mode 1 entries carry
 * "path;label". A pass ends with stopScanning, which clears running so the outer loop exits.
 */
package com.torsavio.pcdoctorav.queue;

import android.os.Handler;
import android.util.Log;

import com.torsavio.pcdoctorav.LabeledValue;
import com.torsavio.pcdoctorav.malware.scanner.MalwareScanner;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Queue;

public class FileScanner extends Thread  {


    private Queue<String> queue;

    /**
     * Static and set from outside before start(); stopScanning clears it, which ends the outer
     * loop after one pass.
     */
    public static boolean running = false;
    private File currentFile;
    private int total, foundCount, progress;
    private String scanResult=null;
    private MalwareScanner database;
    private int index=0;
    public static int mode=0;
    String currentLabel;

    public FileScanner(MalwareScanner database, Queue queue, Handler mHandler) {
        this.database = database;
        this.queue = queue;

        progress=0;
    }

    public void stopScanning(){
        System.out.println("jsmith SCANNER STOPPPPPPPPPPPPPED ");
        foundCount=0;
        progress=0;
        running=false;
    }



    @Override
    public void run() {

        while (running) {


                // Taken once per pass, so entries added during the pass do not change the
                // denominator.
                total = queue.size();
                if (total!=0) {
                    EventBus.getDefault().post(new LabeledValue(2, "0"));
                }
            do {
                index++;
                // Progress is a whole percent: with total 4, the third entry gives 300 / 4 = 75.
                int progressInner = index * 100;
                try {
                    progress = progressInner / total;
                }catch (ArithmeticException exc){
                    // empty queue: progress is left unchanged
                }
                String path = queue.poll();

                if (path != null) {
                    // in mode 1 each entry is "path;label"
                    if(mode==1) {
                        String apkPath = path.split(";")[0];
                        String name = path.split(";")[1];
                        currentLabel=name;
                        System.out.println("ooooo SCANNING APP "+apkPath+" "+name);
                        try {
                            currentFile = new File(apkPath);
                        } catch (NullPointerException ignored) {}



                    }else {
                        try{
                            currentFile = new File(path);

                        }catch(NullPointerException e){

                            Log.i("jsmith","PATH WITH EXCEPTION ======== "+path+" "+e.getMessage());
                        }
                    }
                    // Cleared before each scan so a failed scan is not reported with the previous
                    // file's result.
                    scanResult = null;
                    try{
                        // A non-null result counts as a detection and its text is forwarded in the
                        // code 1 event.
                        scanResult =  database.scanFile(currentFile);




                    }catch(NullPointerException e){

                        Log.i("jsmith","PATH WITH EXCEPTION |||||||| ======== "+path+" "+e.getMessage());
                    }
                    catch(Exception e ){

                        Log.i("jsmith","PATH WITH EXCEPTION ::: ======== "+path+" "+e.getMessage());
                    }

                    if (scanResult!=null) {
                        foundCount++;
                        if(mode==1){
                            EventBus.getDefault().post(new LabeledValue(1, foundCount + ";" + scanResult+";"+currentLabel));
                        }else {
                            EventBus.getDefault().post(new LabeledValue(1, foundCount + ";" + scanResult+";"+path));


                        }
                    }
                    // progress after the file's result, so that 100 % comes after the last find
                    EventBus.getDefault().post(new LabeledValue(0, progress + ";" + (mode == 1 ? currentLabel : path)));
                    }

            } while (queue.size() > 0);
            // Sent once the queue is empty; code 2 carrying the number of finds marks the end of
            // the scan.
            EventBus.getDefault().post(new LabeledValue(2, "" + foundCount));

            stopScanning();
        }

    }
}
