// Stand-in for the host's AlertsCreator: the simple alerts this project shows.
package org.telegram.ui.Components;

import android.app.Dialog;

import messenger.plus.com.app.R;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

public class AlertsCreator {
    /** Shows the text over the screen with an OK button. */
    public static Dialog showSimpleAlert(BaseFragment fragment, String text) {
        if (text == null || fragment == null || fragment.getParentActivity() == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentActivity());
        builder.setMessage(text);
        builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), null);
        return fragment.showDialog(builder.create());
    }
}
