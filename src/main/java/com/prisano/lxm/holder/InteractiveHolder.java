package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.InteractiveMessageActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AllSocialMessageBean;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 互动消息
 */
public class InteractiveHolder extends BaseHolder<AllSocialMessageBean.MessageItemBean> {

    @Bind(R.id.interactive_tv)
    TextView interactiveTv;
    @Bind(R.id.tipTextView)
    TextView tipTextView;
    @Bind(R.id.unReadCountTv)
    TextView unReadCountTv;
    @Bind(R.id.timeTv)
    TextView timeTv;
    View mView;
    /**
     * Set when the row is clicked, not when it is bound, so it records whether the badge was still
     * showing at that moment.
     */
    private boolean hasMessage;

    @Override
    protected View initView() {
        mView = View.inflate(UIUtils.getContext(), R.layout.holder_interactive, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(AllSocialMessageBean.MessageItemBean data) {
        interactiveTv.setText("互动消息");
        // Same badge rule as the hot row: null or "0" hides it, 1 to 99 show as-is, 100 and above
        // show "···".
        if (data.unReadCount == null || "0".equals(data.unReadCount)) {
            unReadCountTv.setVisibility(View.GONE);
        } else {
            unReadCountTv.setVisibility(View.VISIBLE);
            if (Integer.parseInt(data.unReadCount) < 100) {
                unReadCountTv.setText(data.unReadCount);              //消息数量
            } else {
                unReadCountTv.setText("···");
            }
        }

        // If formatting fails, the error is only logged and the time text keeps its previous
        // value.
        try {
            timeTv.setText(TimeUtils.formatDisplayTime(data.update_time));    //最近一条评论的时间
        } catch (Exception e) {
            e.printStackTrace();
        }


        // social_type "0" is a like, "1" a comment, "2" a reply and "3" a deleted reply in every
        // branch. Only the like wording differs by x_type, and any x_type other than "0" or "1"
        // uses the activity wording.
        if ("0".equals(data.x_type)) {        //话题
            if ("0".equals(data.social_type)) {
                tipTextView.setText(data.username + "喜欢你的话题");
            } else if ("1".equals(data.social_type)) {
                tipTextView.setText(data.username + "评论：" + data.content);
            } else if ("2".equals(data.social_type)) {
                tipTextView.setText(data.username + "回复：" + data.content);
            } else if ("3".equals(data.social_type)) {
                tipTextView.setText("这条评论回复已被删除");
            }
        } else if ("1".equals(data.x_type)) { //美文
            if ("0".equals(data.social_type)) {
                tipTextView.setText(data.username + "喜欢你的美文");
            } else if ("1".equals(data.social_type)) {
                tipTextView.setText(data.username + "评论：" + data.content);
            } else if ("2".equals(data.social_type)) {
                tipTextView.setText(data.username + "回复：" + data.content);
            } else if ("3".equals(data.social_type)) {
                tipTextView.setText("这条评论回复已被删除");
            }
        } else {    //活动
            if ("0".equals(data.social_type)) {
                tipTextView.setText(data.username + "喜欢你的活动");
            } else if ("1".equals(data.social_type)) {
                tipTextView.setText(data.username + "评论：" + data.content);
            } else if ("2".equals(data.social_type)) {
                tipTextView.setText(data.username + "回复：" + data.content);
            } else if ("3".equals(data.social_type)) {
                tipTextView.setText("这条评论回复已被删除");
            }
        }

        //点击跳转到InteractiveMessageActivity
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility must be read before the next line hides the badge, or hasMessage
                // would always be false. A second click on the same row therefore passes false.
                hasMessage = unReadCountTv.getVisibility() == View.VISIBLE;    //判断是否有消息
                unReadCountTv.setVisibility(View.GONE);                         //消除掉红圈数字
                Intent intent = new Intent(UIUtils.getContext(), InteractiveMessageActivity.class);
                intent.putExtra("hasMessage", hasMessage);
                // startActivity needs this flag when the Context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        });


    }

}
