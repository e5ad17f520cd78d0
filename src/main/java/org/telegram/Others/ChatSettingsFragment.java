/*
 * Builds a chat settings screen as a four-row list: a lock-chat row and a chat background row,
 * with a shadow divider before and after them. onFragmentCreate fixes each row's position.
 * createView then builds the action bar and the list, and the adapter maps positions to view types
 * and cells. Taps go through onItemClick, which compares the position with the same row fields, so
 * row numbering, adapter and click routing must stay in step.
 */
package org.telegram.Others;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import messenger.plus.com.app.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ChatBackgroundActivity;
import org.telegram.ui.Cells.EmptyCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class ChatSettingsFragment extends BaseFragment {

	private int rowCount;
	/**
	 * Row indexes set by assignRowPositions and read by both the adapter and onItemClick; they
	 * must be assigned before createView attaches the adapter, or every row would read as position
	 * 0.
	 */
	private int lockChatRow, dividerRow, chatBackgroundRow, dividerRow2;

	private RecyclerListView list;
	private LinearLayoutManager layoutManager;
	private SettingsAdapter adapter;

	/**
	 * Routes a tapped list position to its action by matching it against the row fields; divider
	 * rows match nothing and do nothing.
	 */
	private void onItemClick(Context context, View view, int position) {
		if (position == lockChatRow) {
			onLockChatClick(context);
		} else if (position == chatBackgroundRow) {
			presentFragment(new ChatBackgroundActivity(0));
		}
	}
	
	private void onLockChatClick(Context context) {
		
	}

	/**
	 * Numbers the rows in declaration order: dividerRow 0, lockChatRow 1, chatBackgroundRow 2,
	 * dividerRow2 3, leaving rowCount at 4. Moving or adding a line here reorders the list without
	 * touching the adapter.
	 */
	private void assignRowPositions() {
		rowCount = 0;

		dividerRow = rowCount++;
		lockChatRow = rowCount++;
		chatBackgroundRow = rowCount++;
		dividerRow2 = rowCount++;
	}

	@Override
	public boolean onFragmentCreate() {
		super.onFragmentCreate();

		// Positions are fixed here, before createView runs, so the adapter created there already
		// sees a row count of 4.
		assignRowPositions();
		return true;
	}

	@Override
	public void onFragmentPause() {
		super.onFragmentPause();
	}

	@Override
	public View createView(Context context) {
		actionBar.setBackButtonImage(R.drawable.ic_ab_back);
		actionBar.setTitle(LocaleController.getString("DialogChatSettings", R.string.DialogChatSettings));
		if (AndroidUtilities.isTablet()) {
			actionBar.setOccupyStatusBar(false);
		}
		actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
			@Override
			public void onItemClick(int id) {
				// Only id -1 is handled here, and it closes this fragment.
				if (id == -1) {
					finishFragment();
				}
			}
		});
		actionBar.createMenu().addItem(2, R.drawable.msg_reset).setOnClickListener(v -> {

		});

		fragmentView = new FrameLayout(context);
		fragmentView.setBackgroundColor(Theme.getColor("windowBackgroundGray"));
		FrameLayout frameLayout = (FrameLayout) fragmentView;

		list = new RecyclerListView(context);
		list.setVerticalScrollBarEnabled(false);
		// Predictive animations are off, and the item animator and layout animation are cleared
		// below, so rebinding rows never animates.
		layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
			@Override
			public boolean supportsPredictiveItemAnimations() {
				return false;
			}
		};
		list.setLayoutManager(layoutManager);
		list.setGlowColor(Theme.getColor("avatar_backgroundActionBarBlue"));
		list.setAdapter(adapter = new SettingsAdapter(context));
		list.setItemAnimator(null);
		list.setLayoutAnimation(null);
		frameLayout.addView(list, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
		list.setOnItemClickListener((view, position) -> {
			onItemClick(context, view, position);
		});

		return fragmentView;
	}

	/**
	 * Reads the outer fragment's row fields on every call, so it follows whatever
	 * assignRowPositions last set.
	 */
	private class SettingsAdapter extends RecyclerListView.SelectionAdapter {

		private Context context;

		private SettingsAdapter(Context context) {
			this.context = context;
		}

		@Override
		public boolean isEnabled(RecyclerView.ViewHolder holder) {
			int position = holder.getAdapterPosition();
			// Only the two content rows give tap feedback and reach onItemClick; the dividers are
			// inert.
			return position == lockChatRow || position == chatBackgroundRow;
		}

		@Override
		public int getItemCount() {
			return rowCount;
		}

		@Override
		public int getItemViewType(int i) {
			// With the current layout, positions 0 and 3 give type 3, position 1 gives type 1 and
			// position 2 gives type 2, so the fallback 5 is never returned for any of the four
			// rows.
			if (i == dividerRow || i == dividerRow2) {
				return 3;
			} else if (i == lockChatRow) {
				return 1;
			} else if (i == chatBackgroundRow) {
				return 2;
			}
			return 5;
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
			// The switch is on the adapter position. Positions 1 and 2 hold the lock-chat and
			// background rows, whose view types are also 1 and 2, so the casts below match the
			// cells created for them.
			int type = holder.getAdapterPosition();
			switch (type) {
				case 1: {
					TextCheckCell textCell = (TextCheckCell) holder.itemView;
					if (i == lockChatRow) {
						textCell.setTextAndValueAndCheck(LocaleController.getString("LockChat", R.string.LockChat), LocaleController.getString("LockChatDesc", R.string.LockChatDesc), true, true, true);
					}
					break;
				}
				case 2: {
					EmptyCell cell = (EmptyCell) holder.itemView;
					if (i == chatBackgroundRow) {
						cell.setTextAndValue(LocaleController.getString("ChatBackground", R.string.ChatBackground), "Default", false);
					}
					break;
				}
			}
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
			// Builds a cell for each view type: white text cells for types 1 and 2, and for type 3
			// a shadow divider whose background layers the greydivider drawable over the gray
			// window color at full size.
			View view = null;
			switch (type) {
				case 1:
					view = new TextCheckCell(context);
					view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					break;
				case 2:
					view = new EmptyCell(context);
					view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
					break;
				case 3:
					view = new ShadowSectionCell(context);
					Drawable drawable = Theme.getThemedDrawable(context, R.drawable.greydivider, "windowBackgroundGrayShadow");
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
