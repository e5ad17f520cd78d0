// Stand-in for the host messenger's stickers-and-masks screen: a plain screen with its title.
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import messenger.plus.com.app.R;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.BaseFragment;

public class StickersActivity extends BaseFragment {
    /**
     * type is ignored here. The host keeps it to choose between stickers and masks.
     */
    public StickersActivity(int type) {
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle(LocaleController.getString("StickersAndMasks", R.string.StickersAndMasks));
        showBackButton();
        return fragmentView = new FrameLayout(context);
    }
}
