/*
 * Sends a report body by prefixing it and handing it to a new StatUploader, along with KEY_CHARS
 * and the caller's private key, then starting that uploader.
 */
package app.stat;

import android.content.Context;
import app.stat2.StatUploader;

public class StatReporter {

    public static int INTERVAL_MS = 60 * 60 * 1000;

    private static String TAG = StatReporter.class.getSimpleName();

    private static final char KEY_CHARS[] = new char[]{};

    private static final char PREFIX_CHARS[] = new char[]{};

    private static String addPrefix(String jsonText) {
        String ret = jsonText;
        // Null or whitespace-only bodies pass through unchanged, with no prefix.
        if (jsonText != null && jsonText.trim().length() > 0) {
            ret = new String(PREFIX_CHARS) + jsonText;
        }
        return ret;

    }

    public static void report(String privateKey, Context context, String body) {
        String content = addPrefix(body);
        // A fresh uploader is made for each call; report returns as soon as start() returns.
        StatUploader uploader = new StatUploader(KEY_CHARS, privateKey, content, true, context, false);
        uploader.start();
    }


}
