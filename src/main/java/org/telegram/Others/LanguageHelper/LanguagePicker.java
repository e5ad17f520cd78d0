package org.telegram.Others.LanguageHelper;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import messenger.plus.com.app.R;

import org.telegram.Others.ConfigPrefs;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.LaunchActivity;

/** The translator's target-language picker: a dialog with one row per language of LanguageList. */
public class LanguagePicker {

    /**
     * Shows the languages, the stored one (ConfigPrefs.mtTranslateLang) in the accent colour. A tap on a
     * row stores its code with ConfigPrefs.setMtTranslateLang, closes the dialog and runs onPicked. The dialog is
     * shown over the activity's top screen.
     */
    public static void show(Context context, LaunchActivity activity, Runnable onPicked) {
        LanguageList list = LanguageList.getInstance();
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(rows);
        // Built before the rows so that each row's click handler can dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(scrollView)
                .setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null)
                .create();
        for (String code : list.getCodes()) {
            TextView row = new TextView(context);
            row.setText(list.getLanguageName(code));
            row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            // Compared with equals, so a stored code that is not in the list highlights no row.
            row.setTextColor(Theme.getColor(code.equals(ConfigPrefs.mtTranslateLang) ? "dialogTextBlue2" : "dialogTextBlack"));
            row.setPadding(0, AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12));
            // Stores first, then dismisses, then runs onPicked, so the callback already reads the
            // new language.
            row.setOnClickListener(v -> {
                ConfigPrefs.setMtTranslateLang(code);
                dialog.dismiss();
                onPicked.run();
            });
            rows.addView(row, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        }
        activity.getLastFragment().showDialog(dialog);
    }
}
