// Stand-in for recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe), the API the app was
// written against; Maven Central serves only 1.1.4, whose classes have other shapes. Fills the
// left and right menus of the rows of one view type.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
