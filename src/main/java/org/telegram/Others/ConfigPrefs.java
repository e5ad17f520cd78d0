/*
 * Holds user settings as public static fields, loads them from the "myconfig" SharedPreferences
 * file when the class is first initialized, and writes each change straight back to that file.
 * Every setter or toggle assigns its static field first and then commits the matching key
 * synchronously. The field is what the rest of the app reads, and the file is what loadPreferences
 * restores on the next process start. A separate "config" file backs the generic helpers
 * hasPreference, removePreference and putIntPreference. A third file, "boltconfig", holds an
 * encoded list of filter positions that loadFilterPositions decodes into a SparseArray of
 * FilterPos the first time it is called.
 */
package org.telegram.Others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.tgnet.SerializedData;
import org.telegram.ui.ActionBar.Theme;

/**
 * The lint suppression covers every commit() in the class. Each write blocks the calling thread
 * until the file is on disk, instead of using the asynchronous apply(), which lint would otherwise
 * flag at every call site.
 */
@SuppressLint("ApplySharedPref")
public class ConfigPrefs {
    /**
     * Opened on the "config" file, not "myconfig". Only hasPreference, removePreference and
     * putIntPreference use it; every setting below lives in "myconfig", which the other methods
     * open through a local variable also named prefs that shadows this field. Because this
     * initializer runs at class load, ApplicationLoader.applicationContext must already be
     * non-null when ConfigPrefs is first touched, or the dereference throws and class
     * initialization fails.
     */
    public static SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("config", Context.MODE_PRIVATE);

    /**
     * Guards prefsLoaded and the bulk read in loadPreferences, so two threads racing into the
     * first load cannot both run it. The setters, toggles and loadFilterPositions do not take this
     * lock.
     */
    private static final Object loadLock = new Object();

    /**
     * The value written after each field is only what the field holds before the static block
     * runs. loadPreferences then overwrites it with the stored value, or with the default passed
     * to its getter. For this folder group that default is true, except for folderIconTabs and
     * sortFavFolder, which default to false.
     */
    public static boolean autoSortingChat;
    public static boolean folderIconTabs;
    public static boolean sortUserFolder;
    public static boolean sortGroupFolder;
    public static boolean sortChannelFolder;
    public static boolean sortBotFolder;
    public static boolean sortAdminFolder;
    public static boolean sortFavFolder;
    /**
     * Defaults to false when unset; it changes only through toggleEnableSpecialContact, which
     * flips it and commits the result.
     */
    public static boolean enableSpecialContact;
    /**
     * The initializer 12 matches the fallback that loadPreferences passes, so the value is 12
     * whether or not the key has ever been written.
     */
    public static float voiceChangerTranspose = 12;
    /**
     * Stored as a float under "stickerSize"; 14 is both the initializer and the load fallback.
     */
    public static float stickerSize = 14.0f;
    public static boolean clickedOnRateButton;
    public static boolean showSmartProxyChanger;
    /**
     * Becomes true only as the last statement of loadPreferences, inside the lock. Once it is set,
     * every later call returns without rereading the file, so changes made to "myconfig" by other
     * code are not picked up.
     */
    private static boolean prefsLoaded;
    /**
     * Set by loadFilterPositions before any decoding starts, so any later call returns at once and
     * keeps whatever filterPositions already holds.
     */
    private static boolean boltFiltersLoaded;
    /**
     * Null until loadFilterPositions runs. After that it is a SparseArray keyed by FilterPos.id,
     * and it is empty when nothing is stored.
     */
    public static SparseArray<FilterPos> filterPositions;

    /**
     * These have no initializer. loadPreferences, run from the static block, gives each the stored
     * code or "en"; their keys use snake case, unlike the field names.
     */
    public static String defaultTranslateLang;
    public static String mtTranslateLang;

    /**
     * Both are loaded with fallbacks 0 and 3. recordSpeedThickOrThin has no initializer, so 3, not
     * 0, is its value once the class is ready.
     */
    public static int voiceChangerType;
    public static float recordSpeedThickOrThin;
    /**
     * Persisted under "downloadRunning" with fallback false; setDownloadRunning keeps the field
     * and the file in step.
     */
    public static boolean downloadRunning;

    /**
     * Loaded with fallback true for inappVideoPlayer and false for the other three. Only the last
     * three have a setter or toggle here.
     */
    public static boolean inappVideoPlayer;
    public static boolean downloadReceiver;
    public static boolean enableWifi;
    public static boolean disableWifi;

    /**
     * Defaults to true on a fresh install.
     */
    public static boolean downloadJustToday;
    /**
     * The hour fields take their fallback from Calendar.HOUR_OF_DAY, 0 to 23, and the minute
     * fields from Calendar.MINUTE, 0 to 59. Their setters store any int unchecked, so a value
     * outside those ranges survives a round trip through the file.
     */
    public static int downloadStarthour;
    public static int downloadStartMinute;
    public static int downloadEndhour;
    public static int downloadEndMinute;

    /**
     * One flag per weekday, each under its own key. All default to true, so with nothing stored
     * every day counts as enabled.
     */
    public static boolean downloadSaturday;
    public static boolean downloadSunday;
    public static boolean downloadMonday;
    public static boolean downloadTuesday;
    public static boolean downloadWednesday;
    public static boolean downloadThursday;
    public static boolean downloadFriday;

    /**
     * Used as a 0/1 switch by toggleTypefaceB. loadPreferences uses this initializer, 0, as its
     * fallback, and animationType likewise falls back to its initializer, 1.
     */
    public static int typefaceB = 0;
    public static int animationType = 1;

    /**
     * loadPreferences passes this field's own initial value, 0, as the fallback. Changing the
     * initializer therefore changes the default for installs that never stored the key.
     */
    public static int screenLayout = 0;
    public static boolean isRtl = false;
    public static boolean showActionBarShadow = false;
    public static boolean hideFloatingButtonRow = false;
    public static boolean persianCalendar = false;
    public static boolean showUserNameInsteadOfMobile = false;
    /**
     * Loaded with fallback true. Nothing in this class writes it, so it keeps the stored or
     * default value.
     */
    public static boolean showStatusIndicator = true;
    /**
     * User and group avatars default to 1, while touchOnContactAvatar further down defaults to 0.
     */
    public static int touchOnUserAvatar = 1;
    public static int touchOnGroupAvatar = 1;
    public static boolean actionBarShadow = true;
    public static boolean tabBarShadow = true;
    public static boolean chatPreviewVibrateOnShow = false;
    /**
     * Loaded with fallback true; no method here changes or saves it.
     */
    public static boolean quotationHistoryWasCleared = true;
    /**
     * Written through setAvatarInsteadOfMenu, whose name differs from the field's; the key matches
     * the field name.
     */
    public static int showAvatarInsteadOfMenu = 0;

    /**
     * Stored as an int under the same key name; defaults to 0.
     */
    public static int chatPreviewType = 0;
    /**
     * Loaded with fallback true; no toggle for it appears here.
     */
    public static boolean enableChatPreview = true;
    public static boolean addToFavoriteDialog = true;
    public static boolean selectAllRowDialog = true;
    public static boolean chatPreviewDialog = true;
    public static boolean chatSettingsDialog = true;
    public static boolean copyLinkDialog = true;
    public static boolean hideRowDialog = true;
    public static boolean lockChatDialog = true;
    public static boolean addToGroupOrChannelDialog = true;
    public static boolean addToHomeScreenDialog = true;

    /**
     * Main-page icon switches. Each defaults to true except mainPageIconsSelectCategory and
     * mainPageIconsMainYourProfile, which default to false. Each has a toggle method further down
     * that flips it and commits it.
     */
    public static boolean mainPageIconsProxyIcon = true;
    public static boolean mainPageIconsLockAppIcon = true;
    public static boolean mainPageIconsSelectCategory = false;
    public static boolean mainPageIconsSearchIcon = true;
    public static boolean mainPageIconsYourProfile = true;
    public static boolean mainPageIconsArchivedChatsIcon = true;
    public static boolean mainPageIconsTimeLine = true;
    public static boolean mainPageIconsDownloadManager = true;
    public static boolean mainPageIconsFileManager = true;
    public static boolean mainPageIconsMainYourProfile = false;

    /**
     * Defaults to true; toggled by toggleShowMessageBubble.
     */
    public static boolean showMessageBubble = true;

    /**
     * Both swipe flags default to true and have their own toggle methods.
     */
    public static boolean replyWithSwipe = true;
    public static boolean vibrateWhenSwipe = true;

    /**
     * Defaults: showUserBio and removeMuteUnmuteBar start false, and the rest of this group starts
     * true.
     */
    public static boolean showContactStatusInGroups = true;
    public static boolean showUserBio = false;
    public static boolean confirmationBeforeSendAudio = true;
    public static boolean confirmationBeforeSendVideo = true;
    public static boolean removeMuteUnmuteBar = false;
    public static boolean showPhotoQualityBar = true;
    public static boolean disablePhotoSideAction = true;

    /**
     * Chat option switches, all defaulting to true. Some of them, such as chatOptionChatSettings,
     * are only loaded here and have no toggle in this class.
     */
    public static boolean chatOptionProxySettings = true;
    public static boolean chatOptionChatSettings = true;
    public static boolean chatOptionLockChat = true;
    public static boolean chatOptionHideChat = true;
    public static boolean chatOptionVoiceChanger = true;
    public static boolean chatOptionGoToFirstMessage = true;
    /**
     * The key is spelled exactly as the field, "chatOptionMessageTranslatore". Renaming the key
     * would drop values already saved under the old spelling.
     */
    public static boolean chatOptionMessageTranslatore = true;

