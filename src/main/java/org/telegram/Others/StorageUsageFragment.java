/*
 * Shows storage settings: a header, a description and editable download directory, a cache cleaner
 * and a keep-original-file-name switch. Sizes for seven cache categories are measured on
 * Utilities.globalQueue into long fields, and the list is refreshed on the UI thread afterwards. A
 * volatile stopped flag set on pause makes measuring bail out, and resume restarts it if the total
 * was never reached. The cleaner bottom sheet offers only categories with a positive size.
 * Clearing runs on the global queue behind a non-cancelable progress dialog, re-measures what it
 * cleared and refreshes the list on the UI thread.
 */
package org.telegram.Others;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import messenger.plus.com.app.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.ImageLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.AccountToggleCell;
import org.telegram.ui.Cells.CheckBoxCell;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.InputAlertCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextDetailSettingsCell;
import org.telegram.ui.Cells.TextInfoCell;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class StorageUsageFragment extends BaseFragment {

	private int settingsRow;
	/**
	 * storageDeviceRow is set to -1 in assignRowPositions, so it matches no list position and that
	 * row is not shown.
	 */
	private int storageDeviceRow, telegramDirectoryRow, storageCleanerRow, keepOriginalNameRow, dividerRow;
	private int telegramDirectoryDescRow;
	private int rowCount;

	private RecyclerListView list;
	private LinearLayoutManager layoutManager;
	private StorageAdapter adapter;

	/**
	 * -1 means not measured yet. totalCacheSize stays -1 until calculateCacheSizes reaches its
	 * last step, and both the cleaner dialog and onFragmentResume test it.
	 */
	private long localCacheSize = -1;
	private long documentsSize = -1;
	private long audioSize = -1;
	private long musicSize = -1;
	private long photoSize = -1;
	private long videoSize = -1;
	private long animatedStickersSize = -1;
	private long totalCacheSize = -1;

	/**
	 * One flag per category, indexed 0 photos, 1 videos, 2 documents, 3 music, 4 audio, 5 animated
	 * stickers, 6 other cache; showCacheCleanerDialog and clearSelectedCaches use this same order.
	 */
	private boolean[] selectedCategories = new boolean[7];

	/**
	 * Written on the UI thread in onFragmentPause and onFragmentResume and read on the global
	 * queue, hence volatile. While it is set, getDirectorySize returns 0.
	 */
	private volatile boolean stopped = false;
	
	/**
	 * The cell's tag is the category index set in showCacheCleanerDialog; the flag is flipped and
	 * the checkbox animates to the new state.
	 */
	private void onCategoryClick(View view) {
		CheckBoxCell checkBoxCell = (CheckBoxCell) view;
		int category = (Integer) checkBoxCell.getTag();
		selectedCategories[category] = !selectedCategories[category];
		checkBoxCell.setChecked(selectedCategories[category], true);
	}

	/**
	 * The visible dialog is the cleaner sheet; it is dismissed first, and any dismiss failure is
	 * only logged so the progress dialog still appears.
	 */
	private void onClearCacheClick(View view) {
		try {
			if (visibleDialog != null) {
				visibleDialog.dismiss();
			}
		} catch (Exception e) {
			FileLog.e(e);
		}
		showClearCacheDialog();
	}

	/**
	 * Runs on the global queue. For each selected category it clears the matching directory,
	 * re-measures only that category and finally posts onCachesCleared to the UI thread. If the
	 * fragment is paused meanwhile, getDirectorySize returns 0, so the re-measured sizes read 0.
	 */
	private void clearSelectedCaches(AlertDialog progressDialog) {
		boolean cleared = false;
		for (int a = 0; a < selectedCategories.length; a++) {
			if (!selectedCategories[a]) {
				continue;
			}
			int mediaType = -1;
			// type is passed to both clearDir and getDirSize. Documents (1) and music (2) share
			// the document directory and are told apart only by this value; the other categories
			// use 0.
			int type = 0;
			if (a == 0) { // clear photos
				mediaType = FileLoader.MEDIA_DIR_IMAGE;
				type = 0;
			} else if (a == 1) { // clear videos
				mediaType = FileLoader.MEDIA_DIR_VIDEO;
				type = 0;
			} else if (a == 2) { // clear documents
				mediaType = FileLoader.MEDIA_DIR_DOCUMENT;
				type = 1;
			} else if (a == 3) { // clear music
				mediaType = FileLoader.MEDIA_DIR_DOCUMENT;
				type = 2;
			} else if (a == 4) { // clear audio
				mediaType = FileLoader.MEDIA_DIR_AUDIO;
			} else if (a == 5) { // clear animated stickers
				// 100 is a marker local to this method, not a FileLoader directory, that selects
				// the acache subfolder of the cache directory below.
				mediaType = 100;
			} else if (a == 6) { // clear other
				mediaType = FileLoader.MEDIA_DIR_CACHE;
			}
			if (mediaType != -1) {
				File file;
				if (mediaType == 100) {
					file = new File(FileLoader.checkDirectory(FileLoader.MEDIA_DIR_CACHE), "acache");
				} else {
					file = FileLoader.checkDirectory(mediaType);
				}
				if (file != null) {
					Utilities.clearDir(file.getAbsolutePath(), type, Long.MAX_VALUE, false);
				}
				// cleared is set only for other cache, photos and animated stickers, the
				// categories after which the in-memory image cache is dropped in onCachesCleared.
				if (mediaType == FileLoader.MEDIA_DIR_CACHE) {
					localCacheSize = getDirectorySize(FileLoader.checkDirectory(FileLoader.MEDIA_DIR_CACHE), type);
					cleared = true;
				} else if (mediaType == FileLoader.MEDIA_DIR_AUDIO) {
					audioSize = getDirectorySize(FileLoader.checkDirectory(FileLoader.MEDIA_DIR_AUDIO), type);
				} else if (mediaType == FileLoader.MEDIA_DIR_DOCUMENT) {
					File documentsDir = FileLoader.checkDirectory(FileLoader.MEDIA_DIR_DOCUMENT);
					if (type == 1) {
						documentsSize = getDirectorySize(documentsDir, type);
					} else {
						musicSize = getDirectorySize(documentsDir, type);
					}
				} else if (mediaType == FileLoader.MEDIA_DIR_IMAGE) {
					photoSize = getDirectorySize(FileLoader.checkDirectory(FileLoader.MEDIA_DIR_IMAGE), type);
					cleared = true;
				} else if (mediaType == FileLoader.MEDIA_DIR_VIDEO) {
					videoSize = getDirectorySize(FileLoader.checkDirectory(FileLoader.MEDIA_DIR_VIDEO), type);
				} else if (mediaType == 100) {
					animatedStickersSize = getDirectorySize(new File(FileLoader.checkDirectory(FileLoader.MEDIA_DIR_CACHE), "acache"), type);
					cleared = true;
				}
			}
		}
		// The cleaner opens only once totalCacheSize is positive, so all seven fields hold
		// measured values here. Example: photos 40 MB cleared to 0 with the rest unchanged lowers
		// the total by 40 MB.
		totalCacheSize = localCacheSize + videoSize + audioSize + photoSize + documentsSize + musicSize + animatedStickersSize;
		// An effectively final copy, so the lambda can capture it.
		boolean finalCleared = cleared;
		AndroidUtilities.runOnUIThread(() -> onCachesCleared(finalCleared, progressDialog));
	}

	private void onItemClick(View view, int position) {
		if (position == storageDeviceRow) {
			// With storageDeviceRow at -1 no real position matches, so this branch does not run
			// for the current layout.
			new CacheHelper(false);
			presentFragment(new FilesStorageActivity());
		} else if (position == telegramDirectoryRow) {
			showDirectoryDialog();
		} else if (position == storageCleanerRow) {
			showCacheCleanerDialog();
		} else if (position == keepOriginalNameRow) {
			// The preference is flipped first, then the cell shows the stored value read back, so
			// the switch follows the saved state.
			ConfigPrefs.toggleKeepOriginalFileName();
			if (view instanceof TextCheckCell) {
				((TextCheckCell) view).setChecked(ConfigPrefs.keepOriginalFileName);
			}
		}
	}

	private void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Runs on the UI thread after clearing. The adapter refresh is skipped if the list was never
	 * built, and a failed dismiss is only logged.
	 */
	private void onCachesCleared(boolean cleared, AlertDialog progressDialog) {
		if (cleared) {
			ImageLoader.getInstance().clearMemory();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
			FileLog.e(e);
		}
	}

	/**
	 * Stores the field text exactly as typed, with no trimming or checking, then rebinds only the
	 * directory row so it shows the new value.
	 */
	private void onDirectoryNameConfirmed(EditTextBoldCursor nameTextView, DialogInterface dialog, int which) {
		ConfigPrefs.setBoltPath(nameTextView.getText().toString());
		adapter.notifyItemChanged(telegramDirectoryRow);
	}

	/**
	 * Runs on the global queue and measures one directory at a time, testing stopped after each. A
	 * pause leaves the later fields as they were and skips the total, so on a first run
	 * totalCacheSize stays -1 and onFragmentResume starts this again.
	 */
	private void calculateCacheSizes() {
		localCacheSize = getDirectorySize(FileLoader.checkDirectory(FileLoader.MEDIA_DIR_CACHE), 0);
		if (stopped) {
			return;
		}
		photoSize = getDirectorySize(FileLoader.checkDirectory(FileLoader.MEDIA_DIR_IMAGE), 0);
		if (stopped) {
			return;
		}
		videoSize = getDirectorySize(FileLoader.checkDirectory(FileLoader.MEDIA_DIR_VIDEO), 0);
		if (stopped) {
			return;
		}
		documentsSize = getDirectorySize(FileLoader.checkDirectory(FileLoader.MEDIA_DIR_DOCUMENT), 1);
		if (stopped) {
			return;
		}
		musicSize = getDirectorySize(FileLoader.checkDirectory(FileLoader.MEDIA_DIR_DOCUMENT), 2);
		if (stopped) {
			return;
		}
		animatedStickersSize = getDirectorySize(new File(FileLoader.checkDirectory(FileLoader.MEDIA_DIR_CACHE), "acache"), 0);
		if (stopped) {
			return;
		}
		audioSize = getDirectorySize(FileLoader.checkDirectory(FileLoader.MEDIA_DIR_AUDIO), 0);
		totalCacheSize = localCacheSize + videoSize + audioSize + photoSize + documentsSize + musicSize + animatedStickersSize;
		// UI work is posted back to the main thread because this method runs on the global queue.
		AndroidUtilities.runOnUIThread(() -> refreshAdapter());
	}

	/**
	 * The input is prefilled with the current directory. OK saves it through
	 * onDirectoryNameConfirmed, Cancel only closes, and nothing happens without a parent activity.
	 */
	private void showDirectoryDialog() {
		if (getParentActivity() == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
		builder.setTitle(LocaleController.getString("TelegramDirectory", R.string.TelegramDirectory));

		InputAlertCell inputAlertCell = new InputAlertCell(getParentActivity(), null);
		EditTextBoldCursor nameTextView = inputAlertCell.getTextView();
		inputAlertCell.setShowNextButton(false);
		nameTextView.setTextColor(Theme.getColor("dialogTextBlack"));
		nameTextView.setHintColor(Theme.getColor("dialogTextHint"));
		nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
		nameTextView.setBackground(Theme.createEditTextDrawable(getParentActivity(), true));
		nameTextView.setImeOptions(nameTextView.getImeOptions() | EditorInfo.IME_ACTION_DONE);
		nameTextView.setCursorSize(AndroidUtilities.dp(30));
		nameTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
		nameTextView.setInputType(InputType.TYPE_CLASS_TEXT);
		nameTextView.setText(ConfigPrefs.boltPath);
		builder.setView(inputAlertCell);
		builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), (dialogInterface, i) -> {
			onDirectoryNameConfirmed(nameTextView, dialogInterface, i);
		});
		builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), null);
		showDialog(builder.create());
	}

	/**
	 * Layout: header 0, directory description 1, directory 2, cleaner 3, keep-name switch 4,
	 * divider 5, rowCount 6; the storage device row is hidden by -1. The first size measurement is
	 * queued here.
	 */
	private void assignRowPositions() {
		rowCount = 0;

		settingsRow = rowCount++;
		storageDeviceRow = -1;
		telegramDirectoryDescRow = rowCount++;
		telegramDirectoryRow = rowCount++;
		storageCleanerRow = rowCount++;
		keepOriginalNameRow = rowCount++;
		dividerRow = rowCount++;

		MessagesStorage.getInstance(currentAccount).getDatabaseSize();
		Utilities.globalQueue.postRunnable(this::calculateCacheSizes);
	}

	private void showCacheCleanerDialog() {
		// Does nothing while sizes are unmeasured (-1) or when there is nothing cached (0).
		if (totalCacheSize <= 0 || getParentActivity() == null) {
			return;
		}
		BottomSheet.Builder builder = new BottomSheet.Builder(getParentActivity());
		builder.setApplyTopPadding(false);

		LinearLayout linearLayout = new LinearLayout(getParentActivity());
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		String key = null;
		long size = 0;
		// Each index 0 to 6 sets both key and size, so no value carries over from the previous
		// category.
		for (int a = 0; a < selectedCategories.length; a++) {
			if (a == 0) { // clear photos
				key = "LocalPhotoCache";
				size = photoSize;
			} else if (a == 1) { // clear videos
				key = "LocalVideoCache";
				size = videoSize;
			} else if (a == 2) { // clear documents
				key = "LocalDocumentCache";
				size = documentsSize;
			} else if (a == 3) { // clear music
				key = "LocalMusicCache";
				size = musicSize;
			} else if (a == 4) { // clear audio
				key = "LocalAudioCache";
				size = audioSize;
			} else if (a == 5) { // clear sticker
				key = "AnimatedStickers";
				size = animatedStickersSize;
			} else if (a == 6) { // clear other
				key = "LocalCache";
				size = localCacheSize;
			}
			// Empty categories are deselected so clearSelectedCaches skips them; each non-empty
			// one is preselected and gets a checkbox tagged with its index.
			if (size <= 0) {
				selectedCategories[a] = false;
				continue;
			}
			selectedCategories[a] = true;
			CheckBoxCell checkBoxCell = new CheckBoxCell(getParentActivity(), 1, 21);
			checkBoxCell.setTag(a);
			checkBoxCell.setBackgroundDrawable(Theme.createSelectorDrawable(false));
			linearLayout.addView(checkBoxCell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 50));
			// The string resource is picked by the same index as key, so both stay in step; index
			// 6 falls through to LocalCache.
			checkBoxCell.setTextAndValueAndCheck(LocaleController.getString(key, a == 0 ? R.string.LocalPhotoCache : a == 1 ? R.string.LocalVideoCache : a == 2 ? R.string.LocalDocumentCache : a == 3 ? R.string.LocalMusicCache : a == 4 ? R.string.LocalAudioCache : a == 5 ? R.string.AnimatedStickers : R.string.LocalCache), AndroidUtilities.formatFileSize(size), true, true);
			checkBoxCell.setTextColor(Theme.getColor("dialogTextBlack"));
			checkBoxCell.setOnClickListener(this::onCategoryClick);
		}

		BottomSheet.BottomSheetCell cell = new BottomSheet.BottomSheetCell(getParentActivity(), 1);
		cell.setBackgroundDrawable(Theme.createSelectorDrawable(false));
		cell.setTextAndIcon(LocaleController.getString("ClearMediaCache", R.string.ClearMediaCache).toUpperCase(), 0);
		cell.setTextColor(Theme.getColor("windowBackgroundWhiteRedText"));
		cell.setOnClickListener(this::onClearCacheClick);
		linearLayout.addView(cell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 50));

		builder.setCustomView(linearLayout);
		showDialog(builder.create());
	}

	/**
	 * The progress dialog cannot be cancelled and is closed only by onCachesCleared once clearing
	 * on the global queue finishes.
	 */
	private void showClearCacheDialog() {
		AlertDialog progressDialog = new AlertDialog(getParentActivity(), 3);
		progressDialog.setCanCancel(false);
		progressDialog.show();
		Utilities.globalQueue.postRunnable(() -> clearSelectedCaches(progressDialog));
	}

	/**
	 * Returns 0 for a null directory, while stopped is set, or for a path that is neither a
	 * directory nor a file. A directory is summed by Utilities.getDirSize with the type filter,
	 * and a plain file gives its length.
	 */
	private long getDirectorySize(File dir, int documentsMusicType) {
		if (dir == null || stopped) {
			return 0;
		}
		long size = 0;
		if (dir.isDirectory()) {
			size = Utilities.getDirSize(dir.getAbsolutePath(), documentsMusicType, false);
		} else if (dir.isFile()) {
			size += dir.length();
		}
		return size;
	}

	@Override
	public boolean onFragmentCreate() {
		super.onFragmentCreate();

		assignRowPositions();
		return true;
	}

	@Override
	public void onFragmentPause() {
		super.onFragmentPause();
		// Makes pending and running measurements return early; onFragmentResume clears the flag.
		stopped = true;
	}

	@Override
	public void onFragmentResume() {
		super.onFragmentResume();
		// After a pause getDirectorySize measures again, and a calculation that the pause cut
		// short before all sizes were known starts again.
		if (stopped) {
			stopped = false;
			// -1 means the pause cut the calculation short before the total was set.
			if (totalCacheSize == -1) {
				Utilities.globalQueue.postRunnable(this::calculateCacheSizes);
			}
		}
	}

	@Override
	public View createView(Context context) {
		actionBar.setBackButtonImage(R.drawable.ic_ab_back);
		actionBar.setTitle(LocaleController.getString("StorageAndMedia", R.string.StorageAndMedia));
		if (AndroidUtilities.isTablet()) {
			actionBar.setOccupyStatusBar(false);
		}
		actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
			@Override
			public void onItemClick(int id) {
				if (id == -1) {
					finishFragment();
				}
			}
		});

		// The adapter is built before the list so the list can be given it below.
		adapter = new StorageAdapter(context);

		fragmentView = new FrameLayout(context);
		fragmentView.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
		FrameLayout frameLayout = (FrameLayout) fragmentView;

		list = new RecyclerListView(context);
		list.setVerticalScrollBarEnabled(false);
		layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
			@Override
			public boolean supportsPredictiveItemAnimations() {
				return false;
			}
		};
		list.setLayoutManager(layoutManager);
		list.setGlowColor(Theme.getColor("avatar_backgroundActionBarBlue"));
		list.setAdapter(adapter);
		list.setItemAnimator(null);
		list.setLayoutAnimation(null);
		frameLayout.addView(list, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
		list.setOnItemClickListener((view, position) -> {
			onItemClick(view, position);
		});

		return fragmentView;
	}

	private class StorageAdapter extends RecyclerListView.SelectionAdapter {

		private Context context;

		private StorageAdapter(Context context) {
			this.context = context;
		}

		@Override
		public boolean isEnabled(RecyclerView.ViewHolder holder) {
			int position = holder.getAdapterPosition();
			// The divider row is included here along with the clickable rows, but onItemClick has
			// no action for it.
			return position == storageDeviceRow || position == telegramDirectoryRow || position == storageCleanerRow || position == keepOriginalNameRow || position == dividerRow;
		}

		@Override
		public int getItemCount() {
			return rowCount;
		}

		@Override
		public int getItemViewType(int i) {
			// Position mapping for the current layout: 0 gives 1, 1 gives 5, 2 gives 4, 3 gives 3,
			// 4 gives 2 and 5 gives 6, so the fallback 7 is never returned.
			if (i == settingsRow) {
				return 1;
			} else if (i == keepOriginalNameRow) {
				return 2;
			} else if (i == storageDeviceRow || i == storageCleanerRow) {
				return 3;
			} else if (i == telegramDirectoryRow) {
				return 4;
			} else if (i == telegramDirectoryDescRow) {
				return 5;
			} else if (i == dividerRow) {
				return 6;
			}
			return 7;
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
			// This adapter switches on the holder's view type, and each case also checks the
			// position before binding text.
			switch (holder.getItemViewType()) {
				case 1:
					HeaderCell headerCell = (HeaderCell) holder.itemView;
					if (i == settingsRow) {
						headerCell.setText(LocaleController.getString("Settings", R.string.Settings));
					}
					break;
				case 2: {
					TextCheckCell textCheckCell = (TextCheckCell) holder.itemView;
					if (i == keepOriginalNameRow) {
						textCheckCell.setTextAndValueAndCheck(LocaleController.getString("KeepOriginalFileName", R.string.KeepOriginalFileName), LocaleController.getString("KeepOriginalFileNameDesc", R.string.KeepOriginalFileNameDesc), ConfigPrefs.keepOriginalFileName, true, false);
					}
					break;
				}
				case 3: {
					TextDetailSettingsCell textCell = (TextDetailSettingsCell) holder.itemView;
					String text = null;
					String value = null;
					boolean divider = true;
					if (i == storageDeviceRow) {
						text = LocaleController.getString("FilesStorageDevice", R.string.FilesStorageDevice);
						value = LocaleController.getString("FilesStorageDeviceDesc", R.string.FilesStorageDeviceDesc);
						divider = false;
					} else if (i == storageCleanerRow) {
						text = LocaleController.getString("StorageCleaner", R.string.StorageCleaner);
						value = LocaleController.getString("StorageCleanerDesc", R.string.StorageCleanerDesc);
					} else {
						// Any other position of this type is left unbound.
						return;
					}
					textCell.setTextAndValue(text, value, divider);
					break;
				}
				case 4: {
					AccountToggleCell directoryCell = (AccountToggleCell) holder.itemView;
					if (i == telegramDirectoryRow) {
						directoryCell.setTextAndValue(LocaleController.getString("TelegramDirectory", R.string.TelegramDirectory), String.valueOf(ConfigPrefs.boltPath), true);
					}
					break;
				}
				case 5: {
					TextInfoCell infoCell = (TextInfoCell) holder.itemView;
					if (i == telegramDirectoryDescRow) {
						infoCell.setText(LocaleController.getString("TelegramDirectoryDesc", R.string.TelegramDirectoryDesc));
					}
					break;
				}
			}
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
			// Builds the cell for each view type; the info cell sits on the gray background, and
			// the divider layers the greydivider shadow over gray at full size.
			View view = null;
			switch (type) {
				case 1:
					view = new HeaderCell(context);
					view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					break;
				case 2:
					view = new TextCheckCell(context);
					view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					break;
				case 3:
					view = new TextDetailSettingsCell(context);
					view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					break;
				case 4:
					view = new AccountToggleCell(context);
					view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					break;
				case 5:
					view = new TextInfoCell(context);
					view.setBackgroundColor(Theme.getColor("windowBackgroundGray"));
					break;
				case 6:
					view = new ShadowSectionCell(context);
					Drawable drawable = Theme.getThemedDrawable(getParentActivity(), R.drawable.greydivider, "windowBackgroundGrayShadow");
					CombinedDrawable combinedDrawable = new CombinedDrawable(new ColorDrawable(Theme.getColor("windowBackgroundGray")), drawable);
					combinedDrawable.setFullsize(true);
					view.setBackgroundDrawable(combinedDrawable);
					break;
			}
			view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
			return new RecyclerListView.Holder(view);
		}

	}

}
