// Stand-in for the ironSource SDK's IronSourceStorageUtils: folder helpers on the local file system.
// The cache key is the path of the cache folder the caller uses (e.g. Context.getCacheDir()).
package com.ironsource.sdk.utils;

import java.io.File;

public class IronSourceStorageUtils {

    /** The absolute path of folder dir inside the cache folder cacheKey. */
    public static String buildAbsolutePathToDirInCache(String cacheKey, String dir) {
        return new File(cacheKey, dir).getAbsolutePath();
    }

    /** Deletes the folder with everything in it; true when it is gone. */
    public static boolean deleteFolder(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /** Makes the folder and its missing parents; true when it exists. */
    public static boolean makeDir(String path) {
        File dir = new File(path);
        return dir.mkdirs() || dir.isDirectory();
    }
}
