/*
 * Shows one row of the interactive-message list in which another user replied to the current user
 * about an activity, and opens a screen when it is tapped. initView inflates the row, binds the
 * annotated fields and saves the name view's default colors. refreshUI must come after initView,
 * because it writes into those fields and into view. refreshUI stores the item in mData, which
 * onClick reads later. The user name or avatar opens the sender's home page; any other tapped view
 * opens the activity detail.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.InteractiveMessageBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.RoundAngleImageView;

/**
 * 活动的评论回复
 */
public class ActivityMessageReplyHolder extends BaseHolder<InteractiveMessageBean.VarEntity.ResultListEntity> implements
        View.OnClickListener {
    @Bind(R.id.item_topic_detail_comment_avatar)
    protected CircleImageView mCircleImageView;
    @Bind(R.id.item_interactive_message_comment_user)
    protected TextView mTvUserName;
    @Bind(R.id.item_interactive_message_comment_image)
    protected RoundAngleImageView mEssayIm;
    @Bind(R.id.item_interactive_message_comment_reply)
    protected TextView mTvReply;
    @Bind(R.id.item_topic_detail_insidecomment_container)
    protected TextView mTvContainer;
    @Bind(R.id.item_interactive_message_comment_time)    // 时间
    protected TextView mTvTime;
    @Bind(R.id.tv_empty_bg)
    protected TextView mTvEmpty;
    /**
     * Root of the inflated row. refreshUI registers this holder as its click listener, which leads
     * to the default branch of onClick.
     */
    private View view;
    private InteractiveMessageBean.VarEntity.ResultListEntity mData;
    /**
     * Saved before any recoloring, so a reused row that last showed gid "2" can get its original
     * name colors back.
     */
    private ColorStateList mDefaultNameColors;

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_interactive_message_comment, null);
        ButterKnife.bind(this, view);
        mDefaultNameColors = mTvUserName.getTextColors();
        return view;
    }

    @Override
    protected void refreshUI(InteractiveMessageBean.VarEntity.ResultListEntity data) {
        if (data != null) {
            mData = data;
            // Any non-empty image other than the listed default cover hides the empty-text view
            // and loads the picture. Otherwise the activity text is shown where the picture would
            // be.
            if (!(StringUtils.isEmpty(data.image)) && !(data.image.equals
                    ("http://images.example/DEFAUTL_THREAD_COVER_IMG.jpg"))) {
                try {
                    mTvEmpty.setVisibility(View.GONE);

                    Picasso.with(UIUtils.getContext()).load(data.image).
                            placeholder(R.mipmap.pic_laiyipiao).into(mEssayIm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mTvEmpty.setVisibility(View.VISIBLE);
                mTvEmpty.setText(data.x_content);
            }
            if (!(StringUtils.isEmpty(data.avatar))) {
                Picasso.with(UIUtils.getContext()).load(data.avatar).into(mCircleImageView);
            } else {
                // Cancelling first stops a pending load for the previous item from replacing the
                // default avatar on a reused row.
                Picasso.with(UIUtils.getContext()).cancelRequest(mCircleImageView);
                mCircleImageView.setImageResource(R.mipmap.icon_touxiang_moren);
            }
            // Only gid "2" tints the name. Every other value, including null, restores the saved
            // default colors.
            if ("2".equals(data.gid)) {
                mTvUserName.setTextColor(Color.parseColor("#ba4c77"));
            } else {
                mTvUserName.setTextColor(mDefaultNameColors);
            }

            mTvUserName.setText(data.username);

            mTvReply.setText("回复我:  " + data.content);

            mTvContainer.setText("【活动】" + data.x_content);
            mTvTime.setText(TimeUtils.formatDisplayTime(data.add_time));
            // Listeners are set again on each refresh. The name and avatar ids have their own case
            // in onClick; the root view falls to the default branch.
            mTvUserName.setOnClickListener(this);
            mCircleImageView.setOnClickListener(this);
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_interactive_message_comment_user:
            case R.id.item_topic_detail_comment_avatar:
                Intent intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The gid extra comes from the stored preference, not from the item's own gid. The
                // sender is identified by send_uid.
                String gid = PreferenceUtils.getString(UIUtils.getContext(), "gid");
                intent.putExtra("gid", gid);
                intent.putExtra("fuid", mData.send_uid);
                UIUtils.getContext().startActivity(intent);
                break;
            default:
                // Root-view clicks arrive here and pass the item's xid as "aid". The new-task flag
                // allows startActivity from a context that is not an Activity.
                Intent intent1 = new Intent(UIUtils.getContext(), ActivityDetailActivity.class);
                intent1.putExtra("aid", mData.xid);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent1);
                break;
        }

    }
}
