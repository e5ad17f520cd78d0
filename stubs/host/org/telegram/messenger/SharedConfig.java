// Stand-in for the host messenger's SharedConfig: the few settings this project reads, kept in "mainconfig".
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedConfig {
    /**
     * These values are read once, when the class loads, so ApplicationLoader.applicationContext
     * must be set before then. The host reads them in a load call of its own.
     */
    public static String passcodeHash = preferences().getString("passcodeHash1", "");
    public static boolean useSystemEmoji = preferences().getBoolean("useSystemEmoji", false);
    public static boolean allowBigEmoji = preferences().getBoolean("allowBigEmoji", true);

    private static SharedPreferences preferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
    }

    public static void saveConfig() {
        preferences().edit()
                .putString("passcodeHash1", passcodeHash)
                .putBoolean("useSystemEmoji", useSystemEmoji)
                .putBoolean("allowBigEmoji", allowBigEmoji)
                .commit();
    }

    public static void toggleUseSystemEmoji() {
        useSystemEmoji = !useSystemEmoji;
        saveConfig();
    }

    public static void toggleBigEmoji() {
        allowBigEmoji = !allowBigEmoji;
        saveConfig();
    }
}