    /**
     * Message option switches, all defaulting to true, each with its own toggle method.
     */
    public static boolean messageOptionCopyPartOfText = true;
    public static boolean messageOptionForwardWithQuot = true;
    public static boolean messageOptionForwardWithOutQuot = true;
    public static boolean messageOptionSpecialForward = true;
    public static boolean messageOptionTranslator = true;
    public static boolean messageOptionAddToDownloadQueue = true;
    public static boolean messageOptionSaveToCloud = true;
    public static boolean messageOptionMessageDetail = true;

    /**
     * Defaults to 0; written by setMapPreviewProvider.
     */
    public static int mapPreviewProvider = 0;
    /**
     * Stored under the key "photoQualityRow", not under the field name. Both loadPreferences and
     * setPhotoQualityRow use that key, with 80 as the fallback.
     */
    public static int photoQualityValue = 80;
    public static boolean useSystemEmojiRow = false;
    public static boolean dontHideStickersTab = false;
    public static boolean drawSingleBigEmoji = false;
    /**
     * Defaults to 60; setEmojiPopUpSize stores any int given.
     */
    public static int emojiPopUpSize = 60;
    /**
     * The field and key are both spelled "Stikers". The toggle method spells it "Stickers", but
     * what it writes is the key with this spelling.
     */
    public static boolean unlimitedFavoriteStikers = true;
    /**
     * Defaults to 0 and is written by setDefaultShowTypeInContactChange.
     */
    public static int defaultShowTypeInContactChange = 0;

    public static boolean separateMutualContacts = true;
    public static boolean showOnlineContactRow = true;
    public static boolean keepOriginalFileName = true;
    /**
     * Defaults to 0, unlike the user and group avatar settings, which default to 1.
     */
    public static int touchOnContactAvatar = 0;

    /**
     * Main menu entry switches. Every entry defaults to true except mainMenuDeleteAccount, which
     * defaults to false.
     */
    public static boolean mainMenuTurnOff = true;
    public static boolean mainMenuSavedMessage = true;
    public static boolean mainMenuNightMode = true;
    public static boolean mainMenuAddAccount = true;
    public static boolean mainMenuSpecialFeature = true;

    public static boolean mainMenuProxyActivity = true;
    public static boolean mainMenuDownloadManager = true;
    public static boolean mainMenuFavoriteActivity = true;
    public static boolean mainMenuFileManager = true;
    public static boolean mainMenuCategory = true;
    public static boolean mainMenuTimeLine = true;
    public static boolean mainMenuFavoriteMessage = true;
    public static boolean mainMenuFirstDash = true;

    public static boolean mainMenuNewChat = true;
    public static boolean mainMenuNewGroup = true;
    /**
     * Field and key are spelled "Secreat". The method toggleMainMenuNewSecretChat keeps this
     * spelling for the key, so stored values match.
     */
    public static boolean mainMenuNewSecreatChat = true;
    public static boolean mainMenuNewChannel = true;
    public static boolean mainMenuSecondDash = true;

    public static boolean mainMenuContact = true;
    public static boolean mainMenuContactChange = true;
    public static boolean mainMenuIdFinder = true;
    public static boolean mainMenuProfileMaker = true;
    public static boolean mainMenuSpecialContact = true;
    public static boolean mainMenuCall = true;
    public static boolean mainMenuThirdDash = true;

    public static boolean mainMenuSettings = true;
    public static boolean mainMenuXTelSettings = true;
    public static boolean mainMenuThemeSettings = true;
    public static boolean mainMenuInviteFriends = true;
    public static boolean mainMenuAbout = true;
    public static boolean mainMenuDeleteAccount = false;
    public static boolean mainMenuShowAppVersion = true;

    /**
     * Neither loadPreferences nor any setter here reads or writes it, so it keeps this initializer
     * value unless other code assigns it.
     */
    public static boolean enabledByDefault = true;
    /**
     * Computed once at class load from AndroidUtilities.isTablet(): 45 on a tablet, 42 otherwise.
     * It is not persisted.
     */
    public static int sidebarWidth = AndroidUtilities.isTablet() ? 45 : 42;


    /**
     * Not loaded or saved by this class, so each process starts with false.
     */
    public static boolean spareToggle = false;
    public static boolean spareSwitch = false;
    /**
     * Both are loaded with fallback true, but nothing here writes them back.
     */
    public static boolean copySender = true;
    public static boolean showTabsOnForward = true;

    /**
     * Both default to false and have toggle methods that flip and commit them.
     */
    public static boolean enableHiddenSection = false;
    public static boolean lockChatenableLockChat = false;

    /**
     * Toast defaults when unset: size 13, margin 0, position 1. The three setters below store any
     * int.
     */
    public static int toastNotificationSizeRow = 13;
    public static int toastNotificationMarginRow = 0;
    public static int toastNotificationPositionRow = 1;
    public static boolean dontShowTypingInGroupRow = false;
    public static boolean showOnlyFavoriteRow = false;
    public static boolean overrideNotifWhenPlayingRow = false;
    public static boolean toastNotifBottomRow = false;
    /**
     * The field and key are spelled "Notication". toggleEnableToastNotificationRow writes this
     * exact key.
     */
    public static boolean enableToastNoticationRow = false;

    /**
     * All three status flags default to false and each has its own toggle.
     */
    public static boolean typingStatus = false;
    public static boolean onlineStatus = false;
    public static boolean offlineStatus = false;

    /**
     * Resolved from the theme during class initialization. With no stored value, loadPreferences
     * repeats the Theme.getColor lookup as its fallback. Once a colour is saved through a setter,
     * later theme changes no longer affect it.
     */
    public static int toastTextColorPicker = Theme.getColor("wallet_whiteText");
    public static int toastBackgroundPicker = Theme.getColor("wallet_blackText");

    /**
     * Defaults to "Telegram"; setBoltPath overwrites both the field and the stored string.
     */
    public static String boltPath = "Telegram";

    /**
     * Loaded with fallback false; nothing in this class writes it.
     */
    public static boolean notShowedChangesFirstDes = false;
    /**
     * Defaults to 0. The key keeps the lowercase "t" in "contacttype".
     */
    public static int contacttypeInContactChange = 0;
    /**
     * Change-tracking flags, all defaulting to true, each flipped by its own toggle.
     */
    public static boolean photoChange = true;
    public static boolean photoRemoveChange = true;
    public static boolean phoneNumberChange = true;
    public static boolean nameChange = true;
    public static boolean usernameChange = true;
    public static boolean blockedChange = true;
    public static boolean unBlockedChange = true;


    static {
        // Runs after every field initializer above, because static initializers execute in source
        // order. The stored values therefore overwrite the initializers rather than being
        // overwritten by them. Placing this block above the fields would let fields that have an
        // initializer replace what was loaded.
        loadPreferences();
    }

    /**
     * Looks only in the "config" file held by the class field prefs. A setting key used elsewhere
     * in this class, which lives in "myconfig", is not found here unless it also exists in
     * "config".
     */
    public static boolean hasPreference(String key) {
        return prefs.contains(key);
    }

    /**
     * Removes the key from "config" and commits synchronously; removing an absent key leaves the
     * file as it was. The static fields, which mirror "myconfig", are not touched.
     */
    public static void removePreference(String key) {
        prefs.edit().remove(key).commit();
    }

