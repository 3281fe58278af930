package com.prisano.lxm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * First-visit guide of the astrologer page: the dimmed GuideView whose ring points at the
 * achievement entry at the top right. A tap on the ring is "click", anywhere else "clickBlank".
 */
public class AstrologerGuideView extends GuideView {
    public interface OnTeachClickListener {
        void click();

        void clickBlank();
    }

    private OnTeachClickListener mListener;

    public AstrologerGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnTeachClickListener(OnTeachClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mListener != null) {
            float dp = getResources().getDisplayMetrics().density;
            // the same centre GuideView draws its ring at
            float dx = event.getX() - (getWidth() - 82 * dp), dy = event.getY() - 42 * dp;
            if (dx * dx + dy * dy <= 60 * dp * 60 * dp) mListener.click();
            else mListener.clickBlank();
        }
        return true;
    }
}
