package doctor.stone.inf;

/**
 * Listener with two no-argument callbacks for a long click and its release.
 */
public interface ItemTouchStatusListener {
    void onItemLongClickRelease();
    void onItemLongclick();
}
