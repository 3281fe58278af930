/*
 * Shows one recommended group vote as a list item: a title, an optional introduction, an optional
 * picture and the first two vote options side by side. initView inflates and binds the layout and
 * wires the "more" area. refreshUI fills the views from a GroupVoteRecommend and remembers it in
 * mDatas. Clicks reach onClick, which either opens the vote list in SecondaryActivity and records
 * a statistics event, or opens VoteDetailActivity for the remembered vote.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.SecondaryActivity;
import com.prisano.lxm.activity.VoteDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.GroupBean;
import com.prisano.lxm.util.BCConvert;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class GroupVoteIconedHolder extends BaseHolder<GroupBean.GroupVoteRecommend> implements View.OnClickListener {

    @Bind(R.id.group_vote_title)
    protected TextView mTvTitle;

    @Bind(R.id.group_vote_content)
    protected TextView mTvContent;

    @Bind(R.id.group_vote_pic)
    protected ImageView mIvPic;

    @Bind(R.id.group_vote_op_left)
    protected TextView mTvOptionLeft;

    @Bind(R.id.group_vote_op_right)
    protected TextView mTvOptionRight;

    @Bind(R.id.group_vote_iconed_more)
    protected RelativeLayout moreVote;

    @Bind( R.id.group_vote_iconed_detail )
    protected LinearLayout mVote;

    /**
     * Holds the item from the last refreshUI call, and onClick reads its vid. The detail area gets
     * its listener only in refreshUI, so this field is already set before that click can arrive.
     */
    private GroupBean.GroupVoteRecommend mDatas;

    /**
     * Keeps the newest SubmitStatistical strongly reachable, which is what lets the weak reference
     * in submit return it.
     */
    private SubmitStatistical statistical;

    @Override
    protected View initView() {
        View view = View.inflate( UIUtils.getContext(),R.layout.item_group_vote_iconed,null );
        ButterKnife.bind( this,view );

        // The more-votes listener does not depend on the item, so it is set once here, unlike the
        // detail listener, which is set on every refresh.
        moreVote.setOnClickListener(this);
        return view;
    }

    @Override
    protected void refreshUI(GroupBean.GroupVoteRecommend data) {
        mDatas = data;
        mTvTitle.setText( data.title );
        // introduction must not be null, or trim() throws. When it is blank, the content view
        // is hidden.
        if (!data.introduction.trim().equals("")) {
            mTvContent.setVisibility( View.VISIBLE );

            mTvContent.setText( data.introduction );
        } else {
            mTvContent.setVisibility( View.GONE );
        }
        /*投票选项字数多于5个时,将选项内容分成两行*/
        String leftName = BCConvert.full2half(data.voteOptionsList.get(0).voteOptionsName);//将全角英文转换成半角英文
        String rightName = BCConvert.full2half(data.voteOptionsList.get(1).voteOptionsName);
        int leftNameLength = leftName.length();
        int rightNameLength = rightName.length();
        if(leftNameLength > 5){
            // For example, 7 characters gives setMaxEms(4), so the option wraps onto two lines.
            // Lengths of 5 or less restore the default unlimited width.
            mTvOptionLeft.setMaxEms((leftNameLength + 1) / 2);
        } else {
            mTvOptionLeft.setMaxWidth(Integer.MAX_VALUE);
        }
        if(rightNameLength > 5){
            mTvOptionRight.setMaxEms((rightNameLength + 1) / 2);
        } else {
            mTvOptionRight.setMaxWidth(Integer.MAX_VALUE);
        }
        mTvOptionLeft.setText(leftName);
        mTvOptionRight.setText(rightName);

        if(data.image!=null && !TextUtils.isEmpty( data.image )){
            // fit() makes Picasso wait until the view is measured and then scale the bitmap to
            // that size. The SoftReference's get() returns mIvPic because the field still holds it
            // strongly.
            SoftReference<ImageView> soft_ImageView = new SoftReference<ImageView>(mIvPic);
            Picasso.with(UIUtils.getContext()).load( data.image ).fit().config(Bitmap.Config.RGB_565).into(soft_ImageView.get());
        }

        mVote.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.group_vote_iconed_more:
                //跳转到 fragmenet包裹的投票列表
                Intent fragmentIntent = new Intent(UIUtils.getContext(),SecondaryActivity.class);
                fragmentIntent.putExtra("fragmentToShow", "vote");
                fragmentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(fragmentIntent);

                // Records the click under the fixed function id after the activity has been
                // started.
                submit( 64,"e9e84925-f025-4c10-8cac-355084c2db52" );
                break;
            case R.id.group_vote_iconed_detail:
                Intent intent = new Intent( UIUtils.getContext(), VoteDetailActivity.class );
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                intent.putExtra( "vid",mDatas.vid );
                UIUtils.getContext().startActivity( intent );
                break;
        }
    }

    /**
     * Builds a SubmitStatistical for the given function id, stores it in statistical and calls its
     * submit().
     */
    private void submit(int code,String function_id) {
        statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> soft_Statistical = new WeakReference<SubmitStatistical>(statistical);
        soft_Statistical.get().submit();
    }
}
