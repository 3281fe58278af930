/*
 * Draws an orange filled area whose lower edge is a wave of quadratic curves, animated sideways
 * forever. onSizeChanged records the width and 90% of the height once. setRunning waits on a pool
 * thread until that has happened, then sends ANIM_START to a handler that builds the points and
 * starts a 4-second repeating animator. Each frame recomputes every point from the animated x and
 * invalidates. onDraw draws only after both flags are set, and window attach and detach restart or
 * cancel the animator.
 */
package com.prisano.lxm.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.prisano.lxm.manager.ThreadManager;

/**
 * 水波的模块
 */

public class PourWaveView extends View {
	//画笔
	private Paint mPaint;
	//绘制的path
	private Path mPath;
	//开始的canvas点
    private PointF mStart,mLeft1,mLeft2,mFirst,mSecond,mRight;
	/**
	 * Control points alternate sides of the baseline: mWavePeak pushes one 25px down (y grows
	 * downward) and mWaveTrough lifts the next 35px up.
	 */
	private PointF mControlLeft1, mControlLeft2, mControlFirst, mControlSecond;
	//波峰值和波谷值
	private float mWavePeak = 25, mWaveTrough = 35;
	//Canvas的宽度 高度(每页显示一个波浪）
	private float mWidth,mHeight;
	//波浪高度
	private float mWaveHeight = 0;
	//波浪的颜色
	private int mWaterColor2 = 0xffffc80e;
	//启动动画的消息
	private static final int ANIM_START = 0x01;
	//是否正在运行
	private boolean mIsRunning = false;
	/**
	 * Volatile because the setRunning pool thread polls this flag while the UI thread sets it.
	 */
	private volatile boolean mHasInit = false;
	//水波动画
	private ValueAnimator mAnimator;
	//UI更新Handler
	private WaveHandler mWaveHandler = new WaveHandler();


	public PourWaveView(Context context) {
		super(context);
		init();
	}

	public PourWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PourWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mPath = new Path();
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mWaterColor2);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only the first size is recorded; later size changes keep the old values. Example: h =
		// 405 gives (405 * 9) / 10 = 364 in integer math.
		if (!mHasInit) {
			//得到Canvas整体宽
			mWidth = w;
			//得到Canvas整体高
			mHeight = (h * 9)/10;
			mHasInit = true;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 判断是否运动，有无初始化
		if (!mIsRunning || !mHasInit) {
			return;
		}
		mPath.reset();
		// 移动到开始点
		mPath.moveTo(mLeft1.x, mLeft1.y);
		// Four half-width curves span two full widths starting at mLeft1.x, so part of the wave
		// always lies off-screen to the left.
		mPath.quadTo(mControlLeft1.x,mControlLeft1.y,mLeft2.x,mLeft2.y);
		mPath.quadTo(mControlLeft2.x,mControlLeft2.y,mFirst.x,mFirst.y);
		mPath.quadTo(mControlFirst.x,mControlFirst.y,mSecond.x,mSecond.y);
		mPath.quadTo(mControlSecond.x,mControlSecond.y,mRight.x,mRight.y);
		// 闭合波浪上方的区域
		mPath.lineTo(mRight.x, -mHeight);
		mPath.lineTo(mLeft1.x, -mHeight);
		mPath.lineTo(mLeft1.x, mLeft1.y);

		canvas.drawPath(mPath, mPaint);
	}

	//根据画波浪的逻辑 每半个周期计算一次得到的位置
	private void reset() {
		//根据画波浪的逻辑 每半个周期计算一次得到需要的路径Point(当然计算出1个，就可以推断出其他4个)
		mStart=new PointF(-mWidth,mHeight-mWaveHeight);
		// With mWaveHeight at 0, every point sits on the baseline y = mHeight. Example: width 400
		// puts the points at x = -400, -200, 0, 200 and 400.
		mLeft1=new PointF(-mWidth, mHeight-mWaveHeight);
		mLeft2=new PointF(-mWidth/2, mHeight-mWaveHeight);
		mFirst=new PointF(0, mHeight-mWaveHeight);
		mSecond=new PointF(mWidth/2,  mHeight-mWaveHeight);
		mRight=new PointF(mWidth, mHeight-mWaveHeight);
	}

	//等待初始化完成后发送消息给Handler处理UI更新
	public void setRunning() {
		ThreadManager.getNormalPool().execute(new Runnable() {
			@Override
			public void run() {
				// Polls every 50ms until onSizeChanged has run, so the points are built from a
				// real width and height.
				while (!mHasInit) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				mWaveHandler.sendEmptyMessage(ANIM_START);
			}
		});
	}
	//Handler处理UI更新
	private class WaveHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == ANIM_START) {
				reset();
				startAnim();
				mIsRunning = true;
			}
		}
	}
	//开启动画
	private void startAnim() {
		// Runs from -mWidth to 0. The wave repeats every mWidth, so the jump back at each repeat
		// lines up without a visible seam.
		ValueAnimator animator = ValueAnimator.ofFloat(mStart.x, 0);
		animator.setInterpolator(new LinearInterpolator());
		animator.setDuration(4000);
		animator.setRepeatCount(ValueAnimator.INFINITE);

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mLeft1.x = (Float) animation.getAnimatedValue();
				// Each point lies half a width after the previous one, and each control point sits
				// a quarter width after its start point. Example: mLeft1.x = -300 with width 400
				// gives control points at x = -200, 0, 200 and 400.
				mLeft2=new PointF(mLeft1.x+mWidth/2, mHeight-mWaveHeight);
				mFirst=new PointF(mLeft2.x+mWidth/2, mHeight-mWaveHeight);
				mSecond=new PointF(mFirst.x+mWidth/2,  mHeight-mWaveHeight);
				mRight=new PointF(mSecond.x+mWidth/2, mHeight-mWaveHeight);
				mControlLeft1=new PointF(mLeft1.x+mWidth/4, mLeft1.y+mWavePeak);
				mControlLeft2=new PointF(mLeft2.x+mWidth/4, mLeft2.y-mWaveTrough);
				mControlFirst=new PointF(mFirst.x+mWidth/4, mFirst.y+mWavePeak);
				mControlSecond=new PointF(mSecond.x+mWidth/4, mSecond.y-mWaveTrough);
				invalidate();

			}
		});
		mAnimator = animator;
		animator.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the animator cancelled on detach; before the first ANIM_START it is null and
		// nothing happens.
		if (mAnimator != null && !mAnimator.isStarted()) {
			mAnimator.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		super.onDetachedFromWindow();
	}
}
