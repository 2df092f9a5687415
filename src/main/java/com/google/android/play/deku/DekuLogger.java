/*
 * Records diagnostic messages in a private SharedPreferences file named after the app package,
 * keeping one value per tag.
 */
package com.google.android.play.deku;

import android.content.Context;
import android.util.Log;

final class DekuLogger {
    private final Context context;
    private final String prefsName;

    public DekuLogger(Context context) {
        this.prefsName = context.getPackageName() + "_deku_logger";
        this.context = context;
    }

    /**
     * Each tag is a key, so a later write replaces the earlier value; apply saves asynchronously,
     * and any failure is only reported to Logcat, never thrown.
     */
    private final void writePref(String key, String value) {
        try {
            this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
        } catch (Throwable th) {
            Log.w("DekuLogger", "Failed to log: " + th.getMessage());
        }
    }

    public final void log(String tag, String message) {
        writePref(tag, message);
    }

    public final void logError(String tag, Throwable th) {
        writePref(tag, Log.getStackTraceString(th));
    }
}
