/*
 * Fills one fortune-type post row in the user's post list: date, fixed type label, content, cover
 * image, title, and reply and like counts, all read from one ResultListEntity.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prisano.lxm.BaseApplication;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.MyPostBean;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;

public class FortunecommentHolder extends BaseHolder<MyPostBean.VarEntity.ResultListEntity> {


    @Bind(R.id.holer_myreply_item_tv_createTime)
    TextView mHolerMyreplyItemTvCreateTime;
    @Bind(R.id.holer_myreply_item_tv_type)
    TextView mHolerMyreplyItemTvType;
    @Bind(R.id.holer_myreply_item_tv_content)
    TextView mHolerMyreplyItemTvContent;
    @Bind(R.id.holer_myreply_item_tv_cover_img)
    ImageView mHolerMyreplyItemTvCoverImg;
    @Bind(R.id.holer_myreply_item_tv_title)
    TextView mHolerMyreplyItemTvTitle;
    @Bind(R.id.holer_myreply_item_tv_replies)
    TextView mHolerMyreplyItemTvReplies;
    @Bind(R.id.holer_myreply_item_tv_likes)
    TextView mHolerMyreplyItemTvLikes;
    @Bind(R.id.holer_myreply_item_tv_lv)
    RelativeLayout mHolerMyreplyItemTvLv;
    /**
     * Root of the inflated row, kept after initView returns.
     */
    private View mView;

    @Override
    protected View initView() {
        mView = View.inflate(UIUtils.getContext(), R.layout.holder_mypost_item_type_fortune, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(MyPostBean.VarEntity.ResultListEntity data) {

        // createTime is converted to a string before TimeUtils formats it with the MM/dd pattern:
        // two-digit month, slash, two-digit day.
        mHolerMyreplyItemTvCreateTime.setText(TimeUtils.timeStamp2Date(data.createTime + "", "MM/dd"));
        // The type label is the same text for every row, whatever the entity holds.
        mHolerMyreplyItemTvType.setText("运势");
        mHolerMyreplyItemTvContent.setText(data.content);
        // Glide is bound to the post fragment held by BaseApplication, so the load follows that
        // fragment's lifecycle rather than this holder's.
        Glide.with(BaseApplication.getInstance().getMyPostFragment()).load(data.cover_img).into(mHolerMyreplyItemTvCoverImg);
        mHolerMyreplyItemTvReplies.setText(data.replies);
        mHolerMyreplyItemTvLikes.setText(data.likes);

        mHolerMyreplyItemTvTitle.setText(data.title);

    }
}
