// Stand-in for the host messenger's ColorPicker: a plain picker with a row of swatches and red, green
// and blue sliders over a strip showing the chosen colour. Each change the user makes goes to the delegate.
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.telegram.messenger.AndroidUtilities;

public class ColorPicker extends LinearLayout {
    private static final int[] SWATCHES = {
            0xffffffff, 0xff000000, 0xff9e9e9e, 0xfff44336, 0xffff9800, 0xffffeb3b,
            0xff4caf50, 0xff2196f3, 0xff3f51b5, 0xff9c27b0};

    public interface ColorPickerDelegate {
        void setColor(int color, int num, boolean applyNow);
    }

    private final ColorPickerDelegate delegate;
    private final GradientDrawable preview = new GradientDrawable();
    private final SeekBar[] sliders = new SeekBar[3];
    private int color = 0xff000000;
    private int colorNum;
    private boolean updating;

    /**
     * hasMenu is ignored in this stub; the host's picker uses it to decide whether to add its menu
     * buttons.
     */
    public ColorPicker(Context context, boolean hasMenu, ColorPickerDelegate delegate) {
        super(context);
        this.delegate = delegate;
        setOrientation(VERTICAL);
        int pad = AndroidUtilities.dp(16);
        setPadding(pad, AndroidUtilities.dp(8), pad, AndroidUtilities.dp(8));

        LinearLayout swatchRow = new LinearLayout(context);
        for (int swatchColor : SWATCHES) {
            View swatch = new View(context);
            GradientDrawable circle = new GradientDrawable();
            circle.setCornerRadius(AndroidUtilities.dp(6));
            circle.setColor(swatchColor);
            circle.setStroke(AndroidUtilities.dp(1), 0xffd9d9d9);
            swatch.setBackground(circle);
            swatch.setContentDescription(String.format("#%06X", swatchColor & 0xffffff));
            swatch.setOnClickListener(v -> pick(swatchColor));
            swatchRow.addView(swatch, LayoutHelper.createLinear(0, 28, 1f, 3, 0, 3, 0));
        }
        addView(swatchRow, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 28, 0, 0, 0, 12));

        preview.setCornerRadius(AndroidUtilities.dp(6));
        preview.setStroke(AndroidUtilities.dp(1), 0xffd9d9d9);
        View previewView = new View(context);
        previewView.setBackground(preview);
        addView(previewView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 36, 0, 0, 0, 8));

        int[] tints = {0xfff44336, 0xff4caf50, 0xff2196f3};
        for (int a = 0; a < 3; a++) {
            SeekBar slider = new SeekBar(context);
            slider.setMax(255);
            slider.setProgressTintList(android.content.res.ColorStateList.valueOf(tints[a]));
            slider.setThumbTintList(android.content.res.ColorStateList.valueOf(tints[a]));
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (!updating) {
                        pick(Color.argb(Color.alpha(color), sliders[0].getProgress(), sliders[1].getProgress(), sliders[2].getProgress()));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            sliders[a] = slider;
            addView(slider, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 40, Gravity.CENTER_VERTICAL));
        }
        show();
    }

    /** Shows the given colour as the picker's colour; num is the slot it belongs to. */
    public void setColor(int color, int num) {
        this.color = color;
        colorNum = num;
        show();
    }

    public int getColor() {
        return color;
    }

    private void pick(int newColor) {
        color = newColor;
        show();
        if (delegate != null) {
            delegate.setColor(color, colorNum, true);
        }
    }

    private void show() {
        updating = true;
        sliders[0].setProgress(Color.red(color));
        sliders[1].setProgress(Color.green(color));
        sliders[2].setProgress(Color.blue(color));
        updating = false;
        preview.setColor(color);
    }
}