    /**
     * Writes to "config" and blocks until the commit finishes. No field in this class is loaded
     * from that file.
     */
    public static void putIntPreference(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    /**
     * Flips the in-memory flag first, then commits the new value under the same key
     * loadPreferences reads, so the next process start restores it. The boolean returned by commit
     * is ignored, so if the write does not land, the field stays changed while the file keeps the
     * old value.
     */
    public static void toggleEnableSpecialContact() {
        enableSpecialContact = !enableSpecialContact;
        // This local prefs shadows the class field and points at "myconfig". Android caches one
        // SharedPreferences instance per file name in a process, so looking it up on every call
        // reuses the same object.
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("enableSpecialContact", enableSpecialContact).commit();

    }

    /**
     * Stores the float unchanged; there is no clamping, so any value, including negative ones, is
     * saved and restored as given.
     */
    public static void setVoiceChangerTranspose(float voiceChangerTranspose1) {
        voiceChangerTranspose = voiceChangerTranspose1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putFloat("voiceChangerTranspose", voiceChangerTranspose1).commit();
    }


    /**
     * Toggling twice restores the original value; each toggle costs one synchronous disk write.
     */
    public static void toggleClickedOnRateButton() {
        clickedOnRateButton = !clickedOnRateButton;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("clickedOnRateButton", clickedOnRateButton).commit();

    }

    /**
     * Defaults to false; flipping and committing follow the same order as the other toggles.
     */
    public static void toggleShowSmartProxyChanger() {
        showSmartProxyChanger = !showSmartProxyChanger;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("showSmartProxyChanger", showSmartProxyChanger).commit();

    }

    /**
     * Any float is accepted. The next process start reads it back with 14 as the fallback.
     */
    public static void setStickerSize(float stickerSize1) {
        stickerSize = stickerSize1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putFloat("stickerSize", stickerSize1).commit();
    }

    /**
     * The parameter shadows the field, hence the class-qualified assignment. Passing null to
     * putString removes the key, so the field becomes null now but reads back as "Telegram" after
     * the next load.
     */
    public static void setBoltPath(String boltPath) {
        ConfigPrefs.boltPath = boltPath;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putString("boltPath", boltPath).commit();
    }

    /**
     * The key "default_translate_lang" differs from the field name, and loadPreferences reads that
     * same key.
     */
    public static void setDefaultTranslateLang(String defaultTranslateLang) {
        ConfigPrefs.defaultTranslateLang = defaultTranslateLang;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putString("default_translate_lang", defaultTranslateLang).commit();
    }

    /**
     * Uses the snake-case key "mt_translate_lang", which loadPreferences reads with fallback "en".
     */
    public static void setMtTranslateLang(String mtTranslateLang) {
        ConfigPrefs.mtTranslateLang = mtTranslateLang;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putString("mt_translate_lang", mtTranslateLang).commit();
    }

    /**
     * Any int is stored; the fallback on load is 0.
     */
    public static void setVoiceChangerType(int voiceChangerType) {
        ConfigPrefs.voiceChangerType = voiceChangerType;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("voiceChangerType", voiceChangerType).commit();
    }

    /**
     * Stored as a float with no range check; the load fallback is 3.
     */
    public static void setRecordSpeedThickOrThin(float recordSpeedThickOrThin) {
        ConfigPrefs.recordSpeedThickOrThin = recordSpeedThickOrThin;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putFloat("recordSpeedThickOrThin", recordSpeedThickOrThin).commit();
    }


    /**
     * Mirrors the field to "downloadRunning" on every call, even when the value does not change.
     */
    public static void setDownloadRunning(boolean downloadRunning1) {
        downloadRunning = downloadRunning1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("downloadRunning", downloadRunning1).commit();
    }

    /**
     * Same pattern as the other download setters: assign first, then commit.
     */
    public static void setDownloadJustToday(boolean downloadJustToday1) {
        downloadJustToday = downloadJustToday1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("downloadJustToday", downloadJustToday1).commit();
    }


    /**
     * Flips rather than sets. A caller that needs a specific value must read downloadReceiver
     * first.
     */
    public static void toggleDownloadReceiver() {
        downloadReceiver = !downloadReceiver;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("downloadReceiver", downloadReceiver).commit();
    }

    /**
     * enableWifi and disableWifi are separate keys, and nothing here keeps them from both being
     * true.
     */
    public static void setEnableWifi(boolean enableWifi1) {
        enableWifi = enableWifi1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("enableWifi", enableWifi1).commit();
    }


    /**
     * Independent of setEnableWifi; each call writes only its own key.
     */
    public static void setDisableWifi(boolean disableWifi1) {
        disableWifi = disableWifi1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("disableWifi", disableWifi1).commit();
    }


    /**
     * Each weekday setter writes only its own key, so days can be turned on or off in any
     * combination, including all off.
     */
    public static void setDownloadSaturday(boolean downloadSaturday1) {
        downloadSaturday = downloadSaturday1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("downloadSaturday", downloadSaturday1).commit();
    }

    /**
     * Same pattern for Sunday; the default on load is true.
     */
    public static void setDownloadSunday(boolean downloadSunday1) {
        downloadSunday = downloadSunday1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("downloadSunday", downloadSunday1).commit();
    }


    /**
     * Same pattern for Monday; the default on load is true.
     */
    public static void setDownloadMonday(boolean downloadMonday1) {
        downloadMonday = downloadMonday1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("downloadMonday", downloadMonday1).commit();
    }

    /**
     * Same pattern for Tuesday; the default on load is true.
     */
    public static void setDownloadTuesday(boolean downloadTuesday1) {
        downloadTuesday = downloadTuesday1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("downloadTuesday", downloadTuesday1).commit();
    }

    /**
     * Same pattern for Wednesday; the default on load is true.
     */
    public static void setDownloadWednesday(boolean downloadWednesday1) {
        downloadWednesday = downloadWednesday1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("downloadWednesday", downloadWednesday1).commit();
    }

    /**
     * Same pattern for Thursday; the default on load is true.
     */
    public static void setDownloadThursday(boolean downloadThursday1) {
        downloadThursday = downloadThursday1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("downloadThursday", downloadThursday1).commit();
    }

    /**
     * Same pattern for Friday; the default on load is true.
     */
    public static void setDownloadFriday(boolean downloadFriday1) {
        downloadFriday = downloadFriday1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("downloadFriday", downloadFriday1).commit();
    }


    /**
     * The key "downloadStarthour" has a lowercase "h" and must match the key in loadPreferences
     * exactly. For example, 23 is stored and restored as 23, and 25 would be kept just as well
     * because nothing validates the value.
     */
    public static void setDownloadStartHour(int downloadStarthour1) {
        downloadStarthour = downloadStarthour1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("downloadStarthour", downloadStarthour1).commit();
    }

    /**
     * Stores the minute unchecked under "downloadStartMinute".
     */
    public static void setDownloadStartMinute(int downloadStartMinute1) {
        downloadStartMinute = downloadStartMinute1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("downloadStartMinute", downloadStartMinute1).commit();
    }

    /**
     * Key "downloadEndhour", with a lowercase "h" like its start counterpart.
     */
    public static void setDownloadEndHour(int downloadEndhour1) {
        downloadEndhour = downloadEndhour1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("downloadEndhour", downloadEndhour1).commit();
    }

    /**
     * Stores the end minute unchecked; the fallback on load is the clock minute at load time.
     */
    public static void setDownloadEndMinute(int downloadEndMinute1) {
        downloadEndMinute = downloadEndMinute1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("downloadEndMinute", downloadEndMinute1).commit();
    }


    /**
     * Reads every persisted setting from "myconfig" into the static fields, at most once per
     * process. The first call does the work and sets prefsLoaded last; every later call, including
     * explicit ones after the static block, returns at once. For each key, the getter's second
     * argument is the value used when the key is absent, which is how a fresh install gets its
     * defaults. A key stored under a different type than its getter expects throws
     * ClassCastException. Thrown from the static block, that error fails class initialization.
     */
    public static void loadPreferences() {
        // The check and all reads share one lock, so a second thread waits until the first load
        // finishes instead of running it again.
        synchronized (loadLock) {
            if (prefsLoaded) {
                return;
            }
            // Opens "myconfig", the same file every setter writes. The class field prefs points at
            // "config" and is not used here.
            SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);

            autoSortingChat = prefs.getBoolean("autoSortingChat", true);
            folderIconTabs = prefs.getBoolean("folderIconTabs", false);
            sortUserFolder = prefs.getBoolean("sortUserFolder", true);
            sortGroupFolder = prefs.getBoolean("sortGroupFolder", true);
            sortChannelFolder = prefs.getBoolean("sortChannelFolder", true);
            sortBotFolder = prefs.getBoolean("sortBotFolder", true);
            sortAdminFolder = prefs.getBoolean("sortAdminFolder", true);
            sortFavFolder = prefs.getBoolean("sortFavFolder", false);
            enableSpecialContact = prefs.getBoolean("enableSpecialContact", false);
            // The fallback 12 matches the field initializer, so an unset key leaves the value
            // unchanged.
            voiceChangerTranspose = prefs.getFloat("voiceChangerTranspose", 12);
            prefs.getBoolean("unReadChatCounter", false);
            clickedOnRateButton = prefs.getBoolean("clickedOnRateButton", false);
            showTabsOnForward = prefs.getBoolean("showTabsOnForward", true);
            prefs.getInt("memberFilterType", 0);
            showSmartProxyChanger = prefs.getBoolean("showSmartProxyChanger", false);
            stickerSize = prefs.getFloat("stickerSize", 14);


            // Falls back to "Telegram", the same as the initializer.
            boltPath = prefs.getString("boltPath", "Telegram");
            // Both language codes fall back to "en" when their keys are missing.
            defaultTranslateLang = prefs.getString("default_translate_lang", "en");
            mtTranslateLang = prefs.getString("mt_translate_lang", "en");
            voiceChangerType = prefs.getInt("voiceChangerType", 0);
            // Fallback 3. This is what gives the field a non-zero value, since it has no
            // initializer.
            recordSpeedThickOrThin = prefs.getFloat("recordSpeedThickOrThin", 3);
            prefs.getFloat("recordModulation", 5);

            // Download flags: only inappVideoPlayer and copySender fall back to true; the rest
            // fall back to false.
            downloadRunning = prefs.getBoolean("downloadRunning", false);
            copySender = prefs.getBoolean("copySender", true);
            inappVideoPlayer = prefs.getBoolean("inappVideoPlayer", true);
            downloadReceiver = prefs.getBoolean("downloadReceiver", false);
            enableWifi = prefs.getBoolean("enableWifi", false);
            disableWifi = prefs.getBoolean("disableWifi", false);

            // Defaults to true on a fresh install.
            downloadJustToday = prefs.getBoolean("downloadJustToday", true);
            // When no time is stored, the window defaults to the current clock time at load. Start
            // and end then come out equal: loaded at 14:30, both start and end become hour 14 and
            // minute 30.
            downloadStarthour = prefs.getInt("downloadStarthour", java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY));
            downloadStartMinute = prefs.getInt("downloadStartMinute", java.util.Calendar.getInstance().get(java.util.Calendar.MINUTE));
            downloadEndhour = prefs.getInt("downloadEndhour", java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY));
            downloadEndMinute = prefs.getInt("downloadEndMinute", java.util.Calendar.getInstance().get(java.util.Calendar.MINUTE));

            // All seven weekday flags fall back to true.
            downloadSaturday = prefs.getBoolean("downloadSaturday", true);
            downloadSunday = prefs.getBoolean("downloadSunday", true);
            downloadMonday = prefs.getBoolean("downloadMonday", true);
            downloadTuesday = prefs.getBoolean("downloadTuesday", true);
            downloadWednesday = prefs.getBoolean("downloadWednesday", true);
            downloadThursday = prefs.getBoolean("downloadThursday", true);
            downloadFriday = prefs.getBoolean("downloadFriday", true);

            // Passing the field itself as the fallback keeps its initializer as the default: 0 for
            // typefaceB and 1 for animationType.
            typefaceB = prefs.getInt("typefaceB", typefaceB);
            animationType = prefs.getInt("animationType", animationType);

