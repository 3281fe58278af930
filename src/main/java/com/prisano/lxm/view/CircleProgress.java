/*
 * Draws a countdown dial: a filled circle, a pie wedge over it that grows as the value drops from
 * 30 toward 0, and the value followed by "s", centred. setValue stores a new value, requests a
 * redraw and notifies the optional listener. The chained setters only change fields that onDraw
 * reads on its next pass.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {

	private int width;
	private int height;
	private int socktwidth = dp2px(8);
	private Paint paint = new Paint();
	/**
	 * This is the default and reset value, and at 30 the wedge's sweep is zero.
	 */
	private int value = 30;
	private int textSize = dp2px(20);
	@Deprecated
	float scale = 0.15f;
	private int preColor = Color.parseColor("#000000");
	private int progressColor = Color.parseColor("#0effffff");
	private float paddingscale = 0.9f;
	private int CircleColor = Color.parseColor("#ffffffff");
	private int textColor = Color.WHITE;
	private Bitmap bitmap;
	private Rect rec = new Rect();
	private int radius;
	private int startAngle =270;

	public void setProgressListener(onProgressListener monProgress) {
		this.monProgress = monProgress;
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	RectF rectf = new RectF();

	private onProgressListener monProgress;

	@Override
	protected void onDraw(Canvas canvas) {

		width = this.getWidth();
		height = this.getHeight();
		// the circle fits the smaller side
		int size = height;
		if (height > width) {
			size = width;
		}
		// For a 200x300 view with paddingscale 0.9, size is 200 and radius is 90.
		radius = (int) (size * paddingscale / 2);
		paint.setAntiAlias(true);
		paint.setColor(preColor);
		canvas.drawCircle(width / 2, height / 2, radius, paint);
		// A square with side 2*radius, centred in the view, which matches the bounds of the
		// circle.
		rectf.set((width - radius * 2) / 2f, (height - radius * 2) / 2f, (width - radius * 2) / 2f + radius * 2, (height - radius * 2) / 2f + radius * 2);
		paint.setColor(progressColor);
		// The sweep is 360 - value*12, measured from startAngle (270 is the top): value 15 gives
		// 180 degrees and value 0 gives a full disc.
		canvas.drawArc(rectf, startAngle, 360 - value * 12, true, paint);
		paint.setColor(CircleColor);
		String text = Integer.toString(value)+"s";
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.getTextBounds(text, 0, text.length(), rec);
		int textwidth = rec.width();
		int textheight = rec.height();
		// The text is centred horizontally by its measured width, and its baseline sits half the
		// text height below the vertical centre.
		canvas.drawText(text, (width - textwidth) / 2,
				(height + textheight) / 2, paint);
		super.onDraw(canvas);
	}

	public interface onProgressListener {
		void onProgress(int progress);
	}

	/**
	 * Adding 0.5 before the int cast rounds the result: at density 2, 8dp gives 16.5, which
	 * becomes 16.
	 */
	public int dp2px(int dp) {
		return (int) (getResources().getDisplayMetrics().density * dp + 0.5);
	}

	/**
	 * A negative value is ignored entirely, with no redraw and no callback.
	 */
	public void setValue(int value) {
		if(value >= 0) {
			this.value = value;
			invalidate();
			if (monProgress != null) {
				monProgress.onProgress(value);
			}
		}
	}

	/**
	 * Resets without invalidating or notifying the listener, so the dial shows 30 only at its next
	 * redraw.
	 */
	public void setInit(){
		this.value = 30;
	}

	public CircleProgress setProdressWidth(int width) {
		this.socktwidth = width;
		return this;
	}

	public CircleProgress setTextSize(int textSize) {
		this.textSize = textSize;
		return this;
	}

	public CircleProgress setTextColor(int textColor) {
		this.textColor = textColor;
		return this;
	}

	public CircleProgress setPreProgress(int preColor) {
		this.preColor = preColor;
		return this;
	}

	public CircleProgress setProgress(int progressColor) {
		this.progressColor = progressColor;
		return this;
	}

	public CircleProgress setCircleBackgroud(int color) {
		this.CircleColor = color;
		return this;
	}

	public CircleProgress setPaddingscale(float paddingscale) {
		this.paddingscale = paddingscale;
		return this;
	}

	public CircleProgress setStartAngle(int startAngle) {
		this.startAngle = startAngle;
		return this;
	}
}
