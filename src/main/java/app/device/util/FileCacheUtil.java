/*
 * Lazily created singleton for cache-directory work: finding the cache path, measuring a tree's
 * total size, formatting byte counts and deleting a tree bottom-up.
 */
package app.device.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public class FileCacheUtil {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance.
     */
    public static volatile FileCacheUtil instance = null;

    public static FileCacheUtil getInstance() {
        if (instance == null) {
            synchronized (FileCacheUtil.class) {
                if (instance == null) {
                    instance = new FileCacheUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 删除文件夹和文件夹里面的文件
     *
     * @param pPath 要删除的目录
     */
    public void deleteRecursively(String pPath, boolean deleteSelfDir) {
        if(TextUtils.isEmpty(pPath)){
            return;
        }
        try {
            File dir = new File(pPath);
            if (dir.isDirectory()) {
                File[] children = dir.listFiles();
                // Children are removed first, each with its own entry deleted, so a directory is
                // empty by the time its own deletion is tried.
                for (int i = 0; i < children.length; i++) {
                    deleteRecursively(children[i].getAbsolutePath(), true);
                }
            }

            if (deleteSelfDir) {
                // A directory is deleted only if nothing is left in it; with deleteSelfDir false
                // the root stays but is emptied. Exceptions, such as a null child list from an
                // unreadable directory, are swallowed.
                if(!dir.isDirectory()){
                    dir.delete();
                }else{
                    int fileCount = dir.listFiles().length;
                    if(fileCount == 0){
                        dir.delete();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public String getDiskCacheDir(Context context) {
        String cachePath = null;
        // Prefers the external cache directory when storage is mounted, else the internal one if
        // it exists; the result may be null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = context.getExternalCacheDir();
            if (file != null) {
                cachePath = file.getPath();
            }
        }
        if (cachePath == null) {
            File file = context.getCacheDir();
            if (file != null && file.exists()) {
                cachePath = file.getPath();
            }
        }
        return cachePath;
    }

    public long getFolderSize(java.io.File file) {
        long size = 0;
        if(file.isFile()){
            return file.length();
        }
        File[] fileList = file.listFiles();

        // A missing or unreadable directory counts as 0 bytes.
        if(fileList == null){
            return 0;
        }else{
            for (int i = 0; i < fileList.length; i++) {
                size = size + getFolderSize(fileList[i]);
            }
            return size;
        }
    }

    public static String formatFileSize(long size) {
        if (size < 0L) {
            return "shouldn't be less than zero!";
        } else if (size < 1024L) {
            // Units step at powers of 1024 with two decimals in the default locale: 1536 gives
            // "1.50KB" and 3145728 gives "3.00MB".
            return String.format(Locale.getDefault(), "%.2fB", (double) size);
        } else if (size < 1048576L) {
            return String.format(Locale.getDefault(), "%.2fKB", (double) size / 1024);
        } else if (size < 1073741824L) {
            return String.format(Locale.getDefault(), "%.2fMB", (double) size / (1024 * 1024));
        } else {
            return String.format(Locale.getDefault(), "%.2fGB", (double) size / (1024 * 1024 * 1024));
        }
    }
}
