/*
 * Shows one message in which a comment on an activity has been deleted, using the same layout and
 * image, avatar and name handling as the comment holder. initView inflates and binds the views and
 * saves the username's default colors. refreshUI stores the item in mData, fills the views and
 * sets click listeners. The reply line always shows fixed deleted-comment text instead of the
 * item's content. onClick uses mData to open the sender's home page or the activity detail,
 * passing only the activity id.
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

public class ActivityMessageDeleteHolder extends BaseHolder<InteractiveMessageBean.VarEntity.ResultListEntity> implements View.OnClickListener {


    /* 头像 */
    @Bind(R.id.item_topic_detail_comment_avatar)
    protected CircleImageView mCircleImageView;

    /* 用户名 */
    @Bind(R.id.item_interactive_message_comment_user)
    protected TextView mTvUserName;

    /* 图片 */
    @Bind(R.id.item_interactive_message_comment_image)
    protected RoundAngleImageView mEssayIm;

    /* 评论内容 */
    @Bind(R.id.item_interactive_message_comment_reply)
    protected TextView mTvReply;

    /* 被评论内容 */
    @Bind(R.id.item_topic_detail_insidecomment_container)
    protected TextView mTvContainer;

    /* 时间 */
    @Bind(R.id.item_interactive_message_comment_time)
    protected TextView mTvTime;

    @Bind(R.id.tv_empty_bg)
    protected TextView mTvEmpty;

    /**
     * This is the row root. Taps on it fall to the default branch of onClick.
     */
    private View view;

    /**
     * These colors are saved in initView before any item changes them, so non-"2" items get the
     * layout's own colors back.
     */
    private ColorStateList mDefaultUserNameColors;

    private InteractiveMessageBean.VarEntity.ResultListEntity mData;

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_interactive_message_comment, null);
        ButterKnife.bind(this, view);
        mDefaultUserNameColors = mTvUserName.getTextColors();
        return view;
    }

    @Override
    protected void refreshUI(final InteractiveMessageBean.VarEntity.ResultListEntity data) {

        // When data is null, the views and mData keep what the previous item set.
        if (data != null) {
            mData = data;

            // 没有图片或是默认封面时显示文字
            if (StringUtils.isEmpty(data.image) || data.image.equals("http://images.example/DEFAUTL_THREAD_COVER_IMG.jpg")) {
                mTvEmpty.setVisibility(View.VISIBLE);
                mTvEmpty.setText(data.x_content);
            } else {
                // Any exception from the Picasso call is printed, and filling the row continues.
                try {
                    mTvEmpty.setVisibility(View.GONE);
                    Picasso.with(UIUtils.getContext()).load(data.image).placeholder(R.mipmap.pic_laiyipiao).into(mEssayIm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!StringUtils.isEmpty(data.avatar)) {
                Picasso.with(UIUtils.getContext()).load(data.avatar).into(mCircleImageView);

            } else {
                // The pending avatar request is cancelled first, so an older load cannot overwrite
                // the default icon.
                Picasso.with(UIUtils.getContext()).cancelRequest(mCircleImageView);
                mCircleImageView.setImageResource(R.mipmap.icon_touxiang_moren);
            }

            if ("2".equals(data.gid)) {
                mTvUserName.setTextColor(Color.parseColor("#ba4c77"));
            } else {
                mTvUserName.setTextColor(mDefaultUserNameColors);
            }
            mTvUserName.setText(data.username);
            // The item's content is not shown here; every row of this type shows the same
            // deleted-reply notice.
            mTvReply.setText("这条评论回复已被删除");
            mTvContainer.setText("【活动】"+data.x_content);
            mTvTime.setText(TimeUtils.formatDisplayTime(data.add_time));

            mTvUserName.setOnClickListener(this);
            mCircleImageView.setOnClickListener(this);
            // The same listener is set again on each refresh, replacing the previous one. Because
            // listeners are set only here, onClick never runs before mData is set.
            view.setOnClickListener(this);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 跳转到用户主页
            case R.id.item_topic_detail_comment_avatar:
            // Avatar and username open the sender's home page with fuid from send_uid and gid read
            // from preferences.
            case R.id.item_interactive_message_comment_user:
                Intent intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                // NEW_TASK lets startActivity work from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("gid", PreferenceUtils.getString(UIUtils.getContext(), "gid"));
                intent.putExtra("fuid", mData.send_uid);
                UIUtils.getContext().startActivity(intent);
                break;

            // 跳转到活动详情
            default:
                // Unlike the comment holder, only aid is passed here, with no location or userName
                // extras.
                Intent i = new Intent(UIUtils.getContext(), ActivityDetailActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("aid", mData.xid);
                UIUtils.getContext().startActivity(i);
                break;


        }
    }
}
