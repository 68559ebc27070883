/*
 * Keeps a per-install identifier: the first call writes a random UUID to a file in the app's files
 * directory, later calls read it back, and the value is cached in a static field and returned
 * without hyphens.
 */
package app.device.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class DeviceIdUtils {
    /**
     * Holds the file's raw contents with hyphens included; it stays null until a read succeeds, so
     * a failed attempt is retried on the next call.
     */
    public static String installationId;

    public synchronized static String getInstallationId(Context context) {

        if (installationId == null) {

            File installation = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!installation.exists())
                    writeInstallationFile(installation);
                installationId = readInstallationFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // A 36-character UUID comes back as 32 hex characters.
        return installationId.replaceAll("-","");
    }

    public static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = null;
        try {
            f = new RandomAccessFile(installation, "r");
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes);
        } finally {
            IoUtils.closeQuietly(f);
        }
    }

    public static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(installation);
            String id = UUID.randomUUID().toString();
            out.write(id.getBytes());
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
