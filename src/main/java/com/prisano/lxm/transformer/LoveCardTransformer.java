/*
 * Flips pages like a card around a vertical axis that hinges on the edge facing the center, fading
 * them as they turn.
 */
package com.prisano.lxm.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 卡片翻转PageTransformer切换动画<br>
 */
public class LoveCardTransformer implements ViewPager.PageTransformer{
    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        page.setPivotY(pageHeight / 2);

        if (position > 1) {
            page.setPivotX(pageWidth);
            page.setRotationY(-180);
            page.setAlpha(0);
        } else if (position < -1) {
            page.setPivotX(0);
            page.setRotationY(180);
            page.setAlpha(0);
        } else {
            // At position 0.5 the pivot is the left edge and the page turns 90 degrees, so it is
            // seen edge-on with alpha 0.5; beyond 1 or -1 it is fully turned and invisible.
            if (position < 0) {
                page.setPivotX(pageWidth);
            } else{
                page.setPivotX(0);
            }
            page.setRotationY(position * 180);
            page.setAlpha(1 - Math.abs(position));
        }
    }
}
