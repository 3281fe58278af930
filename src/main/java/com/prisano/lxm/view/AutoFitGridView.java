package com.prisano.lxm.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lanmenex.library.widget.MultiLineGridView;

/**
 * GridView as tall as all its rows, for use inside a scrolling parent (a MultiLineGridView).
 */
public class AutoFitGridView extends MultiLineGridView {
    public AutoFitGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
