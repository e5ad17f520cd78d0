/*
 * Builds a settings screen that lists drawer menu entries, lets the user switch each one on or
 * off, and lets them drag entries up and down. rebuildRows gives each shown row a consecutive
 * adapter position and sets hidden rows to -1. DrawerMenuAdapter, DrawerDragCallback and
 * onItemClick then compare positions against these shared int fields to pick the cell type, the
 * label and the action. A tap flips the matching ConfigPrefs flag, rebinds that row in dimmed or
 * full colours, and posts drawer refresh notifications. The action bar offers a confirmed reset
 * and a button that shows or hides an info row, and a scroll listener slides a floating container
 * away as the list moves down; rebuildRows must run before the adapter is attached, which
 * onFragmentCreate ensures.
 */
package org.telegram.Others;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.AccountToggleCell;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.TextCheckCell;
import org.telegram.ui.Cells.TextIconCell;
import org.telegram.ui.Cells.TextInfoCell;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

import messenger.plus.com.app.R;

/**
 * List rows are addressed only through the int position fields below. Any change to the row layout
 * has to keep rebuildRows, getItemViewType, isEnabled, onBindViewHolder, DrawerDragCallback and
 * onItemClick in step.
 */
public class DrawerMenuFragment extends BaseFragment {

    /**
     * The list, its layout manager and adapter are created in createView. The scroll listener
     * reads layoutManager, and the drag callback toggles scrolling on recyclerView.
     */
    private RecyclerListView recyclerView;
    private LinearLayoutManager layoutManager;
    private DrawerMenuAdapter adapter;
    private FrameLayout fabContainer;
    /**
     * Shared by every floating-container animation, so showing and hiding ease in and out the same
     * way.
     */
    private final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * True while the info row occupies position 0. rebuildRows reads it to decide whether every
     * other row shifts down by one.
     */
    private boolean expanded;
    /**
     * Current point of the show/hide animation, from 0 (shown) to 1 (hidden). It is kept between
     * animations so setFabHidden can start the next one from wherever the last one stopped.
     */
    private float animationProgress;
    /**
     * The animation currently running, if any. setFabHidden cancels it before starting a new one,
     * so two animators never write animationProgress at the same time.
     */
    private AnimatorSet fabAnimator;
    /**
     * Target state of the floating container. setFabHidden returns early when asked for the state
     * it already has, so repeated scroll events do not restart the animation.
     */
    private boolean hidden;
    /**
     * First visible adapter position and the top child's pixel top from the previous qualifying
     * scroll event. onScrolled compares the next event against them to tell the scroll direction.
     */
    private int lastFirstVisiblePos;
    private int lastTop;
    /**
     * False until onScrolled has recorded one baseline, so the very first qualifying event never
     * hides or shows the container.
     */
    private boolean hasScrollState;
    /**
     * Vertical offset from the animation alone, AndroidUtilities.dp(100) times animationProgress.
     * updateFabTranslation later combines it with slideDistance.
     */
    private float fabTranslation;
    private ImageView addButton;
    private float slideDistance;
    /**
     * True only while the finger is on the list, that is in SCROLL_STATE_DRAGGING. A fling that
     * continues after release sets it to false, and onScrolled uses this so the container is shown
     * only under the finger.
     */
    private boolean userScrolling;

    /**
     * Number of rows laid out by rebuildRows and reported by getItemCount: 22 when collapsed, 23
     * with the info row.
     */
    private int itemCount;

    /**
     * Each row field holds the adapter position assigned by rebuildRows, or -1 when the row is not
     * in the list. onBindViewHolder receives positions from 0 upward, so a row set to -1 is never
     * bound.
     */
    private int quickAccessHeader;
    private int turnOffAccountRow;
    private int savedMessagesRow;
    private int nightModeRow;
    private int addAccountRow;

    private int mainHeader;
    private int specialFeaturesRow;
    private int downloadManagerRow;
    private int proxySettingsRow;
    private int fileManagerRow;
    private int categoriesRow;
    private int timeLineRow;
    private int favoriteMessagesRow;
    private int firstDashRow;
    private int newChatRow;
    private int newGroupRow;
    private int newSecretChatRow;
    private int newChannelRow;
    private int secondDashRow;
    private int contactsRow;
    private int contactChangesRow;
    private int idFinderRow;
    private int profileMakerRow;
    private int specialContactsRow;
    private int callRow;
    private int thirdDashRow;
    private int settingsRow;
    private int xTelSettingsRow;
    private int themeSettingsRow;
    private int inviteFriendsRow;
    private int telegramFaqRow;
    private int deleteAccountRow;
    private int appVersionRow;
    private int quickAccessDivider;
    private int infoRow;
    private int mainDivider;
    private int favoritesRow;

    /**
     * Full-strength colours for entries that are switched on. They are read from the theme once,
     * when the fragment object is created.
     */
    private int primaryTextColor = Theme.getColor("windowBackgroundWhiteBlackText");
    private int primaryIconColor = Theme.getColor("windowBackgroundWhiteGrayIcon");
    /**
     * Dimmed variants derived from the primary colours with factor 0.13, used for entries that are
     * switched off. They are also computed once, from the primary colours captured at
     * construction.
     */
    private int dimmedTextColor = AndroidUtilities.getIntAlphaColor(primaryTextColor, 0.13f);
    private int dimmedIconColor = AndroidUtilities.getIntAlphaColor(primaryIconColor, 0.13f);

    /**
     * Maps each position to a cell by comparing it with the row fields. It keeps no list of its
     * own, so those fields and itemCount are its whole data model.
     */
    private class DrawerMenuAdapter extends RecyclerListView.SelectionAdapter {
        /**
         * Context used to build cells in onCreateViewHolder.
         */
        private Context context;

        private DrawerMenuAdapter(Context context) {
            this.context = context;
        }

