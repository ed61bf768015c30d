/*
 * Static helpers for the app's version name, the wifi signal level, sending a handler message and
 * downloading a URL to a file.
 */
package com.linklib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class Utils {

    /** The app's versionName, empty when it has none. */
    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the package declares none, so "" is returned instead.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The wifi signal as 0..levels-1; 0 when there is no wifi connection. */
    public static int getWifiSingleLevel(Context context, int levels) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        if (info == null) {
            return 0;
        }
        // calculateSignalLevel maps the RSSI onto that many buckets, so levels 5 gives 0 to 4.
        return WifiManager.calculateSignalLevel(info.getRssi(), levels);
    }

    public static void sendMsgArg1(Handler handler, int what, int arg1) {
        // The message carries arg1, with arg2 0 and no object, and goes to the handler's own
        // queue.
        handler.obtainMessage(what, arg1, 0).sendToTarget();
    }

    /**
     * Downloads url to the file at path, sending the headers. Writes a temporary file first, so
     * a failed download leaves no file behind; true on success.
     */
    public static boolean saveNetToDisk(String url, String path, Map headers) {
        File file = new File(path);
        // The body is written beside the target under path + ".part", for example "/x/a.srt.part",
        // and is renamed to path only once the copy has finished.
        File part = new File(path + ".part");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            if (headers != null) {
                for (Object o : headers.entrySet()) {
                    Map.Entry e = (Map.Entry) o;
                    conn.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
            // Any status other than 200 returns false before the temporary file is created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            // A failed rename also counts as a failed download.
            return part.renameTo(file);
        } catch (Exception e) {
            return false;
        } finally {
            // This runs on every return path. After a successful rename the temporary name no
            // longer exists, so it only removes a partial or unrenamed file.
            part.delete();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
