/*
 * Tests ConfigPrefs' static state against shared preference files. Setters write to "myconfig" and
 * loadPreferences reads it back. loadFilterPositions parses a Base64 blob from "boltconfig". A
 * separate key store and a timeout counter are also checked. Both loaders are guarded by once-only
 * static flags, so each test clears the flag by reflection before a load that must reread the
 * files.
 */
package org.telegram.Others;

import android.content.SharedPreferences;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.ApplicationLoader;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigPrefsTest {
    /** Clears a once-only guard of ConfigPrefs, as a new process starts with it clear. */
    private static void clear(String guard) throws Exception {
        // getDeclaredField throws if the guard's name changes. setBoolean(null, ...) works only
        // because the guard is static.
        Field field = ConfigPrefs.class.getDeclaredField(guard);
        field.setAccessible(true);
        field.setBoolean(null, false);
    }

    private static SharedPreferences file(String name) {
        return ApplicationLoader.applicationContext.getSharedPreferences(name, 0);
    }

    @Test
    public void settersPersistAndAFreshLoadReadsThemOrDefaults() throws Exception {
        boolean call = ConfigPrefs.mainMenuCall;
        ConfigPrefs.toggleMainMenuCall();
        ConfigPrefs.setDownloadStartHour(7);
        assertEquals(!call, file("myconfig").getBoolean("mainMenuCall", call));
        // hasPreference does not see a key written by the toggle: it reads the store checked in
        // configKeysAndTimeoutStandApart.
        assertFalse(ConfigPrefs.hasPreference("mainMenuCall"));
        // The in-memory values are overwritten so that the reload has to restore them from the
        // file. stickerSize 99 must come back as 14.
        ConfigPrefs.mainMenuCall = call;
        ConfigPrefs.downloadStarthour = 0;
        ConfigPrefs.stickerSize = 99;
        clear("prefsLoaded");
        ConfigPrefs.loadPreferences();
        assertEquals(!call, ConfigPrefs.mainMenuCall);
        assertEquals(7, ConfigPrefs.downloadStarthour);
        assertEquals(14f, ConfigPrefs.stickerSize, 0);
    }

    @Test
    public void filterPositionsAreParsedOnceAndLaterPairsWin() throws Exception {
        // 28 bytes, little-endian: a leading int 3 and then three id/position int pairs, (5,1),
        // (9,0) and (5,3). Id 5 appears twice, and the later position 3 must win, which leaves 2
        // entries.
        ByteBuffer data = ByteBuffer.allocate(28).order(ByteOrder.LITTLE_ENDIAN).putInt(3);
        data.putInt(5).putInt(1).putInt(9).putInt(0).putInt(5).putInt(3);
        file("boltconfig").edit().putString("filter_list", Base64.encodeToString(data.array(), Base64.DEFAULT)).commit();
        clear("boltFiltersLoaded");
        ConfigPrefs.loadFilterPositions();
        assertEquals(2, ConfigPrefs.filterPositions.size());
        assertEquals(3, ConfigPrefs.filterPositions.get(5).pos);
        assertEquals(0, ConfigPrefs.filterPositions.get(9).pos);
        // The file is emptied, but the guard is still set, so a second load keeps the 2 parsed
        // entries. Only after the guard is cleared does the empty file yield 0.
        file("boltconfig").edit().clear().commit();
        ConfigPrefs.loadFilterPositions();
        assertEquals(2, ConfigPrefs.filterPositions.size());
        clear("boltFiltersLoaded");
        ConfigPrefs.loadFilterPositions();
        assertEquals(0, ConfigPrefs.filterPositions.size());
    }

    @Test
    public void configKeysAndTimeoutStandApart() {
        // putIntPreference writes to ConfigPrefs.prefs and never to "myconfig".
        ConfigPrefs.putIntPreference("lastTab", 4);
        assertTrue(ConfigPrefs.hasPreference("lastTab") && !file("myconfig").contains("lastTab"));
        assertEquals(4, ConfigPrefs.prefs.getInt("lastTab", 0));
        ConfigPrefs.removePreference("lastTab");
        assertFalse(ConfigPrefs.hasPreference("lastTab"));
        long timeout = ConfigPrefs.getTimeoutMillis();
        // addTimeoutMillis returns the new total. For example, 60000 becomes 90000 after +30000
        // and then 50000 after -40000, a net change of -10000 that getTimeoutMillis then reports.
        assertEquals(timeout + 30000, ConfigPrefs.addTimeoutMillis(30000));
        assertEquals(timeout - 10000, ConfigPrefs.addTimeoutMillis(-40000));
        assertEquals(timeout - 10000, ConfigPrefs.getTimeoutMillis());
        assertEquals(1, ConfigPrefs.getSchemaVersion());
    }
}
