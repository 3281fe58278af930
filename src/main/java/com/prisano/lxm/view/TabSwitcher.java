/*
 * A vertical four-row tab switcher: rows stacked in a LinearLayout over an indicator ImageView,
 * where the user either taps a row or drags the indicator and releases it. onFinishInflate
 * allocates the row array, which onSizeChanged needs. onSizeChanged then rebuilds the rows and
 * indicator for the new size and derives slotHeight. onLayout and onDraw place the indicator and
 * paint extra bitmaps from selectedPosition. onClick and the indicator's touch listener update
 * selectedPosition and oldPosition, swap which row is unclickable, and notify the optional
 * listener.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisano.lxm.R;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;

/**
 * 纵向的Tab切换控件，可点击条目或拖动指示物切换
 */

public class TabSwitcher extends RelativeLayout implements View.OnClickListener {
    private static final String tag = "TabSwitcher";
    /**
     * Index of the chosen row, 0 at the top to 3 at the bottom; it starts on the bottom row, and
     * onSizeChanged throws if it exceeds the last row index.
     */
    private int selectedPosition = 3;// 选中的位置
    /**
     * The row selected before the current change; onClick and the drag release make that row
     * clickable again before disabling the new one.
     */
    private int oldPosition = selectedPosition;
    private Context context;
    private LinearLayout layout;
    private LinearLayout.LayoutParams params;
    private TextView[] tvs;// 各个Item
    private ImageView iv; // 指示物
    /**
     * Height of one slot: the measured height divided by the item count.
     */
    private int slotHeight;
    /**
     * Optional callback; both notification paths check it for null.
     */
    private OnItemClickLisener onItemClickLisener;

    public TabSwitcher(Context context) {
        super(context);
        init();
        // Made in code, the view is never inflated, so it sets up here what inflation would.
        onFinishInflate();
        Logger.e("------------------------" + "TabSwitcher1");
    }

