// Stand-in for the host messenger's BaseFragment: a screen with an action bar above its fragmentView,
// kept on LaunchActivity's fragment stack.
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.ui.LaunchActivity;

public class BaseFragment {
    protected View fragmentView;
    protected ActionBar actionBar;
    protected ActionBarLayout parentLayout;
    protected Bundle arguments;
    /**
     * Fixed at account 0 in this stub, whereas the host's BaseFragment starts from the account
     * selected at the time.
     */
    protected int currentAccount = 0;
    protected Dialog visibleDialog;
    private LaunchActivity parentActivity;

    public BaseFragment() {
    }

    public BaseFragment(Bundle args) {
        arguments = args;
    }

    public View createView(Context context) {
        return null;
    }

    public boolean onFragmentCreate() {
        return true;
    }

    public void onFragmentDestroy() {
        if (visibleDialog != null) {
            visibleDialog.dismiss();
            visibleDialog = null;
        }
    }

    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    public boolean onBackPressed() {
        return true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onTransitionAnimationEnd(boolean isOpen, boolean backward) {
    }

    public Bundle getArguments() {
        return arguments;
    }

    public Activity getParentActivity() {
        return parentActivity;
    }

    public View getFragmentView() {
        return fragmentView;
    }

    public ActionBar getActionBar() {
        return actionBar;
    }

    /** Called by LaunchActivity when it puts this screen on its stack, and with null when it takes it off. */
    public void setParentLayout(LaunchActivity activity, ActionBarLayout layout) {
        parentActivity = activity;
        parentLayout = layout;
    }

    /** Builds the action bar and the screen's view; LaunchActivity calls it when the screen is shown. */
    public View createViewWithActionBar(Context context) {
        actionBar = new ActionBar(context);
        return createView(context);
    }

    public void clearViews() {
        fragmentView = null;
        actionBar = null;
    }

    /** The host's plain screens: a back button that closes the screen. */
    protected void showBackButton() {
        actionBar.setBackButtonImage(messenger.plus.com.app.R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
    }

    public boolean presentFragment(BaseFragment fragment) {
        return parentActivity != null && parentActivity.presentFragment(fragment);
    }

    /** Presents the screen and, when removeLast is true, takes this one off the stack. */
    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        if (!presentFragment(fragment)) {
            return false;
        }
        if (removeLast && parentActivity.fragmentsStack.remove(this)) {
            onFragmentDestroy();
            setParentLayout(null, null);
        }
        return true;
    }

    public void finishFragment() {
        if (parentActivity != null) {
            parentActivity.finishFragment(this);
        }
    }

    public Dialog showDialog(Dialog dialog) {
        if (dialog == null || parentActivity == null || parentActivity.isFinishing()) {
            return null;
        }
        if (visibleDialog != null && visibleDialog.isShowing()) {
            visibleDialog.dismiss();
        }
        visibleDialog = dialog;
        dialog.setOnDismissListener(d -> {
            if (visibleDialog == d) {
                visibleDialog = null;
            }
        });
        dialog.show();
        return dialog;
    }

    public NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance(currentAccount);
    }

    public MessagesController getMessagesController() {
        return MessagesController.getInstance(currentAccount);
    }

    public SendMessagesHelper getSendMessagesHelper() {
        return SendMessagesHelper.getInstance(currentAccount);
    }
}
