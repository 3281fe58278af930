/*
 * Renders one completed consultation order as a list row and wires its two visible buttons and the
 * row itself. initView inflates item_order_all once and binds the fields; refreshUI then fills the
 * texts from a ConsultListBean and installs fresh click listeners, so each listener acts on the
 * data of the latest call. The value of evaluation_status picks both the button labels and what
 * each button does. Every click path starts an activity or the delete pop-up and reports a
 * statistic through submit. A finished delete refreshes the owning fragment and sets
 * PersonalFragment.isRefreshView.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.ChatActivity;
import com.prisano.lxm.activity.OrderCommentActivity;
import com.prisano.lxm.activity.OrderDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.util.DiceRandomUtil;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.OrderDeletePopWindow;

public class OrderFinishHolder extends BaseHolder<OrderListBean.ConsultListBean> {

    @Bind(R.id.tv_order_buttom1)
    protected TextView tv_order_buttom1;
    @Bind(R.id.tv_order_buttom2)
    protected TextView tv_order_buttom2;
    @Bind(R.id.tv_order_buttom3)
    protected TextView tv_order_buttom3;
    @Bind(R.id.tv_order_type)
    protected TextView tv_order_type;
    @Bind(R.id.tv_time)
    protected TextView tv_time;
    @Bind(R.id.msg_title_tv)
    protected TextView order_title_tv; //订单名称
    @Bind(R.id.order_question_tv)
    protected TextView order_question_tv;
    @Bind(R.id.planet_tv)
    protected TextView planet_tv;
    @Bind(R.id.cos_tv)
    protected TextView cos_tv;
    @Bind(R.id.house_tv)
    protected TextView house_tv;
    @Bind(R.id.tv_pay_num)
    protected TextView tv_pay_num;
    @Bind(R.id.tv_deice)
    protected TextView tv_deice;
    @Bind(R.id.tv_bg)
    protected TextView tv_bg;

    /**
     * Root row view, kept so that repeated initView calls reuse one inflated layout.
     */
    private View view;
    /**
     * Fragment whose refresh() is called once the delete pop-up reports success.
     */
    private BaseRefreshFragment fragment;
    /**
     * Set only in the constructor, so tv_bg follows the position given at creation, not the row
     * later shown.
     */
    private int position;
    /**
     * Created on the first delete click and reused for later ones from this holder.
     */
    private OrderDeletePopWindow deletePopWindow;

    public OrderFinishHolder(BaseRefreshFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    protected View initView() {

        // Inflation happens only once, but ButterKnife.bind still runs on every call and rebinds
        // the same views.
        if (view == null) {
            view = View.inflate(UIUtils.getContext(), R.layout.item_order_all, null);
        }
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void refreshUI(final OrderListBean.ConsultListBean data) {

        // Only the holder made for position 0 hides tv_bg; all others show it.
        if (position == 0) {
            tv_bg.setVisibility(View.GONE);
        } else {
            tv_bg.setVisibility(View.VISIBLE);
        }
        tv_order_type.setText("已完成");
        tv_order_buttom1.setVisibility(View.GONE);
        // evaluation_status must be non-null here and in both click listeners, since equals is
        // called on it. "unevaluation" gives consult plus evaluate; any other value gives delete
        // plus consult.
        if (data.evaluation_status.equals("unevaluation")) {
            tv_order_buttom2.setText("咨询");
            tv_order_buttom3.setText("评价");
            tv_order_buttom2.setBackgroundResource(R.mipmap.order_two_nor);
            tv_order_buttom3.setBackgroundResource(R.mipmap.order_two_sel);
        } else {
            tv_order_buttom2.setText("删除订单");
            tv_order_buttom3.setText("咨询");
            tv_order_buttom2.setBackgroundResource(R.mipmap.order_for_nor);
            tv_order_buttom3.setBackgroundResource(R.mipmap.order_two_sel);
        }
        // generate_time is turned into a string before TimeUtils formats it for display.
        tv_time.setText(TimeUtils.formatDisplayToTime(String.valueOf(data.generate_time)));
        order_title_tv.setText(data.name);
        // Only null triggers the placeholder; an empty problem_content shows as blank.
        if (data.problem_content != null) {
            order_question_tv.setText(data.problem_content);
        } else {
            order_question_tv.setText("您还没有填写要问的问题哦！");
        }
        // Planet, constellation and house names are joined in that order with "、" after the first
        // two, for example planet、cos、house; an empty part leaves its slot blank.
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

        // out_trade_fee must parse as a number, since Double.valueOf throws on other text; the
        // value is rounded to two places before display.
        tv_pay_num.setText(String.valueOf(StringUtils.round(Double.valueOf(data.out_trade_fee), 2)));

        tv_order_buttom2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                } else {

                    // Unevaluated orders open the chat with the order's aid and poid and
                    // request_type "order"; evaluated orders offer deletion instead.
                    if (data.evaluation_status.equals("unevaluation")) {
                        Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("fuid", data.aid);
                        intent.putExtra("order_id", String.valueOf(data.poid));
                        intent.putExtra("request_type", "order");
                        UIUtils.getContext().startActivity(intent);
                    } else {
                        // setData runs on every click, so the reused pop-up always targets the
                        // current order's poid.
                        if (deletePopWindow == null) {
                            deletePopWindow = new OrderDeletePopWindow(UIUtils.getContext());
                        }
                        deletePopWindow.setData(String.valueOf(data.poid));
                        deletePopWindow.showAtLocation(tv_order_buttom2, Gravity.CENTER, 0, 0);
                        deletePopWindow.setOnDeleteFreshListener(new OrderDeletePopWindow.onDeleteFreshListener() {
                            @Override
                            public void onFresh() {
                                fragment.refresh();
                                PersonalFragment.isRefreshView = true;
                            }
                        });
                    }
                    // This statistic is sent for both branches, but only when the network check
                    // passed.
                    submit(252, "ba787502-f297-11e6-817b-00163e02bee5");

                }

            }
        });

        tv_order_buttom3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                } else {
                    // The evaluate path passes the whole bean as an extra, so ConsultListBean must
                    // be an extra-compatible type such as Serializable or Parcelable; each branch
                    // reports its own function id.
                    if (data.evaluation_status.equals("unevaluation")) {
                        Intent intent = new Intent(UIUtils.getContext(), OrderCommentActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("ConsultListBean", data);
                        intent.putExtra("type", "user");
                        UIUtils.getContext().startActivity(intent);
                        submit(256, "ba7876cf-f297-11e6-817b-00163e02bee5");
                    } else {
                        Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("fuid", data.aid);
                        intent.putExtra("order_id", String.valueOf(data.poid));
                        intent.putExtra("request_type", "order");
                        UIUtils.getContext().startActivity(intent);
                        submit(257, "ba787772-f297-11e6-817b-00163e02bee5");
                    }
                }
            }
        });

        // Clicking the row opens the detail screen without the network check the buttons make.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent DetailIntent = new Intent(UIUtils.getContext(), OrderDetailActivity.class);
                DetailIntent.putExtra("fuid", data.aid);
                DetailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DetailIntent.putExtra("order_id", String.valueOf(data.poid));
                DetailIntent.putExtra("type", "user");
                UIUtils.getContext().startActivity(DetailIntent);
                submit(248, "ba787396-f297-11e6-817b-00163e02bee5");
            }
        });
    }

    /**
     * Only function_id reaches SubmitStatistical; a new instance is built and submitted for each
     * call.
     */
    private void submit(int code, String function_id) {
        SubmitStatistical statistical = new SubmitStatistical(function_id);
        statistical.submit();
    }

}
