/*
 * Builds the dialog from the given builder and hands it to the fragment, which shows it.
 */
package org.telegram.Others;

import org.telegram.ui.ActionBar.BaseFragment;

public final class DialogUtils {

    public static void show(CustomDialog.Builder builder, BaseFragment baseFragment) {
        baseFragment.showDialog(builder.create());
    }
}
