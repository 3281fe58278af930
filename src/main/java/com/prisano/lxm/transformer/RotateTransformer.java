/*
 * Turns pages about their vertical center axis and slides them toward the middle, with off-screen
 * pages held at 45 degrees and half opacity.
 */
package com.prisano.lxm.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页面旋转动画<br>
 */
public class RotateTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        //设置偏移量；假如不设置则默认是使view的左（右）上角或左（右）下角与坐标轴重合
        view.setPivotX(pageWidth / 2);
        view.setPivotY(pageHeight / 2);

        if (position < -1) { //[-Infinity,-1)
            //视图在坐标轴外不可见，所以改变旋转并不可见
            view.setRotationY(45f);
            view.setAlpha(0.5f);
        } else if (position > 1){ //(1,+Infinity]
            //视图在坐标轴外不可见，所以改变旋转并不可见
            view.setRotationY(-45f);
            view.setAlpha(0.5f);
        } else { //[-1,1]
            // Position 0.5 gives rotation -22.5 degrees and alpha 0.75.
            view.setRotationY(-45 * position);
            view.setAlpha(1 - Math.abs(position / 2.0f));
        }

        // This runs in every case: a page 400 pixels wide at position 1 shifts 100 pixels left.
        view.setTranslationX(-pageWidth * position / 4);
    }
}
