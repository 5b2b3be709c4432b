package doctor.stone.inf;

/**
 * Contract with two callbacks a view holder gets when it is selected and cleared.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
