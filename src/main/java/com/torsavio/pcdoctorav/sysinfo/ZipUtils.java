/*
 * Extracts a zip archive stored in a folder into that same folder, and also provides a plain
 * stream-to-stream copy. unzip reads the archive one entry at a time and resolves each entry name
 * against the folder, dropping any whose canonical path falls outside it. It then creates
 * directories and writes file contents in 1024-byte chunks, reporting success as a boolean.
 * copyStream instead lets any failure escape unchanged through sneakyThrow.
 */
package com.torsavio.pcdoctorav.sysinfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
    /**
     * Copies until read returns -1 and leaves both streams open for the caller to close. Any
     * IOException propagates as is, even though none is declared.
     */
    public static void copyStream(InputStream in, OutputStream out) {
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int count = in.read(buffer);
                if (count == -1) {
                    return;
                }
                out.write(buffer, 0, count);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Reads _location/zipFileString and extracts into _location. Returns false when the archive is
     * missing or any I/O step fails; files written before a failure stay on disk.
     */
    public static boolean unzip(String _location, String zipFileString) {
        InputStream is = null;
        ZipInputStream zis = null;
        try {

            String zipFile = _location + "/" + zipFileString;


            try {
                is = new FileInputStream(zipFile);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                return false;
            }
            zis = new ZipInputStream(
                    new BufferedInputStream(is));
            ZipEntry ze;
            int size;
            byte[] buffer = new byte[1024];

            try {
                while ((ze = zis.getNextEntry()) != null) {

                    String path = _location;
                    String unzipFile = path + "/" + ze.getName();

                    // skip entries whose names point outside the target directory
                    if (!isInsideDirectory(path, unzipFile)) {
                        continue;
                    }

                    if (ze.isDirectory()) {
                        File unzippedDir = new File(unzipFile);
                        unzippedDir.mkdirs();
                    } else {
                        // unzip the file, making its folders when the archive lists none
                        new File(unzipFile).getParentFile().mkdirs();
                        FileOutputStream out = new FileOutputStream(unzipFile);
                        try {
                            // read returns -1 at the end of the current entry, not of the whole
                            // archive, so this loop ends after each file.
                            while ((size = zis.read(buffer, 0, buffer.length)) != -1) {
                                out.write(buffer, 0, size);
                            }

                            out.flush();
                        } finally {
                            out.close();
                        }
                        zis.closeEntry();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                zis.close();
                return false;
            }

            zis.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isInsideDirectory(String location, String target) throws IOException {
        String root = new File(location).getCanonicalPath();
        String canonicalTarget = new File(target).getCanonicalPath();
        // The appended separator matters: with root /data/app, the target /data/appx starts with
        // /data/app but not with /data/app/, so it is refused, while /data/app/a/b passes.
        return canonicalTarget.equals(root) || canonicalTarget.startsWith(root + File.separator);
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of generic erasure the cast is not checked at run time, so the original
        // throwable is thrown. The return type only lets callers write throw sneakyThrow(th),
        // which never completes normally.
        throw (T) thrown;
    }
}
