package com.prisano.lxm.view.barrage;

import android.graphics.Canvas;

import com.prisano.lxm.bean.QueryProblemBarrageListBean;

/**
 * One line of the barrage: it draws itself where it is and moves left on each frame.
 */
public interface IDanmakuItem {
    void setTextColor(int colorRes);

    void setTextSize(int sp);

    /** Puts the item at the left x and top y of its run. */
    void setStartPosition(int x, int y);

    /** Draws the item and moves it one step left. */
    void doDraw(Canvas canvas);

    int getX();

    int getWidth();

    int getHeight();

    boolean contains(float x, float y);

    QueryProblemBarrageListBean.QueryProblemBarrage getData();
}