            // Falls back to the initializer value 0 in the same way.
            screenLayout = prefs.getInt("screenLayout", screenLayout);
            isRtl = prefs.getBoolean("isRtl", false);
            showActionBarShadow = prefs.getBoolean("showActionBarShadow", false);
            hideFloatingButtonRow = prefs.getBoolean("hideFloatingButtonRow", false);
            persianCalendar = prefs.getBoolean("persianCalendar", false);
            showUserNameInsteadOfMobile = prefs.getBoolean("showUserNameInsteadOfMobile", false);
            showStatusIndicator = prefs.getBoolean("showStatusIndicator", true);
            // User and group avatar actions fall back to 1, and showAvatarInsteadOfMenu falls back
            // to 0.
            touchOnUserAvatar = prefs.getInt("touchOnUserAvatar", 1);
            touchOnGroupAvatar = prefs.getInt("touchOnGroupAvatar", 1);
            showAvatarInsteadOfMenu = prefs.getInt("showAvatarInsteadOfMenu", 0);
            actionBarShadow = prefs.getBoolean("actionBarShadow", true);
            tabBarShadow = prefs.getBoolean("tabBarShadow", true);
            chatPreviewVibrateOnShow = prefs.getBoolean("chatPreviewVibrateOnShow", false);
            quotationHistoryWasCleared = prefs.getBoolean("quotationHistoryWasCleared", true);

            // Chat preview type falls back to 0, and every dialog flag in this block falls back to
            // true.
            chatPreviewType = prefs.getInt("chatPreviewType", 0);
            enableChatPreview = prefs.getBoolean("enableChatPreview", true);
            addToFavoriteDialog = prefs.getBoolean("addToFavoriteDialog", true);
            selectAllRowDialog = prefs.getBoolean("selectAllRowDialog", true);
            chatPreviewDialog = prefs.getBoolean("chatPreviewDialog", true);
            chatSettingsDialog = prefs.getBoolean("chatSettingsDialog", true);
            copyLinkDialog = prefs.getBoolean("copyLinkDialog", true);
            hideRowDialog = prefs.getBoolean("hideRowDialog", true);
            lockChatDialog = prefs.getBoolean("lockChatDialog", true);
            addToGroupOrChannelDialog = prefs.getBoolean("addToGroupOrChannelDialog", true);
            addToHomeScreenDialog = prefs.getBoolean("addToHomeScreenDialog", true);

            // Main-page icon flags: SelectCategory and MainYourProfile fall back to false, and the
            // others fall back to true.
            mainPageIconsProxyIcon = prefs.getBoolean("mainPageIconsProxyIcon", true);
            mainPageIconsLockAppIcon = prefs.getBoolean("mainPageIconsLockAppIcon", true);
            mainPageIconsSelectCategory = prefs.getBoolean("mainPageIconsSelectCategory", false);
            mainPageIconsSearchIcon = prefs.getBoolean("mainPageIconsSearchIcon", true);
            prefs.getBoolean("mainPageIconsMoreIcon", true);
            mainPageIconsYourProfile = prefs.getBoolean("mainPageIconsYourProfile", true);
            mainPageIconsArchivedChatsIcon = prefs.getBoolean("mainPageIconsArchivedChatsIcon", true);
            mainPageIconsTimeLine = prefs.getBoolean("mainPageIconsTimeLine", true);
            mainPageIconsDownloadManager = prefs.getBoolean("mainPageIconsDownloadManager", true);
            mainPageIconsFileManager = prefs.getBoolean("mainPageIconsFileManager", true);
            mainPageIconsMainYourProfile = prefs.getBoolean("mainPageIconsMainYourProfile", false);

            // Emoji and sticker settings: the size falls back to 60, the sticker limit flag to
            // true, and the two others to false.
            useSystemEmojiRow = prefs.getBoolean("useSystemEmojiRow", false);
            dontHideStickersTab = prefs.getBoolean("dontHideStickersTab", false);
            drawSingleBigEmoji = prefs.getBoolean("drawSingleBigEmoji", false);
            emojiPopUpSize = prefs.getInt("emojiPopUpSize", 60);
            unlimitedFavoriteStikers = prefs.getBoolean("unlimitedFavoriteStikers", true);
            defaultShowTypeInContactChange = prefs.getInt("defaultShowTypeInContactChange", 0);

            // Contact-change settings: both type ints fall back to 0, and each change flag falls
            // back to true.
            notShowedChangesFirstDes = prefs.getBoolean("notShowedChangesFirstDes", false);
            contacttypeInContactChange = prefs.getInt("contacttypeInContactChange", 0);
            defaultShowTypeInContactChange = prefs.getInt("defaultShowTypeInContactChange", 0);
            photoChange = prefs.getBoolean("photoChange", true);
            photoRemoveChange = prefs.getBoolean("photoRemoveChange", true);
            phoneNumberChange = prefs.getBoolean("phoneNumberChange", true);
            nameChange = prefs.getBoolean("nameChange", true);
            usernameChange = prefs.getBoolean("usernameChange", true);
            blockedChange = prefs.getBoolean("blockedChange", true);
            unBlockedChange = prefs.getBoolean("unBlockedChange", true);
            prefs.getInt("filterContactChange", 0);

            // Chat view flags; showUserBio and removeMuteUnmuteBar are the only ones here that
            // fall back to false.
            showMessageBubble = prefs.getBoolean("showMessageBubble", true);
            replyWithSwipe = prefs.getBoolean("replyWithSwipe", true);
            vibrateWhenSwipe = prefs.getBoolean("vibrateWhenSwipe", true);
            showContactStatusInGroups = prefs.getBoolean("showContactStatusInGroups", true);
            showUserBio = prefs.getBoolean("showUserBio", false);
            confirmationBeforeSendAudio = prefs.getBoolean("confirmationBeforeSendAudio", true);
            confirmationBeforeSendVideo = prefs.getBoolean("confirmationBeforeSendVideo", true);
            removeMuteUnmuteBar = prefs.getBoolean("removeMuteUnmuteBar", false);
            prefs.getBoolean("showCameraAttach", false);
            // The field and key names differ: photoQualityValue is read from "photoQualityRow",
            // the key that setPhotoQualityRow writes, with fallback 80.
            photoQualityValue = prefs.getInt("photoQualityRow", 80);
            showPhotoQualityBar = prefs.getBoolean("showPhotoQualityBar", true);
            // Map provider falls back to 0, and the photo side-action flag to true.
            mapPreviewProvider = prefs.getInt("mapPreviewProvider", 0);
            disablePhotoSideAction = prefs.getBoolean("disablePhotoSideAction", true);

            // Every chat option falls back to true.
            chatOptionProxySettings = prefs.getBoolean("chatOptionProxySettings", true);
            chatOptionChatSettings = prefs.getBoolean("chatOptionChatSettings", true);
            chatOptionLockChat = prefs.getBoolean("chatOptionLockChat", true);
            chatOptionHideChat = prefs.getBoolean("chatOptionHideChat", true);
            chatOptionVoiceChanger = prefs.getBoolean("chatOptionVoiceChanger", true);
            chatOptionGoToFirstMessage = prefs.getBoolean("chatOptionGoToFirstMessage", true);
            chatOptionMessageTranslatore = prefs.getBoolean("chatOptionMessageTranslatore", true);

            // Every message option falls back to true.
            messageOptionCopyPartOfText = prefs.getBoolean("messageOptionCopyPartOfText", true);
            messageOptionForwardWithQuot = prefs.getBoolean("messageOptionForwardWithQuot", true);
            messageOptionForwardWithOutQuot = prefs.getBoolean("messageOptionForwardWithOutQuot", true);
            messageOptionSpecialForward = prefs.getBoolean("messageOptionSpecialForward", true);
            messageOptionTranslator = prefs.getBoolean("messageOptionTranslator", true);
            messageOptionAddToDownloadQueue = prefs.getBoolean("messageOptionAddToDownloadQueue", true);
            messageOptionSaveToCloud = prefs.getBoolean("messageOptionSaveToCloud", true);
            messageOptionMessageDetail = prefs.getBoolean("messageOptionMessageDetail", true);

            // Contact list settings: the avatar action falls back to 0 and the flags to true.
            separateMutualContacts = prefs.getBoolean("separateMutualContacts", true);
            showOnlineContactRow = prefs.getBoolean("showOnlineContactRow", true);
            touchOnContactAvatar = prefs.getInt("touchOnContactAvatar", 0);
            prefs.getInt("filterContactsType", 0);
            keepOriginalFileName = prefs.getBoolean("keepOriginalFileName", true);

            prefs.getBoolean("turnOffTheApp", false);
            // Main menu flags fall back to true, except mainMenuDeleteAccount below.
            mainMenuTurnOff = prefs.getBoolean("mainMenuTurnOff", true);
            mainMenuSavedMessage = prefs.getBoolean("mainMenuSavedMessage", true);
            mainMenuNightMode = prefs.getBoolean("mainMenuNightMode", true);
            mainMenuAddAccount = prefs.getBoolean("mainMenuAddAccount", true);
            mainMenuSpecialFeature = prefs.getBoolean("mainMenuSpecialFeature", true);

            mainMenuProxyActivity = prefs.getBoolean("mainMenuProxyActivity", true);
            mainMenuDownloadManager = prefs.getBoolean("mainMenuDownloadManager", true);
            mainMenuFavoriteActivity = prefs.getBoolean("mainMenuFavoriteActivity", true);
            mainMenuFileManager = prefs.getBoolean("mainMenuFileManager", true);
            mainMenuCategory = prefs.getBoolean("mainMenuCategory", true);
            mainMenuTimeLine = prefs.getBoolean("mainMenuTimeLine", true);
            mainMenuFavoriteMessage = prefs.getBoolean("mainMenuFavoriteMessage", true);
            mainMenuFirstDash = prefs.getBoolean("mainMenuFirstDash", true);

            mainMenuNewChat = prefs.getBoolean("mainMenuNewChat", true);
            mainMenuNewGroup = prefs.getBoolean("mainMenuNewGroup", true);
            mainMenuNewSecreatChat = prefs.getBoolean("mainMenuNewSecreatChat", true);
            mainMenuNewChannel = prefs.getBoolean("mainMenuNewChannel", true);
            mainMenuSecondDash = prefs.getBoolean("mainMenuSecondDash", true);

