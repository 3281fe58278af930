/*
 * Fills one row in which a user liked a topic, an essay or an activity. The constructor fixes the
 * kind of item (type) and the screen class to open. initView inflates the like layout, binds its
 * six views and saves the name colours. refreshUI then fills the row from an entry, labels the
 * content by type and keeps the entry in mData. onClick reads mData and opens either the liker's
 * home page or the liked item in clazz, with extras chosen by type.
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
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.InteractiveMessageBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.RoundAngleImageView;

public class EssayMessageLikeHolder extends BaseHolder<InteractiveMessageBean.VarEntity.ResultListEntity> implements View.OnClickListener {
    @Bind(R.id.item_topic_detail_comment_avatar)
    protected CircleImageView mCircleImageView;
    @Bind(R.id.item_interactive_message_comment_user)
    protected TextView        mTvUserName;
    @Bind(R.id.item_interactive_message_comment_image)
    protected RoundAngleImageView mEssayIm;
    @Bind(R.id.item_interactive_message_comment_time)
    protected TextView            mTvTime;
    @Bind(R.id.item_topic_detail_insidecomment_container)
    protected TextView            mTvContainer;
    @Bind(R.id.tv_empty_bg)
    protected TextView            mTvEmpty;

    private View                                          view;
    /**
     * This is the screen class a row tap starts. Nothing here checks that it fits type, and
     * onClick picks the extras from type alone.
     */
    private final Class                                   clazz;
    // 1: topic, 5: essay, 9: activity
    private final int                                     type;
    private InteractiveMessageBean.VarEntity.ResultListEntity mData;
    /**
     * These colours are read in initView before any change and restored for entries whose gid is
     * not "2".
     */
    private ColorStateList                                mNameColors;

    /**
     * Both values are final, so one holder instance serves a single kind of liked item for its
     * whole life.
     */
    public EssayMessageLikeHolder(Class clazz, int type) {
        this.clazz = clazz;
        this.type = type;
    }

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_interactive_message_like, null);
        ButterKnife.bind(this, view);
        mNameColors = mTvUserName.getTextColors();
        return view;
    }

    @Override
    protected void refreshUI(InteractiveMessageBean.VarEntity.ResultListEntity data) {
        // A null entry returns at once and leaves the views and mData showing the previous entry.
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
            // An exception from Picasso is printed, and the rest of the row is still filled.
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
            // Cancelling first keeps an avatar load from an earlier refresh from replacing the
            // default image.
            Picasso.with(UIUtils.getContext()).cancelRequest(mCircleImageView);
            mCircleImageView.setImageResource(R.mipmap.icon_touxiang_moren);
        }
        // Only a gid of "2" changes the name colour. Other values restore the layout's colour.
        if ("2".equals(data.gid)) {
            mTvUserName.setTextColor(Color.parseColor("#ba4c77"));
        } else {
            mTvUserName.setTextColor(mNameColors);
        }
        mTvUserName.setText(data.username);
        // The label depends on type. For example, type 9 with x_content "Walk" gives "【活动】Walk".
        // Only the values 1, 5 and 9 set this text.
        switch (type) {
            case 1:
                mTvContainer.setText("【话题】" + data.x_content);
                break;
            case 5:
                mTvContainer.setText("【美文】" + data.x_content);
                break;
            case 9:
                mTvContainer.setText("【活动】" + data.x_content);
                break;
        }
        mTvTime.setText(TimeUtils.formatDisplayTime(data.add_time));
        // All three listeners are set again on each refresh, and they share onClick, which tells
        // them apart by view id.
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
                // The gid extra is taken from saved preferences, not from the entry. fuid is the
                // liker's send_uid.
                intent.putExtra("gid", PreferenceUtils.getString(UIUtils.getContext(), "gid"));
                intent.putExtra("fuid", mData.send_uid);
                UIUtils.getContext().startActivity(intent);
                break;
            default:
                intent = new Intent(UIUtils.getContext(), clazz);
                // The extra name for xid depends on type. Type 1 sends the stored gid plus ttid,
                // type 9 sends aid, and any other type, 5 included, sends eid.
                if (type == 1) {
                    intent.putExtra("gid", PreferenceUtils.getString(UIUtils.getContext(), "gid"));
                    intent.putExtra("ttid", mData.xid);
                } else if (type == 9) {
                    intent.putExtra("aid", mData.xid);
                } else {
                    intent.putExtra("eid", mData.xid);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                break;
        }
    }
}
