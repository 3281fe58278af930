/*
 * Binds the header row of a vote detail screen: the poster's avatar, level logo, name,
 * constellation, time, introduction, optional background image and sex icon, then one of five
 * option blocks chosen by how many options the vote has (2 to 6). refreshUI fills every view from
 * a VoteDetailVar and keeps it in mDatas, which onClick and vote read later. A tap on an option
 * calls vote with that option's 0-based index. vote posts the choice on a ThreadManager pool
 * thread, then returns to the UI thread through UIUtils.post to update mDatas and notify the
 * adapter. Login is checked through the stored "gid" preference before voting or opening a
 * profile.
 */
package com.prisano.lxm.holder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.activity.SelectLoginActivity;
import com.prisano.lxm.adapter.VoteDetailAdapter;
import com.prisano.lxm.base.BaseDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.VoteDetailBean;
import com.prisano.lxm.bean.VoteDetailToVoteBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.VoteDetailToVoteProtocol;
import com.prisano.lxm.util.BCConvert;
import com.prisano.lxm.util.ConstellationSwitchUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.WeakReference;

/**
 * 投票
 */
public class VoteDetailContentHolder extends BaseHolder<VoteDetailBean.VoteDetailVar> implements View.OnClickListener {

    /**
     * Background image of the vote; it is hidden when the data has no image URL.
     */
    @Bind(R.id.detail_vote_content_bg)
    protected ImageView mIvBg;
    @Bind(R.id.detail_vote_content_iv_sex)
    protected ImageView mIvSex;
    @Bind(R.id.detail_vote_content_avatar)
    protected CircleImageView mIvAvatar;
    @Bind(R.id.detail_vote_content_name)
    protected TextView mTvName;
    @Bind(R.id.detail_vote_content_xingzuo)
    protected TextView mTvXingZuo;
    @Bind(R.id.detail_vote_content_content)
    protected TextView mTvContent;
    @Bind(R.id.detail_vote_content_time)
    protected TextView mTvTime;
    /**
     * Receives the level logo image when data.levelLogo is non-blank.
     */
    @Bind(R.id.level_iv)
    protected ImageView  level_iv;

    /**
     * Identifier handed to VoteDetailToVoteProtocol as its first argument when a vote is sent; it
     * comes from the constructor and never changes.
     */
    private String vid;

    // 2选项布局
    @Bind(R.id.vote_detail_content_op_container2)
    protected LinearLayout mOptionContainer2;

    /**
     * For each option slot there are two bar layouts, an _unvoted and a _voted one, and refreshUI
     * makes one of them visible per option once the vote has been cast.
     */
    @Bind(R.id.vote_detail_content_scale_2_1_unvoted)
    protected RelativeLayout mScale_2_1_unvoted;
    @Bind(R.id.vote_detail_content_scale_2_2_unvoted)
    protected RelativeLayout mScale_2_2_unvoted;
    @Bind(R.id.vote_detail_content_scale_2_1_voted)
    protected RelativeLayout mScale_2_1_voted;
    @Bind(R.id.vote_detail_content_scale_2_2_voted)
    protected RelativeLayout mScale_2_2_voted;

    /**
     * Percentage labels inside the _unvoted bars; the field names use the spelling mScael.
     */
    @Bind(R.id.vote_detail_content_scale_2_1_unvoted_tv)
    protected TextView mScaelTv_2_1_unvoted;
    @Bind(R.id.vote_detail_content_scale_2_2_unvoted_tv)
    protected TextView mScaelTv_2_2_unvoted;

    /**
     * Percentage labels inside the _voted bars, filled with voteNumbers followed by "%".
     */
    @Bind(R.id.vote_detail_content_scale_2_1_voted_tv)
    protected TextView mScaleTv_2_1_voted;
    @Bind(R.id.vote_detail_content_scale_2_2_voted_tv)
    protected TextView mScaleTv_2_2_voted;

    /**
     * Option titles; long titles get a reduced max width in ems so they wrap.
     */
    @Bind(R.id.vote_detail_content_op_2_1)
    protected TextView mTvOption2_1;
    @Bind(R.id.vote_detail_content_op_2_2)
    protected TextView mTvOption2_2;
    /**
     * Tap targets for the options; their ids are matched in onClick and mapped to a vote index.
     */
    @Bind(R.id.vote_detail_content_choose_2_1)
    protected RelativeLayout mChoose_2_1;
    @Bind(R.id.vote_detail_content_choose_2_2)
    protected RelativeLayout mChoose_2_2;

    // 3选项布局
    @Bind(R.id.vote_detail_content_op_container3)
    protected LinearLayout mOptionContainer3;

    /**
     * Same bar pairs as the two-option block, one pair per option slot 1 to 3.
     */
    @Bind(R.id.vote_detail_content_scale_3_1_unvoted)
    protected RelativeLayout mScale_3_1_unvoted;
    @Bind(R.id.vote_detail_content_scale_3_2_unvoted)
    protected RelativeLayout mScale_3_2_unvoted;
    @Bind(R.id.vote_detail_content_scale_3_3_unvoted)
    protected RelativeLayout mScale_3_3_unvoted;
    @Bind(R.id.vote_detail_content_scale_3_1_voted)
    protected RelativeLayout mScale_3_1_voted;
    @Bind(R.id.vote_detail_content_scale_3_2_voted)
    protected RelativeLayout mScale_3_2_voted;
    @Bind(R.id.vote_detail_content_scale_3_3_voted)
    protected RelativeLayout mScale_3_3_voted;

    /**
     * Percentage labels for the three-option _unvoted bars.
     */
    @Bind(R.id.vote_detail_content_scale_3_1_unvoted_tv)
    protected TextView mScaelTv_3_1_unvoted;
    @Bind(R.id.vote_detail_content_scale_3_2_unvoted_tv)
    protected TextView mScaelTv_3_2_unvoted;
    @Bind(R.id.vote_detail_content_scale_3_3_unvoted_tv)
    protected TextView mScaelTv_3_3_unvoted;

