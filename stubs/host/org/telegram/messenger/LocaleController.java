// Stand-in for the host messenger's LocaleController: strings come from this project's resources.
package org.telegram.messenger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LocaleController {
    public static boolean isRTL = false;

    /**
     * Ignores key, unlike the host's language lookup.
     */
    public static String getString(String key, int res) {
        return ApplicationLoader.applicationContext.getString(res);
    }

    /** The date and time of a unix time in seconds, e.g. "3 Mar 2024, 14:05". */
    public static String formatLocationUpdateDate(long date) {
        return new SimpleDateFormat("d MMM yyyy, HH:mm", Locale.getDefault()).format(new Date(date * 1000));
    }
}
