/*
 * ViewPager that enlarges the stored view for the scrolled position while a swipe is in progress.
 * Callers register page views with setViewForPosition, keyed by adapter position. onPageScrolled
 * looks up that view, sets its X and Y scale, and then lets ViewPager do its own scroll handling.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class QuestionViewPage extends ViewPager {
    private Map<Integer, View> mChlidrenMap = new HashMap<Integer, View>();
    private View leftView;
    private View currentView;
    private View rightView;

    public QuestionViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionViewPage(Context context) {
        super(context);
    }

    public void setViewForPosition(View v, int position) {
        // A later call with the same position replaces the view stored earlier.
        mChlidrenMap.put(position,v);
    }

    public void removeViewFormPosition(Integer position) {
    }
    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        Log.e("TAG","position="+position+",offset="+offset+",offsetPixels"+offsetPixels);
        int p = position % 5;
        leftView = mChlidrenMap.get(position);
        currentView = mChlidrenMap.get(position);
        rightView = mChlidrenMap.get(position);
        // Scale for offset 0 is 0.4*1+1 = 1.4, shrinking toward 1.0 as offset nears 1.
        double scale = 0.4 * (1 - Math.abs(offset)) + 1;
        // The same factor on both axes keeps the page's aspect ratio while it grows or shrinks.
        currentView.setScaleY((float) scale);
        currentView.setScaleX((float) scale);
        super.onPageScrolled(position, offset, offsetPixels);
    }
}
