/*
 * Shows the details of one service, whose id comes from the "sid" extra, and starts booking it.
 * The base class posts AstrologerServiceProtocol and passes the reply to onSuccess. onSuccess
 * parses it into bean, fills the list through AstrologerNewAdapter and wires the appointment
 * button. The "appoint_type" extra picks the booking path. "current" opens DicePayActivity
 * directly and records a statistic. Any other value routes the click to onClick, which chooses the
 * next screen by the service name. Both paths first send users with no "gid", or a gid of "6", to
 * login and check for a network.
 */
package com.prisano.lxm.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.AstrologerNewAdapter;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.AstrologerServiceBean;
import com.prisano.lxm.protocol.AstrologerServiceProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

public class AstrologerServiceDetail extends BaseNetActivity implements View.OnClickListener {
    /**
     * Kept non-private so the generated ViewBinder in this package can assign them.
     */
    @Bind(R.id.server_listview)
    protected ListView astrologerListview;
    @Bind(R.id.tv_detail_appointment)
    protected TextView tv_appointment;

    /**
     * The click listeners are set only in onSuccess, so bean is already parsed when they read
     * bean.var.
     */
    private AstrologerServiceBean bean;
    private View view;
    private AstrologerNewAdapter mAdapter;
    private ProgressDialog dialog;
    private String sid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("技能详情");
        writeIv.setVisibility(View.GONE);
        sid = getIntent().getStringExtra("sid");
        Picasso.with(this).load(R.mipmap.astrologer_icon_share).into(writeIv);
        Picasso.with(this).load(R.mipmap.astrologer_detail_return).into(backIv);
        // Neither the back key nor a touch outside can close this dialog.
        dialog = new ProgressDialog(this);
        dialog.setTitle("请稍等");
        dialog.setMessage("正在提交订单...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

    }

    @Override
    protected View createView() {
        view = View.inflate(this, R.layout.activity_server_detail, null);
        // Binding right after inflating points the @Bind fields at this layout's views before
        // onSuccess uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSuccess(String result) {
        bean = new Gson().fromJson(result, AstrologerServiceBean.class);
        // The adapter is built once from the first reply's var; later replies only call
        // notifyDataSetChanged on it.
        if (mAdapter == null) {
            mAdapter = new AstrologerNewAdapter(bean.var);
            astrologerListview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // "current" installs an inline listener that goes straight to payment, while any other
        // value hands the button to this activity's onClick.
        if (getIntent().getStringExtra("appoint_type").equals("current")) {
            tv_appointment.setText("即约");
            tv_appointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                    } else {
                        if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                            ToastUtil.showToast(AppManager.getAppManager().currentActivity(), "请打开网络重试哦",
                                    R.mipmap.icon_top_hint);
                        } else {
                            Intent intent = new Intent(AstrologerServiceDetail.this, DicePayActivity.class);
                            intent.putExtra("sid", bean.var.sid);
                            startActivity(intent);
                            // Records a statistic with a fixed function id after the payment
                            // screen is started.
                            submit(213, "4b0bf6f32b2648a4b7a4f63572f2ecc2");
                        }
                    }
                }
            });
        } else {
            tv_appointment.setOnClickListener(this);

        }
        writeIv.setOnClickListener(this);
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        return new AstrologerServiceProtocol(sid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_detail_appointment:
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                } else {
                    if (!NetWorkUtils.isNetWorkAvailable(this)) {
                        ToastUtil.showToast(this, "请打开网络重试哦",
                                R.mipmap.icon_top_hint);
                    } else {
                        // A service named "判断类型" shows the progress dialog and calls getOrder;
                        // every other service opens OrderFirmActivity with the whole bean.var.
                        if (bean.var.name.equals("判断类型")) {
                            dialog.show();
                            getOrder();
                        } else {
                            Intent intent = new Intent(this, OrderFirmActivity.class);
                            intent.putExtra("AstrologerServiceBean", bean.var);
                            startActivity(intent);
                        }
                    }
                }


                break;
        }
    }

    private void getOrder() {
        Intent intent = new Intent(this, DicePayActivity.class);
        // The service bean is attached as the "AstrologerServiceBean" extra, the same key
        // OrderFirmActivity receives.
        intent.putExtra("AstrologerServiceBean", bean.var);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter = null;
        }
    }

    /**
     * Builds a SubmitStatistical for the given function id and submits it; providerID does not
     * affect the call.
     */
    private void submit(int providerID, String
            fuctionid) {
        SubmitStatistical submit = new SubmitStatistical(
                fuctionid);
        submit.submit();
    }
}
