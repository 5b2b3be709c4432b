// Stand-in for recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe), the API the app was
// written against; Maven Central serves only 1.1.4, whose classes have other shapes. Told when a
// menu item is tapped: the row's menu, the row's adapter position, the item's index in its menu
// and the menu's side (SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION).
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
