/*
 * Sends one stats report in the background, so start it as a thread and expect nothing back. run
 * builds a StatLine from the app key, the package name, the OS release, the device model and the
 * debug flag. It then posts the line and the optional content bytes to the stats URL, with the key
 * characters appended.
 */
package app.stat2;

import android.content.Context;
import android.os.Build;

import app.net.NetClient;
import app.stat.model.StatLine;

/**
 * Uploads one report to the stats server on its own thread.
 */
public class StatUploader extends Thread {

    private static final String STAT_URL = "http://stats.example/stat/";

    private final char[] key;
    private final String privateKey;
    private final String content;
    private final Context context;
    private final boolean debug;

    /** {@code flag}: the caller passes true; nothing here needs it. */
    public StatUploader(char[] key, String privateKey, String content, boolean flag, Context context, boolean debug) {
        this.key = key;
        this.privateKey = privateKey;
        this.content = content;
        this.context = context;
        this.debug = debug;
    }

    @Override
    public void run() {
        StatLine line = new StatLine();
        line.setAppKey(privateKey);
        line.setAppName(context.getPackageName());
        line.setOsVersion(Build.VERSION.RELEASE);
        line.setModel(Build.MODEL);
        line.setDebugFlag(debug);
        // The key chars are appended to the URL as text, and the content is encoded with the
        // platform default charset; a null content is passed on as null.
        NetClient.post(STAT_URL + new String(key), line, content == null ? null : content.getBytes());
    }
}
