/*
 * Carries one app's cache details (name, total size, an optional image string, a list of cache
 * file entries and a root path) as an immutable value that can be passed through an Android
 * Parcel. writeToParcel and the Parcel constructor form a matched pair that must write and read
 * the five values in the same order. CREATOR lets the platform rebuild instances, and equals,
 * hashCode and toString all cover the same five fields.
 */
package com.torsavio.pcdoctorav.cache;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AppCache implements Parcelable {
    /**
     * Android looks up a public static field with exactly this name to recreate parcelled objects,
     * so it must not be renamed.
     */
    public static final AppCacheCreator CREATOR = new AppCacheCreator();
    private final String appName;
    private final long cacheSize;
    private final String image;
    private final List<String> cacheFiles;
    private final String rootFile;

    /**
     * Reads appName, cacheSize, image, cacheFiles and rootFile, in that order. appName, cacheFiles
     * and rootFile must be non-null in the Parcel or a NullPointerException is thrown; image may
     * be null.
     */
    public AppCache(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        String appName = parcel.readString();
        if (appName == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(appName, "parcel.readString()!!");
        long cacheSize = parcel.readLong();
        String image = parcel.readString();
        ArrayList<String> cacheFiles = parcel.createStringArrayList();
        if (cacheFiles == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(cacheFiles, "parcel.createStringArrayList()!!");
        String rootFile = parcel.readString();
        if (rootFile == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(rootFile, "parcel.readString()!!");
        this.appName = appName;
        this.cacheSize = cacheSize;
        this.image = image;
        this.cacheFiles = cacheFiles;
        this.rootFile = rootFile;
    }

    /**
     * Only image may be null; a null value for any other reference argument is rejected. The list
     * is stored as given, not copied.
     */
    public AppCache(String appName, long cacheSize, String image, List<String> cacheFiles, String rootFile) {
        Intrinsics.checkParameterIsNotNull(appName, "appName");
        Intrinsics.checkParameterIsNotNull(cacheFiles, "cacheFiles");
        Intrinsics.checkParameterIsNotNull(rootFile, "rootFile");
        this.appName = appName;
        this.cacheSize = cacheSize;
        this.image = image;
        this.cacheFiles = cacheFiles;
        this.rootFile = rootFile;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final long getCacheSize() {
        return this.cacheSize;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getRootFile() {
        return this.rootFile;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AppCache) {
                AppCache otherCache = (AppCache) other;
                // Two caches are equal only when all five fields match; the list is compared
                // element by element and in order, through List equality.
                if (Intrinsics.areEqual(appName, otherCache.appName) && cacheSize == otherCache.cacheSize && Intrinsics.areEqual(image, otherCache.image) && Intrinsics.areEqual(cacheFiles, otherCache.cacheFiles) && Intrinsics.areEqual(rootFile, otherCache.rootFile)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String appName = this.appName;
        // Combines the fields in order, multiplying by 31 at each step and counting a null field
        // as 0. Objects that are equal by equals therefore get equal hashes, and swapping two list
        // entries changes the hash.
        int i = ((appName != null ? appName.hashCode() : 0) * 31 + Long.hashCode(cacheSize)) * 31;
        String image = this.image;
        int i1 = (i + (image != null ? image.hashCode() : 0)) * 31;
        List<String> cacheFiles = this.cacheFiles;
        int i2 = (i1 + (cacheFiles != null ? cacheFiles.hashCode() : 0)) * 31;
        String rootFile = this.rootFile;
        return i2 + (rootFile != null ? rootFile.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AppCache(appName=" + appName + ", cacheSize=" + cacheSize + ", image=" + image + ", cacheFiles=" + cacheFiles + ", rootFile=" + rootFile + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the same five values in the order the Parcel constructor reads them; a null
        // Parcel writes nothing.
        if (parcel != null) {
            parcel.writeString(appName);
        }
        if (parcel != null) {
            parcel.writeLong(cacheSize);
        }
        if (parcel != null) {
            parcel.writeString(image);
        }
        if (parcel != null) {
            parcel.writeStringList(cacheFiles);
        }
        if (parcel != null) {
            parcel.writeString(rootFile);
        }
    }

    public static final class AppCacheCreator implements Parcelable.Creator<AppCache> {
        private AppCacheCreator() {
        }

        @Override
        public AppCache createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new AppCache(parcel);
        }

        @Override
        public AppCache[] newArray(int size) {
            // Returns an array of nulls for the platform to fill.
            return new AppCache[size];
        }
    }

}
