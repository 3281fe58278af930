/*
 * Callback contract: create receives a SwipeMenu for the implementer to fill.
 */
package com.prisano.lxm.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