            mainMenuContact = prefs.getBoolean("mainMenuContact", true);
            mainMenuContactChange = prefs.getBoolean("mainMenuContactChange", true);
            mainMenuIdFinder = prefs.getBoolean("mainMenuIdFinder", true);
            mainMenuProfileMaker = prefs.getBoolean("mainMenuProfileMaker", true);
            mainMenuSpecialContact = prefs.getBoolean("mainMenuSpecialContact", true);
            mainMenuCall = prefs.getBoolean("mainMenuCall", true);
            mainMenuThirdDash = prefs.getBoolean("mainMenuThirdDash", true);

            mainMenuSettings = prefs.getBoolean("mainMenuSettings", true);
            mainMenuXTelSettings = prefs.getBoolean("mainMenuXTelSettings", true);
            mainMenuThemeSettings = prefs.getBoolean("mainMenuThemeSettings", true);
            mainMenuInviteFriends = prefs.getBoolean("mainMenuInviteFriends", true);
            mainMenuAbout = prefs.getBoolean("mainMenuAbout", true);
            // The only main menu entry whose fallback is false.
            mainMenuDeleteAccount = prefs.getBoolean("mainMenuDeleteAccount", false);
            mainMenuShowAppVersion = prefs.getBoolean("mainMenuShowAppVersion", true);


            // The hidden-section and lock-chat flags fall back to false.
            enableHiddenSection = prefs.getBoolean("enableHiddenSection", false);
            lockChatenableLockChat = prefs.getBoolean("lockChatenableLockChat", false);

            // Toast layout fallbacks: size 13, margin 0, position 1.
            toastNotificationSizeRow = prefs.getInt("toastNotificationSizeRow", 13);
            toastNotificationMarginRow = prefs.getInt("toastNotificationMarginRow", 0);
            toastNotificationPositionRow = prefs.getInt("toastNotificationPositionRow", 1);
            dontShowTypingInGroupRow = prefs.getBoolean("dontShowTypingInGroupRow", false);
            showOnlyFavoriteRow = prefs.getBoolean("showOnlyFavoriteRow", false);
            overrideNotifWhenPlayingRow = prefs.getBoolean("overrideNotifWhenPlayingRow", false);
            toastNotifBottomRow = prefs.getBoolean("toastNotifBottomRow", false);
            enableToastNoticationRow = prefs.getBoolean("enableToastNoticationRow", false);

            // Status flags fall back to false.
            typingStatus = prefs.getBoolean("typingStatus", false);
            onlineStatus = prefs.getBoolean("onlineStatus", false);
            offlineStatus = prefs.getBoolean("offlineStatus", false);

            // The colour fallbacks repeat the Theme lookups used by the initializers, so an unset
            // key resolves to the theme colour active when loading runs.
            toastTextColorPicker = prefs.getInt("toastTextColorPicker", Theme.getColor("wallet_whiteText"));
            toastBackgroundPicker = prefs.getInt("toastBackgroundPicker", Theme.getColor("wallet_blackText"));


