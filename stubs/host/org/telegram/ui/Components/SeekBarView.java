// Stand-in for the host messenger's SeekBarView: a slider whose thumb moves over 0..1 and reports to its delegate.
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.SeekBar;

public class SeekBarView extends SeekBar {
    private static final int STEPS = 1000;

    private SeekBarViewDelegate delegate;
    private boolean reportChanges;

    public interface SeekBarViewDelegate {
        /** The thumb was moved to progress (0..1). */
        void onSeekBarDrag(boolean fromUser, float progress);

        /** The thumb was pressed (true) or let go (false). */
        void onSeekBarPressed(boolean notify);
    }

    public SeekBarView(Context context) {
        super(context);
        setMax(STEPS);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && reportChanges && delegate != null) {
                    delegate.onSeekBarDrag(true, progress / (float) STEPS);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (delegate != null) {
                    delegate.onSeekBarPressed(true);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (delegate != null) {
                    if (!reportChanges) {
                        delegate.onSeekBarDrag(true, getProgress() / (float) STEPS);
                    }
                    delegate.onSeekBarPressed(false);
                }
            }
        });
    }

    public void setDelegate(SeekBarViewDelegate seekBarViewDelegate) {
        delegate = seekBarViewDelegate;
    }

    /** When true every move of a drag is reported, otherwise only where the drag ends. */
    public void setReportChanges(boolean value) {
        reportChanges = value;
    }

    /** Puts the thumb at progress (0..1) without reporting it. */
    public void setProgress(float progress) {
        setProgress(Math.round(progress * STEPS));
    }
}
