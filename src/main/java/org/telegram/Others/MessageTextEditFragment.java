/*
 * Builds a screen that previews one message, puts its caption or text into a chat input field for
 * editing, and forwards the edited text to chats the user picks. The constructor stores the
 * message, and createView reads its text, draws a non-interactive preview cell and wires the input
 * bar. Three action-bar items open bottom sheets. Only the remove sheet changes the text, through
 * onRemoveConfirmed, which rewrites the input field. The send button opens a share sheet whose
 * send handler is replaced so that the picked dialog ids reach onTargetsSelected, which sends
 * plain text to each one.
 */
package org.telegram.Others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import messenger.plus.com.app.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.Cells.CheckBoxCell;
import org.telegram.ui.Cells.ChatMessageCell;
import org.telegram.ui.Components.ChatActivityEnterView;
import org.telegram.ui.Components.ShareAlert;
import org.telegram.ui.Components.SizeNotifierFrameLayout;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.ChatActivity;

public class MessageTextEditFragment extends BaseFragment implements ChatActivity.ChatActivityDelegate {
    /**
     * Created in createView and used by the dialogs, the layout overrides and the send handler, so
     * none of these may run before the view exists.
     */
    protected ChatActivityEnterView chatEnterView;

    /**
     * The message passed to the constructor; createView dereferences it and its media without null
     * checks, so it must not be null and must carry media.
     */
    private MessageObject messageObject;

    /**
     * Filled in createView from the caption or the message text, and copied into the input field
     * once the input bar exists.
     */
    private String messageText = "";

    final String[] removeOptionLabels = {"Remove Id", "Remove hash tags", "Remove telegram links", "Remove other links"};
    /**
     * A field rather than a local, so ticks survive closing the sheet and are shown again the next
     * time it opens while the fragment lives; all start false.
     */
    final boolean[] removeOptionChecked = new boolean[removeOptionLabels.length];

