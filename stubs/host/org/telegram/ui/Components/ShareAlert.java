// Stand-in for the host messenger's ShareAlert, which the add-on presents as a screen: it lists the
// signed-in user's dialogs (the client's cache, filled from the messenger server) for the user to
// pick, above a field holding the text it was given and a send button. What send does is set by the
// screen that opens it; dismissPreview closes it.
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import messenger.plus.com.app.R;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CheckBoxCell;
import org.telegram.ui.ChatActivity;

import java.util.ArrayList;

public class ShareAlert extends BaseFragment {
    private final String text;
    private final ArrayList<Long> selectedDialogs = new ArrayList<>();
    private SearchField searchField;
    private EditTextBoldCursor commentTextView;
    public View sendButton;

    /** The search field above the list: hidden until shown; typing keeps the rows whose name holds the text. */
    public static class SearchField extends EditTextBoldCursor {
        public SearchField(Context context) {
            super(context);
            setVisibility(GONE);
        }

        public void show(boolean animated, boolean focus) {
            setVisibility(VISIBLE);
            if (focus) {
                requestFocus();
            }
        }
    }

    /** The stand-in shares text only: the message, the flags and the link are not used. */
    public ShareAlert(Context context, MessageObject messageObject, String text, boolean channel, String copyLink, boolean fullScreen) {
        this.text = text;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle("Share");
        showBackButton();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        searchField = new SearchField(context);
        searchField.setHint(LocaleController.getString("Search", R.string.Search));
        layout.addView(searchField, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 12, 4, 12, 0));

        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        MessagesController controller = getMessagesController();
        for (int a = 0; a < controller.dialogs_dict.size(); a++) {
            long dialogId = controller.dialogs_dict.keyAt(a);
            String name = ChatActivity.getDialogName(controller, dialogId);
            CheckBoxCell cell = new CheckBoxCell(context, 1);
            cell.setTextAndValueAndCheck(name, "", false, false);
            cell.setOnClickListener(v -> {
                if (!selectedDialogs.remove(dialogId)) {
                    selectedDialogs.add(dialogId);
                }
                cell.setChecked(selectedDialogs.contains(dialogId), true);
            });
            rows.addView(cell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 48));
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(rows);
        layout.addView(scrollView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 0, 1f));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.BOTTOM);
        commentTextView = new EditTextBoldCursor(context);
        commentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        commentTextView.setMaxLines(4);
        commentTextView.setText(text);
        bottom.addView(commentTextView, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1f, 12, 0, 0, 4));
        ImageView button = new ImageView(context);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setImageResource(R.drawable.ic_send);
        button.setContentDescription("Send");
        bottom.addView(button, LayoutHelper.createLinear(48, 48));
        // No click listener is set here, so send does nothing until the opening screen adds one.
        // The host's alert sends to the picked dialogs itself.
        sendButton = button;
        layout.addView(bottom, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        fragmentView = layout;
        return fragmentView;
    }

    public SearchField getSearchField() {
        return searchField;
    }

    /** The dialogs picked, in the order they were picked. */
    public ArrayList<Long> getSelectedDialogs() {
        return new ArrayList<>(selectedDialogs);
    }

    /** The text to send, as the field holds it now. */
    public CharSequence getMessageText() {
        return commentTextView.getText();
    }

    /** Closes the sheet. */
    public void dismissPreview() {
        finishFragment();
    }
}
