/*
 * Checks the storage usage screen and its cache cleaner against real files written into
 * FileLoader's media directories. put writes a file of the given number of zero bytes.
 * openMeasured opens the screen, and drain waits until the measuring work queued on
 * Utilities.globalQueue has finished and its UI updates have run. openCleaner taps row 3 and
 * returns the sheet, sizeOf reads a category's byte size from it, and clear taps the clear button
 * and waits through the progress dialog. Settings rows 2 and 4 are checked through ConfigPrefs and
 * the myconfig preferences.
 */
package org.telegram.Others;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.Cells.TextCheckCell;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StorageUsageFragmentTest extends ScreenTest {
    private static final String PHOTO = "Local photo cache", VIDEO = "Local video cache", DOCS = "Local document cache",
            MUSIC = "Local music cache", AUDIO = "Local audio cache", STICKERS = "Animated stickers", OTHER = "Local cache";

    private BaseFragment screen;

    private static File put(int type, String name, int bytes) throws IOException {
        File file = new File(FileLoader.checkDirectory(type), name);
        // Parent directories are made first, so a name with a slash such as acache/s.tgs lands in
        // a subdirectory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Waits for the work queued on the global queue, then runs what it posted to the UI thread. */
    private void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch is counted down by a task queued behind the earlier work, so its run means
        // that work is done; the await fails the test after 10 seconds.
        Utilities.globalQueue.postRunnable(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        idle();
    }

    private void openMeasured() throws InterruptedException {
        screen = open(StorageUsageFragment.class, null);
        drain();
    }

    private View row(int position) {
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) screen.getFragmentView()).getChildAt(0);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // positions used here must be on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** Taps the storage-cleaner row and returns the sheet it opened. */
    private BottomSheet openCleaner() {
        row(3).performClick();
        idle();
        return (BottomSheet) ShadowDialog.getLatestDialog();
    }

    /** The size shown beside the category, or null when the category is not listed. */
    private static String sizeOf(BottomSheet sheet, String category) {
        if (findText(root(sheet), category).isEmpty()) {
            return null;
        }
        View cell = (View) findText(root(sheet), category).get(0).getParent();
        // Sizes are found by the substring " B", which matches "100 B" but not "2.0 KB", so the
        // KB-sized category is read separately in the first test.
        return findText(cell, " B").get(0).getText().toString();
    }

    private static void tapParentOf(Dialog dialog, String text) {
        ((View) findText(root(dialog), text).get(0).getParent()).performClick();
    }

    private void clear(BottomSheet sheet) throws InterruptedException {
        tapParentOf(sheet, "CLEAR MEDIA CACHE");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof AlertDialog && progress.isShowing());
        // The progress dialog must be non-cancelable while the deletion runs on the global queue,
        // and it must be gone once that work has drained.
        assertFalse(shadowOf(progress).isCancelable());
        drain();
        assertFalse(progress.isShowing());
    }

    @Test
    public void cleanerListsEachCategoryWithItsSize() throws Exception {
        put(FileLoader.MEDIA_DIR_IMAGE, "p.jpg", 100);
        put(FileLoader.MEDIA_DIR_VIDEO, "v.mp4", 200);
        put(FileLoader.MEDIA_DIR_DOCUMENT, "d.pdf", 300);
        // An .mp3 file in the document directory is counted as music, not as a document.
        put(FileLoader.MEDIA_DIR_DOCUMENT, "m.mp3", 400);
        put(FileLoader.MEDIA_DIR_AUDIO, "a.ogg", 500);
        // A .tgs file in the acache subdirectory of the cache directory counts as an animated
        // sticker, apart from the plain cache file below.
        put(FileLoader.MEDIA_DIR_CACHE, "acache/s.tgs", 600);
        put(FileLoader.MEDIA_DIR_CACHE, "c.bin", 2048);
        openMeasured();
        BottomSheet sheet = openCleaner();
        assertTrue(sheet.isShowing());
        assertEquals("100 B", sizeOf(sheet, PHOTO));
        assertEquals("200 B", sizeOf(sheet, VIDEO));
        assertEquals("300 B", sizeOf(sheet, DOCS));
        assertEquals("400 B", sizeOf(sheet, MUSIC));
        assertEquals("500 B", sizeOf(sheet, AUDIO));
        assertEquals("600 B", sizeOf(sheet, STICKERS));
        // 2048 bytes is shown as "2.0 KB", so this row is matched on "KB" instead of going through
        // sizeOf.
        assertEquals("2.0 KB", findText((View) findText(root(sheet), OTHER).get(0).getParent(), "KB").get(0).getText().toString());
    }

    @Test
    public void clearingDeletesCheckedCategoriesAndRemeasures() throws Exception {
        File photo = put(FileLoader.MEDIA_DIR_IMAGE, "p.jpg", 100);
        File video = put(FileLoader.MEDIA_DIR_VIDEO, "v.mp4", 200);
        File doc = put(FileLoader.MEDIA_DIR_DOCUMENT, "d.pdf", 300);
        // The upper-case .MP3 still counts as music, since unticking music keeps this file.
        File song = put(FileLoader.MEDIA_DIR_DOCUMENT, "song.MP3", 400);
        openMeasured();
        BottomSheet sheet = openCleaner();
        // Photos and documents are cleared without being tapped, so categories start ticked, and
        // these taps untick video and music.
        tapParentOf(sheet, VIDEO);
        tapParentOf(sheet, MUSIC);
        clear(sheet);
        assertFalse(sheet.isShowing());
        assertFalse(photo.exists() || doc.exists());
        assertTrue(video.exists() && song.exists());
        sheet = openCleaner();
        // Reopening the sheet shows remeasured sizes: the cleared photo category is no longer
        // listed, while video keeps 200 B.
        assertEquals(null, sizeOf(sheet, PHOTO));
        assertEquals("200 B", sizeOf(sheet, VIDEO));
    }

    @Test
    public void directoryDialogStoresTheTypedName() {
        screen = open(StorageUsageFragment.class, null);
        row(2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's field starts with the current boltPath; of the views containing that text,
        // the first EditText is taken.
        EditText field = (EditText) findText(root(dialog), ConfigPrefs.boltPath).stream().filter(v -> v instanceof EditText).findFirst().get();
        field.setText("MyFiles");
        findText(root(dialog), "OK").get(0).performClick();
        idle();
        assertEquals("MyFiles", ConfigPrefs.boltPath);
        // The name is kept both in ConfigPrefs and under boltPath in the myconfig preferences, and
        // row 2 then shows it.
        assertEquals("MyFiles", RuntimeEnvironment.getApplication().getSharedPreferences("myconfig", Context.MODE_PRIVATE).getString("boltPath", null));
        assertFalse(findText(row(2), "MyFiles").isEmpty());
    }

    @Test
    public void keepFileNameSwitchFlipsAndStores() {
        screen = open(StorageUsageFragment.class, null);
        boolean before = ConfigPrefs.keepOriginalFileName;
        row(4).performClick();
        assertEquals(!before, ConfigPrefs.keepOriginalFileName);
        // The default passed to getBoolean is the old value, so this check passes only if a new
        // value was actually stored.
        assertEquals(!before, RuntimeEnvironment.getApplication().getSharedPreferences("myconfig", Context.MODE_PRIVATE).getBoolean("keepOriginalFileName", before));
        assertEquals(!before, ((TextCheckCell) row(4)).isChecked());
    }

    @Test
    public void leavingMidMeasureAndComingBackMeasuresAgain() throws Exception {
        put(FileLoader.MEDIA_DIR_IMAGE, "p.jpg", 100);
        CountDownLatch hold = new CountDownLatch(1);
        // This task blocks the global queue until released, for at most 10 seconds, so the
        // measuring queued by opening the screen cannot start before another screen is presented
        // on top.
        Utilities.globalQueue.postRunnable(() -> {
            try {
                hold.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        screen = open(StorageUsageFragment.class, null);
        screen.presentFragment(new FilesStorageActivity());
        // The block is released only once the files screen is on top, so measuring runs while the
        // storage screen is not showing.
        hold.countDown();
        drain();
        // Going back must bring the storage screen to the top and measure again, which the second
        // drain waits for before the sheet is read.
        activity.onBackPressed();
        idle();
        assertEquals(screen, activity.getLastFragment());
        drain();
        assertEquals("100 B", sizeOf(openCleaner(), PHOTO));
    }

    @Test
    public void filesStorageOpensWithItsEmptyList() {
        BaseFragment files = open(FilesStorageActivity.class, null);
        assertEquals("Files storage device", files.getActionBar().getTitle().toString());
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) files.getFragmentView()).getChildAt(0);
        // The files storage screen opens titled "Files storage device" and has no rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyCategoriesAreLeftOutAndNothingCachedOpensNothing() throws Exception {
        openMeasured();
        row(3).performClick();
        idle();
        // With no files written, tapping row 3 opens no dialog at all.
        assertEquals(null, ShadowDialog.getLatestDialog());
        put(FileLoader.MEDIA_DIR_AUDIO, "a.ogg", 500);
        // openMeasured starts a new activity, so the new file is measured from scratch.
        openMeasured();
        BottomSheet sheet = openCleaner();
        assertEquals("500 B", sizeOf(sheet, AUDIO));
        for (String category : new String[]{PHOTO, VIDEO, DOCS, MUSIC, STICKERS, OTHER}) {
            // The category label is the failure message, naming the category that was wrongly
            // listed.
            assertEquals(category, null, sizeOf(sheet, category));
        }
    }
}