        /**
         * Returns true for the rows that carry a toggle or a switch. Headers, dividers, the info
         * row and settingsRow are left out, so they are reported as disabled to RecyclerListView.
         */
        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Uses the holder's current adapter position rather than a value stored at bind time,
            // so after a drag the check follows the row fields as moveItem updated them.
            int position = holder.getAdapterPosition();
            return position == turnOffAccountRow || position == savedMessagesRow || position == nightModeRow || position == addAccountRow ||
                    position == specialFeaturesRow || position == downloadManagerRow || position == proxySettingsRow || position == fileManagerRow ||
                    position == categoriesRow || position == timeLineRow || position == favoriteMessagesRow || position == firstDashRow ||
                    position == newChatRow || position == newGroupRow || position == newSecretChatRow || position == newChannelRow ||
                    position == secondDashRow || position == contactsRow || position == contactChangesRow || position == idFinderRow ||
                    position == profileMakerRow || position == specialContactsRow || position == callRow || position == thirdDashRow ||
                    position == xTelSettingsRow || position == themeSettingsRow || position == inviteFriendsRow ||
                    position == telegramFaqRow || position == deleteAccountRow || position == appVersionRow || position == favoritesRow;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        // Moves the row at fromPosition to toPosition, shifting the rows between, so binds and
        // taps follow the moved rows. The order is not stored: rebuildRows numbers the rows afresh.
        public void moveItem(int fromPosition, int toPosition) {
            infoRow = movedRow(infoRow, fromPosition, toPosition);
            quickAccessDivider = movedRow(quickAccessDivider, fromPosition, toPosition);
            quickAccessHeader = movedRow(quickAccessHeader, fromPosition, toPosition);
            turnOffAccountRow = movedRow(turnOffAccountRow, fromPosition, toPosition);
            savedMessagesRow = movedRow(savedMessagesRow, fromPosition, toPosition);
            nightModeRow = movedRow(nightModeRow, fromPosition, toPosition);
            mainDivider = movedRow(mainDivider, fromPosition, toPosition);
            mainHeader = movedRow(mainHeader, fromPosition, toPosition);
            proxySettingsRow = movedRow(proxySettingsRow, fromPosition, toPosition);
            downloadManagerRow = movedRow(downloadManagerRow, fromPosition, toPosition);
            favoritesRow = movedRow(favoritesRow, fromPosition, toPosition);
            contactsRow = movedRow(contactsRow, fromPosition, toPosition);
            contactChangesRow = movedRow(contactChangesRow, fromPosition, toPosition);
            idFinderRow = movedRow(idFinderRow, fromPosition, toPosition);
            profileMakerRow = movedRow(profileMakerRow, fromPosition, toPosition);
            specialContactsRow = movedRow(specialContactsRow, fromPosition, toPosition);
            callRow = movedRow(callRow, fromPosition, toPosition);
            thirdDashRow = movedRow(thirdDashRow, fromPosition, toPosition);
            settingsRow = movedRow(settingsRow, fromPosition, toPosition);
            xTelSettingsRow = movedRow(xTelSettingsRow, fromPosition, toPosition);
            inviteFriendsRow = movedRow(inviteFriendsRow, fromPosition, toPosition);
            deleteAccountRow = movedRow(deleteAccountRow, fromPosition, toPosition);
            appVersionRow = movedRow(appVersionRow, fromPosition, toPosition);
            // Sent after all fields are updated, so any rebind caused by the move already sees the
            // new indices.
            notifyItemMoved(fromPosition, toPosition);
        }

        /**
         * Computes where one row index lands after a single move, matching how RecyclerView shifts
         * items for notifyItemMoved. Moving 3 to 6: row 3 becomes 6, rows 4 to 6 drop to 3 to 5,
         * and others stay. Moving 6 to 3: row 6 becomes 3, and rows 3 to 5 rise to 4 to 6.
         */
        private int movedRow(int row, int fromPosition, int toPosition) {
            // The dragged row itself takes the target slot.
            if (row == fromPosition) {
                return toPosition;
            } else if (fromPosition < toPosition && row > fromPosition && row <= toPosition) {
                return row - 1;
            } else if (fromPosition > toPosition && row >= toPosition && row < fromPosition) {
                return row + 1;
            }
            return row;
        }

