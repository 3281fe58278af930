/*
 * A full-screen popup with cancel and confirm buttons that deletes one order on the server.
 * setData supplies the order id and setOnDeleteFreshListener the callback. Confirm closes the
 * popup, checks the network, and runs PayListDelNewProtocol on the normal thread pool. Only a
 * successful reply reaches the UI: a toast plus onFresh, posted through UIUtils.post.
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
import com.prisano.lxm.protocol.PayListDelNewProtocol;
import com.prisano.lxm.util.ClickUtils;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

public class OrderDeletePopWindow extends PopupWindow implements View.OnClickListener {
    private View mSelectView;
    private TextView tvCancel;
    private TextView tvEnsure;
    private String order_id;
    private onDeleteFreshListener listener;
    private Context context;

    public OrderDeletePopWindow(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSelectView = inflater.inflate(R.layout.activity_delete_order, null);

        tvCancel = (TextView) mSelectView.findViewById(R.id.select_cancel);
        tvEnsure = (TextView) mSelectView.findViewById(R.id.select_ensure);
        this.setContentView(mSelectView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // The transparent background plus setOutsideTouchable(true) lets touches outside the
        // content close the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // Listeners are always attached; fast repeated clicks are ignored in onClick, where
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
                // Unlike the cancel popup, this dismisses before the network check, so when
                // offline the popup closes and only the hint toast remains.
                dismiss();
                if (!NetWorkUtils.isNetWorkAvailable(context)) {
                    ToastUtil.showToast(context, "请打开网络重试哦", R.mipmap.icon_top_hint);
                } else {
                    ThreadManager.getNormalPool().execute(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // order_id is read when the task runs on the pool thread, so it is
                                // whatever setData last stored.
                                PayListDelNewProtocol orderProtocol = new PayListDelNewProtocol(order_id);
                                PayListDelBean result = orderProtocol.postToServer();

                                // Only a non-null result with code "S_OK" is reported; any other
                                // reply gives no toast and no onFresh, and an exception is only
                                // printed.
                                if (result != null && result.code.equals("S_OK")) {
                                    // The toast and listener run on a posted Runnable because this
                                    // code is on a pool thread.
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, "订单删除成功", Toast.LENGTH_SHORT).show();
                                            if (listener != null) {
                                                listener.onFresh();
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
        }
    }

    private void submit(int code, String function_id) {
        SubmitStatistical sub = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakRef = new WeakReference<SubmitStatistical>(sub);
        weakRef.get().submit();
    }

    /**
     * Sets the id sent with the delete request; it must be called before confirm, or the request
     * carries null.
     */
    public void setData(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Implemented by the host to reload its data after a successful delete; it is called at most
     * once per confirm.
     */
    public interface onDeleteFreshListener {
        public void onFresh();
    }

    public void setOnDeleteFreshListener(onDeleteFreshListener listener) {
        this.listener = listener;
    }
}
