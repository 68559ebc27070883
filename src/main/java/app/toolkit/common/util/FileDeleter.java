package app.toolkit.common.util;

import java.io.File;

/**
 * Deletes a file or a folder with everything in it.
 */
final class FileDeleter {

    static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private FileDeleter() {
    }
}
