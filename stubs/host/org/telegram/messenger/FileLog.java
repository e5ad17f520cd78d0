// Stand-in for the host messenger's FileLog: errors go to the platform log.
package org.telegram.messenger;

import android.util.Log;

public class FileLog {
    public static void e(Throwable e) {
        Log.e("messenger", "error", e);
    }
}
