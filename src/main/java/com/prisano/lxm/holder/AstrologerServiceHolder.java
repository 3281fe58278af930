/*
 * Shows one astrologer service row and wires up its two tap targets. initView inflates the row
 * layout once and binds the annotated fields to it. refreshUI fills the texts from a
 * QueryAstrologerDetailBean.Service and chooses between an instant-booking ("current") mode and a
 * regular booking mode by appoint_type. Tapping the row opens the service detail. Tapping the
 * order button checks the stored gid and the network state, then opens the pay screen, the
 * order-confirmation screen or the login screen. refreshUI needs initView to have run first,
 * because it uses mView and the bound fields.
 */
package com.prisano.lxm.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.AstrologerServiceDetail;
import com.prisano.lxm.activity.DicePayActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.activity.OrderFirmActivity;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AstrologerServiceBean;
import com.prisano.lxm.bean.QueryAstrologerDetailBean;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

public class AstrologerServiceHolder extends BaseHolder<QueryAstrologerDetailBean.Service> {
    @Bind(R.id.service_tv)
    TextView serviceTv;
    @Bind(R.id.price_tv)
    TextView priceTv;
    @Bind(R.id.appoint_tv)
    TextView appointTv;
    @Bind(R.id.msg_tv)
    TextView orderTv;
    @Bind(R.id.current_iv)
    ImageView currentIv;
    @Bind(R.id.time_tv)
    TextView timeTv;

    /**
     * This root view is reused: initView inflates only while it is null, so repeated calls return
     * the same view.
     */
    View mView;

    @Override
    protected View initView() {
        if (mView == null) {
            mView = View.inflate(UIUtils.getContext(), R.layout.holder_astrologer_service, null);
        }
        // Binding runs on every call, even when mView is reused, so the fields always point into
        // the current mView.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(final QueryAstrologerDetailBean.Service data) {
        // A null item changes nothing, so views and listeners keep whatever an earlier refresh
        // set.
        if (data != null) {
            serviceTv.setText(data.name);
            priceTv.setText(String.valueOf(data.price));
            appointTv.setText(data.order_count + "人预约");
            // Price and time form a rate label: price 99 and time 30 give priceTv "99" and timeTv
            // "元/30分钟" (yuan per 30 minutes).
            timeTv.setText(new StringBuffer().append("元/").append(data.time)
                    .append("分钟").toString());
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳到详情
                    Intent intent = new Intent(UIUtils.getContext(), AstrologerServiceDetail.class);
                    // The detail screen receives the service id and the booking type as extras.
                    // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the
                    // application context, not from an activity.
                    intent.putExtra("sid", data.sid);
                    intent.putExtra("appoint_type", data.appoint_type);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                }
            });

            // The literal comes first in the comparison, so a null appoint_type falls to the
            // regular booking branch.
            if ("current".equals(data.appoint_type)) {
                currentIv.setVisibility(View.VISIBLE);
                orderTv.setBackgroundResource(R.mipmap.chart_ysyc);
                orderTv.setText("即约");
                // This overwrites the count text set above: order_count 12 shows "12人即约" instead
                // of "12人预约".
                appointTv.setText(data.order_count + "人即约");
                orderTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Booking goes ahead only when a gid is stored and it is not "6". A
                        // missing gid, or any other failing case, leads to the login screen.
                        if ((PreferenceUtils.getString(UIUtils.getContext(), "gid") != null) && !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                            //即约
                            if (NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                                // The pay screen is started from the activity that AppManager
                                // reports as current, so no new-task flag is set here, unlike the
                                // other launches.
                                Activity activity = AppManager.getAppManager().currentActivity();
                                Intent intent = new Intent(activity, DicePayActivity.class);
                                intent.putExtra("sid", data.sid);
                                activity.startActivity(intent);
                                // The instant-booking event is recorded only after the pay screen
                                // has been started.
                                submit(201, "1233a5622e7f47349ebb59886003d8d3");
                            } else {
                                // Without a network, only a toast asking the user to turn the
                                // network on and retry is shown, and no screen is opened.
                                ToastUtil.showToast(AppManager.getAppManager().currentActivity(), "请打开网络重试哦", R.mipmap.icon_top_hint);
                            }
                            return;
                        } else {
                            //跳转到登录页面
                            Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UIUtils.getContext().startActivity(intent);
                            return;
                        }
                    }
                });
            } else {
                currentIv.setVisibility(View.GONE);
                // This resets the badge, background and label set by the instant branch, so a
                // reused row that last showed a "current" service displays correctly.
                orderTv.setBackgroundResource(R.drawable.btn_login_selector);
                orderTv.setText("预约");
                orderTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((PreferenceUtils.getString(UIUtils.getContext(), "gid") != null) && !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                            if (NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                                //跳转到创建订单
                                AstrologerServiceBean serviceBean = new AstrologerServiceBean();
                                // VarBean is an inner class, so it has to be created through an
                                // instance of the outer bean.
                                serviceBean.var = serviceBean.new VarBean();
                                serviceBean.var.name = data.name;
                                serviceBean.var.price = data.price;
                                serviceBean.var.time = data.time;
                                serviceBean.var.service_img_url = "";
                                serviceBean.var.sid = data.sid;
                                serviceBean.var.aid = data.aid;
                                serviceBean.var.service_img_url = data.service_img_url;

                                Intent intent = new Intent(UIUtils.getContext(), OrderFirmActivity.class);
                                intent.putExtra("AstrologerServiceBean", serviceBean.var);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                UIUtils.getContext().startActivity(intent);
                            } else {
                                ToastUtil.showToast(AppManager.getAppManager().currentActivity(), "请打开网络重试哦", R.mipmap.icon_top_hint);
                            }
                            return;
                        } else {
                            //跳转到登录页面
                            Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UIUtils.getContext().startActivity(intent);
                            return;
                        }
                    }
                });
            }

        }

    }

    /**
     * 提交用户统计
     *
     * @param code        事件代码
     * @param function_id 事件ID
     */
    private void submit(int code, String function_id) {
        // Creates a SubmitStatistical for the event id and submits it straight away.
        SubmitStatistical statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
        weakReference.get().submit();
    }

}
