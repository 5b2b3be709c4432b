// Stand-in for recyclerview-swipe 1.0.x (com.yanzhenjie.recyclerview.swipe), the API the app was
// written against; Maven Central serves only 1.1.4, whose classes have other shapes. Lets a menu
// item's click listener close the row's menu.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
