// Stand-in for recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe), the API the app was
// written against; Maven Central serves only 1.1.4, whose classes have other shapes. The items of
// one side's menu, in the order added (that order is the menuPosition).
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
