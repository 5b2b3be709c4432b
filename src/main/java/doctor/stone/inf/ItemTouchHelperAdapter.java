/*
 * Contract for an adapter to be told that an item moved between two positions.
 */
package doctor.stone.inf;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);
}
