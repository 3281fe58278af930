/*
 * A guide overlay. It dims an area the size of the display, then draws a circle centred at (82dp,
 * 42dp) that shrinks on every frame while diffusing is on. When the radius reaches zero, or
 * diffusing is off, it draws the text in one or two lines and the core bitmap in a square from
 * 24dp to 54dp. A touch down inside that square calls the listener's click, and a touch anywhere
 * else calls clickBlank. The constructor reads styled attributes and sets the starting radius from
 * the display diagonal.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.prisano.lxm.R;
import com.prisano.lxm.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ChartGuideView extends View {

    private int mColor = getResources().getColor(R.color.black); // 扩散波颜色

    private int mCoreColor = getResources().getColor(R.color.black);// 内核颜色

    /**
     * The constructor replaces this with the display diagonal minus 100.
     */
    private float mCoreRadius = 150; // 内核的半径

    private int mDiffuseWidth = 3; // 扩散波的宽度

    private Integer mMaxWidth = 255; // 内圈加外圈的整体半径

    /**
     * The part before "=" is the upper line and the part after it is the lower line.
     */
    private String text = ""; // 中心文字，以"="分为上下两行

    private boolean mIsDiffuse = false; // 是否开始扩散

    /**
     * Alpha from 0 to 255, applied to the circle paint.
     */
    private int mAlphas = 160;

    /**
     * Only index 0 is used; it holds the amount taken off the radius, 10 after init and larger on
     * each frame.
     */
    private List<Integer> mWidths = new ArrayList<Integer>(); // 扩散波的宽度列表

    /**
     * The full display size from the constructor, not the view's laid-out size.
     */
    int width, height;
    float radiu;
    private Paint mPaint; // 画笔

    private Bitmap mBitmap; // 图片

    private OnTeachClickListener listener;

    /**
     * 初始化
     */
    private void init() {

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mWidths.add(10);
    }

    /**
     * Redraws only while the window has focus, so a start() before focus, or a loss of focus,
     * pauses the animation with mIsDiffuse still true.
     */
    @Override
    public void invalidate() {
        if (hasWindowFocus()) {
            super.invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        // 背景灰沉
        Paint mPaint2 = new Paint();
        mPaint2.setColor(getResources().getColor(R.color.black));
        mPaint2.setAlpha(130);
        // A fresh black paint at alpha 130 dims the whole display area on every frame.
        canvas.drawRect(0, 0, width, height, mPaint2);

        int k = 0;
        mPaint.setColor(mColor);
        mPaint.setAlpha(mAlphas);

        Integer width = mWidths.get(k);
        // On a 1080x1920 display the radius begins near 2102.9; the int truncation in the step
        // below makes the amount grow 10, 11, 12, 13 before the 1.1 factor takes over.
        radiu = mCoreRadius - width;
        canvas.drawCircle(UIUtils.dp2px(82f), UIUtils.dp2px(42f),
                radiu, mPaint);

        mWidths.set(k, (int) (width * 1.1));

        // 控制停止还是传播

        if (mIsDiffuse && radiu > 0) {
            invalidate();
        } else {

            Paint tPaint = new Paint();
            tPaint.setColor(getResources().getColor(R.color.white));
            tPaint.setTextSize(UIUtils.dp2px(14f));

            // Without "=" or with nothing after it, the split has one element and the lower line
            // is not drawn.
            String[] split = text.split("=");

            // 上半部文本
            canvas.drawText(split[0], UIUtils.dp2px(60f), UIUtils.dp2px(35f),
                    tPaint);
            // 下半部分
            if (split.length > 1) {
                canvas.drawText(split[1], UIUtils.dp2px(60f), UIUtils.dp2px(50f),
                        tPaint);
            }

            // Cleared here so that isDiffuse reports false once the circle has shrunk away.
            mIsDiffuse = false;
            if (mBitmap != null && !mIsDiffuse) {
                // The same 24dp to 54dp square that onTouchEvent uses as its hit area.
                RectF rectF = new RectF(UIUtils.dp2px(24f),
                        UIUtils.dp2px(24f),
                        UIUtils.dp2px(54f),
                        (int) UIUtils.dp2px(54f));


                // A null source rect scales the whole bitmap into the square.
                canvas.drawBitmap(mBitmap, null, rectF, null);
            }

            // Reset so the next start() begins again from the full radius.
            mWidths.set(k, 10);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled; the strict comparisons count the square's edges as blank. A
        // listener must be set first, or a touch throws.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                float start = UIUtils.dp2px(24f);
                float end = UIUtils.dp2px(54f);
                if (start < x && x < end && start < y && y < end) {
                    listener.click();
                } else {
                    listener.clickBlank();
                }

                break;
        }
        return super.onTouchEvent(event);
    }

    public interface OnTeachClickListener {
        void click();

        void clickBlank();
    }

    public void setOnTeachClickListener(OnTeachClickListener listener) {
        this.listener = listener;
    }

    /**
     * 开始波纹
     */
    public void start() {

        // The first invalidate starts the frame chain kept going by onDraw.
        mIsDiffuse = true;
        invalidate();
    }

    /**
     * 停止波纹
     */
    public void stop() {
        // Requests no redraw; the final state appears at the next onDraw, which is already queued
        // only while animating.
        mIsDiffuse = false;
    }

    /**
     * 是否正在扩散
     */
    public boolean isDiffuse() {
        return mIsDiffuse;
    }

    /**
     * 设置扩散波颜色
     *
     * @param colorId
     */
    public void setColor(int colorId) {
        // Stored as a color value and given directly to the paint; like the other setters, it
        // takes effect at the next draw.
        mColor = colorId;
    }

    /**
     * 设置内核颜色
     *
     * @param colorId
     */
    public void setCoreColor(int colorId) {
        mCoreColor = colorId;
    }

    /**
     * 设置内核图标
     *
     * @param imageId
     */
    public void setCoreImage(int imageId) {
        mBitmap = BitmapFactory.decodeResource(getResources(), imageId);
    }

    /**
     * 设置内核的半径
     *
     * @param radius
     */
    public void setCoreRadius(int radius) {
        // Sets the starting radius for later frames, replacing the diagonal-based value.
        mCoreRadius = radius;
    }

    /**
     * 设置扩散波宽度
     *
     * @param width
     */
    public void setDiffuseWidth(int width) {
        mDiffuseWidth = width;
    }

    /**
     * 设置扩散的最大宽度
     *
     * @param maxWidth
     */
    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
    }

    /**
     * 设置透明度
     *
     * @param aphas
     */
    public void setAlphas(int aphas) {
        mAlphas = aphas;
    }

    public ChartGuideView(Context context) {
        this(context, null);
    }

    public ChartGuideView(Context context, AttributeSet attrs) {

        this(context, attrs, -1);
    }

    public ChartGuideView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Display size in pixels, used for the dim rectangle and the radius.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        init();

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.DiffuseView, defStyleAttr, 0);
        // Entries are read by their raw index in DiffuseView, so these reads depend on the order
        // of its attributes.
        mColor = a.getColor(0, mColor);
        mCoreColor = a.getColor(1, mCoreColor);

        // 半径取屏幕对角线长度减100
        mCoreRadius = (float) Math.sqrt(width * width + height
                * height) - 100;

        mDiffuseWidth = a.getInt(6, mDiffuseWidth);
        mMaxWidth = a.getInt(4, mMaxWidth);
        String attrText = a.getString(5);
        // A missing attribute keeps the empty string, so onDraw draws an empty upper line.
        text = attrText != null ? attrText : text;
        int imgId = a.getResourceId(2, -1);

        // -1 means no image attribute was given, and mBitmap stays null.
        if (imgId != -1) {
            mBitmap = BitmapFactory.decodeResource(getResources(), imgId);

        }
        // The TypedArray is recycled only after all values have been copied out.
        a.recycle();
    }

}
