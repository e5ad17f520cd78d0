/*
 * Shows a full-screen fragment that lists file entries in a vertical list under a themed action
 * bar whose back button closes it. createView builds the action bar, a gray frame and a
 * RecyclerListView driven by the inner FileAdapter. The adapter reads the fragment's items list
 * directly for both its row count and its row content. The FileItem type field picks how each row
 * is drawn: type 0 gives an icon label and detail text, and any other type gives a plain title and
 * subtitle with a divider.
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

import java.util.ArrayList;

import messenger.plus.com.app.R;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BackDrawable;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.HeaderCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.SharedDocumentCell;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RecyclerListView;

public class FilesStorageActivity extends BaseFragment {

    private LinearLayoutManager layoutManager;
    private RecyclerListView recyclerView;


    /**
     * Shared with FileAdapter: its size is the row count and each element backs the row at the
     * same index.
     */
    private ArrayList<FileItem> items = new ArrayList<FileItem>();

    public FilesStorageActivity() {
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackgroundColor(Theme.getColor("dialogBackground"));
        actionBar.setTitleColor(Theme.getColor("dialogTextBlack"));
        actionBar.setItemsColor(Theme.getColor("dialogTextBlack"), false);
        actionBar.setItemsBackgroundColor(Theme.getColor("dialogButtonSelector"), false);
        actionBar.setBackButtonDrawable(new BackDrawable(false));
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("FilesStorageDevice", R.string.FilesStorageDevice));
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(final int id) {
                // The action bar reports its back button as id -1, so that is the only id that
                // closes the fragment.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        fragmentView = new FrameLayout(context);
        FrameLayout frameLayout = (FrameLayout) fragmentView;
        frameLayout.setBackgroundColor(Theme.getColor("windowBackgroundGray"));

        recyclerView = new RecyclerListView(context);
        recyclerView.setVerticalScrollBarEnabled(false);
        // Predictive animations are turned off here, and the item and layout animators are cleared
        // below, so list changes redraw without animation.
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        recyclerView.setGlowColor(Theme.getColor("avatar_backgroundActionBarBlue"));
        recyclerView.setAdapter(new FileAdapter(context));
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);
        frameLayout.addView(recyclerView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));

            return fragmentView;

    }

    /**
     * Holds one row's data; iconText and subtitle start empty, while title and detail start null.
     */
    private static class FileItem {
        public String iconText = "";
        public int type;
        public String title;
        public String subtitle = "";
        public String detail;
    }

    private class FileAdapter extends RecyclerListView.SelectionAdapter {
        private Context context;

        public FileAdapter(Context context){
            this.context = context;
        }

        @Override
        public boolean isEnabled(RecyclerView.ViewHolder holder) {
            // Only rows of view type 0 (headers) are not clickable; document rows of type 1 can be
            // selected.
            return holder.getItemViewType() != 0;
        }

        /**
         * Returns null for an index past the end of the list instead of throwing.
         */
        public FileItem getItem(int i) {
            if(i<items.size()){
                return items.get(i);
            } else {
                return null;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int i) {
            // Every row reports view type 1, so each one is bound as a SharedDocumentCell.
            return 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            // Only document rows carry data; any other view type is left unbound.
            if (holder.getItemViewType() != 1) {
                return;
            }

            FileItem item = getItem(i);
            SharedDocumentCell cell = ((SharedDocumentCell) holder.itemView);
            String icon = null;
            String title;
            String subtitle;
            String detail;
            int type = item.type;
            boolean divider = false;

            // Any nonzero type is drawn as a plain title/subtitle row without an icon label or
            // detail text.
            if(type!=0) {
                title = item.title;
                subtitle = item.subtitle;
                detail = null;
                // A divider is drawn under every row but the last: with 3 items, rows 0 and 1 get
                // one and row 2 does not.
                divider = i != items.size() - 1;
            } else {
                // The icon label is the upper-cased iconText cut to at most 4 characters, so "pdf"
                // becomes "PDF" and "jpeg2" becomes "JPEG". Math.min keeps substring in range for
                // short strings, and an empty iconText gives an empty label.
                icon = item.iconText.toUpperCase().substring(0, Math.min(item.iconText.length(), 4));
                title = item.title;
                subtitle = item.subtitle;
                detail = item.detail;
            }

            cell.setTextAndValueAndTypeAndThumb(title, subtitle, icon, detail, type, divider);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view;
            // Java matches case 0 even though it comes after default. Type 1 builds a document
            // cell, type 0 a "Recent files" header, and any other type a gray shadow separator.
            switch (viewType) {
                case 1:
                    view = new SharedDocumentCell(context, 1);
                    break;
                default:
                    ShadowSectionCell cell = new ShadowSectionCell(context);
                    Drawable drawable = Theme.getThemedDrawable(getParentActivity(), R.drawable.greydivider, "windowBackgroundGrayShadow");
                    CombinedDrawable combinedDrawable = new CombinedDrawable(new ColorDrawable(Theme.getColor("windowBackgroundGray")), drawable);
                    combinedDrawable.setFullsize(true);
                    cell.setBackgroundDrawable(combinedDrawable);
                    view = cell;
                    break;
                case 0:
                    HeaderCell headerCell = new HeaderCell(context);
                    headerCell.setText(LocaleController.getString("RecentFiles", R.string.RecentFiles));
                    view = headerCell;
                    break;
            }
            return new RecyclerListView.Holder(view);
        }
    }

}