    /**
     * Percentage labels for the three-option _voted bars.
     */
    @Bind(R.id.vote_detail_content_scale_3_1_voted_tv)
    protected TextView mScaleTv_3_1_voted;
    @Bind(R.id.vote_detail_content_scale_3_2_voted_tv)
    protected TextView mScaleTv_3_2_voted;
    @Bind(R.id.vote_detail_content_scale_3_3_voted_tv)
    protected TextView mScaleTv_3_3_voted;

    /**
     * Title views for the three options, indexed in list order.
     */
    @Bind(R.id.vote_detail_content_op_3_1)
    protected TextView mTvOption3_1;
    @Bind(R.id.vote_detail_content_op_3_2)
    protected TextView mTvOption3_2;
    @Bind(R.id.vote_detail_content_op_3_3)
    protected TextView mTvOption3_3;
    /**
     * Tap targets for the three options; onClick maps them to indexes 0, 1 and 2.
     */
    @Bind(R.id.vote_detail_content_choose_3_1)
    protected RelativeLayout mChoose_3_1;
    @Bind(R.id.vote_detail_content_choose_3_2)
    protected RelativeLayout mChoose_3_2;
    @Bind(R.id.vote_detail_content_choose_3_3)
    protected RelativeLayout mChoose_3_3;

    // 4选项布局
    @Bind(R.id.vote_detail_content_op_container4)
    protected LinearLayout mOptionContainer4;

    /**
     * Four-option bar pairs, following the same _unvoted/_voted pattern.
     */
    @Bind(R.id.vote_detail_content_scale_4_1_unvoted)
    protected RelativeLayout mScale_4_1_unvoted;
    @Bind(R.id.vote_detail_content_scale_4_2_unvoted)
    protected RelativeLayout mScale_4_2_unvoted;
    @Bind(R.id.vote_detail_content_scale_4_3_unvoted)
    protected RelativeLayout mScale_4_3_unvoted;
    @Bind(R.id.vote_detail_content_scale_4_4_unvoted)
    protected RelativeLayout mScale_4_4_unvoted;
    @Bind(R.id.vote_detail_content_scale_4_1_voted)
    protected RelativeLayout mScale_4_1_voted;
    @Bind(R.id.vote_detail_content_scale_4_2_voted)
    protected RelativeLayout mScale_4_2_voted;
    @Bind(R.id.vote_detail_content_scale_4_3_voted)
    protected RelativeLayout mScale_4_3_voted;
    @Bind(R.id.vote_detail_content_scale_4_4_voted)
    protected RelativeLayout mScale_4_4_voted;

    /**
     * Percentage labels for the four-option _unvoted bars.
     */
    @Bind(R.id.vote_detail_content_scale_4_1_unvoted_tv)
    protected TextView mScaelTv_4_1_unvoted;
    @Bind(R.id.vote_detail_content_scale_4_2_unvoted_tv)
    protected TextView mScaelTv_4_2_unvoted;
    @Bind(R.id.vote_detail_content_scale_4_3_unvoted_tv)
    protected TextView mScaelTv_4_3_unvoted;
    @Bind(R.id.vote_detail_content_scale_4_4_unvoted_tv)
    protected TextView mScaelTv_4_4_unvoted;

    /**
     * Percentage labels for the four-option _voted bars.
     */
    @Bind(R.id.vote_detail_content_scale_4_1_voted_tv)
    protected TextView mScaleTv_4_1_voted;
    @Bind(R.id.vote_detail_content_scale_4_2_voted_tv)
    protected TextView mScaleTv_4_2_voted;
    @Bind(R.id.vote_detail_content_scale_4_3_voted_tv)
    protected TextView mScaleTv_4_3_voted;
    @Bind(R.id.vote_detail_content_scale_4_4_voted_tv)
    protected TextView mScaleTv_4_4_voted;

    /**
     * Title views for the four options.
     */
    @Bind(R.id.vote_detail_content_op_4_1)
    protected TextView mTvOption4_1;
    @Bind(R.id.vote_detail_content_op_4_2)
    protected TextView mTvOption4_2;
    @Bind(R.id.vote_detail_content_op_4_3)
    protected TextView mTvOption4_3;
    @Bind(R.id.vote_detail_content_op_4_4)
    protected TextView mTvOption4_4;
    /**
     * Tap targets for the four options, mapped to indexes 0 to 3.
     */
    @Bind(R.id.vote_detail_content_choose_4_1)
    protected RelativeLayout mChoose_4_1;
    @Bind(R.id.vote_detail_content_choose_4_2)
    protected RelativeLayout mChoose_4_2;
    @Bind(R.id.vote_detail_content_choose_4_3)
    protected RelativeLayout mChoose_4_3;
    @Bind(R.id.vote_detail_content_choose_4_4)
    protected RelativeLayout mChoose_4_4;

    // 5选项布局
    @Bind(R.id.vote_detail_content_op_container5)
    protected LinearLayout mOptionContainer5;

    /**
     * Five-option bar pairs, one _unvoted and one _voted per slot.
     */
    @Bind(R.id.vote_detail_content_scale_5_1_unvoted)
    protected RelativeLayout mScale_5_1_unvoted;
    @Bind(R.id.vote_detail_content_scale_5_2_unvoted)
    protected RelativeLayout mScale_5_2_unvoted;
    @Bind(R.id.vote_detail_content_scale_5_3_unvoted)
    protected RelativeLayout mScale_5_3_unvoted;
    @Bind(R.id.vote_detail_content_scale_5_4_unvoted)
    protected RelativeLayout mScale_5_4_unvoted;
    @Bind(R.id.vote_detail_content_scale_5_5_unvoted)
    protected RelativeLayout mScale_5_5_unvoted;
    @Bind(R.id.vote_detail_content_scale_5_1_voted)
    protected RelativeLayout mScale_5_1_voted;
    @Bind(R.id.vote_detail_content_scale_5_2_voted)
    protected RelativeLayout mScale_5_2_voted;
    @Bind(R.id.vote_detail_content_scale_5_3_voted)
    protected RelativeLayout mScale_5_3_voted;
    @Bind(R.id.vote_detail_content_scale_5_4_voted)
    protected RelativeLayout mScale_5_4_voted;
    @Bind(R.id.vote_detail_content_scale_5_5_voted)
    protected RelativeLayout mScale_5_5_voted;

