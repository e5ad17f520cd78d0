/*
 * Lays out a 64dp row: a 46dp avatar on the left and, from 72dp in, a vertical pair of name and
 * second-line TextViews. The avatar is a TextView on an oval GradientDrawable. showUser writes the
 * initials and recolours that oval, and it serves both setUser and showAvatar; showAvatar builds a
 * 160dp copy of the same avatar for a dialog. The row looks up no user itself except in
 * showAvatar, which asks the selected account's MessagesController.
 */
package org.telegram.Others.contactchanges;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/**
 * A contact-change row: the user's avatar (initials on a colour picked by the user id), the name
 * and a second line. setUser only sets the avatar; the name and the second line are set apart.
 */
public class UserCell extends FrameLayout {
    /**
     * Seven colours; a user's colour is the one at the index of the absolute user id modulo 7.
     */
    private static final int[] avatarColors = {0xffe56555, 0xfff28c48, 0xff8e85ee, 0xff76c84d, 0xff5fbed5, 0xff549cdd, 0xfff2749a};

    private final TextView avatarView;
    private final TextView nameView;
    private final TextView aboutView;

    public UserCell(Context context) {
        super(context);
        avatarView = createAvatar(context, 46);
        addView(avatarView, LayoutHelper.createFrame(46, 46, Gravity.LEFT | Gravity.CENTER_VERTICAL, 13, 0, 0, 0));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_VERTICAL);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        nameView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(nameView);
        aboutView = new TextView(context);
        aboutView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        aboutView.setTextColor(Theme.getColor("windowBackgroundWhiteGrayText"));
        aboutView.setSingleLine(true);
        texts.addView(aboutView);
        // The 72dp left inset is the avatar's 13dp margin plus its 46dp width plus a 13dp gap.
        addView(texts, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP, 72, 0, 16, 0));
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
    }

    private static TextView createAvatar(Context context, int size) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xffffffff);
        // The initials take 40% of the avatar size: 18.4dp in the 46dp row avatar and 64dp in the
        // 160dp dialog one.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size * 0.4f);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        view.setBackground(circle);
        return view;
    }

    /** Initials of the first and last name ("#" without a name) on the user's colour. */
    private static void showUser(TextView view, TLRPC.User user) {
        String initials = "";
        if (!TextUtils.isEmpty(user.first_name)) {
            // Each name adds only its first character, and an empty or null name adds nothing.
            initials += user.first_name.substring(0, 1);
        }
        if (!TextUtils.isEmpty(user.last_name)) {
            initials += user.last_name.substring(0, 1);
        }
        // When both names are empty the avatar shows "#". The circle colour is set next: user id
        // 12 gives 12 % 7 = 5, the sixth colour.
        view.setText(initials.isEmpty() ? "#" : initials.toUpperCase());
        ((GradientDrawable) view.getBackground()).setColor(avatarColors[Math.abs(user.id) % avatarColors.length]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row is always 64dp tall, whatever the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(64), MeasureSpec.EXACTLY));
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setAbout(String about) {
        aboutView.setText(about);
    }

    /**
     * Only the avatar changes; the caller sets the name and second line with setName and setAbout.
     */
    public void setUser(TLRPC.User user) {
        showUser(avatarView, user);
    }

    public void setAvatarImageViewClickListener(View.OnClickListener listener) {
        avatarView.setOnClickListener(listener);
    }

    /** Shows the user's avatar large in a dialog. */
    public void showAvatar(int userId) {
        // The user is looked up in the currently selected account; a user not held there shows
        // nothing.
        TLRPC.User user = MessagesController.getInstance(UserConfig.selectedAccount).getUser(userId);
        if (user == null) {
            return;
        }
        TextView large = createAvatar(getContext(), 160);
        showUser(large, user);
        large.setLayoutParams(new LinearLayout.LayoutParams(AndroidUtilities.dp(160), AndroidUtilities.dp(160)));
        new AlertDialog.Builder(getContext()).setView(large).show();
    }
}
