/*
 * Draws a circular astrology chart: nested rings, 360 tick marks, twelve house cusps with labels,
 * planet glyphs and aspect lines, and it reports taps on planet icons. onMeasure builds the paints
 * and sets the size, and onDraw derives the ring radii from the measured width. With no ChartBean
 * set, onDraw draws a default wheel with twelve evenly spaced houses; otherwise drawHouse,
 * drawChartData and drawPhase run in that order. Every angle is computed from the shared field
 * degree, which drawHouse advances, so the later steps and onTouchEvent depend on its current
 * value.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.prisano.lxm.R;
import com.prisano.lxm.bean.ChartBean;
import com.prisano.lxm.util.ChartUtil;
import com.prisano.lxm.util.UIUtils;

import java.util.List;

/**
 * 一页的UI
 *
 */
public class ChartView extends ImageView {

	/**
	 * Running angle in radians, shared by onDraw, the drawing helpers and onTouchEvent; it starts
	 * at π/2 and is never reset, only advanced.
	 */
	private double degree = Math.PI / 2; // 角度
	/**
	 * A point at angle θ and radius r is placed at (x + r·cos θ, y − r·sin θ), so angles grow
	 * counterclockwise on screen; ssc converts degrees to radians and dds is one 30° house width.
	 */
	private double ssc = Math.PI / 180; // 一度
	private double dds = Math.PI / 6; // 30度
	public OnItemClickListener listener; // 监听一项item
	/**
	 * Ring radii are recomputed at the start of each onDraw from the measured width, and
	 * onTouchEvent reuses the last values.
	 */
	private float radius1 ; // 外圆
	private float radius2 ; // 背景圆之一
	private float radius3 ; // 背景圆之二
	private float radius4 ; // 背景圆之三
	private float radius5 ; // 背景圆之四

	// 画笔
	private Paint linePaint = null; // 包含线条、文字
	private Paint mainPaint = null; // 中心颜色
	private Paint whitePaint = null; // 白色
	private Paint fontPaint = null;
	/**
	 * When null, onDraw draws the default wheel and onTouchEvent defers to ImageView.
	 */
	private ChartBean chartbean = null; // 保存传过来的实体

    public ChartView(Context context) {
        super(context);
    }
    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChart(ChartBean chartbean){
    	this.chartbean = chartbean;
    }