        /**
         * View types are 1 for headers, 2 for the quick-access toggle cells, 3 for main entries
         * with icons, 4 for the app-version switch, 5 for section dividers and 6 for the info
         * text. onCreateViewHolder and onBindViewHolder rely on the same numbers.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == quickAccessHeader || position == mainHeader) {
                return 1;
            } else if (position == turnOffAccountRow || position == savedMessagesRow || position == nightModeRow || position == addAccountRow) {
                return 2;
            } else if (position == specialFeaturesRow || position == downloadManagerRow || position == proxySettingsRow || position == fileManagerRow ||
                    position == categoriesRow || position == timeLineRow || position == favoriteMessagesRow || position == firstDashRow ||
                    position == newChatRow || position == newGroupRow || position == newSecretChatRow || position == newChannelRow ||
                    position == secondDashRow || position == contactsRow || position == contactChangesRow || position == idFinderRow ||
                    position == profileMakerRow || position == specialContactsRow || position == callRow || position == thirdDashRow ||
                    position == settingsRow || position == xTelSettingsRow || position == themeSettingsRow || position == inviteFriendsRow ||
                    position == telegramFaqRow || position == deleteAccountRow || position == favoritesRow) {
                return 3;
            } else if (position == appVersionRow) {
                return 4;
            } else if (position == mainDivider || position == quickAccessDivider) {
                return 5;
            } else if (position == infoRow) {
                return 6;
            }
            return 9;
        }

        /**
         * Creates the cell for a view type. Every cell except the divider and the info text gets
         * the white item background, so rows stand out against the gray fragment background.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            switch (viewType) {
                case 2:
                    view = new AccountToggleCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 3:
                    view = new TextIconCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 1:
                    view = new HeaderCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 4:
                    view = new TextCheckCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
                    break;
                case 5:
                    // The divider is a gray fill with the themed shadow drawable stretched over it
                    // by setFullsize, forming the gap between sections.
                    view = new ShadowSectionCell(context);
                    Drawable drawable = Theme.getThemedDrawable(context, R.drawable.greydivider, "windowBackgroundGrayShadow");
                    CombinedDrawable combinedDrawable = new CombinedDrawable(new ColorDrawable(Theme.getColor("windowBackgroundGray")), drawable);
                    combinedDrawable.setFullsize(true);
                    view.setBackgroundDrawable(combinedDrawable);
                    break;
                case 6:
                    view = new TextInfoCell(context);
                    view.setBackgroundColor(Theme.getColor("windowBackgroundGray"));
                    break;
                default:
                    view = null;
                    break;
            }
            // Full width and height from content, so each cell sizes itself.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerListView.Holder(view);
        }

        /**
         * Binds the label and icon from the position, then the colours from the matching
         * ConfigPrefs flag: dimmed marks an entry that is switched off, full strength one that is
         * on. For example, with mainMenuSavedMessage false, the saved-messages row is drawn in the
         * 0.13 variants.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Branches on the holder's type first and then on position, so a position is only
            // checked inside the cell class created for it.
            switch (holder.getItemViewType()) {
                case 2:
                    AccountToggleCell toggleCell = (AccountToggleCell) holder.itemView;
                    if (position == turnOffAccountRow) {
                        toggleCell.setTextAndIcon(LocaleController.getString("TurnOffAccount", R.string.TurnOffAccount), R.drawable.ic_account_turnoff, true);
                        if (!ConfigPrefs.mainMenuTurnOff) {
                            toggleCell.setTextColor(dimmedTextColor);
                            toggleCell.setIconColor(dimmedIconColor);
                        } else {
                            toggleCell.setTextColor(primaryTextColor);
                            toggleCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == savedMessagesRow) {
                        toggleCell.setTextAndIcon(LocaleController.getString("SavedMessages", R.string.SavedMessages), R.drawable.msg_cloud, true);
                        if (!ConfigPrefs.mainMenuSavedMessage) {
                            toggleCell.setTextColor(dimmedTextColor);
                            toggleCell.setIconColor(dimmedIconColor);
                        } else {
                            toggleCell.setTextColor(primaryTextColor);
                            toggleCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == nightModeRow) {
                        toggleCell.setTextAndIcon(LocaleController.getString("NightMode", R.string.NightMode), R.drawable.menu_night, true);
                        if (!ConfigPrefs.mainMenuNightMode) {
                            toggleCell.setTextColor(dimmedTextColor);
                            toggleCell.setIconColor(dimmedIconColor);
                        } else {
                            toggleCell.setTextColor(primaryTextColor);
                            toggleCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == addAccountRow) {
                        toggleCell.setTextAndIcon(LocaleController.getString("AddAccount", R.string.AddAccount), R.drawable.msg_addcontact, true);
                        if (!ConfigPrefs.mainMenuAddAccount) {
                            toggleCell.setTextColor(dimmedTextColor);
                            toggleCell.setIconColor(dimmedIconColor);
                        } else {
                            toggleCell.setTextColor(primaryTextColor);
                            toggleCell.setIconColor(primaryIconColor);
                        }
                    }
                    break;
                case 3:
                    TextIconCell iconCell = (TextIconCell) holder.itemView;
                    if (position == specialFeaturesRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("SpecialFeatures", R.string.SpecialFeatures), R.drawable.menu_folders, true);
                        if (!ConfigPrefs.mainMenuSpecialFeature) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == proxySettingsRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("ProxySettings", R.string.ProxySettings), R.drawable.proxy_on, true);
                        if (!ConfigPrefs.mainMenuProxyActivity) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == downloadManagerRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("DownloadManager", R.string.DownloadManager), R.drawable.msg_download, true);
                        if (!ConfigPrefs.mainMenuDownloadManager) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == fileManagerRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("FileManager", R.string.FileManager), R.drawable.input_attach, true);
                        if (!ConfigPrefs.mainMenuFileManager) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == categoriesRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("SpecialFeatures", R.string.Categories), R.drawable.msg_media, true);
                        if (!ConfigPrefs.mainMenuCategory) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedTextColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == timeLineRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("TimeLine", R.string.TimeLine), R.drawable.menu_data, true);
                        if (!ConfigPrefs.mainMenuTimeLine) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == favoriteMessagesRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("SpecialFeatures", R.string.SpecialFeatures), R.drawable.msg_fave, true);
                        if (!ConfigPrefs.mainMenuFavoriteMessage) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == firstDashRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("SpecialFeatures", R.string.SpecialFeatures), R.drawable.zoom_minus, true);
                        if (!ConfigPrefs.mainMenuFirstDash) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == newChatRow) {
                        // The new-chat row is always drawn at full strength, whatever the flags
                        // say.
                        iconCell.setTextAndIcon(LocaleController.getString("NewChat", R.string.NewChat), R.drawable.menu_folders, true);
                        iconCell.setTextColor(primaryTextColor);
                        iconCell.setIconColor(primaryIconColor);
                    } else if (position == newGroupRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("NewGroup", R.string.NewGroup), R.drawable.menu_groups, true);
                        if (!ConfigPrefs.mainMenuNewGroup) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == newSecretChatRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("NewSecretChat", R.string.NewSecretChat), R.drawable.menu_secret, true);
                        if (!ConfigPrefs.mainMenuNewSecreatChat) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == newChannelRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("NewChannel", R.string.NewChannel), R.drawable.menu_broadcast, true);
                        if (!ConfigPrefs.mainMenuNewChannel) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == secondDashRow) {
                        // Divider rows use the zoom_minus icon and the Divider label, and can be
                        // dimmed like any other entry.
                        iconCell.setTextAndIcon(LocaleController.getString("Divider", R.string.Divider), R.drawable.zoom_minus, true);
                        if (!ConfigPrefs.mainMenuSecondDash) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == contactsRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("Contacts", R.string.Contacts), R.drawable.menu_contacts, true);
                        if (!ConfigPrefs.mainMenuContact) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == contactChangesRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("ContactChanges", R.string.ContactChanges), R.drawable.menu_contacts_changes, true);
                        if (!ConfigPrefs.mainMenuContactChange) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == idFinderRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("IdFinder", R.string.IdFinder), R.drawable.menu_id_finder, true);
                        if (!ConfigPrefs.mainMenuIdFinder) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == profileMakerRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("ProfileMaker", R.string.ProfileMaker), R.drawable.menu_id_finder, true);
                        if (!ConfigPrefs.mainMenuProfileMaker) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == specialContactsRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("SpecialContacts", R.string.SpecialContacts), R.drawable.menu_special_contact, true);
                        if (!ConfigPrefs.mainMenuSpecialContact) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == callRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("Call", R.string.Call), R.drawable.ic_call, true);
                        if (!ConfigPrefs.mainMenuCall) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == thirdDashRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("Divider", R.string.Divider), R.drawable.zoom_minus, true);
                        if (!ConfigPrefs.mainMenuThirdDash) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == settingsRow) {
                        // The settings row always uses full colours, in line with onItemClick,
                        // where settings cannot be switched off.
                        iconCell.setTextAndIcon(LocaleController.getString("Settings", R.string.Settings), R.drawable.menu_settings, true);
                        iconCell.setTextColor(primaryTextColor);
                        iconCell.setIconColor(primaryIconColor);
                    } else if (position == xTelSettingsRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("XTelSettings", R.string.yeneAppNewSettings), R.drawable.menu_settings_filled, true);
                        if (!ConfigPrefs.mainMenuXTelSettings) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == themeSettingsRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("ThemeSettings", R.string.ThemeSettings), R.drawable.msg_theme, true);
                        if (!ConfigPrefs.mainMenuThemeSettings) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == inviteFriendsRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("InviteFriends", R.string.InviteFriends), R.drawable.msg_addcontact, true);
                        if (!ConfigPrefs.mainMenuInviteFriends) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == telegramFaqRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("TelegramFAQ", R.string.TelegramFAQ), R.drawable.log_info, true);
                        if (!ConfigPrefs.mainMenuAbout) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == deleteAccountRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("DeleteAccount", R.string.DeleteAccount), R.drawable.menu_delete_account, true);
                        if (!ConfigPrefs.mainMenuDeleteAccount) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    } else if (position == favoritesRow) {
                        iconCell.setTextAndIcon(LocaleController.getString("Favorites", R.string.Favorites), R.drawable.msg_fave, true);
                        if (!ConfigPrefs.mainMenuFavoriteActivity) {
                            iconCell.setTextColor(dimmedTextColor);
                            iconCell.setIconColor(dimmedIconColor);
                        } else {
                            iconCell.setTextColor(primaryTextColor);
                            iconCell.setIconColor(primaryIconColor);
                        }
                    }
                    break;
                case 1:
                    HeaderCell cell = (HeaderCell) holder.itemView;
                    if (position == quickAccessHeader) {
                        cell.setText(LocaleController.getString("QuickAccessItems", R.string.QuickAccessItems));
                    } else if (position == mainHeader) {
                        cell.setText(LocaleController.getString("MainItems", R.string.MainItems));
                    }
                    break;
                case 4:
                    TextCheckCell checkCell = (TextCheckCell) holder.itemView;
                    if (position == appVersionRow) {
                        // The switch state comes straight from ConfigPrefs.mainMenuShowAppVersion,
                        // so a rebind always shows the stored value.
                        checkCell.setTextAndCheck(LocaleController.getString("ShowAppVersion", R.string.ShowAppVersion), ConfigPrefs.mainMenuShowAppVersion, true);
                    }
                    break;
                case 6:
                    TextInfoCell infoCell = (TextInfoCell) holder.itemView;
                    if (position == infoRow) {
                        infoCell.setText(LocaleController.getString("MainMenuDescInfo", R.string.MainMenuDescInfo));
                    }
                    break;
            }
        }
    }

    /**
     * Drag-to-reorder rules for the list, attached in createView through ItemTouchHelper.
     */
    private class DrawerDragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Headers, dividers and the info row get zero flags, so they cannot be picked up.
            // Every other row may move up or down, and swipe flags are 0 for all rows.
            return viewHolder.getAdapterPosition() == quickAccessHeader || viewHolder.getAdapterPosition() == mainHeader ||
                    viewHolder.getAdapterPosition() == mainDivider || viewHolder.getAdapterPosition() == quickAccessDivider
                    || viewHolder.getAdapterPosition() == infoRow ? ItemTouchHelper.Callback.makeMovementFlags(0, 0) :
                    ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            // Position 0 is the top divider when collapsed or the info row when expanded, so no
            // row may be moved into or out of the first slot.
            if (source.getAdapterPosition() == 0 || target.getAdapterPosition() == 0) {
                return false;
            }
            // Returning true tells ItemTouchHelper the swap happened, so it keeps tracking the
            // dragged row from its new slot.
            adapter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        /**
         * Swiping is never enabled by getMovementFlags, so there is nothing to handle here.
         */
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            // On pick-up, meaning any non-idle state, list scrolling is turned off and the row is
            // shown pressed on a gray background. The idle case is left to clearView.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                recyclerView.setScrollEnabled(false);
                viewHolder.itemView.setPressed(true);
                viewHolder.itemView.setBackgroundColor(Theme.getColor("windowBackgroundGray"));
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Runs when the drag ends and undoes what onSelectedChanged did. The list is reached
            // through DrawerMenuFragment.this because the parameter of the same name hides the
            // field.
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setPressed(false);
            viewHolder.itemView.setBackgroundColor(Theme.getColor("windowBackgroundWhite"));
            DrawerMenuFragment.this.recyclerView.setScrollEnabled(true);
        }
    }

    /**
     * Tap handler wired through setOnItemClickListener. It finds the row by position, flips the
     * matching ConfigPrefs flag and calls notifyItemChanged, so onBindViewHolder redraws the row
     * dimmed or full. For the new-group, new-secret-chat and new-channel rows only the rebind
     * happens.
     */
    private void onItemClick(View view, int position) {
        if (position == turnOffAccountRow) {
            ConfigPrefs.toggleMainMenuTurnOff();
            adapter.notifyItemChanged(turnOffAccountRow);
        } else if (position == savedMessagesRow) {
            ConfigPrefs.toggleMainMenuSavedMessage();
            adapter.notifyItemChanged(savedMessagesRow);
        } else if (position == nightModeRow) {
            ConfigPrefs.toggleMainMenuNightMode();
            adapter.notifyItemChanged(nightModeRow);
        } else if (position == addAccountRow) {
            ConfigPrefs.toggleMainMenuAddAccount();
            adapter.notifyItemChanged(addAccountRow);
        } else if (position == specialFeaturesRow) {
            ConfigPrefs.toggleMainMenuSpecialFeature();
            adapter.notifyItemChanged(specialFeaturesRow);
        } else if (position == proxySettingsRow) {
            ConfigPrefs.toggleMainMenuProxyActivity();
            adapter.notifyItemChanged(proxySettingsRow);
        } else if (position == downloadManagerRow) {
            ConfigPrefs.toggleMainMenuDownloadManager();
            adapter.notifyItemChanged(downloadManagerRow);
        } else if (position == fileManagerRow) {
            ConfigPrefs.toggleMainMenuFileManager();
            adapter.notifyItemChanged(fileManagerRow);
        } else if (position == categoriesRow) {
            ConfigPrefs.toggleMainMenuCategory();
            adapter.notifyItemChanged(categoriesRow);
        } else if (position == timeLineRow) {
            ConfigPrefs.toggleMainMenuTimeLine();
            adapter.notifyItemChanged(timeLineRow);
        } else if (position == favoriteMessagesRow) {
            ConfigPrefs.toggleMainMenuFavoriteMessage();
            adapter.notifyItemChanged(favoriteMessagesRow);
        } else if (position == firstDashRow) {
            ConfigPrefs.toggleMainMenuFirstDash();
            adapter.notifyItemChanged(firstDashRow);
        } else if (position == newChatRow) {
            ConfigPrefs.toggleMainMenuNewChat();
            adapter.notifyItemChanged(newChatRow);
        } else if (position == newGroupRow) {
            adapter.notifyItemChanged(newGroupRow);
        } else if (position == newSecretChatRow) {
            adapter.notifyItemChanged(newSecretChatRow);
        } else if (position == newChannelRow) {
            adapter.notifyItemChanged(newChannelRow);
        } else if (position == secondDashRow) {
            ConfigPrefs.toggleMainMenuSecondDash();
            adapter.notifyItemChanged(secondDashRow);
        } else if (position == contactsRow) {
            ConfigPrefs.toggleMainMenuContact();
            adapter.notifyItemChanged(contactsRow);
        } else if (position == contactChangesRow) {
            ConfigPrefs.toggleMainMenuContactChange();
            adapter.notifyItemChanged(contactChangesRow);
        } else if (position == idFinderRow) {
            ConfigPrefs.toggleMainMenuIdFinder();
            adapter.notifyItemChanged(idFinderRow);
        } else if (position == profileMakerRow) {
            ConfigPrefs.toggleMainMenuProfileMaker();
            adapter.notifyItemChanged(profileMakerRow);
        } else if (position == specialContactsRow) {
            ConfigPrefs.toggleMainMenuSpecialContact();
            adapter.notifyItemChanged(specialContactsRow);
        } else if (position == callRow) {
            ConfigPrefs.toggleMainMenuCall();
            adapter.notifyItemChanged(callRow);
        } else if (position == thirdDashRow) {
            ConfigPrefs.toggleMainMenuThirdDash();
            adapter.notifyItemChanged(thirdDashRow);
        } else if (position == settingsRow) {
            // The settings item cannot be hidden
        } else if (position == xTelSettingsRow) {
            ConfigPrefs.toggleMainMenuXTelSettings();
            adapter.notifyItemChanged(xTelSettingsRow);
        } else if (position == themeSettingsRow) {
            ConfigPrefs.toggleMainMenuThemeSettings();
            adapter.notifyItemChanged(themeSettingsRow);
        } else if (position == inviteFriendsRow) {
            ConfigPrefs.toggleMainMenuInviteFriends();
            adapter.notifyItemChanged(inviteFriendsRow);
        } else if (position == telegramFaqRow) {
            ConfigPrefs.toggleMainMenuAbout();
            adapter.notifyItemChanged(telegramFaqRow);
        } else if (position == deleteAccountRow) {
            ConfigPrefs.toggleMainMenuDeleteAccount();
            adapter.notifyItemChanged(deleteAccountRow);
        } else if (position == appVersionRow) {
            ConfigPrefs.toggleMainMenuShowAppVersion();
            // For the version row, the switch is set at once from the new flag value, and the row
            // is rebound as well.
            if (view instanceof TextCheckCell) {
                ((TextCheckCell) view).setChecked(ConfigPrefs.mainMenuShowAppVersion);
            }
            adapter.notifyItemChanged(appVersionRow);
        } else if (position == favoritesRow) {
            ConfigPrefs.toggleMainMenuFavoriteActivity();
            adapter.notifyItemChanged(favoritesRow);
        }

        // Posted after every tap, the settings row included, so drawer views listening on the
        // current account's NotificationCenter pick up the changed entries.
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.refreshDrawerProfileCell);
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.mainUserInfoChanged);
    }

    /**
     * animationProgress runs from 0 (shown) to 1 (hidden). At 0.5 the floating container's
     * translation is half of 100dp.
     */
    private void onAnimationUpdate(ValueAnimator animation) {
        animationProgress = (float) animation.getAnimatedValue();
        fabTranslation = AndroidUtilities.dp(100) * animationProgress;
        updateFabTranslation();
    }

    /**
     * Asks for confirmation before switching the menu entries back on. Nothing changes unless the
     * positive button is pressed.
     */
    private void showResetConfirmDialog() {
        // The dialog needs a host activity; without one the reset is skipped with no message.
        if (getParentActivity() == null) {
            return;
        }
        Activity activity = getParentActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(LocaleController.getString("yeneAppNew", R.string.yeneAppNew));
        builder.setMessage(LocaleController.getString("AreYouSureToReset", R.string.AreYouSureToReset));
        // Each preference is only toggled when it is currently off. That way items the user has
        // already turned on stay on and are not flipped off. The list and the drawer are redrawn
        // afterwards.
        builder.setPositiveButton(LocaleController.getString("Ok", R.string.OK), (dialog, which) -> {
            // Turn every item that is switched off back on
            if (!ConfigPrefs.mainMenuTurnOff) {
                ConfigPrefs.toggleMainMenuTurnOff();
            }
            if (!ConfigPrefs.mainMenuSavedMessage) {
                ConfigPrefs.toggleMainMenuSavedMessage();
            }
            if (!ConfigPrefs.mainMenuNightMode) {
                ConfigPrefs.toggleMainMenuNightMode();
            }
            if (!ConfigPrefs.mainMenuSecondDash) {
                ConfigPrefs.toggleMainMenuSecondDash();
            }
            if (!ConfigPrefs.mainMenuProxyActivity) {
                ConfigPrefs.toggleMainMenuProxyActivity();
            }
            if (!ConfigPrefs.mainMenuDownloadManager) {
                ConfigPrefs.toggleMainMenuDownloadManager();
            }
            if (!ConfigPrefs.mainMenuFavoriteActivity) {
                ConfigPrefs.toggleMainMenuFavoriteActivity();
            }
            if (!ConfigPrefs.mainMenuContact) {
                ConfigPrefs.toggleMainMenuContact();
            }
            if (!ConfigPrefs.mainMenuContactChange) {
                ConfigPrefs.toggleMainMenuContactChange();
            }
            if (!ConfigPrefs.mainMenuIdFinder) {
                ConfigPrefs.toggleMainMenuIdFinder();
            }
            if (!ConfigPrefs.mainMenuProfileMaker) {
                ConfigPrefs.toggleMainMenuProfileMaker();
            }
            if (!ConfigPrefs.mainMenuSpecialContact) {
                ConfigPrefs.toggleMainMenuSpecialContact();
            }
            if (!ConfigPrefs.mainMenuCall) {
                ConfigPrefs.toggleMainMenuCall();
            }
            if (!ConfigPrefs.mainMenuThirdDash) {
                ConfigPrefs.toggleMainMenuThirdDash();
            }
            if (!ConfigPrefs.mainMenuSettings) {
                ConfigPrefs.toggleMainMenuSettings();
            }
            if (!ConfigPrefs.mainMenuXTelSettings) {
                ConfigPrefs.toggleMainMenuXTelSettings();
            }
            if (!ConfigPrefs.mainMenuThemeSettings) {
                ConfigPrefs.toggleMainMenuThemeSettings();
            }
            if (!ConfigPrefs.mainMenuInviteFriends) {
                ConfigPrefs.toggleMainMenuInviteFriends();
            }
            if (!ConfigPrefs.mainMenuAbout) {
                ConfigPrefs.toggleMainMenuAbout();
            }
            if (!ConfigPrefs.mainMenuDeleteAccount) {
                ConfigPrefs.toggleMainMenuDeleteAccount();
            }
            if (!ConfigPrefs.mainMenuShowAppVersion) {
                ConfigPrefs.toggleMainMenuShowAppVersion();
            }
            // Many flags may have changed, so every row is rebound rather than single rows. Only
            // refreshDrawerProfileCell is posted here.
            adapter.notifyDataSetChanged();
            NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.refreshDrawerProfileCell);
        });
        // Cancel only closes the dialog and leaves every flag as it was.
        builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Combines the animated offset with slideDistance. At progress 1 the container sits exactly
     * fabTranslation down, whatever slideDistance is. At progress 0, slideDistance is
     * subtracted in full.
     */
    private void updateFabTranslation() {
        fabContainer.setTranslationY(fabTranslation - slideDistance * (1 - animationProgress));
    }

    /**
     * Lays out the rows from scratch: each shown row takes the next value of itemCount, and each
     * hidden row gets -1. Collapsed, quickAccessDivider is 0 and appVersionRow is 21, giving
     * itemCount 22. Expanded, infoRow takes 0, every other row shifts by one, and itemCount
     * becomes 23.
     */
    private void rebuildRows() {
        itemCount = 0;
        if (expanded) {
            // When shown, the info row always takes position 0, ahead of the quick-access section.
            infoRow = itemCount++;
        } else {
            infoRow = -1;
        }
        quickAccessDivider = itemCount++;
        quickAccessHeader = itemCount++;
        turnOffAccountRow = itemCount++;
        savedMessagesRow = itemCount++;
        nightModeRow = itemCount++;
        // Rows set to -1 stay in every position check but never appear in the list.
        addAccountRow = -1;
        mainDivider = itemCount++;
        mainHeader = itemCount++;
        specialFeaturesRow = -1;
        fileManagerRow = -1;
        categoriesRow = -1;
        timeLineRow = -1;
        favoriteMessagesRow = -1;
        firstDashRow = -1;
        newChatRow = -1;
        newGroupRow = -1;
        newSecretChatRow = -1;
        newChannelRow = -1;
        secondDashRow = -1;
        proxySettingsRow = itemCount++;
        downloadManagerRow = itemCount++;
        favoritesRow = itemCount++;
        contactsRow = itemCount++;
        contactChangesRow = itemCount++;
        idFinderRow = itemCount++;
        profileMakerRow = itemCount++;
        specialContactsRow = itemCount++;
        callRow = itemCount++;
        thirdDashRow = itemCount++;
        settingsRow = itemCount++;
        xTelSettingsRow = itemCount++;
        themeSettingsRow = -1;
        inviteFriendsRow = itemCount++;
        telegramFaqRow = -1;
        deleteAccountRow = itemCount++;
        appVersionRow = itemCount++;

        // adapter is still null during onFragmentCreate, which runs before createView, so the
        // notify only happens on later rebuilds.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Animates the floating container out when hidden is true, or back in when false, over 300 ms.
     */
    private void setFabHidden(boolean hidden) {
        if (this.hidden == hidden) {
            return;
        }
        this.hidden = hidden;
        AnimatorSet animatorSet = new AnimatorSet();
        // Starts from the current animationProgress rather than from 0 or 1, so a reversal mid-way
        // continues smoothly. For example, hiding at progress 0.4 animates from 0.4 to 1.
        ValueAnimator animator = ValueAnimator.ofFloat(animationProgress, (float) (this.hidden ? 1 : 0));
        animator.addUpdateListener(valueAnimator -> {onAnimationUpdate(valueAnimator);
        });
        animatorSet.playTogether(animator);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(interpolator);
        // Clickability changes at once, before the animation plays, so a container on its way out
        // can no longer be tapped.
        fabContainer.setClickable(!hidden);
        // Cancelling the old animator stops it from writing animationProgress after the new one
        // has started.
        if (fabAnimator != null) {
            fabAnimator.cancel();
        }
        fabAnimator = animatorSet;
        animatorSet.start();
    }

    /**
     * Handler for action bar item 1; the confirmation and the reset itself happen in
     * showResetConfirmDialog.
     */
    private void onResetClick(View v) {
        showResetConfirmDialog();
    }

    /**
     * Shows or hides the info row at the top. The remove or insert is announced to the adapter
     * using infoRow before expanded flips, because the row indices only change inside
     * rebuildRows. When hiding, infoRow still holds 0. When showing, it still holds -1 from the
     * collapsed layout. rebuildRows then sends a full data-set change, so the list ends up
     * consistent with the new indices either way.
     */
    private void onToggleClick(View v) {
        if (expanded) {
            adapter.notifyItemRemoved(infoRow);
            expanded = false;
            if (recyclerView != null) {
                // Scrolling to the top keeps the first rows, where the info row appears or
                // disappears, in view.
                recyclerView.smoothScrollToPosition(0);
            }
            rebuildRows();
        } else {
            adapter.notifyItemInserted(infoRow);
            expanded = true;
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(0);
            }
            rebuildRows();
        }
    }

    /**
     * After a configuration change the layout is redone. The listener waits for that pass, sets
     * the container straight to its final offset for the current hidden state (100dp or 0) without
     * animating, and removes itself so it runs once.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (fabContainer != null) {
            ViewTreeObserver obs = fabContainer.getViewTreeObserver();
            obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fabTranslation = hidden ? AndroidUtilities.dp(100) : 0;
                    updateFabTranslation();
                    fabContainer.setClickable(!hidden);
                    if (fabContainer != null) {
                        fabContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * Numbers the rows before createView, so itemCount and every row field are set when the
     * adapter is attached. Returning true lets the fragment go on to be shown.
     */
    @Override
    public boolean onFragmentCreate() {
        super.onFragmentCreate();
        rebuildRows();
        return true;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    /**
     * Builds the action bar, the list, the bottom shadow, the drag helper, the floating button,
     * and the scroll and tap listeners, in that order.
     */
    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("Drawer", R.string.Drawer));
        // On tablets the action bar does not reserve space for the status bar.
        if (AndroidUtilities.isTablet()) {
            actionBar.setOccupyStatusBar(false);
        }
        ActionBarMenu menu = actionBar.createMenu();
        // Item 1 opens the reset confirmation and item 2 shows or hides the info row. Both use
        // their own click listeners, so the menu callback below only handles -1, the back button.
        menu.addItem(1, R.drawable.msg_reset).setOnClickListener(v -> onResetClick(v));
        menu.addItem(2, R.drawable.menu_info).setOnClickListener(v -> onToggleClick(v));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        // Created before the list so setAdapter below can use it. The rows were already numbered
        // in onFragmentCreate.
        adapter = new DrawerMenuAdapter(context);

        fragmentView = new FrameLayout(context);
        fragmentView.setBackgroundColor(Theme.getColor("windowBackgroundGray"));
        FrameLayout frameLayout = (FrameLayout) fragmentView;

        recyclerView = new RecyclerListView(context);
        recyclerView.setVerticalScrollBarEnabled(false);
        // Predictive item animations are off here, and below the item animator is removed, so
        // inserts, removals and moves from notify calls apply without animation.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        recyclerView.setGlowColor(Theme.getColor("avatar_backgroundActionBarBlue"));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);

        frameLayout.addView(recyclerView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));

        View shadow = new View(context);
        // A 3dp reverse shadow is laid out 48dp above the bottom edge and then translated down
        // 48dp, so it ends at the bottom of the frame.
        shadow.setBackgroundResource(R.drawable.header_shadow_reverse);
        shadow.setTranslationY(AndroidUtilities.dp(48));
        frameLayout.addView(shadow, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, 3, Gravity.LEFT | Gravity.BOTTOM, 0, 0, 0, 48));

        // Hooks DrawerDragCallback to the list. A long press on a movable row starts a drag, since
        // ItemTouchHelper enables long-press drag by default.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new DrawerDragCallback());
        itemTouchHelper.attachToRecyclerView(recyclerView);

        fabContainer = new FrameLayout(context);
        fabContainer.setVisibility(View.VISIBLE);
        // The tap listener does nothing, and the long-press listener returns false, so the long
        // press is not consumed.
        fabContainer.setOnClickListener(v -> {
        });
        fabContainer.setOnLongClickListener(v -> {
            return false;
        });

        addButton = new ImageView(context);
        addButton.setScaleType(ImageView.ScaleType.CENTER);
        // A 56dp circular selector drawable with a normal and a pressed colour.
        Drawable drawable = Theme.createSimpleSelectorCircleDrawable(AndroidUtilities.dp(56), Theme.getColor("chats_actionBackground"), Theme.getColor("chats_actionPressedBackground"));
        // Before API 21 there is no elevation, so a shadow image tinted black is drawn under the
        // circle, and the button is made 60dp to fit it.
        if (Build.VERSION.SDK_INT < 21) {
            Drawable shadowDrawable = context.getResources().getDrawable(R.drawable.floating_shadow).mutate();
            shadowDrawable.setColorFilter(new PorterDuffColorFilter(0xff000000, PorterDuff.Mode.MULTIPLY));
            CombinedDrawable combinedDrawable = new CombinedDrawable(shadowDrawable, drawable, 0, 0);
            combinedDrawable.setSize(AndroidUtilities.dp(56), AndroidUtilities.dp(56));
            drawable = combinedDrawable;
        }
        addButton.setBackgroundDrawable(drawable);
        addButton.setColorFilter(new PorterDuffColorFilter(Theme.getColor("chats_actionIcon"), PorterDuff.Mode.MULTIPLY));
        addButton.setImageResource(R.drawable.add);
        // From API 21 the shadow comes from elevation. Pressing raises translationZ from 2dp to
        // 4dp and releasing lowers it back, each over 200 ms, and an oval outline of 56dp shapes
        // the shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            StateListAnimator animator = new StateListAnimator();
            animator.addState(new int[]{android.R.attr.state_pressed}, ObjectAnimator.ofFloat(addButton, View.TRANSLATION_Z, AndroidUtilities.dp(2), AndroidUtilities.dp(4)).setDuration(200));
            animator.addState(new int[]{}, ObjectAnimator.ofFloat(addButton, View.TRANSLATION_Z, AndroidUtilities.dp(4), AndroidUtilities.dp(2)).setDuration(200));
            addButton.setStateListAnimator(animator);
            addButton.setOutlineProvider(new ViewOutlineProvider() {
                @SuppressLint("NewApi")
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, AndroidUtilities.dp(56), AndroidUtilities.dp(56));
                }
            });
        }
        fabContainer.setContentDescription(LocaleController.getString("NewMessageTitle", R.string.NewMessageTitle));
        // 56dp on API 21 and up and 60dp below, matching the drawable chosen above, with 10dp side
        // margins.
        fabContainer.addView(addButton, LayoutHelper.createFrame(Build.VERSION.SDK_INT >= 21 ? 56 : 60, Build.VERSION.SDK_INT >= 21 ? 56 : 60, Gravity.LEFT | Gravity.TOP, 10, 0, 10, 0));

        // Hides the floating container when the list moves toward its end, and shows it again when
        // the user pulls back toward the start.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // True from the start of a finger drag until the list comes to rest, so it stays true
            // through a fling that follows the drag. A scroll started from code never sets it, so
            // onScrolled ignores that scroll.
            private boolean dragging;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    dragging = true;
                    userScrolling = true;
                } else {
                    // Any state other than dragging, settling after release included, clears
                    // userScrolling, while dragging stays set until idle.
                    userScrolling = false;
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    dragging = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Only gestures begun by the user count, and only while the container is not gone
                // and the list has laid-out children.
                if (dragging && fabContainer.getVisibility() != View.GONE && recyclerView.getChildCount() > 0) {
                    View topChild = recyclerView.getChildAt(0);
                    RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(topChild);
                    // When the top visible child is row 0, the list is at its start: no direction
                    // is computed and the baseline is left as it was.
                    if (holder != null && holder.getAdapterPosition() != 0) {
                        int top = (topChild != null) ? topChild.getTop() : 0;
                        boolean changed = true;
                        boolean goingDown;
                        // Same first item as last time, so the direction comes from the pixel top:
                        // a smaller top means the content moved up and the user scrolls down. For
                        // example, lastTop -40 and top -55 give a delta of 15, so goingDown is
                        // true. A delta of 1 px or less counts as no change.
                        if (lastFirstVisiblePos == firstVisibleItem) {
                            int topDelta = lastTop - top;
                            goingDown = (top < lastTop);
                            changed = Math.abs(topDelta) > 1;
                        } else {
                            // Different first item: a higher index means the list moved toward its
                            // end.
                            goingDown = (firstVisibleItem > lastFirstVisiblePos);
                        }
                        if (changed && hasScrollState) {
                            // Hiding happens on any downward movement, even during a fling.
                            // Showing needs upward movement with the finger still on the list.
                            if (goingDown || !goingDown && userScrolling) {
                                setFabHidden(goingDown);
                            }
                        }
                        // The baseline is updated on every qualifying event, even when the change
                        // was too small to act on.
                        lastFirstVisiblePos = firstVisibleItem;
                        lastTop = top;
                        hasScrollState = true;
                    }
                }
            }
        });

        // Taps go to onItemClick with their position, where the row fields decide what changes.
        recyclerView.setOnItemClickListener((view, position) -> onItemClick(view, position));

        return fragmentView;
    }
}
