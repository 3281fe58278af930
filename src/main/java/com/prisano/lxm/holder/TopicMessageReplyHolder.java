/*
 * Shows one interactive-message row for a reply to the user's comment, and opens either the
 * sender's page or the topic at that reply when tapped. initView inflates the row, binds the
 * fields and keeps the name's original colours. refreshUI fills the views from a ResultListEntity,
 * stores it in mData and only then attaches the listeners, so onClick always has the entity it
 * needs. Unlike the deleted-reply row, this row shows the reply text and passes extra details to
 * the topic page.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.InteractiveMessageBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.RoundAngleImageView;

public class TopicMessageReplyHolder extends BaseHolder<InteractiveMessageBean.VarEntity.ResultListEntity> implements View.OnClickListener {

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
    @Bind(R.id.item_interactive_message_comment_time)
    protected TextView mTvTime;
    @Bind(R.id.tv_empty_bg)
    protected TextView mTvEmpty;

    /**
     * The entity last shown; onClick reads send_uid, xid, id and username from it.
     */
    private InteractiveMessageBean.VarEntity.ResultListEntity mData;

    /**
     * Kept so refreshUI can attach the row-wide click listener.
     */
    private View view;

    /**
     * Saved before any refresh so rows reused after a gid "2" row can reset the name colour.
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
        // Null data leaves every view, mData and listener as they were.
        if (data != null) {
            mData = data;
            // An empty image, or this exact default cover URL, swaps the picture for the topic
            // text.
            if (StringUtil.isEmpty(data.image) || data.image.equals("http://7xlz2f.com1.z0.glb.clouddn.com/DEFAUTL_THREAD_COVER_IMG.jpg")) {
                mTvEmpty.setVisibility(View.VISIBLE);
                mTvEmpty.setText(data.x_content);
            } else {
                // Any exception here is only printed, and mTvEmpty has already been hidden.
                try {
                    mTvEmpty.setVisibility(View.GONE);
                    Picasso.with(UIUtils.getContext()).load(data.image).placeholder(R.mipmap.pic_laiyipiao).into(mEssayIm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!StringUtil.isEmpty(data.avatar)) {
                Picasso.with(UIUtils.getContext()).load(data.avatar).into(mCircleImageView);
            } else {
                // Without the cancel, a pending avatar load from the view's earlier row could
                // replace the default icon.
                Picasso.with(UIUtils.getContext()).cancelRequest(mCircleImageView);
                mCircleImageView.setImageResource(R.mipmap.icon_touxiang_moren);
            }
            // Only a gid of "2" sets this name colour; other rows get the layout's colour back.
            if ("2".equals(data.gid)) {
                mTvUserName.setTextColor(Color.parseColor("#ba4c77"));
            } else {
                mTvUserName.setTextColor(mDefaultNameColors);
            }
            mTvUserName.setText(data.username);
            // The prefix reads "reply to me:", followed by the reply's own content.
            mTvReply.setText("回复我:  " + data.content);
            mTvContainer.setText("【话题】" + data.x_content);
            // add_time is turned into display text by TimeUtils.formatDisplayTime.
            mTvTime.setText(TimeUtils.formatDisplayTime(data.add_time));

            mTvUserName.setOnClickListener(this);
            mCircleImageView.setOnClickListener(this);
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The avatar and the name open the sender's page; the row root and any other id go to the
        // topic.
        switch (v.getId()) {
            case R.id.item_topic_detail_comment_avatar:
            case R.id.item_interactive_message_comment_user:
                Intent intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                // All starts use UIUtils.getContext(), and a context that is not an Activity needs
                // this flag to start an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The gid comes from saved preferences, not from the row's data.gid.
                intent.putExtra("gid", PreferenceUtils.getString(UIUtils.getContext(), "gid"));
                intent.putExtra("fuid", mData.send_uid);
                UIUtils.getContext().startActivity(intent);
                break;
            default:
                Intent intent1 = new Intent(UIUtils.getContext(), TopicDetailActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("gid", PreferenceUtils.getString(UIUtils.getContext(), "gid"));
                intent1.putExtra("ttid", mData.xid);
                // Along with the topic id, the reply's id is sent as "location", and the sender's
                // name and uid, with "isInteractive" set to true.
                intent1.putExtra("location", mData.id);
                intent1.putExtra("userName", mData.username);
                intent1.putExtra("sendUid", mData.send_uid);
                intent1.putExtra("isInteractive", true);
                UIUtils.getContext().startActivity(intent1);
                break;
        }
    }
}
