/*
 * Shows one gift with its picture, name and price, and sends it when the picture is tapped. The
 * constructor takes the diamond-count label and the adapter whose goldsNum holds the balance.
 * onClick first checks login. For free gifts it then starts a 30-second lockout, and it sends the
 * gift through the input proxy and lowers the balance. TimeHandler counts the lockout down once a
 * second.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.SelectLoginActivity;
import com.prisano.lxm.adapter.GiftListAdapter;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.GiftBean;
import com.prisano.lxm.live.InputActivityProxy;
import com.prisano.lxm.live.InputActivityProxyManager;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleProgress;

public class ImageHolder extends BaseHolder<GiftBean> implements View.OnClickListener{

    private TextView diamondCountTv;
    @Bind(R.id.giftImg)
    public ImageView imageView;
    @Bind(R.id.giftNameTv)
    public TextView giftNameTv;
    @Bind(R.id.giftValueTv)
    public TextView giftValueTv;
    @Bind(R.id.circleProgress)
    public CircleProgress mCircleProgress;
    GiftBean data;
    private View view;
    /**
     * Seconds left in a free gift's lockout. onClick resets it to 30, and TimeHandler lowers it by
     * one per message.
     */
    private int secondTime = 30;
    /**
     * Created in refreshUI only for free gifts, which are also the only case in which onClick and
     * its catch block use it.
     */
    TimeHandler mTimeHandler;
    private GiftListAdapter adapter;


    public ImageHolder(TextView diamondCountTv,GiftListAdapter adapter){
        this.diamondCountTv = diamondCountTv;
        this.adapter = adapter;
    }
    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.singleexpression,null);
        ButterKnife.bind(this,view);
        imageView.setOnClickListener(this);
        return view;
    }

    @Override
    protected void refreshUI(GiftBean mData) {
        this.data = mData;
        if(data != null) {
            Picasso.with(UIUtils.getContext()).load(data.imageUrl).into(imageView);
            giftNameTv.setText(data.name);
            if (data.value == 0) {
                giftValueTv.setText("免费");
                // new Handler() binds to the calling thread's Looper, so refreshUI must run on a
                // thread that has one.
                mTimeHandler = new TimeHandler();
            } else {
                giftValueTv.setText(data.value + "钻石");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (isLogin()) {
            if (data.value == 0) {
                // A free gift hides its click listener and shows the countdown before sending, so
                // it cannot be sent again until TimeHandler restores the listener. The catch block
                // below undoes this if sending throws.
                secondTime = 30;
                mCircleProgress.setVisibility(View.VISIBLE);
                mTimeHandler.sendEmptyMessageDelayed(secondTime, 1000);
                imageView.setOnClickListener(null);
            }

            try {
                // Example: with goldsNum 100 and a gift worth 30, the message is sent, goldsNum
                // becomes 70 and the label reads "钻石:  70  >". A free gift passes this check
                // unless the balance is negative.
                if (data.value > adapter.goldsNum) {
                    ToastUtil.show(UIUtils.getContext(), "亲,你的钻石不足购买礼物");
                } else {
                    InputActivityProxy proxy = InputActivityProxyManager.getInstance().getProxy();
                    // The payload is the gift id followed by the user's stored avatar URL wrapped
                    // in <userImg> tags.
                    proxy.onSendMessage(data.id + "<userImg>" + PreferenceUtils.getString(UIUtils.getContext(), "avatarUrl", "") + "</userImg>");
                    adapter.goldsNum = adapter.goldsNum - data.value;
                    diamondCountTv.setText("钻石:  " + adapter.goldsNum + "  >");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.show(UIUtils.getContext(), "礼物发送失败");
                if (data.value == 0) {
                    mTimeHandler.removeCallbacksAndMessages(null);
                    imageView.setOnClickListener(this);
                    mCircleProgress.setVisibility(View.GONE);
                    mCircleProgress.setInit();
                }
            }
        }
    }


    public void setData(){
    }

    private boolean isLogin(){
        boolean login = true;
        // Treats a missing gid, or a gid equal to "6", as not logged in. It then opens
        // SelectLoginActivity with isEnter set, and onClick does nothing more.
        if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
            Intent intent = new Intent(UIUtils.getContext(), SelectLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//独立栈
            intent.putExtra("isEnter",true);
            UIUtils.getContext().startActivity(intent);
            login = false;
        }
        return login;
    }
    class TimeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Trace: the first message arrives one second after the click and shows 30. The shown
            // values fall to 1, and the next message, with secondTime at 0, restores the listener
            // and resets the progress, about 31 seconds in all.
            if (secondTime < 1) {
                imageView.setOnClickListener(ImageHolder.this);
                mCircleProgress.setVisibility(View.GONE);
                mCircleProgress.setInit();
            }else{
                mCircleProgress.setValue(secondTime);
                secondTime--;
                mTimeHandler.sendEmptyMessageDelayed(secondTime, 1000);
            }
        }
    }
}
