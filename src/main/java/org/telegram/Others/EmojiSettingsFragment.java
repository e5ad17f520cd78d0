/*
 * Shows a settings screen for emoji and sticker options as a RecyclerListView whose rows are
 * identified by integer position fields. onFragmentCreate calls updateRows before createView
 * builds the adapter, so the adapter always reads row positions that are already assigned; a row
 * set to -1 never matches a real position and so is hidden. The adapter maps each row to a view
 * type and binds values read from SharedConfig and ConfigPrefs. onItemClick changes those same
 * settings and updates the tapped cell directly. The emoji popup size is edited in a bottom sheet,
 * and the sticker size is edited inline by a slider row that redraws a message preview.
 */
package org.telegram.Others;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import messenger.plus.com.app.R;

import org.telegram.Others.Cells.MessagesPreviewCell;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SharedConfig;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextIconCell;
import org.telegram.ui.Cells.ChatMessageCell;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.SeekBarView;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.StickersActivity;

public class EmojiSettingsFragment extends BaseFragment {
    /**
     * Total number of visible rows, returned as the adapter's item count and rebuilt by
     * updateRows.
     */
    private int rowCount;
    /**
     * Each field holds the adapter position of its row, or -1 when the row is hidden; updateRows
     * assigns them in display order.
     */
    private int systemEmojiTitleRow, useSystemEmojiRow, largeEmojiRow, emojiSizeRow, dontHideStickersRow,
            drawSingleBigEmojiRow, stickersAndMasksRow, unlimitedStickersRow, dividerRow1,
            stickerSizeTitleRow, sizeSliderRow, dividerRow2, lastRow;
    private EmojiSettingsAdapter adapter;
    private RecyclerListView recyclerView;

    /**
     * Slider row for sticker size: the seek bar sits at the top, the current value is painted at
     * its right in onDraw, and a message preview below shows the effect.
     */
    private class EmojiSizeHeaderView extends FrameLayout {

        private TextPaint textPaint;
        private MessagesPreviewCell messagesView;
        private SeekBarView seekBar;

        /**
         * Progress 0..1 maps linearly onto sticker sizes 5..20, so progress 0.4 gives 5 + 15 * 0.4
         * = 11.
         */
        private int minSize = 5;
        private int maxSize = 20;

        private SeekBarView.SeekBarViewDelegate seekBarDelegate = new SeekBarView.SeekBarViewDelegate() {
            @Override
            public void onSeekBarDrag(boolean fromUser, float progress) {
                // Stores the unrounded size; only onDraw rounds it for display.
                ConfigPrefs.setStickerSize(minSize + (maxSize - minSize) * progress);

                // Looks up the currently bound slider row through the list; when that row has no
                // bound holder there is nothing on screen to refresh.
                final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(sizeSliderRow);
                if (holder == null) {
                    return;
                }

                final View itemView = holder.itemView;
                if (itemView instanceof EmojiSizeHeaderView) {
                    final EmojiSizeHeaderView itemSizeHeader = (EmojiSizeHeaderView) itemView;
                    // Each preview message drops its cached layout and is laid out again, so the
                    // new sticker size shows at once.
                    final ChatMessageCell[] cells = itemSizeHeader.messagesView.getCells();

                    for (int a = 0; a < cells.length; a++) {
                        cells[a].getMessageObject().resetLayout();
                        cells[a].requestLayout();
                    }

                    // The overridden invalidate also redraws the preview and seek bar, and onDraw
                    // repaints the number.
                    itemSizeHeader.invalidate();
                }
            }

            @Override
            public void onSeekBarPressed(boolean notify) {
            }
        };

        public EmojiSizeHeaderView(Context context) {
            super(context);
            // Without this, FrameLayout skips onDraw and the size number would never be painted.
            setWillNotDraw(false);

            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(AndroidUtilities.dp(16));

            seekBar = new SeekBarView(context);
            seekBar.setReportChanges(true);
            seekBar.setDelegate(seekBarDelegate);
            // The 43dp right margin leaves room for the number drawn at width minus 39dp.
            addView(seekBar, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 38, Gravity.LEFT | Gravity.TOP, 9, 5, 43, 11));

