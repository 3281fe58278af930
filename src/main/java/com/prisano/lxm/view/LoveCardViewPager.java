/*
 * A paging view built on NoScrollViewPager that animates page changes through LoveCardTransformer,
 * installed once in the constructor.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.util.AttributeSet;

import com.prisano.lxm.transformer.LoveCardTransformer;

public class LoveCardViewPager extends NoScrollViewPager {
    public LoveCardViewPager(Context context) {
        this(context, null);
    }

    public LoveCardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // false keeps the default child drawing order.
        setPageTransformer(false,new LoveCardTransformer());
    }

}
