/*
 * Downloads a URL to a given file over HTTP or HTTPS. HTTPS connections first get a freshly built
 * default TLS socket factory, plus a hostname verifier that rejects empty or blocked hosts before
 * deferring to the default verifier. The body is copied in 1 KB chunks into the target file, whose
 * directory is created if missing. The method returns null when external storage is not mounted.
 */
package app.device.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class FileDownloader {
    ///////////////////////////////////////////////////////////////////////////
    // hostname verification with a block list
    ///////////////////////////////////////////////////////////////////////////
    static public final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String host, SSLSession sslSession) {

            // An empty host name is rejected outright, and a listed host is rejected even if its
            // certificate would pass.
            if (TextUtils.isEmpty(host)) {
                return false;
            } else {
                if (Arrays.asList(getBlockedHosts()).contains(host)) {
                    return false;
                } else {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSession);
                }
            }
        }
    };

    /**
     * Starts empty, so until it is reassigned every non-empty host goes straight to the default
     * verifier; matching is exact string equality.
     */
    static public String[] blockedHosts = new String[0];

    static public String[] getBlockedHosts() {
        return blockedHosts;
    }

    static public File downloadFile(Context context, String downloadUrl, File file, File fileDir) throws Exception {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        BufferedInputStream bufferedInputStream = null;

        try {
            // 判断SD卡是否可用
            String storage = Environment.getExternalStorageState();
            // Checked regardless of where the target file lives; an unmounted state returns null
            // without any network access.
            if (storage.equals(Environment.MEDIA_MOUNTED)) {

                File output = file;

                URL url = new URL(downloadUrl);

                // 判断是http还是https
                boolean isHttps = url.getProtocol().toUpperCase().equals("HTTPS");

                HttpURLConnection conn = null;
                if (isHttps) {
                    // Resets the process-wide default SSL socket factory before each HTTPS
                    // connection is opened.
                    initDefaultSslContext();
                    HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
                    // Applies only to this connection.
                    httpsConn.setHostnameVerifier(hostnameVerifier);
                    conn = httpsConn;
                } else {
                    conn = (HttpURLConnection) url.openConnection();
                }
                // The connect phase and each read are bounded at 5 s.
                conn.setConnectTimeout(5 * 1000); //设置超时时间为5秒
                conn.setReadTimeout(5 * 1000);
                //得到输入流
                inputStream = conn.getInputStream();


                // 检查文件大小
                long fileSize = conn.getContentLength();

                String filename = null;
                Map<String, List<String>> headerFields = conn.getHeaderFields();
                if (fileSize == -1) {
                    List<String> acceptLength = headerFields.get("Accept-Length");
                    if (acceptLength != null) {
                        for (String length : acceptLength) {
                            fileSize = Long.parseLong(length);
                        }
                    }
                }

                // 获取下载文件的名称
                URL downloadURL = new URL(downloadUrl);
                filename = new File(downloadURL.getFile()).getName();

                // 确保目录和文件存在
                if (fileDir.exists() && fileDir.isDirectory()) {
                    // An existing directory only needs the file created; otherwise mkdir makes a
                    // single missing level, and the file is created only if that succeeds.
                    if (!output.exists()) {
                        output.createNewFile();
                    }
                } else if (fileDir.mkdir()) {
                    output.createNewFile();
                }

                // 输出流
                outputStream = new FileOutputStream(output);

                bufferedInputStream = new BufferedInputStream(inputStream);
                byte[] buffer = new byte[1024];
                int len;
                final int getContentLength = conn.getContentLength() / 1024 / 1024;
                // Each read returns up to 1024 bytes and exactly that many are written; -1 marks
                // the end of the stream.
                while ((len = bufferedInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }

                return output;
            } else {
                return null;
            }
        } finally {
            // All three streams are passed for closing whether the copy finishes or throws;
            // exceptions still propagate to the caller.
            IoUtils.closeQuietly(outputStream, bufferedInputStream, inputStream);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // default ssl socket factory with the platform's certificate checks
    ///////////////////////////////////////////////////////////////////////////
    static public void initDefaultSslContext() {
        try {
            // Passing null key and trust managers makes the context use the platform defaults, so
            // certificate checks are unchanged; any failure is printed and the previous default
            // factory stays.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
