/*
 * A ViewPager that moves to the next page every 5000 ms once startAutoSlide has been called, using
 * one Runnable posted through UIUtils. A touch pauses the cycle and a release or cancel restarts
 * the 5000 ms wait. Attaching to a window restarts the cycle and detaching cancels it.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prisano.lxm.util.UIUtils;

/**
 * 自动轮播轮播控件
 */
public class AutoSlideViewPager extends ViewPager
{

    /**
     * One shared instance, so removeCallbacks with this object cancels exactly the copy that is
     * waiting.
     */
    private AutoSlideTask task = new AutoSlideTask();

    /**
     * Lets onAttachedToWindow restart the cycle only for pagers where startAutoSlide was called.
     */
    private boolean autoSlideStarted = false;

    public AutoSlideViewPager(Context context)
    {
        this(context, null);

    }

    public AutoSlideViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    /**
     * 开始轮播图切换
     */
    public void startAutoSlide()
    {

        autoSlideStarted = true;
        UIUtils.postDelayed(task, 5000);
        // Down cancels the pending advance and up or cancel schedules a fresh one, so a page never
        // changes under the finger; returning false leaves the event to the ViewPager for swiping.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 判断action_down事件
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // removeCallbacks删除任务
                    UIUtils.removeCallbacks(task);
                }
                // 判断 up或cancel事件
                if (event.getAction() == MotionEvent.ACTION_UP
                        | event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // 发送消息
                    UIUtils.postDelayed(task, 5000);
                }
                return false;
            }
        });
    }

    /**
     * 自动轮播任务
     */
    private class AutoSlideTask implements Runnable
    {

        /**
         * Removing before posting keeps at most one copy queued, so each page lasts 5000 ms.
         */
        @Override
        public void run()
        {
            // 显示下一个界面
            setCurrentItem(getCurrentItem() + 1);
            // 移除所有消息
            UIUtils.removeCallbacks(this);
            // 发消息
            UIUtils.postDelayed(this, 5000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoSlideStarted) {
            // Remove first so that attaching again does not queue a second copy that would double
            // the speed.
            UIUtils.removeCallbacks(task);
            UIUtils.postDelayed(task, 5000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before detaching so the task stops changing pages on a view that is off
        // screen.
        UIUtils.removeCallbacks(task);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Stops a scrolling parent from taking over the gesture, so horizontal swipes stay with
        // the pager.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }
}
