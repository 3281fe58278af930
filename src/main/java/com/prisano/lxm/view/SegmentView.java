/*
 * Two-segment toggle built from left and right TextViews inflated from ui_segment. Their texts
 * come from the first two attributes of the SegmentView styleable. Tapping a segment marks it
 * selected, clears the other one and notifies the listener. setLeftSelected sets the same state
 * without calling the listener.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisano.lxm.R;

public class SegmentView extends LinearLayout implements View.OnClickListener{
	private View view;
	private onSegmentClickListener listener;
	private TextView mLeft;
	private TextView mRight;
	private TypedArray ta;
	
	public void setOnSegmentClickListener(onSegmentClickListener listener){
		this. listener=listener;
	}
	public interface onSegmentClickListener{
		public void onLeftClicked();
		public void onRightClicked();
	}
	
	public SegmentView(Context context) {
		this(context,null);
	}
	
	public SegmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated without a parent and attached by addView only after the children are set up.
		view= View.inflate(context, R.layout.ui_segment,null);
		
		//xml文件中定义的属性数组
		ta= context.obtainStyledAttributes(attrs, R.styleable.SegmentView);
		
		
		// initView must run first because initData and initEvent both use mLeft and mRight, and
		// initData also reads ta before it is recycled below.
		initView();
		initData();
		initEvent();
		addView(view);
		// The TypedArray is released here, so ta must not be read after construction.
		ta.recycle();
	}
	
	private void initEvent() {
		mLeft.setOnClickListener(this);
		mRight.setOnClickListener(this);
	}
	
	private void initData() {
		// Indexes 0 and 1 follow the attribute order in R.styleable.SegmentView. An attribute
		// missing from the XML makes getString return null.
		mLeft.setText(ta.getString(0));
		mRight.setText(ta.getString(1));
	}
	
	private void initView() {
		mLeft = (TextView) view.findViewById(R.id.segment_left);
		mRight = (TextView) view.findViewById(R.id.segment_right);
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.segment_left:
				mLeft.setSelected(true);
				mRight.setSelected(false);
				if (listener!=null) {
					listener.onLeftClicked();
				}
				break;
			case R.id.segment_right:
				mLeft.setSelected(false);
				mRight.setSelected(true);
				if (listener!=null) {
					listener.onRightClicked();
				}
				break;
		}
	}
	public void setLeftSelected(boolean isLeftSelected){
		if (isLeftSelected) {
			mLeft.setSelected(true);
			mRight.setSelected(false);
		} else {
			mRight.setSelected(true);
			mLeft.setSelected(false);
		}
		
	}
}
