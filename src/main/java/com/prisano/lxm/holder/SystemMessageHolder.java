/*
 * Shows the system-message entry of a message list. initView inflates and binds the row, and
 * refreshUI fills in the summary, an unread badge and the time, then sets a click that opens
 * SystemMsgListActivity. mView keeps the inflated root so refreshUI can set its listener, so
 * initView must come first. A null item leaves the row unchanged.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.SystemMsgListActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AllSocialMessageBean;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

public class SystemMessageHolder extends BaseHolder<AllSocialMessageBean.MessageItemBean> {
    View mView;

    @Bind(R.id.avatar_img)
    CircleImageView avatarIv;
    @Bind(R.id.interactive_tv)
    TextView interactiveTv;
    @Bind(R.id.tipTextView)
    TextView tipTextView;
    @Bind(R.id.unReadCountTv)
    TextView unReadCountTv;
    @Bind(R.id.timeTv)
    TextView timeTv;

    @Override
    protected View initView() {
        mView = View.inflate(UIUtils.getContext(), R.layout.holder_system_message, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(final AllSocialMessageBean.MessageItemBean data) {

        if (data != null) {

            // An empty summary leaves the tip text from the previous bind in place.
            if (!StringUtil.isEmpty(data.summary)) {
                tipTextView.setTextColor(UIUtils.getContext().getResources().getColor(R.color.color_999999));
                tipTextView.setText(data.summary);
            }

            // A null or "0" count hides the badge. Any other value is parsed: "5" shows "5", while
            // "120" shows "···" because it is 100 or more. A non-numeric count throws
            // NumberFormatException, which nothing here catches.
            if (data.unReadCount == null || "0".equals(data.unReadCount)) {
                tipTextView.setTextColor(UIUtils.getContext().getResources().getColor(R.color.color_999999));
                unReadCountTv.setVisibility(View.GONE);
            } else {
                tipTextView.setTextColor(UIUtils.getContext().getResources().getColor(R.color.color_999999));
                unReadCountTv.setVisibility(View.VISIBLE);
                if (Integer.parseInt(data.unReadCount) < 100) {
                    unReadCountTv.setText(data.unReadCount);
                } else {
                    unReadCountTv.setText("···");
                }
            }

            // If add_time is malformed and formatting throws, only a stack trace is logged, and
            // the previous time text stays shown.
            try {
                if (!StringUtils.isEmpty(data.add_time)) {
                    timeTv.setText(TimeUtils.formatDisplayTime(data.add_time));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UIUtils.getContext(), SystemMsgListActivity.class);
                    // Starting an activity from a non-activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, so the flag keeps this call valid whatever context
                    // UIUtils.getContext() returns.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                }
            });
        }
    }
}
