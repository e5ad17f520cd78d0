// Stand-in for the host messenger's Theme: one fixed colour for each key this project uses.
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;

import org.telegram.messenger.AndroidUtilities;

import org.telegram.messenger.AndroidUtilities;

import java.util.HashMap;

public class Theme {
    public static final String key_windowBackgroundWhite = "windowBackgroundWhite";
    public static final String key_windowBackgroundGray = "windowBackgroundGray";
    public static final String key_windowBackgroundGrayShadow = "windowBackgroundGrayShadow";
    public static final String key_windowBackgroundWhiteBlackText = "windowBackgroundWhiteBlackText";
    public static final String key_windowBackgroundWhiteGrayIcon = "windowBackgroundWhiteGrayIcon";
    public static final String key_windowBackgroundWhiteGrayText8 = "windowBackgroundWhiteGrayText8";
    public static final String key_windowBackgroundWhiteGreenText = "windowBackgroundWhiteGreenText";
    public static final String key_windowBackgroundWhiteHintText = "windowBackgroundWhiteHintText";
    public static final String key_windowBackgroundWhiteLinkSelection = "windowBackgroundWhiteLinkSelection";
    public static final String key_windowBackgroundWhiteLinkText = "windowBackgroundWhiteLinkText";
    public static final String key_windowBackgroundWhiteRedText4 = "windowBackgroundWhiteRedText4";
    public static final String key_avatar_backgroundActionBarBlue = "avatar_backgroundActionBarBlue";

    private static final HashMap<String, Integer> colors = new HashMap<>();

    static {
        colors.put("windowBackgroundWhite", 0xffffffff);
        colors.put("windowBackgroundGray", 0xfff0f0f0);
        colors.put("windowBackgroundGrayShadow", 0xff000000);
        colors.put("windowBackgroundWhiteBlackText", 0xff222222);
        colors.put("windowBackgroundWhiteGrayIcon", 0xff737373);
        colors.put("windowBackgroundWhiteGrayText", 0xff8a8a8a);
        colors.put("windowBackgroundWhiteGrayText8", 0xff6d6d72);
        colors.put("windowBackgroundWhiteGreenText", 0xff26972c);
        colors.put("windowBackgroundWhiteHintText", 0xffa8a8a8);
        colors.put("windowBackgroundWhiteInputField", 0xffdbdbdb);
        colors.put("windowBackgroundWhiteInputFieldActivated", 0xff37a9f0);
        colors.put("windowBackgroundWhiteLinkSelection", 0x3362a9e3);
        colors.put("windowBackgroundWhiteLinkText", 0xff2678b6);
        colors.put("windowBackgroundWhiteRedText", 0xffcd5156);
        colors.put("windowBackgroundWhiteRedText4", 0xffcf3030);
        colors.put("windowBackgroundWhiteValueText", 0xff3a8ccf);
        colors.put("windowBackgroundWhiteBlueHeader", 0xff3a95d5);
        colors.put("avatar_backgroundActionBarBlue", 0xff527da3);
        colors.put("actionBarDefaultSelector", 0xff406d94);
        colors.put("actionBarActionModeDefaultSelector", 0xfff0f0f0);
        colors.put("dialogTextBlue2", 0xff3a8ccf);
        colors.put("dialogTextBlack", 0xff222222);
        colors.put("dialogTextHint", 0xff979797);
        colors.put("dialogBackground", 0xffffffff);
        colors.put("dialogButtonSelector", 0x0f000000);
        colors.put("dialogRadioBackgroundChecked", 0xff37a9f0);
        colors.put("radioBackground", 0xffb3b3b3);
        colors.put("chats_actionBackground", 0xff65a9e0);
        colors.put("chats_actionPressedBackground", 0xff569dd6);
        colors.put("chats_actionIcon", 0xffffffff);
        colors.put("wallet_whiteText", 0xffffffff);
        colors.put("wallet_blackText", 0xff222222);
        colors.put("listSelectorSDK21", 0x0f000000);
        colors.put("dialogInputField", 0xffdbdbdb);
        colors.put("dialogInputFieldActivated", 0xff37a9f0);
    }

    public static int getColor(String key) {
        Integer color = colors.get(key);
        return color != null ? color : Color.BLACK;
    }

    /** The resource drawable, tinted with the colour of the given key. */
    public static Drawable getThemedDrawable(Context context, int resId, String key) {
        Drawable drawable = context.getResources().getDrawable(resId).mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(getColor(key), PorterDuff.Mode.MULTIPLY));
        return drawable;
    }

    public static Drawable createSimpleSelectorCircleDrawable(int size, int defaultColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, circle(size, pressedColor));
        drawable.addState(new int[]{}, circle(size, defaultColor));
        return drawable;
    }

    /** Decompiled name with no readable twin: a rounded rectangle (corner radius) in the pressed colour while pressed, else the default colour. */
    public static Drawable s0(int radius, int defaultColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, roundRect(radius, pressedColor));
        drawable.addState(new int[]{}, roundRect(radius, defaultColor));
        return drawable;
    }

    private static Drawable roundRect(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    private static Drawable circle(int size, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(size, size);
        drawable.setColor(color);
        return drawable;
    }

    /** A list row's background: the selector colour while pressed, else white (filled) or none. */
    public static Drawable createSelectorDrawable(boolean filled) {
        // Pressed and normal states only, with no ripple, unlike the host's Theme, which returns a
        // ripple drawable on Android 5.0 and later.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(getColor("listSelectorSDK21")));
        drawable.addState(new int[]{}, new ColorDrawable(filled ? getColor(key_windowBackgroundWhite) : 0));
        return drawable;
    }

    /** An input field's underline, in the activated colour while focused; dialog colours when alert is true. */
    public static Drawable createEditTextDrawable(Context context, boolean alert) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused}, underline(getColor(alert ? "dialogInputFieldActivated" : "windowBackgroundWhiteInputFieldActivated"), 2));
        drawable.addState(new int[]{}, underline(getColor(alert ? "dialogInputField" : "windowBackgroundWhiteInputField"), 1));
        return drawable;
    }

    private static Drawable underline(int color, int widthDp) {
        int width = AndroidUtilities.dp(widthDp);
        GradientDrawable line = new GradientDrawable();
        line.setStroke(width, color);
        return new InsetDrawable(line, -width, -width, -width, 0);
    }
}
