// Stand-in for the host messenger's chat-background screen: a plain screen with its title.
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;

public class ChatBackgroundActivity extends BaseFragment {
    public ChatBackgroundActivity(int type) {
    }

    @Override
    public View createView(Context context) {
        actionBar.setTitle("Chat background");
        showBackButton();
        return fragmentView = new FrameLayout(context);
    }
}
