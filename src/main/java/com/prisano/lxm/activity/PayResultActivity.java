/*
 * Payment result screen with a back arrow and a customer-service link. The link asks the server
 * for a help account on a pool thread. On an S_OK reply it opens ChatActivity with that account's
 * uid and username. A null reply, another code or an exception shows a "network is poor" toast.
 * initView must run before initData and initEvent, because both use the views it finds.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.NewBaseActivity;
import com.prisano.lxm.bean.HelpBean;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.HelpPostProtocol;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

public class PayResultActivity extends NewBaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView im_return;
    private TextView tv_pay_name;
    private TextView tv_infomation;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        initView();
        initData();
        initEvent();
        // Sets the same static refresh flag as the payment screen, so PersonalFragment can tell a
        // payment finished.
        PersonalFragment.isRefreshView = true;
    }

    private void initEvent() {
        tv_infomation.setOnClickListener(this);
        im_return.setOnClickListener(this);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_common_title);
        im_return = (ImageView) findViewById(R.id.iv_common_title);
        tv_pay_name = (TextView) findViewById(R.id.tv_pay_name);
        tv_infomation = (TextView) findViewById(R.id.tv_infomation);
    }

    private void initData() {
        tv_title.setText("支付结果");
        // The back-arrow icon is set from a local resource through Picasso rather than set
        // directly.
        Picasso.with(this).load(R.mipmap.astrologer_detail_return).into(im_return);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_title:
                finish();
                break;
            case R.id.tv_infomation:
                service();
                break;
        }
    }

    /**
     * The network call runs on the normal pool. Every result is handed to the UI thread with
     * UIUtils.post before views, toasts or navigation are touched.
     */
    private void service() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override public void run() {
                HelpPostProtocol protocol = new HelpPostProtocol();
                try {
                    final HelpBean helpBean = protocol.postToServer();
                    UIUtils.post(new Runnable() {
                        @Override public void run() {
                            // "S_OK".equals also covers a null code without throwing, and a null
                            // helpBean goes to the toast.
                            if (helpBean != null && "S_OK".equals(helpBean.code)) {
                                Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                                // from UIUtils.getContext() and not from this Activity. Starting
                                // from a non-Activity context requires it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("fuid", helpBean.var.uid);
                                intent.putExtra("username", helpBean.var.username);
                                // Marks the chat as opened from an order, using request_type
                                // "order".
                                intent.putExtra("request_type", "order");
                                UIUtils.getContext().startActivity(intent);
                            } else {
                                ToastUtil.show(UIUtils.getContext(), "网络不给力,请稍后再试");
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override public void run() {
                            ToastUtil.show(UIUtils.getContext(), "网络不给力,请稍后再试");
                        }
                    });
                }
            }
        });
    }
}
