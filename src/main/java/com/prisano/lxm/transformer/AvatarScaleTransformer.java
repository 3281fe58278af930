/*
 * Page transformer that enlarges and fades pages by their distance from the center, clamping pages
 * beyond two positions away to the smallest, faintest state.
 */
package com.prisano.lxm.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class AvatarScaleTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.getWidth();
        // Position is clamped to -2, so scale 2.15 + position runs from about 1.15 down to 0.15,
        // and alpha is half the scale.
        if (position < -1) {
            position = (position < -2) ? -2 : position;
            page.setScaleX(2.15f + position);
            page.setScaleY(2.15f + position);
            page.setAlpha((2.15f + position)/2.0f);
        } else if (position > 1) {
            position = (position > 2) ? 2 : position;
            page.setScaleX(2.15f - position);
            page.setScaleY(2.15f - position);
            page.setAlpha((2.15f - position)/2.0f);
        } else {
            //透明
            page.setAlpha(1 - Math.abs(position/2.0f));
            //缩放
            double scale = (1 - Math.abs(position)) * 0.15 + 1.0;
            // Position 0 gives scale 1.15 and alpha 1; position 1 or -1 gives scale 1.0 and alpha
            // 0.5.
            page.setScaleY((float) scale);
            page.setScaleX((float)scale);
        }
    }
}
