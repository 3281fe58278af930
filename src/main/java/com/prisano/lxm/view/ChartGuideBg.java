/*
 * Scrolls a strip of four bitmaps from right to left for ChartGuideBgView. The bitmaps sit end to
 * end, and each logic call moves all four left by speed pixels. Once the strip's right edge has
 * passed the view's right edge, it calls setRun(false) on the view, which ends the view's draw
 * loop. draw only paints the current positions.
 */
package com.prisano.lxm.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.prisano.lxm.R;
import com.prisano.lxm.util.UIUtils;

public class ChartGuideBg {

    private Bitmap bgBitmap1, bgBitmap2, bgBitmap3, bgBitmap4;

    /**
     * All y values stay 0, and the x values keep the bitmaps touching one another.
     */
    private int bg1x, bg1y, bg2x, bg2y, bg3x, bg3y, bg4x, bg4y;
    ChartGuideBgView view;

    private int width, height;
    /**
     * Pixels moved on each logic call.
     */
    private int speed = 10;

    public ChartGuideBg(ChartGuideBgView view,
                        int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
        bg1y = 0;
        bg2y = 0;
        bg3y = 0;
        bg4y = 0;
        init();
    }

    /**
     * 初始化图片
     */
    private void init() {
        bgBitmap1 = BitmapFactory.decodeResource(UIUtils.getContext().getResources(),
                R.mipmap.chart_xpyd1);
        bgBitmap2 = BitmapFactory.decodeResource(UIUtils.getContext().getResources(),
                R.mipmap.chart_xpyd2);
        bgBitmap3 = BitmapFactory.decodeResource(UIUtils.getContext().getResources(),
                R.mipmap.chart_xpyd3);
        bgBitmap4 = BitmapFactory.decodeResource(UIUtils.getContext().getResources(),
                R.mipmap.chart_xpyd4);
        // Each x is the sum of the widths to its left; with 1000-pixel bitmaps they start at 0,
        // 1000, 2000 and 3000.
        bg2x =  bgBitmap1.getWidth();
        bg3x = bg2x + bgBitmap2.getWidth();
        bg4x = bg3x + bgBitmap3.getWidth();
    }

    /**
     * 画图
     *
     * @param canvas
     * @param paint
     */
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawBitmap(bgBitmap1, bg1x, bg1y, paint);
        canvas.drawBitmap(bgBitmap2, bg2x, bg2y, paint);
        canvas.drawBitmap(bgBitmap3, bg3x, bg3y, paint);
        canvas.drawBitmap(bgBitmap4, bg4x, bg4y, paint);
    }

    /**
     * 逻辑
     */
    public void logic() {

        bg1x -= speed;
        bg2x -= speed;
        bg3x -= speed;
        bg4x -= speed;
        // The stop test is bg1x plus the total width less than width; for width 1080 and a total
        // of 4000, bg1x must drop below -2920, so the stop comes on call 293.
        if ((width - (bgBitmap1.getWidth()+bgBitmap2.getWidth()+bgBitmap3.getWidth()+bgBitmap4.getWidth())) > bg1x) {
            view.setRun(false);
        }
    }
}