            // Set only after every read above has completed. If any getter throws, the flag stays
            // false and a later call attempts the whole load again.
            prefsLoaded = true;
        }
    }

    /**
     * Flips the flag and commits under the same key name. With the default true, the first toggle
     * on a fresh install stores false.
     */
    public static void toggleMainMenuTurnOff() {
        mainMenuTurnOff = !mainMenuTurnOff;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuTurnOff", mainMenuTurnOff).commit();

    }
    /**
     * Same flip-then-commit pattern; default true.
     */
    public static void toggleMainMenuSavedMessage() {
        mainMenuSavedMessage = !mainMenuSavedMessage;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuSavedMessage", mainMenuSavedMessage).commit();

    }
    /**
     * Same flip-then-commit pattern; default true.
     */
    public static void toggleMainMenuNightMode() {
        mainMenuNightMode = !mainMenuNightMode;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuNightMode", mainMenuNightMode).commit();

    }
    /**
     * Same flip-then-commit pattern; default true.
     */
    public static void toggleMainMenuAddAccount() {
        mainMenuAddAccount = !mainMenuAddAccount;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuAddAccount", mainMenuAddAccount).commit();

    }
    /**
     * Same flip-then-commit pattern; default true.
     */
    public static void toggleMainMenuSpecialFeature() {
        mainMenuSpecialFeature = !mainMenuSpecialFeature;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuSpecialFeature", mainMenuSpecialFeature).commit();

    }


    /**
     * Second menu group: flips mainMenuProxyActivity and commits it; default true.
     */
    public static void toggleMainMenuProxyActivity() {
        mainMenuProxyActivity = !mainMenuProxyActivity;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuProxyActivity", mainMenuProxyActivity).commit();

    }
    /**
     * Flips and commits mainMenuDownloadManager; default true.
     */
    public static void toggleMainMenuDownloadManager() {
        mainMenuDownloadManager = !mainMenuDownloadManager;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuDownloadManager", mainMenuDownloadManager).commit();

    }
    /**
     * Flips and commits mainMenuFavoriteActivity; default true.
     */
    public static void toggleMainMenuFavoriteActivity() {
        mainMenuFavoriteActivity = !mainMenuFavoriteActivity;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuFavoriteActivity", mainMenuFavoriteActivity).commit();

    }
    /**
     * Flips and commits mainMenuFileManager; default true.
     */
    public static void toggleMainMenuFileManager() {
        mainMenuFileManager = !mainMenuFileManager;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuFileManager", mainMenuFileManager).commit();

    }
    /**
     * Flips and commits mainMenuCategory; default true.
     */
    public static void toggleMainMenuCategory() {
        mainMenuCategory = !mainMenuCategory;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuCategory", mainMenuCategory).commit();

    }
    /**
     * Flips and commits mainMenuTimeLine; default true.
     */
    public static void toggleMainMenuTimeLine() {
        mainMenuTimeLine = !mainMenuTimeLine;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuTimeLine", mainMenuTimeLine).commit();

    }
    /**
     * Flips and commits mainMenuFavoriteMessage; default true.
     */
    public static void toggleMainMenuFavoriteMessage() {
        mainMenuFavoriteMessage = !mainMenuFavoriteMessage;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuFavoriteMessage", mainMenuFavoriteMessage).commit();

    }
    /**
     * Flips and commits mainMenuFirstDash; default true.
     */
    public static void toggleMainMenuFirstDash() {
        mainMenuFirstDash = !mainMenuFirstDash;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuFirstDash", mainMenuFirstDash).commit();

    }


    /**
     * Third menu group: flips mainMenuNewChat and commits it; default true.
     */
    public static void toggleMainMenuNewChat() {
        mainMenuNewChat = !mainMenuNewChat;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuNewChat", mainMenuNewChat).commit();

    }
    /**
     * Flips and commits mainMenuNewGroup; default true.
     */
    public static void toggleMainMenuNewGroup() {
        mainMenuNewGroup = !mainMenuNewGroup;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuNewGroup", mainMenuNewGroup).commit();

    }
    /**
     * The method name says "Secret", but the field and key keep the "Secreat" spelling, so the
     * stored value stays readable by loadPreferences.
     */
    public static void toggleMainMenuNewSecretChat() {
        mainMenuNewSecreatChat = !mainMenuNewSecreatChat;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuNewSecreatChat", mainMenuNewSecreatChat).commit();

    }
    /**
     * Flips and commits mainMenuNewChannel; default true.
     */
    public static void toggleMainMenuNewChannel() {
        mainMenuNewChannel = !mainMenuNewChannel;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuNewChannel", mainMenuNewChannel).commit();

    }
    /**
     * Flips and commits mainMenuSecondDash; default true.
     */
    public static void toggleMainMenuSecondDash() {
        mainMenuSecondDash = !mainMenuSecondDash;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuSecondDash", mainMenuSecondDash).commit();

    }


    /**
     * Fourth menu group: flips mainMenuContact and commits it; default true.
     */
    public static void toggleMainMenuContact() {
        mainMenuContact = !mainMenuContact;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuContact", mainMenuContact).commit();

    }
    /**
     * Flips and commits mainMenuContactChange; default true.
     */
    public static void toggleMainMenuContactChange() {
        mainMenuContactChange = !mainMenuContactChange;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuContactChange", mainMenuContactChange).commit();

    }
    /**
     * Flips and commits mainMenuIdFinder; default true.
     */
    public static void toggleMainMenuIdFinder() {
        mainMenuIdFinder = !mainMenuIdFinder;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuIdFinder", mainMenuIdFinder).commit();

    }
    /**
     * Flips and commits mainMenuProfileMaker; default true.
     */
    public static void toggleMainMenuProfileMaker() {
        mainMenuProfileMaker = !mainMenuProfileMaker;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuProfileMaker", mainMenuProfileMaker).commit();

    }
    /**
     * Flips and commits mainMenuSpecialContact; default true.
     */
    public static void toggleMainMenuSpecialContact() {
        mainMenuSpecialContact = !mainMenuSpecialContact;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuSpecialContact", mainMenuSpecialContact).commit();

    }
    /**
     * Flips and commits mainMenuCall; default true.
     */
    public static void toggleMainMenuCall() {
        mainMenuCall = !mainMenuCall;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuCall", mainMenuCall).commit();

    }
    /**
     * Flips and commits mainMenuThirdDash; default true.
     */
    public static void toggleMainMenuThirdDash() {
        mainMenuThirdDash = !mainMenuThirdDash;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuThirdDash", mainMenuThirdDash).commit();

    }


    /**
     * Last menu group: flips mainMenuSettings and commits it; default true.
     */
    public static void toggleMainMenuSettings() {
        mainMenuSettings = !mainMenuSettings;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuSettings", mainMenuSettings).commit();

    }
    /**
     * Flips and commits mainMenuXTelSettings; default true.
     */
    public static void toggleMainMenuXTelSettings() {
        mainMenuXTelSettings = !mainMenuXTelSettings;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuXTelSettings", mainMenuXTelSettings).commit();

    }
    /**
     * Flips and commits mainMenuThemeSettings; default true.
     */
    public static void toggleMainMenuThemeSettings() {
        mainMenuThemeSettings = !mainMenuThemeSettings;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuThemeSettings", mainMenuThemeSettings).commit();

    }
    /**
     * Flips and commits mainMenuInviteFriends; default true.
     */
    public static void toggleMainMenuInviteFriends() {
        mainMenuInviteFriends = !mainMenuInviteFriends;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuInviteFriends", mainMenuInviteFriends).commit();

    }
    /**
     * Flips and commits mainMenuAbout; default true.
     */
    public static void toggleMainMenuAbout() {
        mainMenuAbout = !mainMenuAbout;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuAbout", mainMenuAbout).commit();

    }
    /**
     * Default false, so the first toggle on a fresh install stores true.
     */
    public static void toggleMainMenuDeleteAccount() {
        mainMenuDeleteAccount = !mainMenuDeleteAccount;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuDeleteAccount", mainMenuDeleteAccount).commit();

    }
    /**
     * Flips and commits mainMenuShowAppVersion; default true.
     */
    public static void toggleMainMenuShowAppVersion() {
        mainMenuShowAppVersion = !mainMenuShowAppVersion;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainMenuShowAppVersion", mainMenuShowAppVersion).commit();

    }


    /**
     * Default false. Kept separate from actionBarShadow below, which has its own key and defaults
     * to true.
     */
    public static void toggleShowActionBarShadow() {
        showActionBarShadow = !showActionBarShadow;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("showActionBarShadow", showActionBarShadow).commit();

    }
    /**
     * Default false; flips and commits hideFloatingButtonRow.
     */
    public static void toggleHideFloatingButtonRow() {
        hideFloatingButtonRow = !hideFloatingButtonRow;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("hideFloatingButtonRow", hideFloatingButtonRow).commit();

    }
    /**
     * Default false; flips and commits persianCalendar.
     */
    public static void togglePersianCalendar() {
        persianCalendar = !persianCalendar;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("persianCalendar", persianCalendar).commit();

    }


    /**
     * Default false; flips and commits showUserNameInsteadOfMobile.
     */
    public static void toggleShowUserNameInsteadOfMobile() {
        showUserNameInsteadOfMobile = !showUserNameInsteadOfMobile;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("showUserNameInsteadOfMobile", showUserNameInsteadOfMobile).commit();

    }


    /**
     * Treats 0 as off and any other value as on. 0 becomes 1, while 1, or any other stored number
     * such as 2, becomes 0. The value is saved with putInt to match the getInt in loadPreferences.
     */
    public static void toggleTypefaceB() {
        typefaceB = typefaceB == 0 ? 1 : 0;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("typefaceB", typefaceB).commit();

    }

    /**
     * The parameter shadows the field, so the assignment is class-qualified. Any int is accepted
     * and saved.
     */
    public static void setAnimationType(int animationType) {
        ConfigPrefs.animationType = animationType;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("animationType", animationType).commit();
    }

    /**
     * Same pattern as setAnimationType; the fallback on load is 0.
     */
    public static void setScreenLayout(int screenLayout) {
        ConfigPrefs.screenLayout = screenLayout;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("screenLayout", screenLayout).commit();
    }

    /**
     * The key is "isRtl", the same name as the field, and the fallback on load is false.
     */
    public static void setRtl(boolean isRtl) {
        ConfigPrefs.isRtl = isRtl;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("isRtl", isRtl).commit();
    }

    /**
     * The method name differs from the field, but it assigns showAvatarInsteadOfMenu and then
     * commits that field, which by then equals the argument, under the "showAvatarInsteadOfMenu"
     * key.
     */
    public static void setAvatarInsteadOfMenu(int avatarInsteadOfMenu) {
        ConfigPrefs.showAvatarInsteadOfMenu = avatarInsteadOfMenu;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("showAvatarInsteadOfMenu", showAvatarInsteadOfMenu).commit();
    }

    /**
     * Stores any int; the fallback on load is 1.
     */
    public static void setTouchOnUserAvatar(int touchOnUserAvatar) {
        ConfigPrefs.touchOnUserAvatar = touchOnUserAvatar;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("touchOnUserAvatar", touchOnUserAvatar).commit();
    }

    /**
     * Stores any int; the fallback on load is 1.
     */
    public static void setTouchOnGroupAvatar(int touchOnGroupAvatar) {
        ConfigPrefs.touchOnGroupAvatar = touchOnGroupAvatar;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("touchOnGroupAvatar", touchOnGroupAvatar).commit();
    }

    /**
     * Stores any int; the fallback on load is 0.
     */
    public static void setTouchOnContactAvatar(int touchOnContactAvatar) {
        ConfigPrefs.touchOnContactAvatar = touchOnContactAvatar;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("touchOnContactAvatar", touchOnContactAvatar).commit();
    }

    /**
     * Default true; independent of showActionBarShadow, which has its own key.
     */
    public static void toggleActionBarShadow() {
        actionBarShadow = !actionBarShadow;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("actionBarShadow", actionBarShadow).commit();

    }
    /**
     * Default true; flips and commits tabBarShadow.
     */
    public static void toggleTabBarShadow() {
        tabBarShadow = !tabBarShadow;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("tabBarShadow", tabBarShadow).commit();

    }
    /**
     * Default false; flips and commits chatPreviewVibrateOnShow.
     */
    public static void toggleChatPreviewVibrateOnShow() {
        chatPreviewVibrateOnShow = !chatPreviewVibrateOnShow;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("chatPreviewVibrateOnShow", chatPreviewVibrateOnShow).commit();

    }


    /**
     * Stores any int under "chatPreviewType"; the fallback on load is 0.
     */
    public static void setChatPreviewType(int chatPreviewType) {
        ConfigPrefs.chatPreviewType = chatPreviewType;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("chatPreviewType", chatPreviewType).commit();
    }

    /**
     * Dialog flags all default to true, so the first toggle on a fresh install stores false.
     */
    public static void toggleAddToFavoriteDialog() {
        addToFavoriteDialog = !addToFavoriteDialog;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("addToFavoriteDialog", addToFavoriteDialog).commit();

    }
    /**
     * Flips and commits selectAllRowDialog.
     */
    public static void toggleSelectAllRowDialog() {
        selectAllRowDialog = !selectAllRowDialog;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("selectAllRowDialog", selectAllRowDialog).commit();

    }
    /**
     * Flips and commits chatPreviewDialog.
     */
    public static void toggleChatPreviewDialog() {
        chatPreviewDialog = !chatPreviewDialog;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("chatPreviewDialog", chatPreviewDialog).commit();

    }
    /**
     * Flips and commits chatSettingsDialog.
     */
    public static void toggleChatSettingsDialog() {
        chatSettingsDialog = !chatSettingsDialog;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("chatSettingsDialog", chatSettingsDialog).commit();

    }
    /**
     * Flips and commits copyLinkDialog.
     */
    public static void toggleCopyLinkDialog() {
        copyLinkDialog = !copyLinkDialog;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("copyLinkDialog", copyLinkDialog).commit();

    }
    /**
     * Flips and commits hideRowDialog.
     */
    public static void toggleHideRowDialog() {
        hideRowDialog = !hideRowDialog;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("hideRowDialog", hideRowDialog).commit();

    }

    /**
     * Flips and commits addToGroupOrChannelDialog.
     */
    public static void toggleAddToGroupOrChannelDialog() {
        addToGroupOrChannelDialog = !addToGroupOrChannelDialog;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("addToGroupOrChannelDialog", addToGroupOrChannelDialog).commit();

    }
    /**
     * Flips and commits addToHomeScreenDialog.
     */
    public static void toggleAddToHomeScreenDialog() {
        addToHomeScreenDialog = !addToHomeScreenDialog;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("addToHomeScreenDialog", addToHomeScreenDialog).commit();

    }


    /**
     * Main-page icon toggles: each flips one flag and commits it under its field name.
     */
    public static void toggleMainPageIconsProxyIcon() {
        mainPageIconsProxyIcon = !mainPageIconsProxyIcon;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainPageIconsProxyIcon", mainPageIconsProxyIcon).commit();

    }
    /**
     * Default true; flips and commits mainPageIconsLockAppIcon.
     */
    public static void toggleMainPageIconsLockAppIcon() {
        mainPageIconsLockAppIcon = !mainPageIconsLockAppIcon;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainPageIconsLockAppIcon", mainPageIconsLockAppIcon).commit();

    }
    /**
     * Default false, unlike most icons, so the first toggle stores true.
     */
    public static void toggleMainPageIconsSelectCategory() {
        mainPageIconsSelectCategory = !mainPageIconsSelectCategory;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainPageIconsSelectCategory", mainPageIconsSelectCategory).commit();

    }
    /**
     * Default true; flips and commits mainPageIconsSearchIcon.
     */
    public static void toggleMainPageIconsSearchIcon() {
        mainPageIconsSearchIcon = !mainPageIconsSearchIcon;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainPageIconsSearchIcon", mainPageIconsSearchIcon).commit();

    }

    /**
     * Default true. This is a separate key from mainPageIconsMainYourProfile, which defaults to
     * false.
     */
    public static void toggleMainPageIconsYourProfile() {
        mainPageIconsYourProfile = !mainPageIconsYourProfile;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainPageIconsYourProfile", mainPageIconsYourProfile).commit();

    }
    /**
     * Default true; flips and commits mainPageIconsArchivedChatsIcon.
     */
    public static void toggleMainPageIconsArchivedChatsIcon() {
        mainPageIconsArchivedChatsIcon = !mainPageIconsArchivedChatsIcon;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainPageIconsArchivedChatsIcon", mainPageIconsArchivedChatsIcon).commit();

    }
    /**
     * Default true; flips and commits mainPageIconsTimeLine.
     */
    public static void toggleMainPageIconsTimeLine() {
        mainPageIconsTimeLine = !mainPageIconsTimeLine;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainPageIconsTimeLine", mainPageIconsTimeLine).commit();

    }
    /**
     * Default true; flips and commits mainPageIconsDownloadManager.
     */
    public static void toggleMainPageIconsDownloadManager() {
        mainPageIconsDownloadManager = !mainPageIconsDownloadManager;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainPageIconsDownloadManager", mainPageIconsDownloadManager).commit();

    }
    /**
     * Default true; flips and commits mainPageIconsFileManager.
     */
    public static void toggleMainPageIconsFileManager() {
        mainPageIconsFileManager = !mainPageIconsFileManager;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainPageIconsFileManager", mainPageIconsFileManager).commit();

    }
    /**
     * Default false; flips and commits mainPageIconsMainYourProfile.
     */
    public static void toggleMainPageIconsMainYourProfile() {
        mainPageIconsMainYourProfile = !mainPageIconsMainYourProfile;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("mainPageIconsMainYourProfile", mainPageIconsMainYourProfile).commit();

    }
    /**
     * Default true; flips and commits showMessageBubble.
     */
    public static void toggleShowMessageBubble() {
        showMessageBubble = !showMessageBubble;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("showMessageBubble", showMessageBubble).commit();

    }

    /**
     * Default true; flips and commits replyWithSwipe.
     */
    public static void toggleReplyWithSwipe() {
        replyWithSwipe = !replyWithSwipe;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("replyWithSwipe", replyWithSwipe).commit();

    }
    /**
     * Default true. Stored independently of replyWithSwipe, so both combinations of the two flags
     * can be saved.
     */
    public static void toggleVibrateWhenSwipe() {
        vibrateWhenSwipe = !vibrateWhenSwipe;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("vibrateWhenSwipe", vibrateWhenSwipe).commit();

    }
    /**
     * Default true; flips and commits showContactStatusInGroups.
     */
    public static void toggleShowContactStatusInGroups() {
        showContactStatusInGroups = !showContactStatusInGroups;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("showContactStatusInGroups", showContactStatusInGroups).commit();

    }
    /**
     * Default false; flips and commits showUserBio.
     */
    public static void toggleShowUserBio() {
        showUserBio = !showUserBio;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("showUserBio", showUserBio).commit();

    }

    /**
     * Default true; flips and commits confirmationBeforeSendAudio.
     */
    public static void toggleConfirmationBeforeSendAudio() {
        confirmationBeforeSendAudio = !confirmationBeforeSendAudio;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("confirmationBeforeSendAudio", confirmationBeforeSendAudio).commit();

    }
    /**
     * Default true. This is a separate key from the audio confirmation.
     */
    public static void toggleConfirmationBeforeSendVideo() {
        confirmationBeforeSendVideo = !confirmationBeforeSendVideo;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("confirmationBeforeSendVideo", confirmationBeforeSendVideo).commit();

    }
    /**
     * Default false; flips and commits removeMuteUnmuteBar.
     */
    public static void toggleRemoveMuteUnmuteBar() {
        removeMuteUnmuteBar = !removeMuteUnmuteBar;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("removeMuteUnmuteBar", removeMuteUnmuteBar).commit();

    }

    /**
     * Default true; flips and commits showPhotoQualityBar.
     */
    public static void toggleShowPhotoQualityBar() {
        showPhotoQualityBar = !showPhotoQualityBar;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("showPhotoQualityBar", showPhotoQualityBar).commit();

    }
    /**
     * The method name starts with a lowercase "chat", unlike its siblings; the key it writes is
     * "chatOptionProxySettings".
     */
    public static void togglechatOptionProxySettings() {
        chatOptionProxySettings = !chatOptionProxySettings;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("chatOptionProxySettings", chatOptionProxySettings).commit();

    }
    /**
     * Default true; flips and commits chatOptionLockChat.
     */
    public static void toggleChatOptionLockChat() {
        chatOptionLockChat = !chatOptionLockChat;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("chatOptionLockChat", chatOptionLockChat).commit();

    }
    /**
     * Default true; flips and commits chatOptionHideChat.
     */
    public static void toggleChatOptionHideChat() {
        chatOptionHideChat = !chatOptionHideChat;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("chatOptionHideChat", chatOptionHideChat).commit();

    }
    /**
     * Default true; flips and commits chatOptionGoToFirstMessage.
     */
    public static void toggleChatOptionGoToFirstMessage() {
        chatOptionGoToFirstMessage = !chatOptionGoToFirstMessage;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("chatOptionGoToFirstMessage", chatOptionGoToFirstMessage).commit();

    }

    /**
     * Message option toggles: each defaults to true and is saved under its field name.
     */
    public static void toggleMessageOptionCopyPartOfText() {
        messageOptionCopyPartOfText = !messageOptionCopyPartOfText;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("messageOptionCopyPartOfText", messageOptionCopyPartOfText).commit();

    }
    /**
     * Separate key from the without-quote variant below, so the two can be set independently.
     */
    public static void toggleMessageOptionForwardWithQuot() {
        messageOptionForwardWithQuot = !messageOptionForwardWithQuot;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("messageOptionForwardWithQuot", messageOptionForwardWithQuot).commit();

    }
    /**
     * Flips and commits messageOptionForwardWithOutQuot.
     */
    public static void toggleMessageOptionForwardWithOutQuot() {
        messageOptionForwardWithOutQuot = !messageOptionForwardWithOutQuot;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("messageOptionForwardWithOutQuot", messageOptionForwardWithOutQuot).commit();

    }
    /**
     * Flips and commits messageOptionSpecialForward.
     */
    public static void toggleMessageOptionSpecialForward() {
        messageOptionSpecialForward = !messageOptionSpecialForward;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("messageOptionSpecialForward", messageOptionSpecialForward).commit();

    }
    /**
     * Flips and commits messageOptionTranslator.
     */
    public static void toggleMessageOptionTranslator() {
        messageOptionTranslator = !messageOptionTranslator;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("messageOptionTranslator", messageOptionTranslator).commit();

    }
    /**
     * Flips and commits messageOptionAddToDownloadQueue.
     */
    public static void toggleMessageOptionAddToDownloadQueue() {
        messageOptionAddToDownloadQueue = !messageOptionAddToDownloadQueue;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("messageOptionAddToDownloadQueue", messageOptionAddToDownloadQueue).commit();

    }
    /**
     * Flips and commits messageOptionSaveToCloud.
     */
    public static void toggleMessageOptionSaveToCloud() {
        messageOptionSaveToCloud = !messageOptionSaveToCloud;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("messageOptionSaveToCloud", messageOptionSaveToCloud).commit();

    }
    /**
     * Flips and commits messageOptionMessageDetail.
     */
    public static void toggleMessageOptionMessageDetail() {
        messageOptionMessageDetail = !messageOptionMessageDetail;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("messageOptionMessageDetail", messageOptionMessageDetail).commit();

    }


    /**
     * Default true; flips and commits disablePhotoSideAction.
     */
    public static void toggleDisablePhotoSideAction() {
        disablePhotoSideAction = !disablePhotoSideAction;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("disablePhotoSideAction", disablePhotoSideAction).commit();

    }
    /**
     * Writes the field photoQualityValue under the key "photoQualityRow". For example, passing 60
     * sets the field to 60 and stores 60, and the next load reads it back from that key. No range
     * check is applied.
     */
    public static void setPhotoQualityRow(int photoQualityRow) {
        ConfigPrefs.photoQualityValue = photoQualityRow;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("photoQualityRow", photoQualityRow).commit();
    }
    /**
     * Stores any int; the fallback on load is 0.
     */
    public static void setMapPreviewProvider(int mapPreviewProvider1) {
        ConfigPrefs.mapPreviewProvider = mapPreviewProvider1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("mapPreviewProvider", mapPreviewProvider1).commit();
    }

    /**
     * Default false; flips and commits dontHideStickersTab.
     */
    public static void toggleDontHideStickersTab() {
        dontHideStickersTab = !dontHideStickersTab;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("dontHideStickersTab", dontHideStickersTab).commit();

    }
    /**
     * Default false; flips and commits drawSingleBigEmoji.
     */
    public static void toggleDrawSingleBigEmoji() {
        drawSingleBigEmoji = !drawSingleBigEmoji;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("drawSingleBigEmoji", drawSingleBigEmoji).commit();

    }
    /**
     * Stores any int unchecked; the fallback on load is 60.
     */
    public static void setEmojiPopUpSize(int emojiPopUpSize) {
        ConfigPrefs.emojiPopUpSize = emojiPopUpSize;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("emojiPopUpSize", emojiPopUpSize).commit();
    }
    /**
     * The method name spells "Stickers", but the field and key keep "Stikers", the spelling
     * loadPreferences reads.
     */
    public static void toggleUnlimitedFavoriteStickers() {
        unlimitedFavoriteStikers = !unlimitedFavoriteStikers;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("unlimitedFavoriteStikers", unlimitedFavoriteStikers).commit();

    }
    /**
     * Stores any int; the fallback on load is 0.
     */
    public static void setDefaultShowTypeInContactChange(int defaultShowTypeInContactChange) {
        ConfigPrefs.defaultShowTypeInContactChange = defaultShowTypeInContactChange;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("defaultShowTypeInContactChange", defaultShowTypeInContactChange).commit();
    }
    /**
     * Default true; flips and commits separateMutualContacts.
     */
    public static void toggleSeparateMutualContacts() {
        separateMutualContacts = !separateMutualContacts;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("separateMutualContacts", separateMutualContacts).commit();

    }
    /**
     * Default true; flips and commits showOnlineContactRow.
     */
    public static void toggleShowOnlineContactRow() {
        showOnlineContactRow = !showOnlineContactRow;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("showOnlineContactRow", showOnlineContactRow).commit();

    }
    /**
     * Default true; flips and commits keepOriginalFileName.
     */
    public static void toggleKeepOriginalFileName() {
        keepOriginalFileName = !keepOriginalFileName;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("keepOriginalFileName", keepOriginalFileName).commit();

    }
    /**
     * The method name has a capital "T", but the field and key use "contacttype"; the key must
     * keep that spelling to match loadPreferences.
     */
    public static void setContactTypeInContactChange(int contacttypeInContactChange) {
        ConfigPrefs.contacttypeInContactChange = contacttypeInContactChange;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("contacttypeInContactChange", contacttypeInContactChange).commit();
    }
    /**
     * Change-tracking toggles: each defaults to true and flips one independent key.
     */
    public static void togglePhotoChange() {
        photoChange = !photoChange;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("photoChange", photoChange).commit();

    }
    /**
     * Flips and commits photoRemoveChange.
     */
    public static void togglePhotoRemoveChange() {
        photoRemoveChange = !photoRemoveChange;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("photoRemoveChange", photoRemoveChange).commit();

    }
    /**
     * Flips and commits phoneNumberChange.
     */
    public static void togglePhoneNumberChange() {
        phoneNumberChange = !phoneNumberChange;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("phoneNumberChange", phoneNumberChange).commit();

    }
    /**
     * Flips and commits nameChange.
     */
    public static void toggleNameChange() {
        nameChange = !nameChange;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("nameChange", nameChange).commit();

    }
    /**
     * Flips and commits usernameChange.
     */
    public static void toggleUsernameChange() {
        usernameChange = !usernameChange;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("usernameChange", usernameChange).commit();

    }
    /**
     * Flips and commits blockedChange.
     */
    public static void toggleBlockedChange() {
        blockedChange = !blockedChange;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("blockedChange", blockedChange).commit();

    }
    /**
     * Flips and commits unBlockedChange. This is independent of blockedChange, so both may be on.
     */
    public static void toggleUnBlockedChange() {
        unBlockedChange = !unBlockedChange;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("unBlockedChange", unBlockedChange).commit();

    }


    /**
     * Default false; flips and commits enableHiddenSection.
     */
    public static void toggleEnableHiddenSection() {
        enableHiddenSection = !enableHiddenSection;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("enableHiddenSection", enableHiddenSection).commit();

    }
    /**
     * The method name capitalizes "Enable", but the key is "lockChatenableLockChat", exactly as
     * the field and loadPreferences spell it.
     */
    public static void toggleLockChatEnableLockChat() {
        lockChatenableLockChat = !lockChatenableLockChat;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("lockChatenableLockChat", lockChatenableLockChat).commit();

    }

    /**
     * Stores any int; the fallback on load is 13.
     */
    public static void setToastNotificationSizeRow(int toastNotificationSizeRow1) {
        ConfigPrefs.toastNotificationSizeRow = toastNotificationSizeRow1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("toastNotificationSizeRow", toastNotificationSizeRow1).commit();
    }
    /**
     * Stores any int; the fallback on load is 0.
     */
    public static void setToastNotificationMarginRow(int toastNotificationMarginRow1) {
        ConfigPrefs.toastNotificationMarginRow = toastNotificationMarginRow1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("toastNotificationMarginRow", toastNotificationMarginRow1).commit();
    }
    /**
     * Stores any int; the fallback on load is 1.
     */
    public static void setToastNotificationPositionRow(int toastNotificationPositionRow1) {
        ConfigPrefs.toastNotificationPositionRow = toastNotificationPositionRow1;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("toastNotificationPositionRow", toastNotificationPositionRow1).commit();
    }
    /**
     * Default false; flips and commits dontShowTypingInGroupRow.
     */
    public static void toggleDontShowTypingInGroupRow() {
        dontShowTypingInGroupRow = !dontShowTypingInGroupRow;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("dontShowTypingInGroupRow", dontShowTypingInGroupRow).commit();

    }
    /**
     * Default false; flips and commits showOnlyFavoriteRow.
     */
    public static void toggleShowOnlyFavoriteRow() {
        showOnlyFavoriteRow = !showOnlyFavoriteRow;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("showOnlyFavoriteRow", showOnlyFavoriteRow).commit();

    }
    /**
     * Default false; flips and commits overrideNotifWhenPlayingRow.
     */
    public static void toggleOverrideNotifWhenPlayingRow() {
        overrideNotifWhenPlayingRow = !overrideNotifWhenPlayingRow;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("overrideNotifWhenPlayingRow", overrideNotifWhenPlayingRow).commit();

    }
    /**
     * Default false; flips and commits toastNotifBottomRow.
     */
    public static void toggleToastNotifBottomRow() {
        toastNotifBottomRow = !toastNotifBottomRow;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("toastNotifBottomRow", toastNotifBottomRow).commit();

    }
    /**
     * The method name spells "Notification", but it writes the key "enableToastNoticationRow",
     * which matches the field and loadPreferences.
     */
    public static void toggleEnableToastNotificationRow() {
        enableToastNoticationRow = !enableToastNoticationRow;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("enableToastNoticationRow", enableToastNoticationRow).commit();

    }
    /**
     * Default false; flips and commits typingStatus.
     */
    public static void toggleTypingStatus() {
        typingStatus = !typingStatus;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("typingStatus", typingStatus).commit();

    }
    /**
     * Default false; flips and commits onlineStatus.
     */
    public static void toggleOnlineStatus() {
        onlineStatus = !onlineStatus;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("onlineStatus", onlineStatus).commit();

    }
    /**
     * Default false; flips and commits offlineStatus.
     */
    public static void toggleOfflineStatus() {
        offlineStatus = !offlineStatus;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("offlineStatus", offlineStatus).commit();

    }
    /**
     * Saves the colour int as given. From then on loadPreferences returns it instead of the theme
     * lookup.
     */
    public static void setToastTextColorPicker(int toastTextColorPicker) {
        ConfigPrefs.toastTextColorPicker = toastTextColorPicker;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("toastTextColorPicker", toastTextColorPicker).commit();
    }
    /**
     * Same as the text colour setter, for the background colour key.
     */
    public static void setToastBackgroundPicker(int toastBackgroundPicker) {
        ConfigPrefs.toastBackgroundPicker = toastBackgroundPicker;
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("myconfig", Context.MODE_PRIVATE);
        prefs.edit().putInt("toastBackgroundPicker", toastBackgroundPicker).commit();
    }


    /**
     * Starts at 120000 milliseconds, two minutes. It is not persisted, so every process starts
     * again from 120000 no matter how often addTimeoutMillis ran before.
     */
    private static long timeoutMillis = 120000;


    /**
     * Always returns the constant 1; nothing in this class compares it against stored data.
     */
    public static int getSchemaVersion() {
        return 1;
    }

    /**
     * Adds to the running total and returns the new total. From 120000, adding 30000 returns
     * 150000, and a following getTimeoutMillis also gives 150000. A negative value lowers the
     * total. The update is neither bounded nor locked.
     */
    public static long addTimeoutMillis(long value) {
        return timeoutMillis += value;
    }

    /**
     * Returns the current total, including every amount added since class load.
     */
    public static long getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * Decodes the filter list from "boltconfig" once per process. The flag is set before anything
     * else, so later calls return immediately, and a missing, null or empty stored string leaves
     * filterPositions as an empty SparseArray rather than null. It does not take loadLock.
     */
    public static void loadFilterPositions() {
        if (boltFiltersLoaded) {
            return;
        }
        // Uses a third file, "boltconfig", distinct from both "config" and "myconfig".
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("boltconfig", Context.MODE_PRIVATE);
        // Marked loaded before parsing, so even if decoding fails partway, later calls do not try
        // again.
        boltFiltersLoaded = true;
        // Replaces any earlier map; callers that kept the old reference do not see the new
        // entries.
        filterPositions = new SparseArray<>();
        // Null is the fallback when the key is missing; TextUtils.isEmpty treats null and "" alike
        // and skips decoding.
        String filter_str = prefs.getString("filter_list", null);
        if (!TextUtils.isEmpty(filter_str)) {
            // Stored as a count followed by (id, position) pairs.
            byte[] filterBytes = Base64.decode(filter_str, Base64.DEFAULT);
            // Wraps the Base64-decoded bytes so the ints can be read in order.
            SerializedData data = new SerializedData(filterBytes);
            // The leading int is the pair count. A count of zero or less makes the loop below run
            // no times, which leaves the map empty.
            int size = data.readInt32(false);
            FilterPos currentFilter;
            for (int i = 0; i < size; i++) {
                // Java evaluates arguments left to right, so the first read is the id and the
                // second the position. For example, bytes encoding count 2, then 3, 0, then 7, 1
                // produce FilterPos(3, 0) and FilterPos(7, 1).
                currentFilter = new FilterPos(data.readInt32(false), data.readInt32(false));
                // Keyed by id, so a repeated id replaces the earlier entry: the last pair read for
                // that id wins.
                filterPositions.put(currentFilter.id, currentFilter);

            }
            // Runs only after every pair has been read, once the data object is no longer needed.
            data.cleanup();
        }

    }

    /**
     * A mutable pair of filter id and position. filterPositions stores each instance under its id
     * at insertion time, so changing id on a stored instance leaves it under the old key.
     */
    public static class FilterPos {
        public int id;
        public int pos;

        /**
         * Stores both values exactly as given; nothing checks that the position is unique or in
         * range.
         */
        public FilterPos(int id, int pos) {
            this.id = id;
            this.pos = pos;
        }

        /**
         * Produces text such as FilterPos{id=3, pos=0}, for logging and debugging.
         */
        @Override
        public String toString() {
            return "FilterPos{" +
                    "id=" + id +
                    ", pos=" + pos +
                    '}';
        }
    }

}
