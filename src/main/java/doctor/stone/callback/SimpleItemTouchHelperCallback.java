/*
 * Connects an ItemTouchHelper to an AdviceAdapter so rows can be reordered by long-press drag.
 * getMovementFlags sets the allowed drag directions by layout type, and onMove passes each
 * accepted step to the adapter. onSelectedChanged and clearView mark the start and end of an
 * interaction to both the view holder and an optional listener. Every call on the listener is
 * null-checked, so setListener may be called at any time or not at all.
 */
package doctor.stone.callback;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import doctor.stone.adapter.AdviceAdapter;
import doctor.stone.inf.ItemTouchHelperViewHolder;
import doctor.stone.inf.ItemTouchStatusListener;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Receives every accepted move through onItemMove; fixed at construction.
     */
    private final AdviceAdapter mAdapter;
    /**
     * Full opacity, restored in clearView after onChildDraw may have faded the row.
     */
    public static final float ALPHA_FULL = 1.0f;
    private ItemTouchStatusListener listener;

    public void setListener(ItemTouchStatusListener listener) {
        this.listener = listener;
    }

    public SimpleItemTouchHelperCallback(AdviceAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder) {

        // Grids allow drag in all four directions because neighbouring cells sit beside as well as
        // above and below; other layouts allow only up and down, and both branches pass zero swipe
        // flags.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Only items of the same view type may be moved onto each other; the adapter then moves the
        // item and its row
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Positions are read at the moment of this step; returning true tells ItemTouchHelper the
        // move was applied so the drag continues from the new slot.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX,
                            float dY, int actionState, boolean isCurrentlyActive) {
        //滑动时改变Item的透明度
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fades linearly with horizontal distance: on a 400px-wide row, dX of -100 gives 1 -
            // 100/400 = 0.75, and a full-width offset gives 0.
            final float alpha = ALPHA_FULL
                    - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // Moves the row by hand because this branch skips the default drawing in super.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Every other state keeps the default translation drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState,
                    isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        //ActionState为 空闲状态的时候 0

        // We only want the active item to change
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                // Let the view holder know that this item is being moved or dragged
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();

            }
            // Any non-idle state, drag or swipe, is reported to the listener as a long click.
            if (listener != null) {
                listener.onItemLongclick();
            }
        }
        // Called after the notifications so ItemTouchHelper's own selection handling still runs.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base cleanup runs first; alpha is then reset explicitly because onChildDraw set it
        // by hand.
        super.clearView(recyclerView, viewHolder);

        viewHolder.itemView.setAlpha(ALPHA_FULL);
        if (listener != null) {
            // Pairs with onItemLongclick from onSelectedChanged, marking the end of the
            // interaction.
            listener.onItemLongClickRelease();
        }

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            // Tell the view holder it's time to restore idle state
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

}