    public TabSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
        // Reads the resource id at index 0 of the custom styleable into arrayId, defaulting to 0
        // when the attribute is absent; the TypedArray is recycled right after.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.custom);
        arrayId = ta.getResourceId(0, 0);
        ta.recycle();
        Logger.e("------------------------" + "TabSwitcher1");
    }

    /**
     * 初始化
     *
     */
    private void init() {
        this.context = getContext();
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params2);
        // 设置背景图片
        setBackgroundResource(R.mipmap.love_sweet_temp_bg);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Four rows, filled by onSizeChanged; this must run before the first size change, because
        // onSizeChanged reads tvs.length.
        tvs = new TextView[4];


    }

    /**
     * 当大小改变的时候 动态的添加子item
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (selectedPosition > tvs.length - 1)
            throw new IllegalArgumentException(
                    "The selectedPosition can't be > texts.length.");
        // The rows and indicator of an earlier size are replaced, not drawn twice.
        removeView(iv);
        removeView(layout);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The same params object is reused at the end for adding the whole row layout to this
        // RelativeLayout, where the weight has no effect.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getMeasuredHeight());
        // With equal weights the four rows share the height, one slot each, matching slotHeight.
        params.weight = 1;
        params.gravity = Gravity.CENTER_VERTICAL;

        for (int i = 0; i < tvs.length; i++) {
            TextView child = new TextView(context);
            // The tag carries the row index, which onClick reads back as the new selection.
            child.setTag(i);
            child.setOnClickListener(this);
            // The selected row is unclickable, so onClick and its isClickable check never act on
            // the current row.
            if (i == selectedPosition) {
                child.setClickable(false);
            } else {
                child.setClickable(true);
            }
            tvs[i] = child;
            layout.addView(child, params);
        }
        // The rebuilt rows reflect only selectedPosition, so oldPosition is reset to match.
        oldPosition = selectedPosition;
        // Example: a measured height of 400 gives slotHeight 100.
        slotHeight = getMeasuredHeight() / tvs.length;
        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iv = new ImageView(context);

        iv.setBackgroundResource(R.mipmap.love_sweet_person_bg);
        iv.setOnTouchListener(touchListener);
        iv.setClickable(true);


        // The indicator is added before the rows, so it lies beneath them and gets touches only
        // where the row above does not take them, as on the unclickable selected row.
        addView(iv, ivParams);
        addView(layout, params);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmaps are decoded again on every draw and drawn shifted left by a few dp. Higher
        // rows draw more images: selection 3 draws one, 2 draws two, 1 draws three and 0 draws
        // four.
        Bitmap btmp = BitmapFactory.decodeResource(getResources(), R.mipmap.love_sweet_weather);
        canvas.drawBitmap(btmp, 0 - UIUtils.dp2px(31), slotHeight * 3 + iv.getHeight(), null);
        if (selectedPosition == 2) {
            btmp = BitmapFactory.decodeResource(getResources(), R.mipmap.love_sweet_weather_middle_b);
            canvas.drawBitmap(btmp, 0 - UIUtils.dp2px(26), slotHeight * 2 + iv.getHeight(), null);
        } else if (selectedPosition == 1) {
            btmp = BitmapFactory.decodeResource(getResources(), R.mipmap.love_sweet_weather_middle_b);
            canvas.drawBitmap(btmp, 0 - UIUtils.dp2px(26), slotHeight * 2 + iv.getHeight(), null);
            btmp = BitmapFactory.decodeResource(getResources(), R.mipmap.love_sweet_weather_middle_t);
            canvas.drawBitmap(btmp, 0 - UIUtils.dp2px(25), slotHeight * 1 + iv.getHeight(), null);
        } else if (selectedPosition == 0) {
            btmp = BitmapFactory.decodeResource(getResources(), R.mipmap.love_sweet_weather_middle_b);
            canvas.drawBitmap(btmp, 0 - UIUtils.dp2px(26), slotHeight * 2 + iv.getHeight(), null);
            btmp = BitmapFactory.decodeResource(getResources(), R.mipmap.love_sweet_weather_middle_t);
            canvas.drawBitmap(btmp, 0 - UIUtils.dp2px(25), slotHeight * 1 + iv.getHeight(), null);
            btmp = BitmapFactory.decodeResource(getResources(), R.mipmap.love_sweet_weather_top);
            canvas.drawBitmap(btmp, 0 - UIUtils.dp2px(26), slotHeight * 0 + iv.getHeight(), null);
        }
    }

    /**
     * 根据选中的位置摆放指示物
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Example: with slotHeight 100 and indicator height 40, slot 3 spans 310 to 350 and slot 1
        // spans 140 to 180.
        if (selectedPosition == 3) {
            iv.layout(iv.getLeft(), (int) (slotHeight * 2.7 + iv.getHeight()),
                    iv.getRight(),
                    (int) (slotHeight * 2.7 + iv.getHeight() * 2));
        } else {
            iv.layout(iv.getLeft(), selectedPosition * slotHeight + iv.getHeight(),
                    iv.getRight(),
                    selectedPosition * slotHeight + iv.getHeight() * 2);
        }
    }

    public void setOnItemClickLisener(OnItemClickLisener onItemClickLisener) {
        this.onItemClickLisener = onItemClickLisener;
    }

    /**
     * Dragging is handled by touchListener on the indicator, not here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private int arrayId;

    /**
     * 到达最近的位置
     */
    private void setBestPosition() {
        int position = iv.getTop();
        // This rounds the indicator top without the indicator-height offset that layout adds, and
        // the result is capped at 3. Example: a top of 260 with slotHeight 100 gives 2.6, which
        // rounds to 3.
        selectedPosition = Math.round((position * 1f) / slotHeight) > 3 ? 3
                : Math.round((position * 1f) / slotHeight);

        int positionTop;
        positionTop = selectedPosition * slotHeight;
        // Snaps with the same formulas as onLayout, so a later layout pass keeps the indicator
        // where it landed.
        if (selectedPosition == 3) {
            iv.layout(iv.getLeft(), (int) (slotHeight * 2.7 + iv.getHeight()),
                    iv.getRight(),
                    (int) (slotHeight * 2.7 + iv.getHeight() * 2));
        } else {
            iv.layout(iv.getLeft(), selectedPosition * slotHeight + iv.getHeight(),
                    iv.getRight(),
                    selectedPosition * slotHeight + iv.getHeight() * 2);
        }
    }

    /**
     * item的点击事件监听
     */
    @Override
    public void onClick(View v) {
        // The index is taken from the tag set in onSizeChanged; since the selected row is
        // unclickable, a click normally comes from another row.
        selectedPosition = ((int) v.getTag());
        if (tvs[selectedPosition].isClickable()) {
            // Swaps clickability: the previous row can be tapped again and the new one cannot.
            tvs[oldPosition].setClickable(true);
            tvs[selectedPosition].setClickable(false);
            // Example: with slotHeight 100 and indicator height 40, row 2 gives top 240 and bottom
            // 280.
            iv.layout(iv.getLeft(), selectedPosition * slotHeight + iv.getHeight(),
                    iv.getRight(),
                    selectedPosition * slotHeight + iv.getHeight() * 2);
            oldPosition = selectedPosition;
            if (onItemClickLisener != null) {
                onItemClickLisener.onItemClickLisener(v, selectedPosition);
            }
        }
    }

    /**
     * 触摸事件的监听
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        // temp[1] keeps the gap between the finger and the indicator top at press time.
        int[] temp = new int[]{0, 0};

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // action为当前的动作
            int action = event.getAction();
            // 求出触摸点相对于控件顶部的纵向距离
            int eventY = ((int) event.getRawY() - TabSwitcher.this.getTop());
            int l, r, t, b;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Example: a finger at 260 over an indicator whose top is 240 stores 20, so
                    // moves keep the same grip point.
                    temp[1] = eventY - v.getTop();
                    postInvalidate();
                    break;

                case MotionEvent.ACTION_UP:
                    iv.setOnTouchListener(touchListener);
                    // Frees the old row first, because setBestPosition may snap to any row,
                    // including the old one.
                    tvs[oldPosition].setClickable(true);
                    setBestPosition();
                    postInvalidate();
                    // Notifies only when the drop lands on a different row than before.
                    if (oldPosition != selectedPosition
                            && onItemClickLisener != null) {
                        onItemClickLisener.onItemClickLisener(
                                tvs[selectedPosition], selectedPosition);
                    }
                    oldPosition = selectedPosition;
                    // As in onClick, the newly selected row becomes unclickable.
                    tvs[selectedPosition].setClickable(false);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Keeps x at 0 and clamps y to the view. Example: with height 400 and
                    // indicator 40, a computed top of -15 becomes 0 to 40, and a bottom of 420
                    // becomes 360 to 400.
                    l = 0;
                    t = eventY - temp[1];
                    r = l + v.getWidth();
                    b = t + v.getHeight();
                    if (t < 0) {
                        t = 0;
                        b = t + v.getHeight();
                    }
                    if (b > getMeasuredHeight()) {
                        b = getMeasuredHeight();
                        t = b - v.getHeight();
                    }
                    v.layout(l, t, r, b);
                    v.postInvalidate();
                    break;
            }
            // Returning true claims the gesture, so the indicator keeps receiving MOVE and UP
            // after DOWN.
            return true;
        }
    };

    /**
     * Receives the tapped or dropped-on row view and its index.
     */
    public interface OnItemClickLisener {
        void onItemClickLisener(View v, int position);
    }

}
