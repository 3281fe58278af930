/*
 * A 300dp wide, white confirmation popup with OK and cancel buttons that forward to optional
 * listeners. Its layout is inflated in a field initializer, bound by Butter Knife, then given
 * click handlers and window settings in the constructor.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.util.UIUtils;

public class PayListDelPopup extends PopupWindow implements View.OnClickListener{
	@Bind(R.id.pop_sure_btn)
	protected Button mBtnSure;
	@Bind(R.id.pop_cancel_btn)
	protected Button mBtnCancel;
	/**
	 * Field initializers run after super() and before the constructor body, so this view already
	 * exists when ButterKnife.bind and setContentView use it.
	 */
	private View view=View.inflate(UIUtils.getContext(),R.layout.item_popupwindow_paylist,null);
	private OnSureListener onSureListener;

	public PayListDelPopup(Context context) {
		this(context,null);
	}

	public PayListDelPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Binding must come before initEvent, because mBtnSure and mBtnCancel stay null until the
		// binder fills them.
		ButterKnife.bind(this,view);
		setContentView(view);
		initEvent();
		initSettings();
	}

	private void initSettings() {
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The width is a fixed 300dp converted to pixels; the height wraps the content.
		setWidth((int) UIUtils.dp2px(300f));
		ColorDrawable drawable = new ColorDrawable();
        drawable.setColor(Color.WHITE);
		setBackgroundDrawable(drawable);
        setOutsideTouchable(true);
        setFocusable(true);
	}

	private void initEvent() {
		mBtnSure.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The sure button sets PersonalFragment.isRefreshView only when a listener is set;
			// with no listener a tap does nothing. Neither branch dismisses the popup.
			case R.id.pop_sure_btn:if(onSureListener!=null )
			{onSureListener.onSure();
				PersonalFragment.isRefreshView=true;
			}
			break;
			case R.id.pop_cancel_btn:if(onCancelListener!=null)
				onCancelListener.onCancel();
			break;
		}
	}
	public interface OnSureListener{
		public void onSure();
	}
	//设置pop的确定按钮的回调
	public void setOnSureListener(OnSureListener onSureListener) {
		this.onSureListener = onSureListener;
	}
	private OnCancelListener onCancelListener;

	public interface OnCancelListener{
		public void onCancel();
	}
	//设置pop的取消按钮的回调
	public void setOnCancelListener(OnCancelListener onCancelListener){
		this.onCancelListener=onCancelListener;
	}

}
