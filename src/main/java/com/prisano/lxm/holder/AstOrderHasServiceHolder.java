/*
 * Fills one list row for an order that has already been served, using the same holder_ast_order
 * layout, and lets the user chat, delete the order or open it. initView inflates the layout once
 * and binds the fields. refreshUI writes the "served" label, time, name, question, dice result and
 * fee, then installs click listeners that capture the current order. The delete button needs a
 * network: it shows a reused OrderDeletePopWindow for the order id and registers a callback that
 * calls refresh on the fragment given to the constructor. initView must run before refreshUI.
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
import com.prisano.lxm.activity.OrderDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.util.DiceRandomUtil;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.OrderDeletePopWindow;

public class AstOrderHasServiceHolder extends BaseHolder<OrderListBean.ConsultListBean> {
    @Bind(R.id.tv_order_type)
    TextView orderTypeTv;
    @Bind(R.id.msg_title_tv)
    TextView orderTitleTv;
    @Bind(R.id.order_question_tv)
    TextView orderQuestionTv;
    @Bind(R.id.tv_order_time)
    TextView orderTime;
    @Bind(R.id.planet_tv)
    TextView planetTv;
    @Bind(R.id.cos_tv)
    TextView cosTv;
    @Bind(R.id.house_tv)
    TextView houseTv;
    @Bind(R.id.bt_order_bt)
    TextView serviceTv;
    @Bind(R.id.tv_order_buttom)
    TextView cancelTv;
    @Bind(R.id.tv_pay_num)
    protected TextView tv_pay_num;
    @Bind(R.id.tv_deice)
    protected TextView tv_deice;
    @Bind(R.id.tv_bg)
    protected TextView tv_bg;
    private View mView;
    private OrderDeletePopWindow deletePopWindow;
    /**
     * Its refresh is called once a delete reports back through OrderDeletePopWindow.
     */
    private BaseRefreshFragment fragment;
    private int position;
    public AstOrderHasServiceHolder(BaseRefreshFragment fragment, int position) {
        this.fragment=fragment;
        this.position = position;
    }

    @Override
    protected View initView() {
        if (mView == null) {
            // The layout is inflated on the first call only. Every call binds the fields to that
            // same view.
            mView = View.inflate(UIUtils.getContext(), R.layout.holder_ast_order, null);
        }

        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(final OrderListBean.ConsultListBean data) {
        // Row 0 hides tv_bg, and rows at any other position show it.
        if (position == 0) {
            tv_bg.setVisibility(View.GONE);
        } else {
            tv_bg.setVisibility(View.VISIBLE);
        }
        // "served" is the type label. The serve button keeps its "go serve" text, and the second
        // button is relabelled "delete order".
        orderTypeTv.setText("已服务");
        serviceTv.setText("去服务");
        cancelTv.setText("删除订单");
        cancelTv.setBackgroundResource(R.mipmap.order_for_nor);
        serviceTv.setBackgroundResource(R.mipmap.order_two_sel);
        orderTime.setText(TimeUtils.formatDisplayToTime(String.valueOf(data.generate_time)));
        orderTitleTv.setText(data.name);
        // The placeholder is used only for null. An empty question string is shown as it is.
        if (data.problem_content != null) {
            orderQuestionTv.setText(data.problem_content);
        } else {
            orderQuestionTv.setText("ta还没有填写要问的问题哦！");
        }
        // A null or empty planet shows "not yet thrown" and clears the planet. Each non-empty mark
        // is resolved to a name by DiceRandomUtil, and the 、 after planet and sign joins the names
        // as "planet、sign、house".
        if (data.planet == null|| TextUtils.isEmpty(data.planet)) {
            tv_deice.setText("暂未投掷骰子");
            planetTv.setText("");
        } else {
            tv_deice.setText("骰子");
            planetTv.setText(DiceRandomUtil.getInstance().getPlanetByMark(data.planet).name+"、");
        }
        if (data.starsite == null|| TextUtils.isEmpty(data.starsite)) {
            cosTv.setText("");
        } else {
            cosTv.setText(DiceRandomUtil.getInstance().getCosByMark(data.starsite).name+"、");
        }
        if (data.house == null|| TextUtils.isEmpty(data.house)) {
            houseTv.setText("");
        }else {
            houseTv.setText(DiceRandomUtil.getInstance().getHouseByMark(data.house).name);
        }
        // The fee is converted to a double and passed with 2 to StringUtils.round before it is
        // displayed.
        tv_pay_num.setText(String.valueOf(StringUtils.round(Double.valueOf(data.out_trade_fee),2)));
        // Listeners are installed again on each refreshUI, so every click refers to the order this
        // holder is showing at that moment.
        serviceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                } else {
                    Intent chatIntent = new Intent(UIUtils.getContext(), ChatActivity.class);
                    chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    chatIntent.putExtra("fuid", data.uid);
                    chatIntent.putExtra("order_id", String.valueOf(data.poid));
                    chatIntent.putExtra("request_type", "order");
                    UIUtils.getContext().startActivity(chatIntent);
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting needs a network: with none, only the "network error, please check
                // network" toast appears and no popup opens.
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.showToast(UIUtils.getContext(), "网络错误,请检查网络", R.mipmap.icon_top_hint);
                } else {
                    if(deletePopWindow==null){
                        deletePopWindow = new OrderDeletePopWindow(UIUtils.getContext());
                    }
                    deletePopWindow.setData(String.valueOf(data.poid));
                    deletePopWindow.showAtLocation(cancelTv, Gravity.CENTER, 0, 0);
                    // Each click sets the callback again, replacing the one from any earlier
                    // click. Calling fragment.refresh reloads the list so the deleted order leaves
                    // it.
                    deletePopWindow.setOnDeleteFreshListener(new OrderDeletePopWindow.onDeleteFreshListener() {
                        @Override
                        public void onFresh() {
                            fragment.refresh();
                        }
                    });
                }
            }
        });
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), OrderDetailActivity.class);
                intent.putExtra("order_id", String.valueOf(data.poid));
                intent.putExtra("fuid",data.uid);
                intent.putExtra("type","astrologers");
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context from UIUtils is
                // not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });
    }
}
