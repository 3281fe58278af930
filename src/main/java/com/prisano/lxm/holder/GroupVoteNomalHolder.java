/*
 * Shows one recommended group vote as a list item without a more-votes entry: a title, an optional
 * introduction, an optional picture and the first two options. initView inflates and binds the
 * layout. refreshUI fills the views from a GroupVoteRecommend, keeps it in mDatas and wires the
 * detail area, whose click opens VoteDetailActivity for that vote's vid.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.VoteDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.GroupBean;
import com.prisano.lxm.util.BCConvert;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.SoftReference;

public class GroupVoteNomalHolder extends BaseHolder<GroupBean.GroupVoteRecommend> implements View.OnClickListener {

    @Bind( R.id.group_vote_title )
    protected TextView mTvTitle;

    @Bind( R.id.group_vote_content )
    protected TextView mTvContent;

    @Bind( R.id.group_vote_pic )
    protected ImageView mIvPic;

    @Bind( R.id.group_vote_op_left )
    protected TextView mTvOptionLeft;

    @Bind( R.id.group_vote_op_right )
    protected TextView mTvOptionRight;

    @Bind( R.id.vote_group_normal_detail )
    protected LinearLayout mVote;

    /**
     * Holds the item from the latest refreshUI call. The detail listener is attached there, after
     * this field is assigned, so onClick finds it already set.
     */
    private GroupBean.GroupVoteRecommend mDatas;

    @Override
    protected View initView() {
        View view = View.inflate( UIUtils.getContext(),R.layout.item_group_vote_normal,null );
        ButterKnife.bind( this,view );
        return view;
    }

    @Override
    protected void refreshUI(GroupBean.GroupVoteRecommend data) {
        mDatas = data;
        mTvTitle.setText( data.title );

        // introduction must not be null. A blank one hides mTvContent.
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
            // For example, 9 characters gives setMaxEms(5), which splits the name over two lines.
            // Short names get an unlimited width again.
            mTvOptionLeft.setMaxEms((leftNameLength + 1) / 2);
        } else {
            mTvOptionLeft.setMaxWidth(Integer.MAX_VALUE);
        }
        // The right option is sized by the same rule as the left one, so each option wraps on its
        // own.
        if(rightNameLength > 5){
            mTvOptionRight.setMaxEms((rightNameLength + 1) / 2);
        } else {
            mTvOptionRight.setMaxWidth(Integer.MAX_VALUE);
        }
        mTvOptionLeft.setText(leftName);
        mTvOptionRight.setText(rightName);

        // Without an image URL the previous picture is cleared. RGB_565 halves bitmap memory
        // by dropping alpha.
        if(data.image!=null && !TextUtils.isEmpty( data.image )){
            SoftReference<ImageView> soft_ImageView = new SoftReference<ImageView>(mIvPic);
            Picasso.with(UIUtils.getContext()).load( data.image ).fit().config(Bitmap.Config.RGB_565).into(soft_ImageView.get());
        } else {
            // Cancelling matters for a reused row, because a load still pending for an earlier
            // item could otherwise finish later and put that item's picture here.
            Picasso.with(UIUtils.getContext()).cancelRequest( mIvPic );
            mIvPic.setImageDrawable( null );
        }

        // Set again on every refresh, with the holder as listener, so the click reaches onClick
        // below.
        mVote.setOnClickListener( this );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.vote_group_normal_detail:
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
                // Activity. "vid" carries the vote's id to VoteDetailActivity.
                Intent intent = new Intent( UIUtils.getContext(), VoteDetailActivity.class );
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                intent.putExtra( "vid",mDatas.vid );
                UIUtils.getContext().startActivity( intent );
                break;
        }
    }
}
