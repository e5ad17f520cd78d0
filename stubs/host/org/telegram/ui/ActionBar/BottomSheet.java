// Stand-in for the host messenger's BottomSheet: a real Dialog at the bottom of the window holding the
// builder's title and custom view. create() returns the one sheet the builder builds.
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.LayoutHelper;

public class BottomSheet extends Dialog {
    private final LinearLayout container;
    private final TextView titleView;
    private final FrameLayout customViewContainer;

    public BottomSheet(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Theme.getColor("dialogBackground"));
        titleView = new TextView(context);
        titleView.setTextColor(Theme.getColor("dialogTextHint"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(12), AndroidUtilities.dp(16), AndroidUtilities.dp(8));
        titleView.setVisibility(View.GONE);
        container.addView(titleView);
        customViewContainer = new FrameLayout(context);
        container.addView(customViewContainer);
        setContentView(container);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setCustomView(View view) {
        customViewContainer.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            customViewContainer.addView(view);
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    public static class Builder {
        private final BottomSheet bottomSheet;

        public Builder(Context context) {
            bottomSheet = new BottomSheet(context);
        }

        public Builder setCustomView(View view) {
            bottomSheet.setCustomView(view);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            bottomSheet.setTitle(title);
            return this;
        }

        /**
         * Ignored in this stub, unlike the host's BottomSheet, where it controls the padding above
         * the content.
         */
        public Builder setApplyTopPadding(boolean value) {
            return this;
        }

        /**
         * Also ignored here, while the host's builder uses it to control the padding below the
         * content.
         */
        public Builder setApplyBottomPadding(boolean value) {
            return this;
        }

        public Builder setDimBehind(boolean value) {
            Window window = bottomSheet.getWindow();
            if (window != null && !value) {
                window.setDimAmount(0);
            }
            return this;
        }

        public BottomSheet create() {
            return bottomSheet;
        }

        public Runnable getDismissRunnable() {
            return bottomSheet::dismiss;
        }
    }

    /** A row of a sheet: an optional icon and a text. */
    public static class BottomSheetCell extends FrameLayout {
        private final TextView textView;
        private final ImageView imageView;

        public BottomSheetCell(Context context, int type) {
            super(context);
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setColorFilter(new PorterDuffColorFilter(Theme.getColor("dialogTextHint"), PorterDuff.Mode.MULTIPLY));
            addView(imageView, LayoutHelper.createFrame(56, 48, Gravity.CENTER_VERTICAL | Gravity.LEFT));
            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, type == 1 ? 14 : 16);
            textView.setTextColor(Theme.getColor("dialogTextBlack"));
            textView.setGravity(type == 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
            addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.CENTER, 16, 0, 16, 0));
        }

        public void setTextAndIcon(CharSequence text, int icon) {
            textView.setText(text);
            if (icon != 0) {
                imageView.setImageResource(icon);
                imageView.setVisibility(VISIBLE);
                ((LayoutParams) textView.getLayoutParams()).leftMargin = AndroidUtilities.dp(72);
            } else {
                imageView.setVisibility(GONE);
            }
        }

        public void setTextColor(int color) {
            textView.setTextColor(color);
        }
    }
}
