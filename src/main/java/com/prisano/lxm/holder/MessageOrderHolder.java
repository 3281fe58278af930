/*
 * Renders one order notice in a message list and sends taps to the order's detail screen or to its
 * chat. initView inflates the row once per holder and binds its views; refreshUI then picks labels
 * and click handlers from the notice type and fills in the order name, question and dice results.
 * Each handler checks the network when tapped and shows an error toast if it is down; otherwise it
 * starts an activity with the order id and the uid as fuid, and a button tap also records a
 * statistic through submit.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.ChatActivity;
import com.prisano.lxm.activity.OrderDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.QueryNoticeListBean;
import com.prisano.lxm.util.DiceRandomUtil;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

public class MessageOrderHolder extends BaseHolder<QueryNoticeListBean.OrderNotice> {
    @Bind(R.id.planet_tv)
    TextView planet_tv;
    @Bind(R.id.cos_tv)
    TextView cos_tv;
    @Bind(R.id.house_tv)
    TextView house_tv;
    @Bind(R.id.tv_deice)
    TextView tv_deice;
    @Bind(R.id.msg_title_tv)
    TextView orderTitleTv;
    @Bind(R.id.msg_range_tv)
    TextView orderContentTv;
    @Bind(R.id.msg_tv)
    TextView orderTv;
    @Bind(R.id.check_tv)
    TextView serverTv;
    /**
     * Root of the inflated row; set once by initView and reused by refreshUI for the row-wide
     * click listener.
     */
    View mView;

    @Override
    protected View initView() {
        // The null check makes a repeated initView call on the same holder reuse the existing row,
        // while binding still runs each time and resolves the same views again.
        if (mView == null) {
            mView = View.inflate(UIUtils.getContext(), R.layout.holder_message_order, null);
        }
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(final QueryNoticeListBean.OrderNotice data) {
        String notice_type = data.notice_type;
        // Both listeners are cleared first because the holder is reused across notices; a
        // pay_cancel or unrecognised notice installs none, so without this reset it would keep the
        // previous notice's handlers and a tap would open another order.
        mView.setOnClickListener(null);
        serverTv.setOnClickListener(null);

        // The four handled types build the same two intents apart from the labels and the detail
        // screen's type extra; each branch holds its own copy, so an extra or flag added to one
        // branch is not picked up by the others.
        if ("new_order_notice".equals(notice_type)) {
            /*占卜师的新订单通知*/
            orderTv.setText("新订单");
            serverTv.setText("去服务");
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network check runs at tap time, not at bind time, so a row bound while
                    // offline works once the connection returns.
                    if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                        ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                    } else {

                        Intent intent = new Intent(UIUtils.getContext(), OrderDetailActivity.class);
                        // String.valueOf turns poid into text, so the detail screen reads order_id
                        // as a String; a poid of 1024 arrives as "1024".
                        intent.putExtra("order_id", String.valueOf(data.poid));
                        intent.putExtra("fuid", data.uid);
                        intent.putExtra("type", "astrologers");
                        // The new-task flag lets startActivity work from UIUtils.getContext() even
                        // when that context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                    }
                }
            });

            serverTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                        ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                    } else {

                        // The button opens this order's chat with the same fuid and order_id as
                        // the row tap plus request_type "order"; the statistic is recorded only
                        // after that start, and only when the network check passed.
                        Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("fuid", data.uid);
                        intent.putExtra("order_id", String.valueOf(data.poid));
                        intent.putExtra("request_type", "order");
                        UIUtils.getContext().startActivity(intent);

                        /*提交了服务*/
                        submit(212, "444b39b19af34470b761005e53f89709");
                    }
                }
            });
        } else if ("pay_notice".equals(notice_type)) {
            /*占卜师的订单支付通知*/
            orderTv.setText("订单支付");
            serverTv.setText("去服务");
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                        ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                    } else {
                        Intent intent = new Intent(UIUtils.getContext(), OrderDetailActivity.class);
                        intent.putExtra("order_id", String.valueOf(data.poid));
                        intent.putExtra("fuid", data.uid);
                        intent.putExtra("type", "astrologers");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                    }

                }
            });

            // Same handler as for new_order_notice, so a pay notice leads to the same chat and
            // records the same statistic.
            serverTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                        ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                    } else {
                        Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("fuid", data.uid);
                        intent.putExtra("order_id", String.valueOf(data.poid));
                        intent.putExtra("request_type", "order");
                        UIUtils.getContext().startActivity(intent);

                        /*提交了服务*/
                        submit(212, "444b39b19af34470b761005e53f89709");
                    }
                }
            });
        } else if ("service_start_notice".equals(notice_type)) {
            /*顾客的订单开始服务通知*/
            orderTv.setText("服务开始");
            // The label changes, but the button still opens the same chat with request_type
            // "order" and records the same statistic.
            serverTv.setText("马上进入");
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                        ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                    } else {
                        // Customer-side notices send uid (the astrologer) as fuid with type "user";
                        // the astrologer branches send uid with type "astrologers".
                        Intent intent = new Intent(UIUtils.getContext(), OrderDetailActivity.class);
                        intent.putExtra("order_id", String.valueOf(data.poid));
                        intent.putExtra("fuid", data.uid);
                        intent.putExtra("type", "user");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                    }


                }
            });

            serverTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                        ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                    } else {
                        Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("fuid", data.uid);
                        intent.putExtra("order_id", String.valueOf(data.poid));
                        intent.putExtra("request_type", "order");
                        UIUtils.getContext().startActivity(intent);

                        /*提交了服务*/
                        submit(212, "444b39b19af34470b761005e53f89709");
                    }

                }
            });
        } else if ("service_end_notice".equals(notice_type)) {
            /*顾客的订单服务完成通知*/
            orderTv.setText("服务完成");
            // service_end_notice keeps the same targets as service_start_notice, so a finished
            // order can still be opened in chat from here.
            serverTv.setText("马上进入");
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                        ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                    } else {
                        Intent intent = new Intent(UIUtils.getContext(), OrderDetailActivity.class);
                        intent.putExtra("order_id", String.valueOf(data.poid));
                        intent.putExtra("fuid", data.uid);
                        intent.putExtra("type", "user");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                    }

                }
            });

            serverTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                        ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                    } else {
                        Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("fuid", data.uid);
                        intent.putExtra("order_id", String.valueOf(data.poid));
                        intent.putExtra("request_type", "order");
                        UIUtils.getContext().startActivity(intent);


                        /*提交了服务*/
                        submit(212, "444b39b19af34470b761005e53f89709");
                    }

                }
            });
        } else if ("pay_cancel".equals(notice_type)){
            // pay_cancel only sets the labels; with the listeners cleared above, neither the row
            // nor the button responds to taps.
            orderTv.setText("订单取消");
            serverTv.setText("马上进入");
        }

        // The fields below are filled for every notice type; an unknown type skips all branches
        // above, so its status and button labels keep whatever an earlier bind left.
        orderTitleTv.setText(data.name);
        // Only null gets the placeholder prompt; an empty string is shown as empty.
        if (data.problem_content != null) {
            orderContentTv.setText(data.problem_content);
        } else {
            orderContentTv.setText("您还没有填写要问的问题哦！");
        }
        // Each dice part is looked up by its mark through DiceRandomUtil and shown only when
        // present. Planet and sign names end with a "、" separator and the house name does not, so
        // with all three set the row reads planet、sign、house; if only the planet is missing,
        // tv_deice reports the dice as not thrown while sign and house still show.
        if (data.planet != null && !TextUtils.isEmpty(data.planet)) {
            tv_deice.setText("骰子");
            planet_tv.setText(DiceRandomUtil.getInstance().getPlanetByMark(data.planet).name + "、");
        } else {
            tv_deice.setText("暂未投掷骰子");
            planet_tv.setText("");
        }
        if (data.starsite != null && !TextUtils.isEmpty(data.starsite)) {
            cos_tv.setText(DiceRandomUtil.getInstance().getCosByMark(data.starsite).name + "、");
        } else {
            cos_tv.setText("");
        }
        if (data.house != null && !TextUtils.isEmpty(data.house)) {
            house_tv.setText(DiceRandomUtil.getInstance().getHouseByMark(data.house).name);
        } else {
            house_tv.setText("");
        }
    }

    /*提交数据*/
    private void submit(int code, String function_id) {
        // Builds a SubmitStatistical for function_id and sends it at once.
        SubmitStatistical statistical = new SubmitStatistical(function_id);
        statistical.submit();
    }
}
