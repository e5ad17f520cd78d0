// Stand-in for the host messenger's RecyclerListView: a RecyclerView whose rows report taps and long presses.
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows report taps and long presses to listeners, with an optional empty view
 * shown while the adapter has no items. setGlowColor has an empty body in this stub, so the edge
 * glow keeps the platform colour, unlike the host's RecyclerListView, which tints that glow with
 * the given colour.
 */
public class RecyclerListView extends RecyclerView {
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private View emptyView;
    private boolean scrollEnabled = true;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public abstract static class SelectionAdapter extends Adapter {
        public abstract boolean isEnabled(ViewHolder holder);
    }

    public static class Holder extends ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public RecyclerListView(Context context) {
        super(context);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // rows span the list's width, as the host's cells measure themselves
                if (view.getLayoutParams() != null && view.getLayoutParams().width == LayoutParams.WRAP_CONTENT) {
                    view.getLayoutParams().width = LayoutParams.MATCH_PARENT;
                }
                view.setOnClickListener(v -> {
                    int position = getChildAdapterPosition(v);
                    if (onItemClickListener != null && position != NO_POSITION && isEnabled(v)) {
                        onItemClickListener.onItemClick(v, position);
                    }
                });
                view.setOnLongClickListener(v -> {
                    int position = getChildAdapterPosition(v);
                    return onItemLongClickListener != null && position != NO_POSITION && isEnabled(v) && onItemLongClickListener.onItemLongClick(v, position);
                });
                ViewHolder holder = getChildViewHolder(view);
                if (getAdapter() instanceof SelectionAdapter && holder != null) {
                    view.setAlpha(((SelectionAdapter) getAdapter()).isEnabled(holder) ? 1f : 0.9f);
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /** Only rows that a SelectionAdapter reports enabled take taps and long presses. */
    private boolean isEnabled(View view) {
        return !(getAdapter() instanceof SelectionAdapter) || ((SelectionAdapter) getAdapter()).isEnabled(getChildViewHolder(view));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (emptyView == null) {
            return;
        }
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? INVISIBLE : VISIBLE);
    }

    /** Drops a tap that is waiting to be delivered, as when a drag starts on the row. */
    public void cancelClickRunnables(boolean uncheck) {
        cancelPendingInputEvents();
    }

    public void setGlowColor(int color) {
    }

    public void setScrollEnabled(boolean value) {
        scrollEnabled = value;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return scrollEnabled && super.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
        // While scrolling is off the list does not take the touch to scroll, but a row dragged by
        // an ItemTouchHelper (which leaves the scroll state idle) still gets it.
        return super.onInterceptTouchEvent(event) && (scrollEnabled || getScrollState() != SCROLL_STATE_DRAGGING);
    }
}
