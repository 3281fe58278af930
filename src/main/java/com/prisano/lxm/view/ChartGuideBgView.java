/*
 * A SurfaceView that plays the ChartGuideBg scroll on a worker thread. When the surface is
 * created, a loop on a ThreadManager pool thread repeats three steps: lock the canvas and draw the
 * strip, advance it with logic, then sleep 20 ms. The loop ends when ChartGuideBg clears running
 * through setRun, or when surfaceDestroyed clears loopToken. onSizeChanged replaces the helper
 * with one built for the real size.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.prisano.lxm.manager.ThreadManager;

public class ChartGuideBgView extends SurfaceView implements SurfaceHolder.Callback {

    private Bitmap bgBitmap1, bgBitmap2, bgBitmap3, bgBitmap4;
    /**
     * Starts true; nothing here sets it back to true after setRun(false), so a later
     * surfaceCreated loop ends at once.
     */
    private boolean running = true;
    private SurfaceHolder holder;
    private Paint paint;
    private int width, height;
    private ChartGuideBg mChartGuideBg;
    /**
     * Volatile so the pool thread sees the null or new token written on the UI thread.
     */
    private volatile Object loopToken;

    public ChartGuideBgView(Context context) {
        super(context);
        holder = getHolder();
        holder.addCallback(this);
        // These are zero at construction time; onSizeChanged supplies the laid-out size, and
        // ChartGuideBg keeps these values for its stop check.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        mChartGuideBg = new ChartGuideBg(this,width,height);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);

    }

    public void setRun(boolean run){
        this.running = run;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // A new helper brings the strip back to its start positions and gives logic the real width
        // for its stop test.
        mChartGuideBg = new ChartGuideBg(this,width,height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The loop runs on a pool thread until ChartGuideBg.logic calls setRun(false) or the
        // surface is destroyed.
        final Object token = new Object();
        loopToken = token;
        ThreadManager.getNormalPool().
        execute(new Runnable(){

            @Override
            public void run() {
                // Checking the token makes a loop from an earlier surface exit as soon as a newer
                // surface replaces the token.
                while (running && loopToken == token) {
                    drawUI();
                    mChartGuideBg.logic();
                    try {
                        // With 10 pixels per step, 20 ms sleeps give about 500 pixels a second
                        // before drawing time is counted.
                        Thread.sleep(20);
                    } catch (Exception e) {
                        // An interrupt is only printed, and the loop keeps running.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The loop sees null at its next check and stops.
        loopToken = null;
    }

    // 绘画UI
    private void drawUI() {
        // 获取固定格式的画布
        Canvas canvas = holder.lockCanvas();
        // lockCanvas gives null when no surface is ready; the frame is skipped, but the caller
        // still runs logic, so the strip keeps moving.
        if (canvas == null) {
            return;
        }
        try {
            // 画图brush
            drawCanvas(canvas);
        } catch (Exception e) {
            // The finally block below posts the canvas even after this, so the surface is never
            // left locked.
            e.printStackTrace();
        } finally {
            // 释放画布
            holder.unlockCanvasAndPost(canvas);
        }

    }

    /**
     * 画图
     *
     * @param canvas
     */
    private void drawCanvas(Canvas canvas) {
        // 绘图
        mChartGuideBg.draw(canvas, paint);
    }

}