    /**
     * Percentage labels for the five-option _unvoted bars.
     */
    @Bind(R.id.vote_detail_content_scale_5_1_unvoted_tv)
    protected TextView mScaelTv_5_1_unvoted;
    @Bind(R.id.vote_detail_content_scale_5_2_unvoted_tv)
    protected TextView mScaelTv_5_2_unvoted;
    @Bind(R.id.vote_detail_content_scale_5_3_unvoted_tv)
    protected TextView mScaelTv_5_3_unvoted;
    @Bind(R.id.vote_detail_content_scale_5_4_unvoted_tv)
    protected TextView mScaelTv_5_4_unvoted;
    @Bind(R.id.vote_detail_content_scale_5_5_unvoted_tv)
    protected TextView mScaelTv_5_5_unvoted;

    /**
     * Percentage labels for the five-option _voted bars.
     */
    @Bind(R.id.vote_detail_content_scale_5_1_voted_tv)
    protected TextView mScaleTv_5_1_voted;
    @Bind(R.id.vote_detail_content_scale_5_2_voted_tv)
    protected TextView mScaleTv_5_2_voted;
    @Bind(R.id.vote_detail_content_scale_5_3_voted_tv)
    protected TextView mScaleTv_5_3_voted;
    @Bind(R.id.vote_detail_content_scale_5_4_voted_tv)
    protected TextView mScaleTv_5_4_voted;
    @Bind(R.id.vote_detail_content_scale_5_5_voted_tv)
    protected TextView mScaleTv_5_5_voted;

    /**
     * Title views for the five options.
     */
    @Bind(R.id.vote_detail_content_op_5_1)
    protected TextView mTvOption5_1;
    @Bind(R.id.vote_detail_content_op_5_2)
    protected TextView mTvOption5_2;
    @Bind(R.id.vote_detail_content_op_5_3)
    protected TextView mTvOption5_3;
    @Bind(R.id.vote_detail_content_op_5_4)
    protected TextView mTvOption5_4;
    @Bind(R.id.vote_detail_content_op_5_5)
    protected TextView mTvOption5_5;
    /**
     * Tap targets for the five options, mapped to indexes 0 to 4.
     */
    @Bind(R.id.vote_detail_content_choose_5_1)
    protected RelativeLayout mChoose_5_1;
    @Bind(R.id.vote_detail_content_choose_5_2)
    protected RelativeLayout mChoose_5_2;
    @Bind(R.id.vote_detail_content_choose_5_3)
    protected RelativeLayout mChoose_5_3;
    @Bind(R.id.vote_detail_content_choose_5_4)
    protected RelativeLayout mChoose_5_4;
    @Bind(R.id.vote_detail_content_choose_5_5)
    protected RelativeLayout mChoose_5_5;

    // 6选项布局
    @Bind(R.id.vote_detail_content_op_container6)
    protected LinearLayout mOptionContainer6;

    /**
     * Six-option bar pairs, one _unvoted and one _voted per slot.
     */
    @Bind(R.id.vote_detail_content_scale_6_1_unvoted)
    protected RelativeLayout mScale_6_1_unvoted;
    @Bind(R.id.vote_detail_content_scale_6_2_unvoted)
    protected RelativeLayout mScale_6_2_unvoted;
    @Bind(R.id.vote_detail_content_scale_6_3_unvoted)
    protected RelativeLayout mScale_6_3_unvoted;
    @Bind(R.id.vote_detail_content_scale_6_4_unvoted)
    protected RelativeLayout mScale_6_4_unvoted;
    @Bind(R.id.vote_detail_content_scale_6_5_unvoted)
    protected RelativeLayout mScale_6_5_unvoted;
    @Bind(R.id.vote_detail_content_scale_6_6_unvoted)
    protected RelativeLayout mScale_6_6_unvoted;
    @Bind(R.id.vote_detail_content_scale_6_1_voted)
    protected RelativeLayout mScale_6_1_voted;
    @Bind(R.id.vote_detail_content_scale_6_2_voted)
    protected RelativeLayout mScale_6_2_voted;
    @Bind(R.id.vote_detail_content_scale_6_3_voted)
    protected RelativeLayout mScale_6_3_voted;
    @Bind(R.id.vote_detail_content_scale_6_4_voted)
    protected RelativeLayout mScale_6_4_voted;
    @Bind(R.id.vote_detail_content_scale_6_5_voted)
    protected RelativeLayout mScale_6_5_voted;
    @Bind(R.id.vote_detail_content_scale_6_6_voted)
    protected RelativeLayout mScale_6_6_voted;

    /**
     * Percentage labels for the six-option _unvoted bars.
     */
    @Bind(R.id.vote_detail_content_scale_6_1_unvoted_tv)
    protected TextView mScaelTv_6_1_unvoted;
    @Bind(R.id.vote_detail_content_scale_6_2_unvoted_tv)
    protected TextView mScaelTv_6_2_unvoted;
    @Bind(R.id.vote_detail_content_scale_6_3_unvoted_tv)
    protected TextView mScaelTv_6_3_unvoted;
    @Bind(R.id.vote_detail_content_scale_6_4_unvoted_tv)
    protected TextView mScaelTv_6_4_unvoted;
    @Bind(R.id.vote_detail_content_scale_6_5_unvoted_tv)
    protected TextView mScaelTv_6_5_unvoted;
    @Bind(R.id.vote_detail_content_scale_6_6_unvoted_tv)
    protected TextView mScaelTv_6_6_unvoted;

    /**
     * Percentage labels for the six-option _voted bars.
     */
    @Bind(R.id.vote_detail_content_scale_6_1_voted_tv)
    protected TextView mScaleTv_6_1_voted;
    @Bind(R.id.vote_detail_content_scale_6_2_voted_tv)
    protected TextView mScaleTv_6_2_voted;
    @Bind(R.id.vote_detail_content_scale_6_3_voted_tv)
    protected TextView mScaleTv_6_3_voted;
    @Bind(R.id.vote_detail_content_scale_6_4_voted_tv)
    protected TextView mScaleTv_6_4_voted;
    @Bind(R.id.vote_detail_content_scale_6_5_voted_tv)
    protected TextView mScaleTv_6_5_voted;
    @Bind(R.id.vote_detail_content_scale_6_6_voted_tv)
    protected TextView mScaleTv_6_6_voted;

