/*
 * Stand-in for a logging library that the sources call only under an obfuscated name (d.l.a.j).
 * Each level writes to android.util.Log.
 */
package d.l.a;

import android.util.Log;

public final class j {

    private static final String TAG = "Logger";

    public static void c(String message) {
        Log.d(TAG, message);
    }

    public static void g(String message) {
        Log.i(TAG, message);
    }

    public static void m(String message) {
        Log.w(TAG, message);
    }
}
