package doctor.stone.inf;

import android.view.View;

/**
 * Single-callback row click listener; WorkFragment uses the position to index its group list.
 */
public interface MyOnItemClickListener {

    /**
     * item点击事件
     */
    void OnClickListener(View view, int position);
}
