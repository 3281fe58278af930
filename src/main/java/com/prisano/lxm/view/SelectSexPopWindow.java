/*
 * Full-width popup, as tall as its content, with cancel and two choices. Picking a choice passes
 * one fixed label string to the OnselectSex callback and closes the popup; cancel just closes it.
 */
package com.prisano.lxm.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisano.lxm.R;

public class SelectSexPopWindow extends PopupWindow implements OnClickListener {
	private View mSelectView;
	private Activity context;
	private TextView tvCancel;
	private TextView tvmen;
	private TextView tvWomen;
	private OnselectSex onselectSex;

	@SuppressWarnings("deprecation")
	public SelectSexPopWindow(Activity context ){
		super(context);
		this.context=context;
		mSelectView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_select_sex,
				null);
		tvCancel =  (TextView) mSelectView.findViewById(R.id.tv_qx);
		tvmen =  (TextView) mSelectView.findViewById(R.id.tv_men);
		tvWomen = (TextView) mSelectView.findViewById(R.id.tv_women);

		//设置PopupWindow的View
		this.setContentView(mSelectView);
		//设置PopupWindow弹出的宽度
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置PopupWindow弹出的高度
		this.setHeight(LayoutParams.WRAP_CONTENT);
		//设置PopupWindow可点击
		this.setFocusable(true);
		
		tvCancel.setOnClickListener(this);
		tvmen.setOnClickListener(this);
		tvWomen.setOnClickListener(this);
		//点击PopupWindow外侧，PopupWindow消失
		this.setOutsideTouchable(true);
		
	}
	@Override
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.tv_qx:
				dismiss();
				break;
			case R.id.tv_men:
				// The null check lets the popup work without a callback; the choice is then
				// dropped, but the popup still closes.
				if(onselectSex!=null){
					onselectSex.setSex("男");
				}
				dismiss();
				break;
			case R.id.tv_women:
				if(onselectSex!=null){
					onselectSex.setSex("女");
				}
				dismiss();
				break;
		}
	}

	/**
	 * Replaces any earlier callback, and passing null turns notifications off.
	 */
	public void SetOnselectSex(OnselectSex listener){
		onselectSex=listener;
	}
	/**
	 * Implementations receive one of two fixed label strings, one for each choice view.
	 */
	public interface OnselectSex{
		public void setSex(String sex);
	}

}