            // The preview starts 53dp down, below the seek bar's 5dp top margin, 38dp height and
            // 11dp bottom margin.
            messagesView = new MessagesPreviewCell(context, parentLayout);
            addView(messagesView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP, 0, 53, 0, 0));
        }

        @Override
        public void invalidate() {
            super.invalidate();
            messagesView.invalidate();
            seekBar.invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            textPaint.setColor(Theme.getColor("windowBackgroundWhiteValueText"));
            // Drawn at a fixed 28dp baseline so the number lines up with the seek bar track.
            canvas.drawText("" + Math.round(ConfigPrefs.stickerSize), getMeasuredWidth() - AndroidUtilities.dp(39), AndroidUtilities.dp(28), textPaint);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Inverse of the drag mapping, so the thumb matches the stored size each time the row
            // is measured.
            seekBar.setProgress((ConfigPrefs.stickerSize - minSize) / (maxSize - minSize));
        }
    }

    private class EmojiSettingsAdapter extends RecyclerListView.SelectionAdapter {

        private Context mContext;

        private EmojiSettingsAdapter(Context context) {
            super();

            mContext = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Only toggle and navigation rows react to taps; headers, dividers and the slider row
            // are not selectable.
            int position = holder.getAdapterPosition();
            return position == useSystemEmojiRow || position == stickersAndMasksRow ||
                    position == emojiSizeRow || position == dontHideStickersRow || position == drawSingleBigEmojiRow
                    || position == unlimitedStickersRow || position == largeEmojiRow;
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        @Override
        public int getItemViewType(int position) {
            // Type codes: 1 header, 2 check toggle, 3 shadow divider, 4 sticker-size slider, 5
            // text row with icon or value; onCreateViewHolder builds a view for each of these.
            if (position == systemEmojiTitleRow || position == stickerSizeTitleRow) {
                return 1;
            } else if (position == useSystemEmojiRow || position == dontHideStickersRow ||
                    position == drawSingleBigEmojiRow || position == unlimitedStickersRow || position == largeEmojiRow) {
                return 2;
            } else if (position == dividerRow1 || position == lastRow || position == dividerRow2) {
                return 3;
            } else if (position == sizeSliderRow) {
                return 4;
            } else if (position == emojiSizeRow || position == stickersAndMasksRow) {
                return 5;
            } else {
                return 6;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Types 3 and 4 need no binding: dividers are static and the slider row reads
            // ConfigPrefs itself while measuring and drawing.
            switch (holder.getItemViewType()) {
                case 1:
                    HeaderCell headerCell = (HeaderCell) holder.itemView;
                    if (position == systemEmojiTitleRow) {
                        headerCell.setText(LocaleController.getString("SystemEmoji", R.string.SystemEmoji));
                    } else if (position == stickerSizeTitleRow) {
                        headerCell.setText(LocaleController.getString("StickerSize", R.string.StickerSize));
                    }
                    break;
                case 2:
                    TextCheckCell textCell = (TextCheckCell) holder.itemView;
                    String titleStr = "";
                    String summaryStr = "";
                    boolean checked = false;
                    // The separator line under a toggle is kept except for the last toggle, which
                    // is followed by a divider row.
                    boolean divider = true;

                    if (position == useSystemEmojiRow) {
                        titleStr = LocaleController.getString("UseSystemDefaultEmoji", R.string.UseSystemDefaultEmoji);
                        summaryStr = LocaleController.getString("UseSystemDefaultEmojiInfo", R.string.UseSystemDefaultEmojiInfo);
                        checked = SharedConfig.useSystemEmoji;
                    } else if (position == dontHideStickersRow) {
                        titleStr = LocaleController.getString("DontHideStickersTab", R.string.DontHideStickersTab);
                        summaryStr = LocaleController.getString("DontHideStickersTabDesc", R.string.DontHideStickersTabDesc);
                        checked = ConfigPrefs.dontHideStickersTab;
                    } else if (position == drawSingleBigEmojiRow) {
                        titleStr = LocaleController.getString("DrawSingleBigEmoji", R.string.DrawSingleBigEmoji);
                        summaryStr = LocaleController.getString("DrawSingleBigEmojiDesc", R.string.DrawSingleBigEmojiDesc);
                        checked = ConfigPrefs.drawSingleBigEmoji;
                    } else if (position == unlimitedStickersRow) {
                        titleStr = LocaleController.getString("UnlimitedFavoredStickers", R.string.UnlimitedFavoredStickers);
                        summaryStr = LocaleController.getString("UnlimitedFavoredStickersAbout", R.string.UnlimitedFavoredStickersAbout);
                        checked = ConfigPrefs.unlimitedFavoriteStikers;
                        divider = false;
                    } else if (position == largeEmojiRow) {
                        // The large emoji toggle uses the single-line form with no summary, so it
                        // breaks out before the shared call below.
                        textCell.setTextAndCheck(LocaleController.getString("LargeEmoji", R.string.LargeEmoji), SharedConfig.allowBigEmoji, true);
                        break;
                    } else {
                        break;
                    }

                    // Reached only by the four toggles with a summary, after one of them has
                    // filled in title, summary and state.
                    textCell.setTextAndValueAndCheck(titleStr, summaryStr, checked, true, divider);
                    break;
                case 5:
                    TextIconCell textIconCell = (TextIconCell) holder.itemView;
                    if (position == emojiSizeRow) {
                        // Shows the stored popup size percentage as a plain number beside the
                        // title.
                        textIconCell.setTextAndValue(LocaleController.getString("EmojiPopUpSize", R.string.EmojiPopUpSize), String.valueOf(ConfigPrefs.emojiPopUpSize), true);
                    } else if (position == stickersAndMasksRow) {
                        textIconCell.setText(LocaleController.getString("StickersAndMasks", R.string.StickersAndMasks), true);
                    }
                    break;
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = null;

            switch (viewType) {
                case 1:
                    view = new HeaderCell(mContext);
                    // Cells get a white background so they stand out against the gray fragment
                    // background behind dividers.
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 3:
                    view = new ShadowSectionCell(mContext);
                    Drawable shadowDrawable = Theme.getThemedDrawable(mContext, R.drawable.greydivider, "windowBackgroundGrayShadow");
                    // Divider rows layer the gray fill under the shadow drawable, stretched to the
                    // full cell.
                    CombinedDrawable combinedDrawable = new CombinedDrawable(new ColorDrawable(Theme.getColor("windowBackgroundGray")), shadowDrawable);
                    combinedDrawable.setFullsize(true);
                    view.setBackgroundDrawable(combinedDrawable);
                    break;
                case 2:
                    view = new TextCheckCell(mContext);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 4:
                    view = new EmojiSizeHeaderView(mContext);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 5:
                    view = new TextIconCell(mContext);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
            }

            // Every row spans the list width and sizes its height to its content.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }
    }

    private LinearLayoutManager layoutManager;
    /**
     * Each toggle flips the stored setting first, then reads the new value back into the tapped
     * cell; if the view is not a TextCheckCell the setting still changes but the cell is left as
     * is.
     */
    private void onItemClick(View view, int position) {
        if (position == useSystemEmojiRow) {
            SharedConfig.toggleUseSystemEmoji();
            if (!(view instanceof TextCheckCell)) {
                return;
            }
            ((TextCheckCell) view).setChecked(SharedConfig.useSystemEmoji);
        } else if (position == emojiSizeRow) {
            showEmojiSizeDialog();
        } else if (position == largeEmojiRow) {
            SharedConfig.toggleBigEmoji();
            if (!(view instanceof TextCheckCell)) {
                return;
            }
            ((TextCheckCell) view).setChecked(SharedConfig.allowBigEmoji);
        } else if (position == dontHideStickersRow) {
            ConfigPrefs.toggleDontHideStickersTab();
            if (!(view instanceof TextCheckCell)) {
                return;
            }
            ((TextCheckCell) view).setChecked(ConfigPrefs.dontHideStickersTab);
        } else if (position == drawSingleBigEmojiRow) {
            // enabling is refused while the other big emoji option is active
            if (SharedConfig.allowBigEmoji && !ConfigPrefs.drawSingleBigEmoji) {
                // Refusal is reported with a toast only while an activity is attached; turning the
                // option off is always allowed, since the check requires it to be off already.
                AndroidUtilities.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getParentActivity() != null)
                            Toast.makeText(getParentActivity(), LocaleController.getString("EmojiBigSizeInfo", R.string.EmojiBigSizeInfo), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                ConfigPrefs.toggleDrawSingleBigEmoji();
                if (!(view instanceof TextCheckCell)) {
                    return;
                }
                ((TextCheckCell) view).setChecked(ConfigPrefs.drawSingleBigEmoji);
            }
        } else if (position == unlimitedStickersRow) {
            ConfigPrefs.toggleUnlimitedFavoriteStickers();
            if (!(view instanceof TextCheckCell)) {
                return;
            }
            ((TextCheckCell) view).setChecked(ConfigPrefs.unlimitedFavoriteStikers);
        } else if (position == stickersAndMasksRow) {
            // Opens the separate sticker and mask management screen.
            presentFragment(new StickersActivity(0));
        }
    }

    private void notifyEmojiSizeChanged() {
        // Rebinding this row re-reads the stored popup size into its value text.
        adapter.notifyItemChanged(emojiSizeRow);
    }

    /**
     * Saves the percentage picked in the dialog and schedules a row refresh 500 ms later on the UI
     * thread.
     */
    private void onEmojiSizeSaved(int[] size, BottomSheet.Builder builder, View view) {
        ConfigPrefs.setEmojiPopUpSize(size[0]);
        AndroidUtilities.runOnUIThread(this::notifyEmojiSizeChanged, 500);
        builder.create().dismiss();
    }

    private void showEmojiSizeDialog() {
        // Without an attached activity the dialog cannot be built, so the tap is ignored.
        if (getParentActivity() == null) {
            return;
        }

        // A one-element array lets the drag listener and the Save listener share one mutable value
        // despite Java's final-capture rule.
        final int[] size = new int[1];

        final Activity activity = getParentActivity();
        final BottomSheet.Builder builder = new BottomSheet.Builder(activity);
        final LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        final FrameLayout titleFrame = new FrameLayout(activity);
        linearLayout.addView(titleFrame);

        final HeaderCell headerCell = new HeaderCell(activity, "dialogTextBlue2", 23, 15, false);
        headerCell.setHeight(47);
        headerCell.setText(LocaleController.getString("EmojiPopUpSize", R.string.EmojiPopUpSize));
        titleFrame.addView(headerCell);

        final TextView valueText = new TextView(activity);
        valueText.setEnabled(true);
        valueText.setTypeface(Typeface.DEFAULT_BOLD);
        valueText.setTextColor(Theme.getColor("dialogTextBlue2"));
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
        valueText.setAllCaps(true);
        valueText.setGravity(Gravity.CENTER_HORIZONTAL);
        valueText.setText(String.valueOf(ConfigPrefs.emojiPopUpSize) + "%");
        linearLayout.addView(valueText, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM, 0, 10, 0, 0));

        final SeekBarView seekBar = new SeekBarView(activity);
        seekBar.setReportChanges(true);
        seekBar.setDelegate(new SeekBarView.SeekBarViewDelegate() {
            @Override
            public void onSeekBarDrag(boolean fromUser, float progress) {
                // Maps progress to 60..100 percent; progress 0.5 gives 60 + 40 * 0.5 = 80.
                size[0] = Math.round(60 + ((100 - 60) * progress));
                valueText.setText(size[0] + "%");
            }

            @Override
            public void onSeekBarPressed(boolean notify) {
            }
        });
        // Inverse of the drag mapping: a stored 80 gives (80 - 60) / 40 = 0.5, with the cast
        // keeping the division fractional.
        seekBar.setProgress(((float) (ConfigPrefs.emojiPopUpSize - 60) / 40));
        linearLayout.addView(seekBar, LayoutHelper.createLinear(250, 38, Gravity.CENTER_HORIZONTAL, 0, 20, 0, 20));

        final TextView save = new TextView(activity);
        save.setEnabled(true);
        save.setTextColor(Theme.getColor("dialogTextBlue2"));
        save.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        save.setAllCaps(true);
        save.setGravity(Gravity.CENTER_HORIZONTAL);
        save.setText(LocaleController.getString("Save", R.string.Save));
        linearLayout.addView(save, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.BOTTOM, 0, 20, 0, 20));
        // Save passes the shared size array and this builder to onEmojiSizeSaved.
        save.setOnClickListener(view -> onEmojiSizeSaved(size, builder, view));

        builder.setCustomView(linearLayout);
        showDialog(builder.create());
    }

    /**
     * Assigns consecutive positions in display order, so changing the order of these lines
     * reorders the screen. On API 19 and later the rows take positions 0 to 9 and rowCount is 10;
     * below API 19 the system emoji toggle is -1, every later row shifts up by one, and rowCount
     * is 9.
     */
    private void updateRows() {
        rowCount = 0;

        systemEmojiTitleRow = rowCount++;
        if (Build.VERSION.SDK_INT >= 19) {
            useSystemEmojiRow = rowCount++;
        } else {
            useSystemEmojiRow = -1;
        }
        largeEmojiRow = rowCount++;

        stickersAndMasksRow = rowCount++;

        dividerRow1 = rowCount++;
        stickerSizeTitleRow = rowCount++;
        sizeSliderRow = rowCount++;
        dividerRow2 = rowCount++;
        // rows set to -1 are hidden
        emojiSizeRow = -1;
        dontHideStickersRow = -1;
        drawSingleBigEmojiRow = -1;
        unlimitedStickersRow = rowCount++;
        lastRow = rowCount++;

        // On the first call from onFragmentCreate the adapter does not exist yet, because
        // createView runs later.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        // Row positions must be set before createView creates the adapter and the list asks for
        // item counts.
        updateRows();

        return true;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("EmojiAndStickers", R.string.EmojiAndStickers));
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // The back button set above reports id -1, and that closes this screen.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        adapter = new EmojiSettingsAdapter(context);

        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor("windowBackgroundGray"));
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        recyclerView = new RecyclerListView(context);
        recyclerView.setVerticalScrollBarEnabled(false);

        // Predictive item animations are off; with the null item animator below, rows rebind in
        // place without animation.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setGlowColor(Theme.getColor("avatar_backgroundActionBarBlue"));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);
        frameLayout.addView(recyclerView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));

        View shadow = new View(context);
        shadow.setBackgroundResource(R.drawable.header_shadow_reverse);
        // The 48dp bottom margin and 48dp downward translation cancel out, leaving the 3dp shadow
        // at the very bottom edge.
        shadow.setTranslationY(AndroidUtilities.dp(48));
        frameLayout.addView(shadow, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 3, Gravity.LEFT | Gravity.BOTTOM, 0, 0, 0, 48));

        // Row taps go to onItemClick with the adapter position, which is compared against the row
        // fields.
        recyclerView.setOnItemClickListener((view, position) -> EmojiSettingsFragment.this.onItemClick(view, position));

        return fragmentView;
    }
}
