/*
 * A full-screen confirmation popup inflated from a layout with cancel and ensure text views.
 * Cancel just dismisses it, while ensure dismisses it and then calls AppManager's finishActivity.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisano.lxm.R;
import com.prisano.lxm.app.AppManager;

public class ComCancelPopWindow extends PopupWindow implements View.OnClickListener{

	private TextView tvCancel, tvEnsure;
	private View mSelectView;
	private Context context;

	public ComCancelPopWindow(Context context) {
		super(context);
		this.context = context;
		LayoutInflater select_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSelectView = select_inflater.inflate(R.layout.activity_cancel_com, null);
		tvCancel = (TextView)mSelectView.findViewById(R.id.select_cancel);
		tvEnsure = (TextView)mSelectView.findViewById(R.id.select_ensure);
		setContentView(mSelectView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		// Color 0 is fully transparent. Setting a background drawable, together with
		// setOutsideTouchable, lets a touch outside the content dismiss the popup.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		tvCancel.setOnClickListener(this);
		tvEnsure.setOnClickListener(this);
		setOutsideTouchable(true);
	}

	@Override
	public void onClick(View v) {
		// Only the two text views register this listener, so any other id falls through with no
		// action.
		switch (v.getId()) {
		case R.id.select_cancel:
			dismiss();
			break;
		case R.id.select_ensure:
			// The popup is dismissed before the activity is closed.
			dismiss();
			AppManager.getAppManager().finishActivity();
			break;
		}
	}
}
