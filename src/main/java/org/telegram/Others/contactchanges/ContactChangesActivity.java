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
import org.telegram.tgnet.fj0;
import org.telegram.ui.ActionBar.q1;
import org.telegram.ui.ActionBar.s1;
import org.telegram.ui.ActionBar.v1;
import org.telegram.ui.ActionBar.x1;
import org.telegram.ui.Components.st;
import org.telegram.ui.Components.zr;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileActivity;

public class ContactChangesActivity extends x1 {

    private st list;
    private ContactChangesAdapter adapter;
    private List<ContactChangeEntry> contactChanges = new ArrayList<>();
    s1 actionMenu;

    @Override
    public View N(Context context) {

        h_2.setBackButtonImage(R.drawable.ic_ab_back);
        h_2.setTitle(LocaleController.getString("ContactChanges", R.string.ContactChanges));

        // Menu item 101 deletes all entries, 102 opens the settings screen.
        actionMenu = h_2.s().a(34, R.drawable.ic_ab_other);
        actionMenu.r(101, R.drawable.msg_delete, LocaleController.getString("DeleteAll", R.string.DeleteAll));

        actionMenu.r(102, R.drawable.menu_settings, LocaleController.getString("Settings", R.string.Settings));

        h_2.setActionBarMenuOnItemClick(new q1.e_2() {
            @Override
            public void b(int id) {
                if (id == -1) {
                    R();
                } else if (id == 101) {
                    v1.i builder = new v1.i(context);
                    builder.o(LocaleController.getString("DeleteAllContactChanges", R.string.DeleteAllContactChanges));
                    builder.g(LocaleController.getString("AreYouSure", R.string.AreYouSure));
                    // The dialog is built before the OK handler is attached, so the handler can
                    // capture v and close it.
                    v1 v = builder.a();
                    builder.m(LocaleController.getString("OK", R.string.OK), (dialog, which) -> {
                        // The table is cleared before the reload, so the reloaded list comes back
                        // empty.
                        new DatabaseHandler(context).clearContactChange();
                        // loadContacts clears the list as well, so this extra clear does not
                        // change the result.
                        contactChanges.clear();
                        adapter.loadContacts();
                        adapter.notifyDataSetChanged();
                        v.cancel();
                    });
                    builder.i(LocaleController.getString("Cancel", R.string.Cancel), (dialog, which) -> dialog.cancel());
                    v.show();
                } else if (id == 102) {
                    W0(new SettingsActivity());
                }
            }

        });

        f = new FrameLayout(context);

        FrameLayout frameLayout = (FrameLayout) f;

        list = new st(context);
        list.setEmptyView(list);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        list.setVerticalScrollBarEnabled(false);
        frameLayout.addView(list, zr.a(-1, -1.0F));

        adapter = new ContactChangesAdapter(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener((view, position) -> {
            onItemClick(view, position);
        });
        list.setOnItemLongClickListener((view, position) -> {
            return onItemLongClick(context, view, position);
        });

        ((LaunchActivity) o0()).W2();
        return f;
    }
    private void onItemClick(View view, int position) {

        if (list == null || list.getAdapter() == null) {
            return;
        }


        // Position indexes contactChanges directly, which works because getItemCount reports the
        // size of this same list.
        ContactChangeEntry entry = contactChanges.get(position);
        if (entry == null) {
            return;
        }


        Bundle args = new Bundle();
        args.putInt("user_id", entry.user.a);
        ProfileActivity fragment = new ProfileActivity(args);
        W0(fragment);

    }
    private boolean onItemLongClick(final Context context, View view, final int position) {

        if (list == null || list.getAdapter() == null) {
            return false;
        }

        final ContactChangeEntry entry = contactChanges.get(position);
        v1.i builder = new v1.i(context);
        builder.o(LocaleController.getString("yeneAppNew", R.string.yeneAppNew));
        // The message uses only b, so a user whose b is null shows as "null" here, unlike the
        // fallback used in the list rows.
        builder.g("Delete " + entry.user.b + " from contact change");
        final v1 v = builder.a();

        builder.m(LocaleController.getString("OK", R.string.OK), new DialogInterface.OnClickListener() {

            @Override

            public void onClick(DialogInterface dialog, int which) {

                DatabaseHandler db = new DatabaseHandler(context);
                // Entries are deleted by the user id a, and then the list is rebuilt from the
                // database so the rows follow the stored data.
                db.deleteContactChange(entry.user.a);
                contactChanges.clear();
                adapter.loadContacts();
                adapter.notifyDataSetChanged();
                dialog.cancel();
            }
        });
        builder.i(LocaleController.getString("Cancel", R.string.Cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        v.show();

        // The handler returns false even though a dialog was shown.
        return false;
    }

    @Override
    public void S0() {
        super.S0();
        // The adapter stays null until N has built the view, so a refresh can only happen after
        // that.
        if (adapter != null) {
            adapter.loadContacts();
            adapter.notifyDataSetChanged();
        }
    }

    private class ContactChangesAdapter extends st.q {

        private Context context;

        public ContactChangesAdapter(Context context) {
            this.context = context;
            // The list is filled in the constructor, so rows exist before the adapter is attached
            // to the list.
            loadContacts();
        }

        /**
         * Every row reports true here, whatever its holder.
         */
        @Override
        public boolean b(RecyclerView.ViewHolder holder) {
            return true;
        }


        public void loadContacts()
        {
            // Clearing first lets repeated reloads replace the entries instead of adding
            // duplicates.
            contactChanges.clear();
            DatabaseHandler db = new DatabaseHandler(context);
            List<DatabaseHandler.LocalUser> localUsers = db.getLocalUsers();
            for(DatabaseHandler.LocalUser user : localUsers)
            {

                // Stored users that MessagesController cannot return are skipped, so the list can
                // be shorter than the database rows. Its order follows getLocalUsers.
                fj0 mUser = MessagesController.getInstance(e_4).getUser(user.id);
                if(mUser != null) {

                    ContactChangeEntry contact = new ContactChangeEntry();
                    contact.user = mUser;
                    contact.date = user.date;
                    contactChanges.add(contact);

                }
            }
        }

        @Override
        public int getItemCount() {
            // The null check guards the count, although the field is set when the object is
            // created and is never assigned null.
            return contactChanges == null ? 0 : contactChanges.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
             UserCell info = (UserCell) holder.itemView;
             ContactChangeEntry entry = (ContactChangeEntry) contactChanges.get(position);
            info.setAvatarImageViewClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    info.showAvatar(entry.user.a);
                }
            });

            String name = entry.user.b;
            // When b is null, the name falls back to "+" followed by f. For example, an f of
            // "12345" shows as "+12345".
            name = name == null ? "+" + entry.user.f : name;

            info.setName(name);
            String lastSeenDate = LocaleController.formatLocationUpdateDate(entry.date);

            // The about text is set only when b or f is non-null. Otherwise a reused cell keeps
            // the text it had before.
            if (entry.user.b != null)
            {
                info.setAbout("" + lastSeenDate);
            }
            else if (entry.user.f != null)
            {
                info.setAbout(""+lastSeenDate);
            }

            info.setUser(entry.user);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            UserCell cell = new UserCell(context);
            return new st.h(cell);
        }

        @Override
        public int getItemViewType(int pos) {
            // Every row uses the same cell type, so view type 0 is always returned.
            return 0;
        }
    }
    private class ContactChangeEntry {
        public fj0 user;
        public long date;
    }
}
