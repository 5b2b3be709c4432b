package doctor.stone.inf;

import android.view.View;

/**
 * Row listener with separate click and long-press callbacks, each given the view and the adapter
 * position.
 */
public interface MyOnItemClickAndLongClickListener {

    /**
     * item点击事件
     */
    void OnClickListener(View view, int position);

    /**
     * item长按事件
     */
    void OnLongClickListener(View view, int position);
}