    /**
     * Title views for the six options.
     */
    @Bind(R.id.vote_detail_content_op_6_1)
    protected TextView mTvOption6_1;
    @Bind(R.id.vote_detail_content_op_6_2)
    protected TextView mTvOption6_2;
    @Bind(R.id.vote_detail_content_op_6_3)
    protected TextView mTvOption6_3;
    @Bind(R.id.vote_detail_content_op_6_4)
    protected TextView mTvOption6_4;
    @Bind(R.id.vote_detail_content_op_6_5)
    protected TextView mTvOption6_5;
    @Bind(R.id.vote_detail_content_op_6_6)
    protected TextView mTvOption6_6;
    /**
     * Tap targets for the six options, mapped to indexes 0 to 5.
     */
    @Bind(R.id.vote_detail_content_choose_6_1)
    protected RelativeLayout mChoose_6_1;
    @Bind(R.id.vote_detail_content_choose_6_2)
    protected RelativeLayout mChoose_6_2;
    @Bind(R.id.vote_detail_content_choose_6_3)
    protected RelativeLayout mChoose_6_3;
    @Bind(R.id.vote_detail_content_choose_6_4)
    protected RelativeLayout mChoose_6_4;
    @Bind(R.id.vote_detail_content_choose_6_5)
    protected RelativeLayout mChoose_6_5;
    @Bind(R.id.vote_detail_content_choose_6_6)
    protected RelativeLayout mChoose_6_6;

    /**
     * Used as the context for the ProgressDialog and for the toasts in vote. A dialog needs an
     * Activity window, so this cannot be replaced with the context from UIUtils.
     */
    private BaseDetailActivity activity;
    /**
     * Told its data changed after a successful vote, so the list can redraw from the updated
     * mDatas.
     */
    private VoteDetailAdapter adapter;
    /**
     * The data last passed to refreshUI; onClick reads uid from it and vote reads and then
     * overwrites its vote fields, so refreshUI must run before any tap is handled.
     */
    private VoteDetailBean.VoteDetailVar mDatas;

