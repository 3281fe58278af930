/*
 * Shows a full-width bottom menu with copy, delete and cancel entries for a chat message. Delete
 * and copy pass their own TextView to the registered listener, so the caller can tell them apart
 * by id or identity, and then close the popup; cancel only closes it.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisano.lxm.R;

/**
 * 聊天界面的处理对话框
 *
 */
public class ChatHandlePopuWindow extends PopupWindow implements View.OnClickListener {

	private View mMenuView;
	private TextView copyTv;
	private TextView deleteTv;
	private TextView cancelTv;
	public OnButtonClickListener listener;

	public ChatHandlePopuWindow(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popuwindow_chat_handle, null);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.mypopwindow_anim_style);
		copyTv = (TextView) mMenuView.findViewById(R.id.copy_tv);
		deleteTv = (TextView) mMenuView.findViewById(R.id.delete_tv);
		cancelTv = (TextView) mMenuView.findViewById(R.id.cancel_tv);
		copyTv.setOnClickListener(this);
		deleteTv.setOnClickListener(this);
		cancelTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_tv:
			dismiss();
			break;
		case R.id.delete_tv:
			// listener is called without a null check, so setOnButtonClickerListener must run
			// before delete or copy can be tapped.
			listener.onClick(deleteTv);
			dismiss();
			break;
		case R.id.copy_tv:
			listener.onClick(copyTv);
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏复制
	 */
	public void setCopyGone() {
		// GONE removes the entry from the layout, so the remaining rows close up.
		copyTv.setVisibility(View.GONE);
	}

	public interface OnButtonClickListener {
		void onClick(View view);
	}

	public void setOnButtonClickerListener(OnButtonClickListener listener) {
		this.listener = listener;
	}
}
