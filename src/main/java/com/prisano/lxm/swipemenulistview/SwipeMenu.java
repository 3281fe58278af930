package com.prisano.lxm.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The items shown behind one row of a {@link SwipeMenuListView}, filled in by a
 * {@link SwipeMenuCreator} (stands in for the baoyz swipe menu library's SwipeMenu).
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