    /**
     * Only stores its arguments; views are bound later in initView.
     */
    public VoteDetailContentHolder(BaseDetailActivity activity, VoteDetailAdapter adapter, String vid) {
        this.vid = vid;
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_detail_vote_content, null);
        // Binding must happen before the view is returned, since refreshUI uses the fields
        // directly.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Fills the header, then switches on the option count to fill one option block. The vote's
     * state decides whether percentage bars are shown: voteStatus "0" is the state vote() sets
     * after a successful vote and treats as already voted. Views here are only made visible,
     * except the background image, which is hidden when there is no image. voteOptionsList must be
     * non-null. A size outside 2 to 6 matches no case, so no option block is shown.
     */
    @Override
    protected void refreshUI(VoteDetailBean.VoteDetailVar data) {
        mDatas = data;
        // The avatar URL is trimmed before the empty test, so a URL made only of spaces skips the
        // load and also leaves the avatar without a click listener.
        if (data.avatar != null && !TextUtils.isEmpty(data.avatar.trim())) {
            // The field still holds the view strongly, so get() returns it at once. The weak
            // reference does not change what Picasso receives.
            WeakReference<CircleImageView> weakReference = new WeakReference<CircleImageView>(mIvAvatar);
            // fit() scales the image to the view's measured size, and RGB_565 stores each pixel in
            // two bytes instead of four.
            Picasso.with(UIUtils.getContext()).load(data.avatar).fit().config(Bitmap.Config.RGB_565).into(weakReference.get());
            // The avatar only becomes clickable when there is an avatar to load; the click opens
            // the poster's profile or the login screen in onClick.
            weakReference.get().setOnClickListener(this);
        }
        // Same trimmed, non-empty test as the avatar. A missing logo leaves level_iv as it was.
        if (data.levelLogo != null && !TextUtils.isEmpty(data.levelLogo.trim())) {
            WeakReference<ImageView> weakReference  = new WeakReference<ImageView>(level_iv);
            Picasso.with(UIUtils.getContext()).load(data.levelLogo).into(weakReference.get());
        }
        mTvContent.setText(data.introduction);

        mTvName.setText(data.username);
        // data.constellation is passed through ConstellationSwitchUtils rather than shown as it
        // is.
        mTvXingZuo.setText(ConstellationSwitchUtils.switchConstellation(data.constellation));
        // Plain string concatenation, so a null createTime is shown as the text "null" in front of
        // the suffix.
        mTvTime.setText(data.createTime + "发布");

        // Unlike the avatar, the image URL is only tested for null or empty, not trimmed.
        if (data.image != null && !TextUtils.isEmpty(data.image)) {
            WeakReference<ImageView> weakReference = new WeakReference<ImageView>(mIvBg);
            Picasso.with(UIUtils.getContext()).load(data.image).fit().config(Bitmap.Config.RGB_565).into(weakReference.get());
        } else {
            // Only this branch hides the background; the load branch never sets it back to
            // VISIBLE.
            mIvBg.setVisibility(View.GONE);
        }

        // "0" loads icon_nv and "1" loads icon_nan. Any other value, including null, leaves mIvSex
        // unchanged, since "0".equals(null) is false.
        if ("0".equals(data.sex)) {
            Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_nv).into(mIvSex);
        } else if ("1".equals(data.sex)) {
            Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_nan).into(mIvSex);
        }


        // The list size picks which block is filled, and each case reads exactly that many entries
        // by index. The options are therefore laid out in list order, and the same order is what
        // vote(index) relies on.
        switch (data.voteOptionsList.size()) {
            // Two options: show the block, set titles and width limits, attach click listeners,
            // and add the percentage bars if already voted.
            case 2:
                mOptionContainer2.setVisibility(View.VISIBLE);
                // BCConvert.full2half is applied to the raw option name. The null check that
                // follows covers a null result.
                String title2_1 = BCConvert.full2half(data.voteOptionsList.get(0).voteOptionsName);
                // Titles of up to 5 characters keep the layout's width. Longer ones are limited to
                // about half their length in ems so they wrap into roughly two lines.
                if (title2_1 != null && title2_1.length() > 5) {
                    // Integer division rounds up for odd lengths: 7 characters give (7+1)/2 = 4
                    // ems, 6 characters give (6+1)/2 = 3 ems.
                    mTvOption2_1.setMaxEms(((title2_1.length()+1) / 2));
                }
                String title2_2 = BCConvert.full2half(data.voteOptionsList.get(1).voteOptionsName);
                if (title2_2 != null && title2_2.length() > 5) {
                    mTvOption2_2.setMaxEms(((title2_2.length()+1) / 2));
                }
                // Text is set after the ems limit, so the limit applies to the title shown.
                mTvOption2_1.setText(title2_1);
                mTvOption2_2.setText(title2_2);
                // Listeners are attached on every bind, including after voting; vote() then
                // answers a tap with the already-voted toast.
                mChoose_2_1.setOnClickListener(this);
                mChoose_2_2.setOnClickListener(this);
                // Bars appear only when voteStatus is "0", the value vote() stores after success.
                // Before that, only the titles are shown.
                if ("0".equals(data.voteStatus)) {
                    // voteOptionStatus "0" picks the _voted bar variant and any other value picks
                    // the _unvoted one, so exactly one of the pair is made visible per option.
                    if ("0".equals(data.voteOptionsList.get(0).voteOptionStatus)) {
                        mScale_2_1_voted.setVisibility(View.VISIBLE);
                        // voteNumbers is shown as given with a "%" appended: 35 becomes "35%". No
                        // percentage is computed here.
                        mScaleTv_2_1_voted.setText(data.voteOptionsList.get(0).voteNumbers + "%");
                    } else {
                        mScale_2_1_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_2_1_unvoted.setText(data.voteOptionsList.get(0).voteNumbers + "%");
                    }
                    // Second option, handled with the same variant choice as the first.
                    if ("0".equals(data.voteOptionsList.get(1).voteOptionStatus)) {
                        mScale_2_2_voted.setVisibility(View.VISIBLE);
                        mScaleTv_2_2_voted.setText(data.voteOptionsList.get(1).voteNumbers + "%");
                    } else {
                        mScale_2_2_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_2_2_unvoted.setText(data.voteOptionsList.get(1).voteNumbers + "%");
                    }

                }
                break;
            // Three options: same steps as the two-option case, for indexes 0 to 2.
            case 3:
                mOptionContainer3.setVisibility(View.VISIBLE);
                String title3_1 = BCConvert.full2half(data.voteOptionsList.get(0).voteOptionsName);
                if (title3_1 != null && title3_1.length() > 5) {
                    mTvOption3_1.setMaxEms(((title3_1.length()+1) / 2));
                }
                String title3_2 = BCConvert.full2half(data.voteOptionsList.get(1).voteOptionsName);
                if (title3_2 != null && title3_2.length() > 5) {
                    mTvOption3_2.setMaxEms(((title3_2.length()+1) / 2));
                }
                String title3_3 = BCConvert.full2half(data.voteOptionsList.get(2).voteOptionsName);
                if (title3_3 != null && title3_3.length() > 5) {
                    mTvOption3_3.setMaxEms(((title3_3.length()+1) / 2));
                }
                mTvOption3_1.setText(title3_1);
                mTvOption3_2.setText(title3_2);
                mTvOption3_3.setText(title3_3);
                mChoose_3_1.setOnClickListener(this);
                mChoose_3_2.setOnClickListener(this);
                mChoose_3_3.setOnClickListener(this);
                // Bars for the three options, one variant each, picked by voteOptionStatus.
                if ("0".equals(data.voteStatus)) {
                    if ("0".equals(data.voteOptionsList.get(0).voteOptionStatus)) {
                        mScale_3_1_voted.setVisibility(View.VISIBLE);
                        mScaleTv_3_1_voted.setText(data.voteOptionsList.get(0).voteNumbers + "%");
                    } else {
                        mScale_3_1_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_3_1_unvoted.setText(data.voteOptionsList.get(0).voteNumbers + "%");
                    }
                    if ("0".equals(data.voteOptionsList.get(1).voteOptionStatus)) {
                        mScale_3_2_voted.setVisibility(View.VISIBLE);
                        mScaleTv_3_2_voted.setText(data.voteOptionsList.get(1).voteNumbers + "%");
                    } else {
                        mScale_3_2_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_3_2_unvoted.setText(data.voteOptionsList.get(1).voteNumbers + "%");
                    }
                    if ("0".equals(data.voteOptionsList.get(2).voteOptionStatus)) {
                        mScale_3_3_voted.setVisibility(View.VISIBLE);
                        mScaleTv_3_3_voted.setText(data.voteOptionsList.get(2).voteNumbers + "%");
                    } else {
                        mScale_3_3_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_3_3_unvoted.setText(data.voteOptionsList.get(2).voteNumbers + "%");
                    }
                }
                break;
            // Four options. All titles are converted first and the width limits applied
            // afterwards, with the same rule as the smaller cases.
            case 4:
                mOptionContainer4.setVisibility(View.VISIBLE);
                String title4_1 = BCConvert.full2half(data.voteOptionsList.get(0).voteOptionsName);
                String title4_2 = BCConvert.full2half(data.voteOptionsList.get(1).voteOptionsName);
                String title4_3 = BCConvert.full2half(data.voteOptionsList.get(2).voteOptionsName);
                String title4_4 = BCConvert.full2half(data.voteOptionsList.get(3).voteOptionsName);
                // Same threshold as above: a 12-character title gets (12+1)/2 = 6 ems.
                if (title4_1 != null && title4_1.length() > 5) {
                    mTvOption4_1.setMaxEms(((title4_1.length()+1) / 2));
                }
                if (title4_2 != null && title4_2.length() > 5) {
                    mTvOption4_2.setMaxEms(((title4_2.length()+1) / 2));
                }
                if (title4_3 != null && title4_3.length() > 5) {
                    mTvOption4_3.setMaxEms(((title4_3.length()+1) / 2));
                }
                if (title4_4 != null && title4_4.length() > 5) {
                    mTvOption4_4.setMaxEms(((title4_4.length()+1) / 2));
                }
                mTvOption4_1.setText(title4_1);
                mTvOption4_2.setText(title4_2);
                mTvOption4_3.setText(title4_3);
                mTvOption4_4.setText(title4_4);
                mChoose_4_1.setOnClickListener(this);
                mChoose_4_2.setOnClickListener(this);
                mChoose_4_3.setOnClickListener(this);
                mChoose_4_4.setOnClickListener(this);
                // Bars for the four options, indexes 0 to 3.
                if ("0".equals(data.voteStatus)) {
                    if ("0".equals(data.voteOptionsList.get(0).voteOptionStatus)) {
                        mScale_4_1_voted.setVisibility(View.VISIBLE);
                        mScaleTv_4_1_voted.setText(data.voteOptionsList.get(0).voteNumbers + "%");
                    } else {
                        mScale_4_1_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_4_1_unvoted.setText(data.voteOptionsList.get(0).voteNumbers + "%");
                    }
                    if ("0".equals(data.voteOptionsList.get(1).voteOptionStatus)) {
                        mScale_4_2_voted.setVisibility(View.VISIBLE);
                        mScaleTv_4_2_voted.setText(data.voteOptionsList.get(1).voteNumbers + "%");
                    } else {
                        mScale_4_2_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_4_2_unvoted.setText(data.voteOptionsList.get(1).voteNumbers + "%");
                    }
                    if ("0".equals(data.voteOptionsList.get(2).voteOptionStatus)) {
                        mScale_4_3_voted.setVisibility(View.VISIBLE);
                        mScaleTv_4_3_voted.setText(data.voteOptionsList.get(2).voteNumbers + "%");
                    } else {
                        mScale_4_3_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_4_3_unvoted.setText(data.voteOptionsList.get(2).voteNumbers + "%");
                    }
                    if ("0".equals(data.voteOptionsList.get(3).voteOptionStatus)) {
                        mScale_4_4_voted.setVisibility(View.VISIBLE);
                        mScaleTv_4_4_voted.setText(data.voteOptionsList.get(3).voteNumbers + "%");
                    } else {
                        mScale_4_4_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_4_4_unvoted.setText(data.voteOptionsList.get(3).voteNumbers + "%");
                    }
                }
                break;
            // Five options, indexes 0 to 4, with the same title, listener and bar steps.
            case 5:
                mOptionContainer5.setVisibility(View.VISIBLE);
                String title5_1 = BCConvert.full2half(data.voteOptionsList.get(0).voteOptionsName);
                String title5_2 = BCConvert.full2half(data.voteOptionsList.get(1).voteOptionsName);
                String title5_3 = BCConvert.full2half(data.voteOptionsList.get(2).voteOptionsName);
                String title5_4 = BCConvert.full2half(data.voteOptionsList.get(3).voteOptionsName);
                String title5_5 = BCConvert.full2half(data.voteOptionsList.get(4).voteOptionsName);
                if (title5_1 != null && title5_1.length() > 5) {
                    mTvOption5_1.setMaxEms(((title5_1.length()+1) / 2));
                }
                if (title5_2 != null && title5_2.length() > 5) {
                    mTvOption5_2.setMaxEms(((title5_2.length()+1) / 2));
                }
                if (title5_3 != null && title5_3.length() > 5) {
                    mTvOption5_3.setMaxEms(((title5_3.length()+1) / 2));
                }
                if (title5_4 != null && title5_4.length() > 5) {
                    mTvOption5_4.setMaxEms(((title5_4.length()+1) / 2));
                }
                if (title5_5 != null && title5_5.length() > 5) {
                    mTvOption5_5.setMaxEms(((title5_5.length()+1) / 2));
                }
                mTvOption5_1.setText(title5_1);
                mTvOption5_2.setText(title5_2);
                mTvOption5_3.setText(title5_3);
                mTvOption5_4.setText(title5_4);
                mTvOption5_5.setText(title5_5);
                mChoose_5_1.setOnClickListener(this);
                mChoose_5_2.setOnClickListener(this);
                mChoose_5_3.setOnClickListener(this);
                mChoose_5_4.setOnClickListener(this);
                mChoose_5_5.setOnClickListener(this);
                // Bars for the five options, each showing voteNumbers with "%".
                if ("0".equals(data.voteStatus)) {
                    if ("0".equals(data.voteOptionsList.get(0).voteOptionStatus)) {
                        mScale_5_1_voted.setVisibility(View.VISIBLE);
                        mScaleTv_5_1_voted.setText(data.voteOptionsList.get(0).voteNumbers + "%");
                    } else {
                        mScale_5_1_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_5_1_unvoted.setText(data.voteOptionsList.get(0).voteNumbers + "%");
                    }
                    if ("0".equals(data.voteOptionsList.get(1).voteOptionStatus)) {
                        mScale_5_2_voted.setVisibility(View.VISIBLE);
                        mScaleTv_5_2_voted.setText(data.voteOptionsList.get(1).voteNumbers + "%");
                    } else {
                        mScale_5_2_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_5_2_unvoted.setText(data.voteOptionsList.get(1).voteNumbers + "%");
                    }
                    if ("0".equals(data.voteOptionsList.get(2).voteOptionStatus)) {
                        mScale_5_3_voted.setVisibility(View.VISIBLE);
                        mScaleTv_5_3_voted.setText(data.voteOptionsList.get(2).voteNumbers + "%");
                    } else {
                        mScale_5_3_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_5_3_unvoted.setText(data.voteOptionsList.get(2).voteNumbers + "%");
                    }
                    if ("0".equals(data.voteOptionsList.get(3).voteOptionStatus)) {
                        mScale_5_4_voted.setVisibility(View.VISIBLE);
                        mScaleTv_5_4_voted.setText(data.voteOptionsList.get(3).voteNumbers + "%");
                    } else {
                        mScale_5_4_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_5_4_unvoted.setText(data.voteOptionsList.get(3).voteNumbers + "%");
                    }
                    if ("0".equals(data.voteOptionsList.get(4).voteOptionStatus)) {
                        mScale_5_5_voted.setVisibility(View.VISIBLE);
                        mScaleTv_5_5_voted.setText(data.voteOptionsList.get(4).voteNumbers + "%");
                    } else {
                        mScale_5_5_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_5_5_unvoted.setText(data.voteOptionsList.get(4).voteNumbers + "%");
                    }
                }
                break;
            // Six options, indexes 0 to 5, the largest block the layout provides.
            case 6:
                mOptionContainer6.setVisibility(View.VISIBLE);
                String title6_1 = BCConvert.full2half(data.voteOptionsList.get(0).voteOptionsName);
                String title6_2 = BCConvert.full2half(data.voteOptionsList.get(1).voteOptionsName);
                String title6_3 = BCConvert.full2half(data.voteOptionsList.get(2).voteOptionsName);
                String title6_4 = BCConvert.full2half(data.voteOptionsList.get(3).voteOptionsName);
                String title6_5 = BCConvert.full2half(data.voteOptionsList.get(4).voteOptionsName);
                String title6_6 = BCConvert.full2half(data.voteOptionsList.get(5).voteOptionsName);
                if (title6_1 != null && title6_1.length() > 5) {
                    mTvOption6_1.setMaxEms(((title6_1.length()+1) / 2));
                }
                if (title6_2 != null && title6_2.length() > 5) {
                    mTvOption6_2.setMaxEms(((title6_2.length()+1) / 2));
                }
                if (title6_3 != null && title6_3.length() > 5) {
                    mTvOption6_3.setMaxEms(((title6_3.length()+1) / 2));
                }
                if (title6_4 != null && title6_4.length() > 5) {
                    mTvOption6_4.setMaxEms(((title6_4.length()+1) / 2));
                }
                if (title6_5 != null && title6_5.length() > 5) {
                    mTvOption6_5.setMaxEms(((title6_5.length()+1) / 2));
                }
                if (title6_6 != null && title6_6.length() > 5) {
                    mTvOption6_6.setMaxEms(((title6_6.length()+1) / 2));
                }
                mTvOption6_1.setText(title6_1);
                mTvOption6_2.setText(title6_2);
                mTvOption6_3.setText(title6_3);
                mTvOption6_4.setText(title6_4);
                mTvOption6_5.setText(title6_5);
                mTvOption6_6.setText(title6_6);
                mChoose_6_1.setOnClickListener(this);
                mChoose_6_2.setOnClickListener(this);
                mChoose_6_3.setOnClickListener(this);
                mChoose_6_4.setOnClickListener(this);
                mChoose_6_5.setOnClickListener(this);
                mChoose_6_6.setOnClickListener(this);
                // Bars for the six options, one variant per option, picked by voteOptionStatus.
                if ("0".equals(data.voteStatus)) {
                    if ("0".equals(data.voteOptionsList.get(0).voteOptionStatus)) {
                        mScale_6_1_voted.setVisibility(View.VISIBLE);
                        mScaleTv_6_1_voted.setText(data.voteOptionsList.get(0).voteNumbers + "%");
                    } else {
                        mScale_6_1_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_6_1_unvoted.setText(data.voteOptionsList.get(0).voteNumbers + "%");
                    }
                    if ("0".equals(data.voteOptionsList.get(1).voteOptionStatus)) {
                        mScale_6_2_voted.setVisibility(View.VISIBLE);
                        mScaleTv_6_2_voted.setText(data.voteOptionsList.get(1).voteNumbers + "%");
                    } else {
                        mScale_6_2_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_6_2_unvoted.setText(data.voteOptionsList.get(1).voteNumbers + "%");
                    }
                    if ("0".equals(data.voteOptionsList.get(2).voteOptionStatus)) {
                        mScale_6_3_voted.setVisibility(View.VISIBLE);
                        mScaleTv_6_3_voted.setText(data.voteOptionsList.get(2).voteNumbers + "%");
                    } else {
                        mScale_6_3_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_6_3_unvoted.setText(data.voteOptionsList.get(2).voteNumbers + "%");
                    }
                    if ("0".equals(data.voteOptionsList.get(3).voteOptionStatus)) {
                        mScale_6_4_voted.setVisibility(View.VISIBLE);
                        mScaleTv_6_4_voted.setText(data.voteOptionsList.get(3).voteNumbers + "%");
                    } else {
                        mScale_6_4_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_6_4_unvoted.setText(data.voteOptionsList.get(3).voteNumbers + "%");
                    }
                    if ("0".equals(data.voteOptionsList.get(4).voteOptionStatus)) {
                        mScale_6_5_voted.setVisibility(View.VISIBLE);
                        mScaleTv_6_5_voted.setText(data.voteOptionsList.get(4).voteNumbers + "%");
                    } else {
                        mScale_6_5_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_6_5_unvoted.setText(data.voteOptionsList.get(4).voteNumbers + "%");
                    }
                    if ("0".equals(data.voteOptionsList.get(5).voteOptionStatus)) {
                        mScale_6_6_voted.setVisibility(View.VISIBLE);
                        mScaleTv_6_6_voted.setText(data.voteOptionsList.get(5).voteNumbers + "%");
                    } else {
                        mScale_6_6_unvoted.setVisibility(View.VISIBLE);
                        mScaelTv_6_6_unvoted.setText(data.voteOptionsList.get(5).voteNumbers + "%");
                    }
                }
                break;
        }


    }

    /**
     * Sends avatar taps to profile or login, and maps each option tap to its 0-based index in
     * voteOptionsList. Each block's first option maps to 0, so the index depends only on position,
     * not on which block was tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only reached when refreshUI attached the listener, which it does only when there is
            // an avatar URL.
            case R.id.detail_vote_content_avatar:
                // The "gid" preference is read three times here. A null value or the value "6"
                // sends the user to SelectLoginActivity instead of the profile.
                if (PreferenceUtils.getString(UIUtils.getContext(),"gid")!=null &&
                        !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    Intent intent  = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                    intent.putExtra("gid", PreferenceUtils.getString(UIUtils.getContext(),"gid"));
                    // Passes the poster's uid from the bound data as "fuid"; mDatas must already
                    // be set by refreshUI.
                    intent.putExtra("fuid", mDatas.uid);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                    // Activity, as the one from UIUtils may be.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                }else{
                    // Same login redirect as in vote(), with "isEnter" set to true.
                    Intent intent  = new Intent(UIUtils.getContext(), SelectLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(intent);
                }
                break;
            // 2投票
            case R.id.vote_detail_content_choose_2_1:
                // Positions follow the order used in refreshUI, so index 0 is
                // voteOptionsList.get(0).
                vote(0);
                break;
            case R.id.vote_detail_content_choose_2_2:
                vote(1);
                break;
            // 3投票
            case R.id.vote_detail_content_choose_3_1:
                // Three-option block: taps map to 0, 1 and 2.
                vote(0);
                break;
            case R.id.vote_detail_content_choose_3_2:
                vote(1);
                break;
            case R.id.vote_detail_content_choose_3_3:
                vote(2);
                break;
            // 4投票
            case R.id.vote_detail_content_choose_4_1:
                // Four-option block: taps map to 0 to 3.
                vote(0);
                break;
            case R.id.vote_detail_content_choose_4_2:
                vote(1);
                break;
            case R.id.vote_detail_content_choose_4_3:
                vote(2);
                break;
            case R.id.vote_detail_content_choose_4_4:
                vote(3);
                break;
            // 5投票
            case R.id.vote_detail_content_choose_5_1:
                // Five-option block: taps map to 0 to 4.
                vote(0);
                break;
            case R.id.vote_detail_content_choose_5_2:
                vote(1);
                break;
            case R.id.vote_detail_content_choose_5_3:
                vote(2);
                break;
            case R.id.vote_detail_content_choose_5_4:
                vote(3);
                break;
            case R.id.vote_detail_content_choose_5_5:
                vote(4);
                break;
            // 6投票
            case R.id.vote_detail_content_choose_6_1:
                // Six-option block: taps map to 0 to 5.
                vote(0);
                break;
            case R.id.vote_detail_content_choose_6_2:
                vote(1);
                break;
            case R.id.vote_detail_content_choose_6_3:
                vote(2);
                break;
            case R.id.vote_detail_content_choose_6_4:
                vote(3);
                break;
            case R.id.vote_detail_content_choose_6_5:
                vote(4);
                break;
            case R.id.vote_detail_content_choose_6_6:
                vote(5);
                break;
        }
    }

    /**
     * Sends one vote for the option at index. The user must pass the gid check, and
     * mDatas.voteStatus must not already be "0". The network call runs on a pool thread; every
     * view, toast and data change happens in runnables posted back through UIUtils.post. The
     * progress dialog shown before the request is dismissed on each path: success, server refusal
     * and exception.
     */
    private void vote(final int index) {
        // Same login test as the avatar tap: a null stored gid or the value "6" redirects to
        // SelectLoginActivity and sends nothing.
        if(PreferenceUtils.getString(UIUtils.getContext(),"gid")!=null &&
                !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
            // "0" means this user has already voted, either as loaded from the server or set below
            // after a successful vote, so a second tap only shows a toast.
            if ("0".equals(mDatas.voteStatus)) {
                Toast.makeText(UIUtils.getContext(), "您已经投过票", Toast.LENGTH_SHORT).show();
            } else {
                // Built with the Activity, not the context from UIUtils, since a dialog needs an
                // Activity window.
                final ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setMessage("正在投出您的给力一票~");
                dialog.show();

                // The request leaves the UI thread. Nothing in this branch changes voteStatus
                // until the response arrives, so the check above cannot block a tap made while the
                // request is still running.
                ThreadManager.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // index is 0-based and must be within voteOptionsList; the option's voId
                        // and the holder's vid identify the vote to the server.
                        VoteDetailToVoteProtocol protocol = new VoteDetailToVoteProtocol(vid, mDatas.voteOptionsList.get(index).voId);
                        try {
                            // Blocking call on the pool thread. A thrown exception goes to the
                            // catch below, while a null result or a code other than "S_OK" is
                            // handled in the posted runnable.
                            final VoteDetailToVoteBean voteDetailToVoteBean = protocol.postToServer();
                            // Result handling is posted back so that toasts, mDatas changes and
                            // the adapter notification run on the UI thread.
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Success means a non-null response whose code is exactly
                                    // "S_OK"; anything else gives the same network toast as an
                                    // exception.
                                    if (voteDetailToVoteBean != null && "S_OK".equals(voteDetailToVoteBean.code)) {
                                        Toast.makeText(activity, "投票成功", Toast.LENGTH_SHORT).show();
                                        // Marks the vote as cast, so the next refreshUI shows the
                                        // bars and later taps get the already-voted toast.
                                        mDatas.voteStatus = "0";
                                        // Copies counts and per-option status by position from the
                                        // response. It assumes the server's list is in the same
                                        // order as the local one and no longer than it, or get(i)
                                        // on mDatas would throw. Options are updated in place, so
                                        // titles and voId stay as they were.
                                        for (int i = 0; i < voteDetailToVoteBean.var.voteOptionsList.size(); i++) {
                                            mDatas.voteOptionsList.get(i).voteNumbers = voteDetailToVoteBean.var.voteOptionsList.get(i).voteNumbers;
                                            mDatas.voteOptionsList.get(i).voteOptionStatus = voteDetailToVoteBean.var.voteOptionsList.get(i).voteOptionStatus;
                                        }
                                        // Only the data and the adapter are updated here; the bars
                                        // appear once the adapter redraws this row through
                                        // refreshUI.
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // Covers both a null response and a code other than
                                        // "S_OK".
                                        Toast.makeText(activity, "网络不太好,请稍后再试", Toast.LENGTH_SHORT).show();
                                    }
                                    // Runs after either branch, so the dialog closes whatever the
                                    // server returned.
                                    dialog.dismiss();
                                }
                            });
                        } catch (Exception e) {
                            // The stack trace is only printed; the user gets the same message as
                            // for a refused vote.
                            e.printStackTrace();
                            // Dismiss and toast are posted because this catch runs on the pool
                            // thread.
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Toast.makeText(activity, "网络不太好,请稍后再试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                });

            }
        }else{
            // Not logged in, or the stored gid is "6": opens the login chooser with "isEnter" true
            // and sends no request.
            Intent intent  = new Intent(UIUtils.getContext(), SelectLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isEnter", true);
            UIUtils.getContext().startActivity(intent);
        }
    }
}
