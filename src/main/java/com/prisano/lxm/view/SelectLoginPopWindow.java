/*
 * Full-screen popup with cancel and confirm choices. Confirm dismisses the popup, starts
 * LoginActivity from the hosting ArchivesDetailActivity, and records a statistics event through
 * SubmitStatistical with a fixed function id. Cancel only dismisses it.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.ArchivesDetailActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.util.SubmitStatistical;

import java.lang.ref.WeakReference;

/**
 * 未登录时，取消/去登陆
 */
public class SelectLoginPopWindow extends PopupWindow implements OnClickListener {
	private View mSelectView;
	private ArchivesDetailActivity context;
	private TextView tvCancel;
	private TextView tvEnsure;
	@SuppressWarnings("deprecation")
	public SelectLoginPopWindow(ArchivesDetailActivity context){
		super(context);
		this.context=context;
		mSelectView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_select_login,
				null);
		tvCancel =  (TextView) mSelectView.findViewById(R.id.select_cancel);
		tvEnsure =  (TextView) mSelectView.findViewById(R.id.select_ensure);
		//设置PopupWindow的View
		this.setContentView(mSelectView);
		//设置PopupWindow弹出的宽度
		this.setWidth(LayoutParams.MATCH_PARENT);
		//设置PopupWindow弹出的高度
		this.setHeight(LayoutParams.MATCH_PARENT);
		//设置PopupWindow可点击
		this.setFocusable(true);
		//设置PopupWindow背景颜色
		ColorDrawable dw = new ColorDrawable(0);
		// A colour value of 0 is fully transparent, so the screen underneath stays visible through
		// the full-screen popup.
		this.setBackgroundDrawable(dw);
		tvCancel.setOnClickListener(this);
		tvEnsure.setOnClickListener(this);
		//点击PopupWindow外侧，PopupWindow消失
		this.setOutsideTouchable(true);
	}
	@Override
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.select_cancel:
				dismiss();
				break;
			case R.id.select_ensure:
				dismiss();
				Intent intent=new Intent(context,LoginActivity.class);
				context.startActivity(intent);
				submit(134,"3d206c74-b87b-11e6-80f5-76304dec7eb7");
				break;
		}
	}
	/**
	 * Creates a new SubmitStatistical for function_id on each call and submits it at once; the
	 * popup keeps no reference to it afterwards.
	 */
	private void submit(int code, String function_id) {
		SubmitStatistical mSubmitStatistical = new SubmitStatistical(function_id);
		WeakReference<SubmitStatistical> loginWeak = new WeakReference<SubmitStatistical>(mSubmitStatistical);
		loginWeak.get().submit();
		
	}
}