    /**
     * Shows one checkbox row per remove option plus an OK row; the ticks edit removeOptionChecked
     * directly, and only OK applies them to the text.
     */
    private void showRemoveDialog(Context context) {
        BottomSheet.Builder builder = new BottomSheet.Builder(context);
        builder.setApplyBottomPadding(false);
        builder.setTitle("Remove ID and Links");
        builder.setDimBehind(false);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < removeOptionLabels.length; ++i) {
            String label = removeOptionLabels[i];
            CheckBoxCell cell = new CheckBoxCell(context, 1);
            // The tag carries the row index so the shared click handler knows which entry of
            // removeOptionChecked to flip.
            cell.setTag(i);
            cell.setBackgroundDrawable(Theme.createSelectorDrawable(false));
            linearLayout.addView(cell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 48));
            cell.setTextAndValueAndCheck(label, "", removeOptionChecked[i], true);
            cell.setTextColor(Theme.getColor("dialogTextBlack"));
            cell.setOnClickListener(v -> {
                CheckBoxCell checkBoxCell = (CheckBoxCell) v;
                int option = (Integer) checkBoxCell.getTag();
                removeOptionChecked[option] = !removeOptionChecked[option];
                checkBoxCell.setChecked(removeOptionChecked[option], true);
            });
        }

        BottomSheet.BottomSheetCell okButton = new BottomSheet.BottomSheetCell(context, 1);
        okButton.setBackgroundDrawable(Theme.createSelectorDrawable(false));
        okButton.setTextAndIcon(LocaleController.getString("OK", R.string.OK).toUpperCase(), 0);
        okButton.setTextColor(Theme.getColor("dialogTextBlue2"));
        // The sheet is created before the OK listener is set because the listener needs the sheet
        // reference to dismiss it.
        BottomSheet sheet = builder.create();
        okButton.setOnClickListener(view -> {
            // Applies the removal before dismissing, using the ticks as they stand at that moment.
            onRemoveConfirmed();
            sheet.dismiss();
        });
        linearLayout.addView(okButton, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 48));
        builder.setCustomView(linearLayout);
        sheet.show();
    }
    /**
     * Same layout as the remove sheet, but its ticks live in a local array that starts all false
     * on every opening, and OK only dismisses the sheet.
     */
    private void showReplaceDialog(Context context) {
        final String[] labels = {"Replace Id", "Replace hash tags", "Replace telegram links", "Replace other links"};
        final boolean[] checked = new boolean[labels.length];
        BottomSheet.Builder builder = new BottomSheet.Builder(context);
        builder.setApplyBottomPadding(false);
        builder.setTitle("Remove ID and Links");
        builder.setDimBehind(false);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < labels.length; ++i) {
            String label = labels[i];
            CheckBoxCell cell = new CheckBoxCell(context, 1);
            cell.setTag(i);
            cell.setBackgroundDrawable(Theme.createSelectorDrawable(false));
            linearLayout.addView(cell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 48));
            cell.setTextAndValueAndCheck(label, "", checked[i], true);
            cell.setTextColor(Theme.getColor("dialogTextBlack"));
            cell.setOnClickListener(v -> {
                CheckBoxCell checkBoxCell = (CheckBoxCell) v;
                int option = (Integer) checkBoxCell.getTag();
                checked[option] = !checked[option];
                checkBoxCell.setChecked(checked[option], true);
            });
        }

        BottomSheet.BottomSheetCell okButton = new BottomSheet.BottomSheetCell(context, 1);
        okButton.setBackgroundDrawable(Theme.createSelectorDrawable(false));
        okButton.setTextAndIcon(LocaleController.getString("OK", R.string.OK).toUpperCase(), 0);
        okButton.setTextColor(Theme.getColor("dialogTextBlue2"));
        BottomSheet sheet = builder.create();
        okButton.setOnClickListener(view -> sheet.dismiss());
        linearLayout.addView(okButton, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 48));
        builder.setCustomView(linearLayout);
        sheet.show();
    }
    /**
     * Builds a sheet with a single checkbox, again held in a local array that is reset on every
     * opening.
     */
    private void showSignDialog(Context context) {
        final String[] labels = {"Add your sign"};
        final boolean[] checked = new boolean[labels.length];
        BottomSheet.Builder builder = new BottomSheet.Builder(context);
        builder.setApplyBottomPadding(false);
        builder.setTitle("Remove ID and Links");
        builder.setDimBehind(false);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < labels.length; ++i) {
            String label = labels[i];
            CheckBoxCell cell = new CheckBoxCell(context, 1);
            // setTextAndValueAndCheck below passes checked[0], which is false, so the row is shown
            // unchecked.
            cell.setChecked(true, true);
            cell.setTag(i);
            cell.setBackgroundDrawable(Theme.createSelectorDrawable(false));
            linearLayout.addView(cell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 48));
            cell.setTextAndValueAndCheck(label, "", checked[i], true);
            cell.setTextColor(Theme.getColor("dialogTextBlack"));
            cell.setOnClickListener(v -> {
                CheckBoxCell checkBoxCell = (CheckBoxCell) v;
                int option = (Integer) checkBoxCell.getTag();
                checked[option] = !checked[option];
                checkBoxCell.setChecked(checked[option], true);
                // Ticking edits the previewed message object, not the input field; unticking
                // changes nothing.
                if (checkBoxCell.isChecked()) {
                    if (messageObject != null && chatEnterView.getEditField().getText() != null) {
                        messageObject.messageOwner.media.ttl=-1;
                        messageObject.applyNewText();
                    }
                }
            });
        }

        BottomSheet.BottomSheetCell okButton = new BottomSheet.BottomSheetCell(context, 1);
        okButton.setBackgroundDrawable(Theme.createSelectorDrawable(false));
        okButton.setTextAndIcon(LocaleController.getString("OK", R.string.OK).toUpperCase(), 0);
        okButton.setTextColor(Theme.getColor("dialogTextBlue2"));
        BottomSheet sheet = builder.create();
        okButton.setOnClickListener(view -> sheet.dismiss());
        linearLayout.addView(okButton, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 48));
        builder.setCustomView(linearLayout);
        sheet.show();
    }

    /**
     * Removes from the input what the ticked options name: @usernames and ids, #hashtags, t.me and
     * telegram.me links, other web links; each with the spaces before it. The rest is kept.
     */
    private void onRemoveConfirmed() {
        // Group 1 holds the item itself; the leading spaces and tabs belong only to the full
        // match, so removing the full match drops them too. @ and # are tested first, and the URL
        // pattern comes from android.util.Patterns.
        Matcher matcher = Pattern.compile("[ \\t]*(@\\w+|#\\w+|" + Patterns.WEB_URL.pattern() + ")").matcher(chatEnterView.getFieldText());
        StringBuffer kept = new StringBuffer();
        while (matcher.find()) {
            String found = matcher.group(1);
            // Example: with only "Remove hash tags" ticked, "hi @bob #news" matches " @bob" as
            // option 0, which is kept as written, and " #news" as option 1, which is dropped,
            // giving "hi @bob".
            int option = found.startsWith("@") ? 0 : found.startsWith("#") ? 1 : found.matches("(?i)(https?://)?(www\\.)?(t|telegram)\\.me(/.*)?") ? 2 : 3;
            // quoteReplacement stops any $ or backslash in a kept match from being read as a group
            // reference by appendReplacement.
            matcher.appendReplacement(kept, removeOptionChecked[option] ? "" : Matcher.quoteReplacement(matcher.group()));
        }
        // Copies the text after the last match, which appendReplacement never reaches; without it
        // the end of the text would be lost.
        matcher.appendTail(kept);
        // Trimming removes whitespace left at either end, for example when the first word was
        // removed.
        chatEnterView.getEditField().setText(kept.toString().trim());
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Pausing can happen before createView has made the input bar, so a null value is skipped.
        if (chatEnterView != null) {
            chatEnterView.onPause();
        }
    }

    public MessageTextEditFragment(MessageObject msg) {
        messageObject = msg;
    }

    @Override
    public View createView(final Context context) {
        // Item ids 1, 2 and 3 are handled below; -1 is the id the action bar reports for the back
        // button.
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(false);
        actionBar.setTitle(LocaleController.getString("forward_pro", R.string.forward_pro));
        actionBar.createMenu().addItem(1, R.drawable.msg_remove);
        actionBar.createMenu().addItem(2, R.drawable.msg_replace);
        actionBar.createMenu().addItem(3, R.drawable.msg_sign);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == 1) {
                    // messageText starts as "" and is only set from non-null values, so this check
                    // is never false.
                    if (messageText != null) {
                        showRemoveDialog(context);
                    }
                } else if (id == 2) {
                    if (messageText != null) showReplaceDialog(getParentActivity());
                } else if (id == 3) {
                    showSignDialog(getParentActivity());
                }
            }
        });

        MessageObject msg = messageObject;
        // The caption is preferred; if the message has neither a caption nor text, messageText
        // stays "".
        if (msg.caption != null) {
            messageText = msg.caption.toString();
        } else if (msg.messageText != null) {
            messageText = msg.messageText.toString();
        }
        // Done before the preview cell is bound below, so the cell is built from the changed
        // message.
        msg.messageOwner.media.ttl = -1;
        msg.applyNewText();

        fragmentView = new SizeNotifierFrameLayout(context) {

            @Override
            protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
                boolean result = super.drawChild(canvas, child, drawingTime);
                // The header shadow is painted after the action bar, so it lies over that child.
                if (child == actionBar)
                    parentLayout.drawHeaderShadow(canvas, 0);
                return result;
            }

            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                final int count = getChildCount();

                // A keyboard height of at most 20dp counts as the keyboard being closed; then the
                // emoji panel's padding is kept free at the bottom and clipped.
                final int paddingBottom = getKeyboardHeight() <= AndroidUtilities.dp(20) ? chatEnterView.getEmojiPadding() : 0;
                setBottomClip(paddingBottom);

                for (int i = 0; i < count; i++) {
                    final View child = getChildAt(i);
                    if (child.getVisibility() == GONE) {
                        continue;
                    }
                    final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();

                    final int width = child.getMeasuredWidth();
                    final int height = child.getMeasuredHeight();
                    int childLeft;
                    int childTop;

                    int gravity = lp.gravity;
                    // No gravity set is treated like FrameLayout's top-left default.
                    if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                        gravity = Gravity.TOP | Gravity.LEFT;
                    }

                    final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

                    // Horizontal gravity is not read: every child starts at its left margin.
                    childLeft = lp.leftMargin;

                    switch (verticalGravity) {
                        case Gravity.TOP:
                            childTop = lp.topMargin + getPaddingTop();
                            break;
                        case Gravity.CENTER_VERTICAL:
                            // Example: with b - t = 1000, paddingBottom = 300 and a child 100
                            // tall, the child's top is (700 - 100) / 2 = 300, shifted by the top
                            // margin minus the bottom margin.
                            childTop = ((b - paddingBottom - t) - height) / 2 + lp.topMargin - lp.bottomMargin;
                            break;
                        case Gravity.BOTTOM:
                            childTop = (b - paddingBottom - t) - height - lp.bottomMargin;
                            break;
                        default:
                            childTop = lp.topMargin;
                            break;
                    }

                    // The emoji panel ignores gravity and is pinned so that its bottom edge meets
                    // the bottom of the fragment view.
                    if (chatEnterView.isEmojiPopupView(child)) {
                        childTop = fragmentView.getMeasuredHeight() - chatEnterView.getEmojiView().getMeasuredHeight();
                    }
                    child.layout(childLeft, childTop, childLeft + width, childTop + height);
                }
                // Runs after every child has been placed.
                layoutBottomLayout();
            }

            @SuppressLint("WrongConstant")
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int widthSize = MeasureSpec.getSize(widthMeasureSpec);
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                setMeasuredDimension(widthSize, heightSize);

                // The height left for children drops by the emoji padding when the keyboard is
                // closed, matching the bottom clip that onLayout sets.
                int maxHeight = heightSize - getPaddingTop();

                if (getKeyboardHeight() <= AndroidUtilities.dp(20)) {
                    maxHeight -= chatEnterView.getEmojiPadding();
                }

                final int count = getChildCount();

                // The input bar is measured once before the loop and skipped inside it, so it is
                // not measured twice.
                measureChildWithMargins(chatEnterView, widthMeasureSpec, 0, heightMeasureSpec, 0);

                for (int i = 0; i < count; i++) {
                    final View child = getChildAt(i);
                    if (child == null || child.getVisibility() == GONE) {
                        continue;
                    }
                    if (child == chatEnterView) {
                        continue;
                    } else if (child == this) {
                        try {
                            child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
                        } catch (Throwable e) {
                            FileLog.e(e);
                        }
                    } else if (chatEnterView.isEmojiPopupView(child)) {
                        // The emoji panel is given exactly its layout-param height and the full
                        // width.
                        child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(child.getLayoutParams().height, MeasureSpec.EXACTLY));
                    } else {
                        measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                    }
                }
            }
        };
        SizeNotifierFrameLayout contentView = (SizeNotifierFrameLayout) fragmentView;
        contentView.setBackgroundColor(Theme.getColor("windowBackgroundWhiteGrayText"));
        ScrollView scrollView = new ScrollView(context);
        LinearLayout mainLinear = new LinearLayout(context);
        mainLinear.setBackgroundColor(Color.TRANSPARENT);
        mainLinear.setOrientation(LinearLayout.VERTICAL);
        mainLinear.setGravity(Gravity.CENTER);
        // These 250px of bottom padding, repeated on the scroll view, keep the preview from ending
        // where the input bar sits.
        mainLinear.setPadding(0, 0, 0, 250);
        ChatMessageCell cell = new ChatMessageCell(context);
        // The preview cell is bound to the same message object that the sign sheet and the send
        // handler change later.
        cell.setMessageObject(msg, null, false, false);
        cell.setOnClickListener(null);
        cell.setOnTouchListener(null);
        cell.setOnLongClickListener(null);
        cell.setDelegate(new ChatMessageCell.ChatMessageCellDelegate() {
            @Override
            public boolean canPerformActions() {
                // Returning false turns off the cell's message actions, together with the cleared
                // listeners above.
                return false;
            }
        });
        mainLinear.addView(cell, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER, 0.0F, AndroidUtilities.dp(15.0F), 0.0F, 0.0F));
        scrollView.addView(mainLinear);
        scrollView.setPadding(0,0,0,250);
        contentView.addView(scrollView, contentView.getChildCount(), LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        // The delegate below is required by the input bar, but all of its callbacks are empty, so
        // typing, recording and the bar's own send path have no effect here.
        chatEnterView = new ChatActivityEnterView(getParentActivity(), contentView, null, false);
        LinearLayout containerchat = new LinearLayout(context);
        containerchat.setOrientation(LinearLayout.VERTICAL);
        // The input bar is wrapped in a bottom-gravity container added last, so it lies over the
        // scroll view at the bottom.
        containerchat.addView(chatEnterView, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        contentView.addView(containerchat, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        chatEnterView.setDelegate(new ChatActivityEnterView.Delegate() {
            @Override
            public void onAttachButtonShow() {

            }

            @Override
            public void onWindowSizeChanged(int size) {

            }

            @Override
            public void didPressAttachButton() {
            }

            @Override
            public void onTextChanged(CharSequence text, boolean big) {
            }

            @Override
            public void needShowMediaBanHint() {
            }

            @Override
            public void onUpdateSlowModeButton(View button, boolean show, CharSequence time) {
            }

            @Override
            public void onStickersTab(boolean opened) {
            }

            @Override
            public void onAttachButtonHidden() {

            }

            @Override
            public void onTextSelectionChanged(int start, int end) {
            }

            @Override
            public void needStartRecordAudio(int state) {
            }

            @Override
            public void needChangeVideoPreviewState(int state, float seekProgress) {
            }

            @Override
            public void onSwitchRecordMode(boolean video) {
            }

            @Override
            public void onStickersExpandedChange() {
            }

            @Override
            public void onTextSpansChanged(CharSequence text) {
            }

            @Override
            public void onMessageSend(CharSequence message, boolean notify, int scheduleDate) {
            }

            @Override
            public void needStartRecordVideo(int state, boolean notify, int scheduleDate) {
            }

            @Override
            public void onBeforeSend() {

            }

            @Override
            public void onTextChangedPreview() {

            }

            @Override
            public void onMessageEditModeChanged(boolean b) {

            }

            @Override
            public void onAttachButtonLongPress() {

            }

            @Override
            public void needSendTyping() {

            }
        });
        // Loaded only after the input bar exists; from here on the field, not messageText, holds
        // the text being edited.
        chatEnterView.getEditField().setText(messageText);

        chatEnterView.getSendButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<MessageObject> send_messages = new ArrayList<>();
                // Writes the edited text back into the previewed message object before the share
                // sheet opens.
                msg.messageText = chatEnterView.getFieldText().toString();
                send_messages.add(msg);
                // The share sheet opens with the field text, and on send its own message text is
                // used, so any edit made in the sheet is what gets sent.
                ShareAlert alert = new ShareAlert(getParentActivity(), null, chatEnterView.getEditField().getText().toString(), false, null, false);
                presentFragment(alert);
                alert.getSearchField().show(false, true);
                // Replaces the share sheet's own send handler: it sends the sheet's text to the
                // picked chats, then closes the preview and this fragment.
                alert.sendButton.setOnClickListener(v1 -> {
                    // No ChatActivity is passed; onTargetsSelected does not read that argument or
                    // the flag.
                    onTargetsSelected(null, alert.getSelectedDialogs(), alert.getMessageText(), true);
                    alert.dismissPreview();
                    // After sending, both the share preview and this screen are closed.
                    finishFragment();
                });
            }
        });


        return fragmentView;
    }

    @Override
    public void onTargetsSelected(ChatActivity fragment, ArrayList<Long> dids, CharSequence message, boolean param) {
        for (long did : dids) {
            getSendMessagesHelper().sendMessage(message.toString(), did, null, null, null, false, null, null, null, true, 0);
        }
    }
}
