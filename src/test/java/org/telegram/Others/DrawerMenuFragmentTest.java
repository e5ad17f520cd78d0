package org.telegram.Others;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.ActionBar.BaseFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DrawerMenuFragmentTest extends ScreenTest {
    @Test
    public void tappingARowFlipsItsSetting() {
        BaseFragment screen = open(DrawerMenuFragment.class, null);
        assertEquals("Drawer", screen.getActionBar().getTitle().toString());
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) screen.getFragmentView()).getChildAt(0);
        assertEquals(22, list.getAdapter().getItemCount());
        boolean before = ConfigPrefs.mainMenuProxyActivity;
        list.findViewHolderForAdapterPosition(7).itemView.performClick();
        assertEquals(!before, ConfigPrefs.mainMenuProxyActivity);
        assertFalse(findText(list, "Proxy settings").isEmpty());
    }
}
