/*
 * Shows the details of a consultation: elapsed minutes, unit price and total fee, all taken from a
 * QueryConsultBean passed in the intent. Users whose user_type is not 1 can long-press to end the
 * service. updata posts an UpdateConsultProtocol on a ThreadManager pool thread and comes back to
 * the main thread through UIUtils.post. On success it retitles the page, hides the button and
 * calls addNotice, which posts the end notice on another pool thread. getProtocol and
 * getPostProtocol return null and the inherited callbacks are empty, so this screen's requests go
 * through those two protocols directly.
 */
package com.prisano.lxm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.AddNoticeBean;
import com.prisano.lxm.bean.QueryConsultBean;
import com.prisano.lxm.bean.UpdateConsultBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AddNoticeProtocol;
import com.prisano.lxm.protocol.UpdateConsultProtocol;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;

import java.text.DecimalFormat;

/**
 * 服务详情：显示服务时长和价格
 */
public class AstChatClockActivity extends BaseNetActivity {
    private View mView;
    @Bind(R.id.end_service_tv)
    TextView mEndServiceTv;
    @Bind(R.id.comment_tv)
    TextView mCommentTv;
    @Bind(R.id.total_time_tv)
    TextView totalTimeTv;
    @Bind(R.id.price_tv)
    TextView priceTv;
    @Bind(R.id.total_price_tv)
    TextView totalPriceTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("服务详情");
        // The caller must put a QueryConsultBean under this key. Every line below dereferences
        // bean without a null check.
        final QueryConsultBean bean = (QueryConsultBean) getIntent().getSerializableExtra("QueryConsultBean");
        // When the extra is absent the value defaults to 0, so the end-service button is shown.
        int user_type = getIntent().getIntExtra("user_type", 0);
        if(user_type==1){
            //user_type为1时不显示结束服务
            mEndServiceTv.setVisibility(View.GONE);
        }else{
            mEndServiceTv.setVisibility(View.VISIBLE);
            mEndServiceTv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    updata(bean, "service_end", "", "serviced", "");
                    // Returning false marks the long click as not consumed.
                    return false;
                }
            });
        }
        try {
            // Elapsed time is now minus service_start_time, read as epoch milliseconds. For
            // example, a start of 1,000,000 and a now of 1,600,000 gives 600,000 ms, which becomes
            // 10 minutes; 119,999 ms truncates to 1 minute. A difference of zero or less shows
            // order.time instead. A start time that is not numeric throws here, and the catch
            // shows the same order.time text.
            long online_time_long = System.currentTimeMillis() - Long.parseLong(bean.var.order.service_start_time);
            StringBuffer sb = new StringBuffer();
            if(online_time_long>0){
                int online_time = (int) (online_time_long/1000/60);
                sb.append("共").append(Integer.toString(online_time)).append("分钟");
                totalTimeTv.setText(sb.toString());
            }else{
                sb.append("共").append(bean.var.order.time).append("分钟");
                totalTimeTv.setText(sb.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            StringBuffer sb = new StringBuffer();
            sb.append("共").append(bean.var.order.time).append("分钟");
            totalTimeTv.setText(sb.toString());
        }

        // Formats with two decimals and at least one integer digit, so "12.5" shows as "12.50" and
        // ".5" as "0.50". This parse sits outside the try, so a price that is not numeric throws
        // from onCreate.
        priceTv.setText(new DecimalFormat("####0.00").format(Double.parseDouble(bean.var.order.price)));
        DecimalFormat df = new DecimalFormat("####0.00");
        // The total uses the same format, applied to out_trade_fee.
        String out_trade_fee = df.format(Double.parseDouble(bean.var.order.out_trade_fee));
        totalPriceTv.setText(out_trade_fee);
    }


    @Override
    protected View createView() {
        if (mView == null) {
            mView = View.inflate(UIUtils.getContext(), R.layout.activity_ast_chat_clock, null);
        }
        ButterKnife.bind(this, mView);

        return mView;
    }

    @Override
    public void onSuccess(String json) {

    }

    @Override
    protected void onFail() {

    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        return null;
    }

    /**
     * Runs on a pool thread. It sends the order's sid and cid, the given request fields and two
     * empty strings. Only a non-null reply whose code is "S_OK" counts as success. A null reply or
     * any other code shows the retry toast, and an exception shows the network toast.
     */
    private void updata(final QueryConsultBean bean, final String request_type, final String rcrid, final String service_status, final String evaluation_status) {

        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                UpdateConsultProtocol protocol = new UpdateConsultProtocol(bean.var.order.sid,
                        bean.var.order.cid,
                        request_type,
                        rcrid,
                        "",
                        "",
                        service_status,
                        evaluation_status);
                try {
                    final UpdateConsultBean beanUpdataConsult = protocol.postToServer();
                    Logger.e(new Gson().toJson(beanUpdataConsult));
                    if (beanUpdataConsult != null && "S_OK".equals(beanUpdataConsult.code)) {
                        // View changes are posted back through UIUtils.post because this code runs
                        // off the main thread.
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The end-service UI change applies only to the
                                // "service_end"/"serviced" pair, which is what the long press
                                // sends.
                                if ("service_end".equals(request_type) && "serviced".equals(service_status)) {
                                    ToastUtil.show(UIUtils.getContext(), "服务结束");
                                    AstChatClockActivity.this.setTitle("服务完成");
                                    mEndServiceTv.setVisibility(View.GONE);
                                    // The notice goes to the order's uid as receiver and is sent
                                    // only after the update succeeded.
                                    addNotice(bean.var.order.poid,bean.var.order.cid,bean.var.order.sid,bean.var.order.uid,"notice","service_end_notice");
                                }
                            }
                        });
                    } else {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(UIUtils.getContext(), "操作失败,请重试");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(UIUtils.getContext(), "网络异常,请重试");
                        }
                    });
                }
            }
        });
    }


    /**
     * Posts the notice on a pool thread. The reply is only logged and exceptions are only printed,
     * so the user sees nothing either way.
     */
    private void addNotice(final String poid, final String cid, final String sid, final String receive_id, final String system_type, final String notice_type) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                AddNoticeProtocol addNoticeProtocol = new AddNoticeProtocol(poid, cid, sid, receive_id, system_type, notice_type);
                try {
                    AddNoticeBean addNoticeBean = addNoticeProtocol.postToServer();
                    Logger.e(new Gson().toJson(addNoticeBean));
                    if (addNoticeBean != null && "S_OK".equals(addNoticeBean.code)) {

                    } else {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
