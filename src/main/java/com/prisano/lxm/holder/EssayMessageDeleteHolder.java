/*
 * Fills one row for an essay comment reply that has been deleted. It uses the same layout and the
 * same image, avatar and colour rules as EssayMessageCommentHolder, but shows a fixed notice
 * instead of the reply text. initView inflates and binds the row and saves the name colours, and
 * refreshUI depends on both. refreshUI fills the views from an InteractiveMessageBean entry and
 * keeps it in mData. onClick reads mData to open the sender's home page from the avatar or name,
 * or the essay detail from the rest of the row.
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
import com.prisano.lxm.activity.EssayDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.InteractiveMessageBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.RoundAngleImageView;

public class EssayMessageDeleteHolder extends BaseHolder<InteractiveMessageBean.VarEntity.ResultListEntity> implements View.OnClickListener {
    @Bind(R.id.item_topic_detail_comment_avatar)
    protected CircleImageView                                 mCircleImageView;
    @Bind(R.id.item_interactive_message_comment_user)
    protected TextView                                        mTvUserName;
    @Bind(R.id.item_interactive_message_comment_image)
    protected RoundAngleImageView                             mEssayIm;
    @Bind(R.id.item_interactive_message_comment_reply)
    protected TextView                                        mTvReply;
    @Bind(R.id.item_topic_detail_insidecomment_container)
    protected TextView                                        mTvContainer;
    @Bind(R.id.item_interactive_message_comment_time)
    protected TextView                                        mTvTime;
    @Bind(R.id.tv_empty_bg)
    protected TextView                                        mTvEmpty;
    /**
     * This is the inflated row's root. refreshUI also makes it a click target, and its taps fall
     * to the default branch of onClick.
     */
    private View                                              view;
    /**
     * Written by refreshUI and read by onClick, so a tap only finds an entry after refreshUI has
     * run with non-null data.
     */
    private InteractiveMessageBean.VarEntity.ResultListEntity mData;
    /**
     * Name colours from the layout, restored for entries whose gid is not "2".
     */
    private ColorStateList                                    mDefaultNameColors;

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_interactive_message_comment, null);
        ButterKnife.bind(this, view);
        // This is captured before any colour change, so it keeps the layout's own colours for
        // later restoring.
        mDefaultNameColors = mTvUserName.getTextColors();
        return view;
    }

    @Override
    protected void refreshUI(InteractiveMessageBean.VarEntity.ResultListEntity data) {
        // A null entry returns at once, so the row and mData still show the previous entry.
        if (data == null) {
            return;
        } else {
            mData = data;
        }
        // the default cover counts as no image: show the text instead
        if (StringUtil.isEmpty(data.image) || data.image.equals("http://images.example/DEFAUTL_THREAD_COVER_IMG.jpg")) {
            mTvEmpty.setVisibility(View.VISIBLE);
            mTvEmpty.setText(data.x_content);
        } else {
            // An exception from Picasso is printed and ignored, and the placeholder stays until
            // the cover loads.
            try {
                mTvEmpty.setVisibility(View.GONE);
                Picasso.with(UIUtils.getContext()).load(data.image).placeholder(R.mipmap.pic_laiyipiao).into(mEssayIm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With no avatar URL, the avatar view shows the default avatar.
        if (!StringUtil.isEmpty(data.avatar)) {
            Picasso.with(UIUtils.getContext()).load(data.avatar).into(mCircleImageView);
        } else {
            // Cancelling first keeps a load from an earlier refresh from overwriting the default
            // avatar when it completes.
            Picasso.with(UIUtils.getContext()).cancelRequest(mCircleImageView);
            mCircleImageView.setImageResource(R.mipmap.icon_touxiang_moren);
        }
        // Only a gid of "2" changes the name colour. Other values restore the layout's colour.
        if ("2".equals(data.gid)) {
            mTvUserName.setTextColor(Color.parseColor("#ba4c77"));
        } else {
            mTvUserName.setTextColor(mDefaultNameColors);
        }
        mTvUserName.setText(data.username);
        // The reply text is fixed here, and data.content is not shown.
        mTvReply.setText("这条评论回复已被删除");
        mTvContainer.setText("【美文】" + data.x_content);
        mTvTime.setText(TimeUtils.formatDisplayTime(data.add_time));
        // Listeners are reset on every refresh, and onClick separates the three by view id.
        mTvUserName.setOnClickListener(this);
        mCircleImageView.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.item_topic_detail_comment_avatar:
            case R.id.item_interactive_message_comment_user:
                intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The gid extra is read from saved preferences, not from the entry. fuid is the
                // sender's uid.
                intent.putExtra("gid", PreferenceUtils.getString(UIUtils.getContext(), "gid"));
                intent.putExtra("fuid", mData.send_uid);
                UIUtils.getContext().startActivity(intent);
                break;
            default:
                // Only the essay id is passed. Unlike EssayMessageCommentHolder, no location or
                // userName extras are added.
                intent = new Intent(UIUtils.getContext(), EssayDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("eid", mData.xid);
                UIUtils.getContext().startActivity(intent);
                break;
        }
    }
}
