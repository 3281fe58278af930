/*
 * A full-screen popup with cancel and confirm buttons that cancels one order on the server.
 * setData must supply the order id before confirm is tapped. On confirm the popup checks the
 * network, closes, and posts the cancel request on the normal thread pool. The outcome comes back
 * to the UI through UIUtils.post as a toast, and on success the OnRefreshOrder callback lets the
 * host reload its list.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prisano.lxm.R;
import com.prisano.lxm.bean.PayListDelBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.PayCancelNewProtocol;
import com.prisano.lxm.util.ClickUtils;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

public class OrderCancelPopWindow extends PopupWindow implements View.OnClickListener {
	private View mSelectView;
	private TextView tvCancel;
	private TextView tvEnsure;
	private OnRefreshOrder onRefreshOrder;
	private String order_id;
	private Context context;

	public OrderCancelPopWindow(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSelectView = inflater.inflate(R.layout.activity_cancel_order, null);


		tvCancel = (TextView) mSelectView.findViewById(R.id.select_cancel);
		tvEnsure = (TextView) mSelectView.findViewById(R.id.select_ensure);
		this.setContentView(mSelectView);
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// A fully transparent background together with setOutsideTouchable(true) lets a touch
		// outside the content dismiss the popup, while the layout's own views stay visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);

        // Listeners are always attached; fast repeated taps are ignored in onClick, where
        // isClickAllowed returns false.
        tvCancel.setOnClickListener(this);
        tvEnsure.setOnClickListener(this);
		this.setOutsideTouchable(true);
	}

	@Override
	public void onClick(View v) {
		if (!ClickUtils.isClickAllowed()) {
			return;
		}
		switch (v.getId()) {
			case R.id.select_cancel:
				dismiss();
				break;
			case R.id.select_ensure:
				cancelOrder();

				break;
		}
	}

	/**
	 * When offline, only the hint toast shows and the popup stays open so the user can retry; when
	 * online, the popup is dismissed before the request starts.
	 */
	private void cancelOrder() {
		if (!NetWorkUtils.isNetWorkAvailable(context)) {
			ToastUtil.showToast(context, "请打开网络重试哦", R.mipmap.icon_top_hint);
		} else {
			dismiss();
			ThreadManager.getNormalPool().execute(new Runnable() {

				@Override
				public void run() {
					try {
						PayCancelNewProtocol orderProtocol = new PayCancelNewProtocol(order_id);
						PayListDelBean result = orderProtocol.postToServer();
						// Success requires a non-null result whose code is exactly "S_OK"; a null
						// result or any other code shows the failure toast, while an exception
						// only prints a stack trace and shows nothing.
						if (result != null && result.code.equals("S_OK")) {
							// The request runs on a pool thread, so the toast and the refresh
							// callback are posted through UIUtils.post rather than run in place.
							UIUtils.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "订单已成功取消", Toast.LENGTH_SHORT).show();
									if(onRefreshOrder!=null) {
										onRefreshOrder.onrefresh();
									}
								}
							});
						} else {
							UIUtils.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "该订单无法取消", Toast.LENGTH_SHORT).show();
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	private void submit(int code, String function_id) {
		SubmitStatistical sub = new SubmitStatistical(function_id);
		WeakReference<SubmitStatistical> weakRef = new WeakReference<SubmitStatistical>(sub);
		weakRef.get().submit();
	}
   /**
    * Stores the id sent by PayCancelNewProtocol; it stays null until this is called, and the last
    * value set is used for every later confirm.
    */
   public void setData(String order_id){
	   this.order_id=order_id;
   }
	public void setOnRefreshOrder(OnRefreshOrder onRefreshOrder) {
		this.onRefreshOrder = onRefreshOrder;
	}

	public interface OnRefreshOrder{
		public void onrefresh();
	}
}
