/*
 * Opens the chat settings screen, checks its four laid-out rows, and checks that the row at index
 * 2 pushes ChatBackgroundActivity titled "Chat background".
 */
package org.telegram.Others;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.ChatBackgroundActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.telegram.Others.DrawerMenuFragmentTest.list;

@RunWith(RobolectricTestRunner.class)
public class ChatSettingsFragmentTest extends ScreenTest {
    @Test
    public void rowsShowAndChatBackgroundOpens() {
        RecyclerView list = list(open(ChatSettingsFragment.class, null));
        // getChildCount counts the rows laid out as views, not the adapter's items.
        assertEquals(4, list.getChildCount());
        assertFalse(findText(list, "Lock chat").isEmpty());
        assertFalse(findText(list.getChildAt(2), "Chat background").isEmpty());
        list.getChildAt(2).performClick();
        // idle runs before the last fragment is read, so the effect of the tap has run.
        idle();
        assertTrue(activity.getLastFragment() instanceof ChatBackgroundActivity);
        assertEquals("Chat background", activity.getLastFragment().getActionBar().getTitle().toString());
    }
}
