/*
 * Tests the emoji settings screen: three switches backed by SharedConfig and ConfigPrefs, the row
 * that opens the stickers screen, and a sticker-size slider. The slider maps progress 0..1000 to a
 * size of 5 + 15 * progress / 1000, so 5..20. That size is stored in ConfigPrefs.stickerSize and
 * "myconfig", drawn as a rounded number and applied to the sticker preview cell. openList must run
 * first, since row and the slider helpers read the list field it sets.
 */
package org.telegram.Others;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.Others.Cells.MessagesPreviewCell;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.ChatMessageCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Components.SeekBarView;
import org.telegram.ui.StickersActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmojiSettingsFragmentTest extends ScreenTest {
    // Rows as the screen lays them out: system emoji 1, large emoji 2, stickers and masks 3,
    // size slider 6, unlimited favourite stickers 8.
    private RecyclerView list;

    private RecyclerView openList() {
        BaseFragment screen = open(EmojiSettingsFragment.class, null);
        // Each call replaces the stored list, so after reopening the helpers read the new screen.
        list = (RecyclerView) ((ViewGroup) screen.getFragmentView()).getChildAt(0);
        return list;
    }

    private View row(int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean tapSwitch(int position) {
        row(position).performClick();
        idle();
        // The row is fetched again after idling, since the tap may rebind it.
        return ((TextCheckCell) row(position)).isChecked();
    }

    private SeekBarView seekBar() {
        // The slider is the first child of row 6 and the preview cell is the second.
        return (SeekBarView) ((ViewGroup) row(6)).getChildAt(0);
    }

    /** Drags the slider's thumb from its middle to the given share of its width. */
    private void drag(float share) {
        SeekBarView seekBar = seekBar();
        float y = seekBar.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // The thumb goes down at the middle and then moves, and is released, at the share of the
        // width. For example, a width of 1000 and a share of 0.3 give 500, 300, 300, with events
        // 50 ms apart.
        float[] xs = {seekBar.getWidth() / 2f, seekBar.getWidth() * share, seekBar.getWidth() * share};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int a = 0; a < 3; a++) {
            MotionEvent event = MotionEvent.obtain(time, time + a * 50, actions[a], xs[a], y, 0);
            seekBar.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts the slider row draws itself (the number beside the slider). */
    private List<String> drawnTexts() {
        View header = row(6);
        List<String> texts = new ArrayList<>();
        // Only the drawText(String, float, float, Paint) overload is recorded. The canvas draws
        // into a bitmap of the row's size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(header.getWidth(), header.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        };
        header.draw(canvas);
        return texts;
    }

    private ChatMessageCell[] previewCells() {
        return ((MessagesPreviewCell) ((ViewGroup) row(6)).getChildAt(1)).getCells();
    }

    private float storedSize() {
        // The default of -1 makes a missing key fail.
        return RuntimeEnvironment.getApplication().getSharedPreferences("myconfig", Context.MODE_PRIVATE).getFloat("stickerSize", -1);
    }

    @Test
    public void switchesFlipTheirSettingsAndShowIt() {
        openList();
        boolean systemEmoji = SharedConfig.useSystemEmoji;
        boolean bigEmoji = SharedConfig.allowBigEmoji;
        boolean unlimited = ConfigPrefs.unlimitedFavoriteStikers;
        assertEquals(!systemEmoji, tapSwitch(1));
        assertEquals(!systemEmoji, SharedConfig.useSystemEmoji);
        assertEquals(!bigEmoji, tapSwitch(2));
        assertEquals(!bigEmoji, SharedConfig.allowBigEmoji);
        assertEquals(!unlimited, tapSwitch(8));
        assertEquals(!unlimited, ConfigPrefs.unlimitedFavoriteStikers);
        assertEquals(!unlimited, RuntimeEnvironment.getApplication().getSharedPreferences("myconfig", Context.MODE_PRIVATE)
                .getBoolean("unlimitedFavoriteStikers", unlimited));
        // allowBigEmoji is also persisted in "mainconfig".
        assertEquals(!bigEmoji, RuntimeEnvironment.getApplication().getSharedPreferences("mainconfig", Context.MODE_PRIVATE)
                .getBoolean("allowBigEmoji", bigEmoji));
    }

    @Test
    public void stickersAndMasksOpensTheStickersScreen() {
        openList();
        row(3).performClick();
        idle();
        assertTrue(activity.getLastFragment() instanceof StickersActivity);
        assertEquals("Stickers and masks", activity.getLastFragment().getActionBar().getTitle().toString());
    }

    @Test
    public void draggingTheSliderStoresTheSizeAndRedrawsNumberAndPreview() {
        openList();
        int replyHeight = previewCells()[1].getMeasuredHeight();
        int[] stickerHeights = new int[2];
        float[] shares = {0.3f, 0.8f};
        float[] sizes = new float[2];
        for (int a = 0; a < 2; a++) {
            drag(shares[a]);
            sizes[a] = ConfigPrefs.stickerSize;
            // For example, progress 300 gives 5 + 15 * 0.3 = 9.5, and the row then has to draw
            // "10", Math.round's result.
            assertEquals(5 + 15 * seekBar().getProgress() / 1000f, sizes[a], 0.01f);
            assertEquals(sizes[a], storedSize(), 0f);
            assertTrue(drawnTexts().contains(String.valueOf(Math.round(sizes[a]))));
            stickerHeights[a] = previewCells()[0].getMeasuredHeight();
            // Only the sticker preview grows with the size; the reply cell's height stays fixed.
            assertEquals(replyHeight, previewCells()[1].getMeasuredHeight());
        }
        // Both sizes must lie strictly between 5 and 20, and the larger share must give the larger
        // size.
        assertTrue(sizes[0] > 5 && sizes[0] < sizes[1] && sizes[1] < 20);
        assertTrue(stickerHeights[0] < stickerHeights[1]);
    }

    @Test
    public void reopeningPutsTheThumbAtTheStoredSize() {
        openList();
        drag(0.7f);
        float size = ConfigPrefs.stickerSize;
        openList();
        // The inverse of the mapping: a size of 15.5 gives (15.5 - 5) / 15 * 1000 = 700.
        assertEquals(Math.round((size - 5) / 15 * 1000), seekBar().getProgress());
        assertTrue(drawnTexts().contains(String.valueOf(Math.round(size))));
    }
}
