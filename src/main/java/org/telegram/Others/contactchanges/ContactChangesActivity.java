/*
 * Shows the contacts recorded in the local database as changed, one row per user with a name and
 * the change date. createView builds the action bar menu and a RecyclerListView, and the inner
 * adapter fills the shared contactChanges list from DatabaseHandler, keeping only users that
 * MessagesController returns. A tap opens the user's profile. A long tap or the delete-all item
 * first removes rows from the database and then reloads the list through the adapter, and
 * onFragmentResume reloads it again once the view exists.
 */
package org.telegram.Others.contactchanges;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import messenger.plus.com.app.R;

import org.telegram.SQLite.DatabaseHandler;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;

public class ContactChangesActivity extends BaseFragment {

    private RecyclerListView list;
    private ContactChangesAdapter adapter;
    /**
     * The fragment's click handlers and the adapter share this list, so a click position indexes
     * straight into the rows the adapter bound.
     */
    private List<ContactChangeEntry> contactChanges = new ArrayList<>();
    ActionBarMenuItem actionMenu;

    @Override
    public View createView(Context context) {

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setTitle(LocaleController.getString("ContactChanges", R.string.ContactChanges));

        // Menu item 101 deletes all entries, 102 opens the settings screen.
        actionMenu = actionBar.createMenu().addItem(34, R.drawable.ic_ab_other);
        actionMenu.addSubItem(101, R.drawable.msg_delete, LocaleController.getString("DeleteAll", R.string.DeleteAll));

        actionMenu.addSubItem(102, R.drawable.menu_settings, LocaleController.getString("Settings", R.string.Settings));

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // An id of -1 closes the fragment; the ids 101 and 102 match the sub-items added
                // above.
                if (id == -1) {
                    finishFragment();
                } else if (id == 101) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(LocaleController.getString("DeleteAllContactChanges", R.string.DeleteAllContactChanges));
                    builder.setMessage(LocaleController.getString("AreYouSure", R.string.AreYouSure));
                    // The dialog is built before the OK handler is attached, so the handler can
                    // capture confirmDialog and close it.
                    AlertDialog confirmDialog = builder.create();
                    builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), (dialog, which) -> {
                        // The database is cleared before the reload, so loadContacts finds no
                        // stored rows and the list comes back empty.
                        new DatabaseHandler(context).clearContactChange();
                        contactChanges.clear();
                        adapter.loadContacts();
                        adapter.notifyDataSetChanged();
                        confirmDialog.cancel();
                    });
                    builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), (dialog, which) -> dialog.cancel());
                    confirmDialog.show();
                } else if (id == 102) {
                    presentFragment(new SettingsActivity());
                }
            }

        });

        fragmentView = new FrameLayout(context);

        FrameLayout frameLayout = (FrameLayout) fragmentView;

        list = new RecyclerListView(context);
        list.setEmptyView(list);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        list.setVerticalScrollBarEnabled(false);
        frameLayout.addView(list, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        // The constructor already calls loadContacts, so the list holds data before it is attached
        // to the view.
        adapter = new ContactChangesAdapter(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((view, position) -> {
            onItemClick(view, position);
        });
        list.setOnItemLongClickListener((view, position) -> {
            return onItemLongClick(context, view, position);
        });

        ((LaunchActivity) getParentActivity()).W2();
        return fragmentView;
    }
    private void onItemClick(View view, int position) {

        if (list == null || list.getAdapter() == null) {
            return;
        }


        // Positions follow the order of getLocalUsers, minus any user that MessagesController
        // returned as null during the last load.
        ContactChangeEntry entry = contactChanges.get(position);
        if (entry == null) {
            return;
        }


        Bundle args = new Bundle();
        // ProfileActivity receives only the user id under the key "user_id".
        args.putInt("user_id", entry.user.id);
        presentFragment(new ProfileActivity(args));

    }
    private boolean onItemLongClick(final Context context, View view, final int position) {

        if (list == null || list.getAdapter() == null) {
            return false;
        }

        // The entry is captured when the dialog opens, so the OK handler deletes that user even if
        // the list is reloaded while the dialog is showing.
        final ContactChangeEntry entry = contactChanges.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(LocaleController.getString("yeneAppNew", R.string.yeneAppNew));
        // The message names the user as the list row does: first_name, else "+" followed by phone.
        builder.setMessage("Delete " + (entry.user.first_name == null ? "+" + entry.user.phone : entry.user.first_name) + " from contact change");
        // As in the delete-all handler, the dialog is created before the buttons are attached.
        final AlertDialog confirmDialog = builder.create();

        builder.setPositiveButton(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {

                DatabaseHandler db = new DatabaseHandler(context);
                // Entries are deleted by the user id, and then the list is rebuilt from the
                // database so the rows follow the stored data.
                db.deleteContactChange(entry.user.id);
                contactChanges.clear();
                adapter.loadContacts();
                adapter.notifyDataSetChanged();
                dialog.cancel();
            }
        });
        builder.setNegativeButton(LocaleController.getString("Cancel", R.string.Cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        confirmDialog.show();

        return false;
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // The adapter stays null until createView has built the view, so a refresh can only happen after
        // that.
        if (adapter != null) {
            adapter.loadContacts();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads and rebuilds the fragment's contactChanges list in place instead of holding its own
     * copy, so the fragment and the adapter always see the same rows.
     */
    private class ContactChangesAdapter extends RecyclerListView.SelectionAdapter {

        private Context context;

        public ContactChangesAdapter(Context context) {
            this.context = context;
            loadContacts();
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            return true;
        }


        /**
         * Rebuilds contactChanges from scratch on each call. Database rows whose id gives no user
         * from MessagesController are skipped. For example, three stored rows where one id is not
         * found give a list of two rows.
         */
        public void loadContacts()
        {
            contactChanges.clear();
            DatabaseHandler db = new DatabaseHandler(context);
            List<DatabaseHandler.LocalUser> localUsers = db.getLocalUsers();
            for(DatabaseHandler.LocalUser user : localUsers)
            {

                // Looks the user up in the fragment's currentAccount, so the list depends on which
                // account is active.
                TLRPC.User mUser = MessagesController.getInstance(currentAccount).getUser(user.id);
                if(mUser != null) {

                    ContactChangeEntry contact = new ContactChangeEntry();
                    contact.user = mUser;
                    // The date comes from the stored row, not from the user object, and is
                    // formatted only when the row is bound.
                    contact.date = user.date;
                    contactChanges.add(contact);

                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, so the count never throws.
            return contactChanges == null ? 0 : contactChanges.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
             // The cast holds because onCreateViewHolder builds only UserCell and getItemViewType
             // returns 0 for every row.
             UserCell cell = (UserCell) holder.itemView;
             ContactChangeEntry entry = contactChanges.get(position);
            // The listener is set again on each bind, so a recycled cell opens the avatar of the
            // entry it now shows, not the one it showed before.
            cell.setAvatarImageViewClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cell.showAvatar(entry.user.id);
                }
            });

            String name = entry.user.first_name;
            // When first_name is null, the name falls back to "+" followed by phone. For example, a phone of
            // "12345" shows as "+12345".
            name = name == null ? "+" + entry.user.phone : name;

            cell.setName(name);
            // The formatted date is worked out for every row, but it is used only in the first two
            // branches below.
            String changeDate = LocaleController.formatLocationUpdateDate(entry.date);

            // The about text is set only when first_name or phone is non-null. Otherwise it is cleared, so
            // a reused cell does not keep the text it had before.
            if (entry.user.first_name != null)
            {
                cell.setAbout("" + changeDate);
            }
            else if (entry.user.phone != null)
            {
                cell.setAbout(""+changeDate);
            }
            else
            {
                cell.setAbout("");
            }

            // setUser receives the full user object after the name and about text have been set.
            cell.setUser(entry.user);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same cell type, so no view-type switch is needed here.
            UserCell cell = new UserCell(context);
            return new RecyclerListView.Holder(cell);
        }

        @Override
        public int getItemViewType(int pos) {
            return 0;
        }
    }
    /**
     * Pairs a user with the date stored for that user's change. The long tap and the delete-all
     * handler rebuild these entries through loadContacts after each deletion.
     */
    private class ContactChangeEntry {
        public TLRPC.User user;
        public long date;
    }
}
