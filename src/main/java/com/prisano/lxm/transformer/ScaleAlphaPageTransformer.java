package com.prisano.lxm.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages beside the current one are shrunk and/or faded, the more the further they are; setType
 * chooses which of the two applies.
 */
public class ScaleAlphaPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f, MIN_ALPHA = 0.5f;
    private boolean mScale = true, mAlpha = true;

    public void setType(boolean scale, boolean alpha) {
        mScale = scale;
        mAlpha = alpha;
    }

    @Override
    public void transformPage(View page, float position) {
        float away = Math.min(1, Math.abs(position));
        if (mScale) {
            page.setScaleX(1 - (1 - MIN_SCALE) * away);
            page.setScaleY(1 - (1 - MIN_SCALE) * away);
        }
        if (mAlpha) page.setAlpha(1 - (1 - MIN_ALPHA) * away);
    }
}
