/*
 * Builds the header of the question-detail screen: a pulsing group of four icons and a clickable
 * area that opens a chat. initView inflates the layout once, binds the fields, starts the endless
 * fade animation and registers the click listener. A click fetches a contact through
 * HelpPostProtocol on a background pool thread, then posts back to start ChatActivity or show a
 * toast. refreshUI does nothing, so the header ignores any bound data.
 */
package com.prisano.lxm.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.ChatActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.HelpBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.HelpPostProtocol;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

/**
 * 问题详情页的头部作用
 */
public class QuestionHeadHolder extends BaseHolder implements View.OnClickListener {


    @Bind(R.id.astologer_icon_right1)
    protected ImageView astologer_icon_right1;
    @Bind(R.id.astologer_icon_right2)
    protected ImageView astologer_icon_right2;
    @Bind(R.id.astologer_icon_left2)
    protected ImageView astologer_icon_left2;
    @Bind(R.id.astologer_icon_left1)
    protected ImageView astologer_icon_left1;
    @Bind(R.id.service_question_info)
    protected RelativeLayout service_question_info;


    /**
     * Cached inflated header. Later initView calls reuse it instead of inflating again, but
     * binding, animation and listener setup repeat on each call.
     */
    private View mView;


    @Override
    protected View initView() {

        if (mView == null) {
            mView = View.inflate(UIUtils.getContext(), R.layout.question_head_view, null);
        }
        // Binding must come before startAnima and setOnClickListener, because both read fields
        // that this call fills.
        ButterKnife.bind(this, mView);

        //初始化动画
        startAnima();
        service_question_info.setOnClickListener(this);
        return mView;
    }

    @Override
    protected void refreshUI(Object data) {

    }


    /**
     * 动画执行
     */
    private void startAnima() {
        // The icons crossfade in pairs: right1 and left1 go from alpha 1.0 through 0.5 to 0.0,
        // while right2 and left2 go the other way. All four take 1500 ms because setDuration on
        // the set applies to its children. Each child repeats without end, restarting from its
        // first value, so the set never finishes.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator alphright1 = ObjectAnimator.ofFloat(astologer_icon_right1, "alpha", 1.0f, 0.5f, 0.0f);
        alphright1.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator alphright2 = ObjectAnimator.ofFloat(astologer_icon_right2, "alpha", 0.0f, 0.5f, 1.0f);
        alphright2.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator alphleft1 = ObjectAnimator.ofFloat(astologer_icon_left1, "alpha", 1.0f, 0.5f, 0.0f);
        alphleft1.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator alphleft2 = ObjectAnimator.ofFloat(astologer_icon_left2, "alpha", 0.0f, 0.5f, 1.0f);
        alphleft2.setRepeatCount(ValueAnimator.INFINITE);
        set.setDuration(1500);

        set.play(alphright1).with(alphright2).with(alphleft1).with(alphleft2);

        set.start();
    }

    @Override
    public void onClick(View v) {
        //通过协议,查询占卜师的信息
        service();
    }

    //通过协议,查询占卜师的信息
    private void service() {
        // The request runs on the shared normal pool rather than on the caller's thread. Its
        // result is handled in Runnables passed to UIUtils.post, which start the activity or show
        // the toast.
        ThreadManager.getNormalPool().execute(new Runnable() {

            @Override
            public void run() {
                HelpPostProtocol protocol = new HelpPostProtocol();
                try {
                    final HelpBean helpBean = protocol.postToServer();

                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (helpBean != null && "S_OK".equals(helpBean.code)) {
                                //获取占卜师的信息,跳转到聊天界面
                                //根据uid,创建聊天
                                Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                                // NEW_TASK lets the start go through UIUtils.getContext() even
                                // when that context is not an Activity. fuid and username come
                                // from helpBean.var, and request_type is fixed to order.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                //将聊天的占卜师信息发送过去
                                intent.putExtra("fuid", helpBean.var.uid);
                                //再把 用户名传过去
                                intent.putExtra("username", helpBean.var.username);
                                intent.putExtra("request_type", "order");
                                UIUtils.getContext().startActivity(intent);
                            } else {
                                //获取失败,弹出土司
                                ToastUtil.show(UIUtils.getContext(), "网络不给力,请稍后再试");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            //弹出土司
                            ToastUtil.show(UIUtils.getContext(), "网络不给力,请稍后再试");
                        }
                    });
                }
            }
        });
    }
}
