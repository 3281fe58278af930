/*
 * Dims the display with a translucent black rectangle and draws a shrinking circle centred 82dp
 * from the right edge and 42dp from the top. Its radius starts near the screen diagonal and loses
 * an offset that grows by 10% each frame. While start() is active and the radius stays positive,
 * onDraw requests another frame. Otherwise it draws the caption text and image and resets the
 * offset to 10.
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
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.prisano.lxm.R;
import com.prisano.lxm.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚焦帮助类
 *
 */
public class GuideView extends View
{
	// 外圈的颜色
	private int mColor = getResources().getColor(R.color.black);
	// 内圈的颜色
	private int mCoreColor = getResources().getColor(R.color.black);
	// 内圈的半径
	private float mCoreRadius = 150;
	// 每一波纹的宽度
	private int mDiffuseWidth = 3;
	// 总宽度
	private Integer mMaxWidth = 255;
	// 透明度
	private int mAlphas = 120;

	// 图片
	private Bitmap mBitmap;
	private String text = "";

	private Paint mPaint;
	private boolean mIsDiffuse = false;

	private List<Integer> mWidths = new ArrayList<Integer>();
	/**
	 * Display size in pixels, used for the dim rectangle and the starting radius.
	 */
	int width;
	int height;

	public GuideView(Context context, AttributeSet attrs)
	{
		this(context, attrs, -1);
	}

	public GuideView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();

		init();
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.DiffuseView, defStyle, 0);
		// Attribute indices refer to positions in the DiffuseView styleable array.
		mColor = ta.getColor(0,
				mColor);
		mCoreColor = ta.getColor(1,
				mCoreColor);
		// 半径取屏幕对角线长度减去100
		mCoreRadius = (float) Math.sqrt(width*width+height*height) - 100;
		// On a 1080x1920 display this is sqrt(4852800), about 2202.9, minus 100, giving about
		// 2102.9.
		Log.e("===>", "width = " + width + ",height=" + height + ",mCoreRadius=" + mCoreRadius);
		mDiffuseWidth = ta.getInt(6,
				mDiffuseWidth);
		mMaxWidth = ta.getInt(4, mMaxWidth);
		String attrText = ta.getString(5);
		if (attrText != null)
		{
			text = attrText;
		}
		int imageId = ta.getResourceId(2, -1);
		if (imageId != -1)
		{
			mBitmap = BitmapFactory.decodeResource(getResources(), imageId);
		}
		ta.recycle();
	}

	public GuideView(Context context)
	{
		this(context, null);
	}

	private void init()
	{
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		// Index 0 holds the current offset subtracted from mCoreRadius.
		mWidths.add(10);
	}

	@Override
	public void invalidate()
	{
		// Redraws only while the window has focus, so the frame loop pauses without focus.
		if (hasWindowFocus())
		{
			super.invalidate();
		}
	}
	float radiu;
	@Override
	public void onDraw(Canvas canvas)
	{
		//透明部分
		Paint p = new Paint();
		p.setColor(this.getResources().getColor(R.color.black));
		p.setAlpha(100);
		
		canvas.drawRect(0, 0, width, height, p);

		mPaint.setColor(mColor);
		mPaint.setAlpha(mAlphas);

		// This local shadows the width field and holds the offset, not the screen width.
		Integer width = mWidths.get(0);

		radiu = mCoreRadius - width;

		canvas.drawCircle(getWidth() - UIUtils.dp2px(82), UIUtils.dp2px(42), radiu, mPaint);

		// The int cast truncates, so the offset grows 10, 11, 12, 13 before the 10% steps exceed
		// one pixel.
		mWidths.set(0, (int) (width * 1.10));

		// The caption text and the image are drawn only on this final frame.
		if (!mIsDiffuse || radiu<=0)
		{
			Paint paint = new Paint();
			paint.setColor(getResources().getColor(R.color.color_main));
			paint.setTextSize(UIUtils.dp2px(20));
			canvas.drawText(text, UIUtils.dp2px(150), UIUtils.dp2px(80), paint);
			
			if (mBitmap != null)
			{
				// The image is 62dp by 60dp, and its top-left corner sits at the circle's centre.
				RectF dst = new RectF(getWidth() - UIUtils.dp2px(82), UIUtils.dp2px(42),
						getWidth() - UIUtils.dp2px(20), (int) UIUtils.dp2px(102));
				canvas.drawBitmap(mBitmap, null, dst, null);
			}

			mIsDiffuse = false;
			mWidths.set(0,10);
		}
		else
		{
			// Schedules the next frame through the overridden invalidate.
			invalidate();
		}

	}

	public void start()
	{
		mIsDiffuse = true;
		invalidate();
	}

	public void stop()
	{
		// Only clears the flag; the next onDraw draws the final frame and resets the offset.
		mIsDiffuse = false;
	}

	public boolean isDiffuse()
	{
		return mIsDiffuse;
	}

	public void setColor(int colorId)
	{
		this.mColor = colorId;
	}

	public void setCoreColor(int colorId)
	{
		this.mCoreColor = colorId;
	}

	public void setCoreImage(int imageId)
	{
		mBitmap = BitmapFactory.decodeResource(getResources(), imageId);
	}

	public void setCoreRadius(int radius)
	{
		this.mCoreRadius = radius;
	}

	public void setDiffuseWidth(int width)
	{
		this.mDiffuseWidth = width;
	}

	public void setMaxWidth(int maxWidth)
	{
		this.mMaxWidth = maxWidth;
	}

	/**
	 * Applied to the circle paint on every draw.
	 */
	public void setAlphas(int alphas)
	{
		this.mAlphas = alphas;
	}
}
