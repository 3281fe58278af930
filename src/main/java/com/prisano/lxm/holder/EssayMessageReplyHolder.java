/*
 * Shows one reply message tied to an essay and routes taps either to the sender's home page or to
 * the essay. initView inflates the row layout, binds its views and saves the name's original text
 * colors. refreshUI then fills the views from a ResultListEntity and keeps that item in mData,
 * which onClick reads when building intents. initView must run before refreshUI, because refreshUI
 * writes to the bound fields and to view.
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

public class EssayMessageReplyHolder extends BaseHolder<InteractiveMessageBean.VarEntity.ResultListEntity>implements View.OnClickListener {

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

    private View view;
    private InteractiveMessageBean.VarEntity.ResultListEntity mData;
    /**
     * Colors read from the layout before any change is made, so a recycled row can get its default
     * name color back.
     */
    private ColorStateList mUserNameColors;

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_interactive_message_comment,null);
        ButterKnife.bind(this, view);
        mUserNameColors = mTvUserName.getTextColors();
        return view;
    }

    @Override
    protected void refreshUI(InteractiveMessageBean.VarEntity.ResultListEntity data) {
        // A null item leaves the row as it was, including its listeners and mData from the last
        // bind.
        if (data != null){
            mData = data;
            // With no image, or with the one fixed cover address the check names, the text in
            // mTvEmpty stands in for the picture. Otherwise the picture loads into mEssayIm, with
            // a placeholder shown until it arrives.
            if (StringUtil.isEmpty(data.image) || data.image.equals("http://images.example/DEFAUTL_THREAD_COVER_IMG.jpg")){
                mTvEmpty.setVisibility(View.VISIBLE);
                mTvEmpty.setText(data.x_content);
            }else {
                try {
                    mTvEmpty.setVisibility(View.GONE);
                    Picasso.with(UIUtils.getContext())
                            .load(data.image)
                            .placeholder(R.mipmap.pic_laiyipiao)
                            .into(mEssayIm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The pending avatar load is cancelled first so that an earlier request for a reused
            // row cannot later overwrite the default image set next.
            if (StringUtil.isEmpty(data.avatar)){
                Picasso.with(UIUtils.getContext()).cancelRequest(mCircleImageView);
                mCircleImageView.setImageResource(R.mipmap.icon_touxiang_moren);
            }else {
                Picasso.with(UIUtils.getContext())
                        .load(data.avatar)
                        .into(mCircleImageView);
            }
            // A gid of "2" gets a fixed name color. Every other value, null included, restores the
            // saved colors, since a recycled row may still carry the fixed one.
            if ("2".equals(data.gid)){
                mTvUserName.setTextColor(Color.parseColor("#ba4c77"));
            }else {
                mTvUserName.setTextColor(mUserNameColors);
            }
            mTvUserName.setText(data.username);
            mTvReply.setText("回复我:  "+data.content);
            mTvContainer.setText("【美文】"+data.x_content);
            mTvTime.setText(TimeUtils.formatDisplayTime(data.add_time));


            //设置监听呀
            mTvUserName.setOnClickListener(this);
            mCircleImageView.setOnClickListener(this);
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The name and avatar ids open the sender's home page. Any other id, here the row root,
        // opens the essay detail.
        switch (v.getId()){
            case R.id.item_interactive_message_comment_user:
            case R.id.item_topic_detail_comment_avatar:
                Intent i1 = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                // The flag lets startActivity run from a context that is not an Activity.
                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The gid extra comes from the stored preference, not from mData, while fuid is
                // the sender's send_uid.
                i1.putExtra("gid", PreferenceUtils.getString(UIUtils.getContext(),"gid"));
                i1.putExtra("fuid", mData.send_uid);
                UIUtils.getContext().startActivity(i1);
                break;
            default:
                // The essay is opened by xid. The message's own id goes along as location,
                // together with the sender's username.
                Intent intent = new Intent(UIUtils.getContext(),EssayDetailActivity.class);
                intent.putExtra("eid",mData.xid);
                intent.putExtra("location",mData.id);
                intent.putExtra("userName",mData.username);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                break;
        }
    }
}