	/**
	 * The paints are created here rather than in the constructors, so onDraw relies on a measure
	 * pass having run first.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 画笔设置
		linePaint = new Paint();
		linePaint.setTextSize(UIUtils.dp2px(10));
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(UIUtils.dp2px(1));
		linePaint.setColor(getResources().getColor(R.color.color_764c21));
		linePaint.setStyle(Paint.Style.STROKE);
		mainPaint = new Paint();
		mainPaint.setAntiAlias(true);
		mainPaint.setColor(getResources().getColor(R.color.color_main));
		mainPaint.setStyle(Paint.Style.FILL);
		whitePaint = new Paint();
		whitePaint.setAntiAlias(true);
		whitePaint.setColor(Color.WHITE);
		whitePaint.setStyle(Paint.Style.FILL);
		fontPaint = new Paint();
		fontPaint.setColor(getResources().getColor(R.color.color_764c21));

		int width = 0;
		int height = 0;
		// 获取宽
		int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		// EXACTLY gives the spec size plus horizontal padding, AT_MOST gives the padding alone,
		// and UNSPECIFIED leaves 0.
		switch (specModeWidth) {
		case MeasureSpec.EXACTLY:
			width = specSizeWidth + getPaddingLeft() + getPaddingRight();
			break;
		case MeasureSpec.AT_MOST:
			width = 0 + getPaddingLeft() + getPaddingRight();
			break;
		case MeasureSpec.UNSPECIFIED:
			break;
		default:
			break;
		}
		// 获取高
		int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		switch (specModeHeight) {
		case MeasureSpec.EXACTLY:
			height = specSizeHeight + getPaddingTop() + getPaddingBottom();
			break;
		case MeasureSpec.AT_MOST:
			height = 0 + getPaddingTop() + getPaddingBottom();
			break;
		case MeasureSpec.UNSPECIFIED:
			break;
		default:
			break;
		}
		// The chart is square only when the parent passes equal exact sizes, because the radii
		// follow the width alone.
		setMeasuredDimension(width, height);
	}

	/**
	 * 画笔画图
	 */
    @Override
    public void onDraw(Canvas canvas) {
    	// 图块中心的x,y坐标位置
		int x = getMeasuredWidth() / 2;
		int y = getMeasuredHeight() / 2;
		// 半径
		radius1 = x - UIUtils.dp2px(12);
		// Worked example, if dp2px(n) returned n: a 400 px wide view gives x = 200, radius1 = 188,
		// radius2 = 168, radius3 = 163, radius4 = 163 / 2 − 8 = 73.5 and radius5 = 53.5.
		radius2 = radius1 - UIUtils.dp2px(20);
		radius3 = radius2 - UIUtils.dp2px(5);
		radius4 = radius3 / 2 - UIUtils.dp2px(8);
		radius5 = radius4 - UIUtils.dp2px(20);
		// 外圆
		linePaint.setColor(getResources().getColor(R.color.color_764c21));
		canvas.drawCircle(x, y, radius1, linePaint);
		canvas.drawCircle(x, y, radius1 - 1, mainPaint);
		// 背景白圆一
		canvas.drawCircle(x, y, radius2, linePaint);
		canvas.drawCircle(x, y, radius2 - 1, whitePaint);
		// 背景白圆二
		canvas.drawCircle(x, y, radius3, linePaint);
		canvas.drawCircle(x, y, radius3 - 1, whitePaint);
		// 中间颜色圆 
		canvas.drawCircle(x, y, radius4, linePaint);
		canvas.drawCircle(x, y, radius4 - 1, mainPaint);
		// 背景白圆四
		canvas.drawCircle(x, y, radius5, linePaint);
		canvas.drawCircle(x, y, radius5 - 1, whitePaint);
		
		// 画360根刻度线	线条之间间隔一度
		for (int i = 0; i < 360; i++) {
			// Each pass draws one tick between radius2 and radius3 and advances degree by 1°, so
			// the 360 passes add 2π in total.
			linePaint.setColor(getResources().getColor(R.color.color_764c21));
			linePaint.setStrokeWidth(1);
			float stopX1 = x + (float) (radius2 * Math.cos(degree + ssc));
			float stopY1 = y - (float) (radius2 * Math.sin(degree + ssc));
			
			float stopX2 = x + (float) (radius3 * Math.cos(degree + ssc));
			float stopY2 = y - (float) (radius3 * Math.sin(degree + ssc));
			
			canvas.drawLine(stopX1, stopY1, stopX2, stopY2, linePaint);
			// This mutates the shared angle, so the ticks begin wherever the previous draw left
			// degree.
			degree += ssc;
		}
		
		
		// 没有数据时的默认显示
		if(chartbean == null){
			// 画12个表格(星座背景)
			for (int i = 0; i < 12; i++) {
				// Each cusp line runs from radius3 in to radius5 at degree + 90°, and each pass
				// adds 30°, for a full 2π over twelve passes.
				linePaint.setColor(getResources().getColor(R.color.color_764c21));
				linePaint.setStrokeWidth(UIUtils.dp2px(1));
				float stopX1 = x + (float) (radius3 * Math.cos(degree + dds * 3));
				float stopY1 = y - (float) (radius3 * Math.sin(degree + dds * 3));
				
				float stopX2 = x + (float) (radius5 * Math.cos(degree + dds * 3));
				float stopY2 = y - (float) (radius5 * Math.sin(degree + dds * 3));
				
				canvas.drawLine(stopX1, stopY1, stopX2, stopY2, linePaint);
				
				// 画宫位序号
				float b6_x = x + (float) ((radius4 - UIUtils.dp2px(10)) * Math.cos(degree + dds * 3.5));
				float b6_y = y - (float) ((radius4 - UIUtils.dp2px(10)) * Math.sin(degree + dds * 3.5));

				// The house number sits 15° past its cusp line, 10 dp inside radius4; subtracting
				// half the bound width and adding half its height centres the text on that point.
				String str  = Integer.toString(i+1);
				Paint mPaint = new Paint();
				mPaint.setTextSize(UIUtils.dp2px(12));
				Rect mBound = new Rect();
				mPaint.getTextBounds(str, 0, str.length(), mBound);
				mPaint.setColor(getResources().getColor(R.color.color_764c21));
				canvas.drawText(str, b6_x - mBound.width() / 2, mBound.height() / 2 + b6_y, mPaint);
				
				// 画星体图片（星座）
				float xx = x + (float) ((radius1 - UIUtils.dp2px(11)) * Math.cos(degree + dds * 3));
				float yy = y - (float) ((radius1 - UIUtils.dp2px(11)) * Math.sin(degree + dds * 3));
				// The sign icon is indexed by position, so cosIcon needs at least twelve entries,
				// and it is drawn centred on the cusp angle, 11 dp inside the outer circle.
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), ChartUtil.getInstance().cosIcon[i]);
				canvas.drawBitmap(bmp, xx - bmp.getWidth() / 2, yy - bmp.getHeight() / 2, null);
				
				degree += dds;
			}
			// The decoration is rotated −18°, and x * 2 and y * 2 stand for the measured width and
			// height, so its corner sits 20 dp in from the bottom-right edge.
			Bitmap old = BitmapFactory.decodeResource(getResources(), R.mipmap.chart_mod);
			Matrix matrix = new Matrix();
			matrix.postRotate(-18);
			Bitmap b = Bitmap.createBitmap(old, 0, 0, old.getWidth(), old.getHeight(), matrix, true);
			float modeWidth = UIUtils.dp2px(20);
			canvas.drawBitmap(b, x * 2 - b.getWidth() - modeWidth, y * 2 - b.getHeight() - modeWidth, null);
			if (old != null) {
				old.recycle();
			}
		}else{
			// 画宫位信息	
			this.drawHouse(canvas, x, y);
			// 画数据信息
			this.drawChartData(canvas, x, y);
			// 画相位信息	
			this.drawPhase(canvas, x, y);
		}
	}
    

    /**
     * 画宫位信息
     */
    private void drawHouse(Canvas canvas, int x, int y){
    	// House labels come from livepan_orig and cusp spacing from livepan, so livepan_orig needs
    	// at least as many entries as livepan.
    	List<ChartBean.HouseLocationItem> list_orig = chartbean.var.astrolog.livepan_orig.house_location;
    	
    	// 画图
    	for (int i = 0; i < chartbean.var.astrolog.livepan.house_location.size(); i++) {
			// Unlike the default wheel, each house here spans the real difference between
			// consecutive cusp degrees from livepan.
			linePaint.setColor(getResources().getColor(R.color.color_764c21));
    		linePaint.setStrokeWidth(UIUtils.dp2px(1));
    		float stopX1 = x + (float) (radius3 * Math.cos(degree + dds * 3));
    		float stopY1 = y - (float) (radius3 * Math.sin(degree + dds * 3));
    		
    		float stopX2 = x + (float) (radius5 * Math.cos(degree + dds * 3));
    		float stopY2 = y - (float) (radius5 * Math.sin(degree + dds * 3));
    		
    		canvas.drawLine(stopX1, stopY1, stopX2, stopY2, linePaint);

    		// 画宫位序号
    		float b6_x = x + (float) ((radius4 - UIUtils.dp2px(10)) * Math.cos(degree + dds * 3.5));
			float b6_y = y - (float) ((radius4 - UIUtils.dp2px(10)) * Math.sin(degree + dds * 3.5));
			
			String str  = Integer.toString(i + 1);
			Paint mPaint = new Paint();
			mPaint.setTextSize(UIUtils.dp2px(12));
			Rect mBound = new Rect();
			mPaint.getTextBounds(str, 0, str.length(), mBound);
			mPaint.setColor(getResources().getColor(R.color.color_764c21));
			canvas.drawText(str, b6_x - mBound.width() / 2, mBound.height() / 2 + b6_y, mPaint);
			
    		// 画星体图片
    		float xx_1 = x + (float) ((radius1 - UIUtils.dp2px(11)) * Math.cos(degree + 2.8 * dds));
    		float xx_1_y = y - (float) ((radius1 - UIUtils.dp2px(11)) * Math.sin(degree + 2.8 * dds));
    		
    		// Minutes are drawn at 84°, the sign icon at 90° and the degree at 96° from degree, so
    		// the three labels straddle the cusp line.
    		float xx_2 = x + (float) ((radius1 - UIUtils.dp2px(11)) * Math.cos(degree + 3 * dds));
    		float xx_2_y = y - (float) ((radius1 - UIUtils.dp2px(11)) * Math.sin(degree + 3 * dds));
    		
        	float xx_3 = x + (float) ((radius1 - UIUtils.dp2px(11)) * Math.cos(degree + 3.2 * dds));
			float xx_3_y = y - (float) ((radius1 - UIUtils.dp2px(11)) * Math.sin(degree + 3.2 * dds));
        	ChartBean.HouseLocationItem item = list_orig.get(i);	// 浮点型保存数据
        	mPaint.setTextSize(UIUtils.dp2px(10));
        	str = item.starsite;
    		Bitmap _bmp = BitmapFactory.decodeResource(getResources(), ChartUtil.getInstance().getConMap().get(str));
			canvas.drawBitmap(_bmp, xx_2 - _bmp.getWidth() / 2, xx_2_y - _bmp.getHeight() / 2, null);
    		
			str = item.cent + "′";
			mPaint.getTextBounds(str, 0, str.length(), mBound);
			canvas.drawText(str, xx_1 - mBound.width() / 2, mBound.height() / 2 + xx_1_y, mPaint);
			
			// The degree value is truncated to its integer part before the ° mark is added.
			str = Integer.toString((int)item.degree) + "°";
			mPaint.getTextBounds(str, 0, str.length(), mBound);
			canvas.drawText(str, xx_3 - mBound.width() / 2, mBound.height() / 2 + xx_3_y, mPaint);
			
			float value1 ;	// 保存两个宫位线之间的度数
			float value2 ;
    		// The i == 11 branch wraps to the first cusp; for other indices a next entry must
    		// exist.
    		if(i == 5){
    			value1 = chartbean.var.astrolog.livepan.house_location.get(i + 1).degree;
    			value2 = chartbean.var.astrolog.livepan.house_location.get(i).degree;
    		}else if(i == 11){
    			value1 = chartbean.var.astrolog.livepan.house_location.get(0).degree;
    			value2 = chartbean.var.astrolog.livepan.house_location.get(i).degree;
    		}else{
    			value1 = chartbean.var.astrolog.livepan.house_location.get(i + 1).degree;
    			value2 = chartbean.var.astrolog.livepan.house_location.get(i).degree;
    		}
			
			// For twelve cusps the steps telescope: (h1 − h0) + … + (h11 − h10) + (h0 − h11) = 0,
			// so degree ends where it started.
			degree += ssc * (value1 - value2);
		}
    }
    
    /**
     * 画数据信息
     */
    private void drawChartData(Canvas canvas, int x, int y){
    	// Reads degree after drawHouse has updated it, and places each planet at degree +
    	// item.degree° − 90°; both lists need at least ten entries.
    	List<ChartBean.PlanetLocation> list = chartbean.var.astrolog.livepan.planet_location;
    	List<ChartBean.PlanetLocationItem> list_orig = chartbean.var.astrolog.livepan_orig.planet_location;
    	for (int i = 0; i < 10; i++) {
			ChartBean.PlanetLocation item = list.get(i);
			ChartBean.PlanetLocationItem item_orig = list_orig.get(i);
    		// Splits the band between radius3 and radius4 into fifths, giving four rows inward at
    		// radius3 − k·max: planet glyph, degree, sign glyph, minutes.
    		float max = (radius3 - radius4) / 5;
    		float xx_1 = x + (float) ((radius3 - max) * Math.cos(degree + ssc * item.degree - dds * 3));
    		float xx_1_y = y - (float) ((radius3 - max) * Math.sin(degree + ssc * item.degree - dds * 3));
    		
    		float xx_2 = x + (float) ((radius3 - 2 * max) * Math.cos(degree + ssc * item.degree - dds * 3));
	    	float xx_2_y = y - (float) ((radius3 - 2 * max) * Math.sin(degree + ssc * item.degree - dds * 3));
    		
	    	float xx_3 = x + (float) ((radius3 - 3 * max) * Math.cos(degree + ssc * item.degree - dds * 3));
	    	float xx_3_y = y - (float) ((radius3 - 3 * max) * Math.sin(degree + ssc * item.degree - dds * 3));
    		
	    	float xx_4 = x + (float) ((radius3 - 4 * max) * Math.cos(degree + ssc * item.degree - dds * 3));
	    	float xx_4_y = y - (float) ((radius3 - 4 * max) * Math.sin(degree + ssc * item.degree - dds * 3));
    		
    		Paint paint = new Paint();
    		Rect mBound = new Rect();
    		paint.setTextSize(UIUtils.dp2px(10));
    		paint.setColor(getResources().getColor(R.color.color_764c21));
    		
    		String str = item_orig.name;
    		Bitmap _bmp = BitmapFactory.decodeResource(getResources(), ChartUtil.getInstance().getPlanetMap().get(str));
			canvas.drawBitmap(_bmp, xx_1 - _bmp.getWidth() / 2, xx_1_y - _bmp.getHeight() / 2, null);
    		
			// degree and cent arrive as strings, so a non-numeric value makes parseFloat throw.
			str = Integer.toString((int)Float.parseFloat(item_orig.degree)) + "°";
			paint.getTextBounds(str, 0, str.length(), mBound);
			canvas.drawText(str, xx_2 - mBound.width() / 2, mBound.height() / 2 + xx_2_y, paint);
			
    		str = item_orig.starsite;
    		_bmp = BitmapFactory.decodeResource(getResources(), ChartUtil.getInstance().getConMap().get(str));
			canvas.drawBitmap(_bmp, xx_3 - _bmp.getWidth() / 2, xx_3_y - _bmp.getHeight() / 2, null);
			
			str = Integer.toString((int)Float.parseFloat(item_orig.cent)) + "′";
			paint.getTextBounds(str, 0, str.length(), mBound);
			canvas.drawText(str, xx_4 - mBound.width() / 2, mBound.height() / 2 + xx_4_y, paint);
		}
    }

    /**
     * 画相位信息
     */
    private void drawPhase(Canvas canvas, int x, int y){
    	List<ChartBean.PhasesItem> list = chartbean.var.astrolog.livepan.phases;
    	for (int i = 0; i < list.size(); i++) {
			ChartBean.PhasesItem item = list.get(i);
			// 画线
			if(!item.P0
					&& item.P60
					|| item.P90
					|| item.P120
					|| item.P180
					){
				// By Java precedence the test reads (!P0 && P60) || P90 || P120 || P180, so P0
				// excludes only the P60 case.
				float planet_base_degree = item.planet_base_degree;
				float planet_dest_degree = item.planet_dest_degree;
				
				float xx_1 = x + (float) (radius5 * Math.cos(degree + ssc * planet_base_degree - dds * 3));
	    		float xx_1_y = y - (float) (radius5 * Math.sin(degree + ssc * planet_base_degree - dds * 3));
	    		
	    		float xx_2 = x + (float) (radius5 * Math.cos(degree + ssc * planet_dest_degree - dds * 3));
		    	float xx_2_y = y - (float) (radius5 * Math.sin(degree + ssc * planet_dest_degree - dds * 3));
		    	
		    	// 60°、120°相位用绿色，其余相位用红色
		    	if(item.P60 || item.P120){
		    		// Both ends lie on the radius5 circle, at the same angle formula drawChartData
		    		// uses, so each line joins two planets' longitudes.
		    		linePaint.setColor(Color.GREEN);
		    		canvas.drawLine(xx_1, xx_1_y, xx_2, xx_2_y, linePaint);
		    	}else{
		    		linePaint.setColor(Color.RED);
		    		canvas.drawLine(xx_1, xx_1_y, xx_2, xx_2_y, linePaint);
		    	}
			}
		}
    }
    

    // 点击事件处理
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without data there are no planet icons to hit.
		if(chartbean == null){
			return super.onTouchEvent(event);
		}
		List<ChartBean.PlanetLocation> list = chartbean.var.astrolog.livepan.planet_location;
    	List<ChartBean.PlanetLocationItem> list_orig = chartbean.var.astrolog.livepan_orig.planet_location;
		// Only ACTION_DOWN is tested; any other action, or a down with no hit, goes to ImageView.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//获取点击的x坐标
			float x = event.getX();
			//获取点击的y坐标
			float y = event.getY();
			// 图块中心的x,y坐标位置
			int x_0 = getMeasuredWidth() / 2;
			int y_0 = getMeasuredHeight() / 2;
			//遍历行星图标
			for (int i = 0; i < 10; i++) {
				ChartBean.PlanetLocation item = list.get(i);
				ChartBean.PlanetLocationItem item_orig = list_orig.get(i);
				float max = (radius3 - radius4) / 5;
				//计算行星图标的中心位置
				float xx_1 = x_0 + (float) ((radius3 - max) * Math.cos(degree + ssc * item.degree - dds * 3));
				float xx_1_y = y_0 - (float) ((radius3 - max) * Math.sin(degree + ssc * item.degree - dds * 3));
				
				String str = item_orig.name;
				
				Bitmap _bmp = BitmapFactory.decodeResource(getResources(), ChartUtil.getInstance().getPlanetMap().get(str));
    			int width = _bmp.getWidth();
    			int height = _bmp.getHeight();
    			
				// The hit box extends a full bitmap width and height each way from the icon
				// centre, twice the icon's size; the first planet in list order that matches wins.
				if(x > xx_1 - width
						&& x < xx_1 + width
						&& y > xx_1_y - height
						&& y < xx_1_y + height
						){
					if(listener != null){
						listener.onItemClick(item_orig);
					}
					// Returning true consumes the down event, so the later events of this gesture
					// come back to this view.
					invalidate();
					return true;
				}
				
				if (_bmp != null) {
					_bmp.recycle();
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}


    public interface OnItemClickListener{
    	void onItemClick(ChartBean.PlanetLocationItem item);
    }
    /**
     * The listener may stay null; onTouchEvent then only redraws on a hit.
     */
    public void setOnItemClickListener(OnItemClickListener mListener){
    	this.listener = mListener;
    }
}
