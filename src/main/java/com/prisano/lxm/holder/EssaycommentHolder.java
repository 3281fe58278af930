/*
 * Shows one post-list item as an essay-comment row. initView inflates
 * holder_mypost_item_type_essaycomment and binds its views through ButterKnife, and refreshUI
 * fills them from a ResultListEntity. It takes the same entity type as ActivitycommentHolder but
 * fills fewer views, leaving out title, join and view counts.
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

public class EssaycommentHolder extends BaseHolder<MyPostBean.VarEntity.ResultListEntity> {
    private View mView;
    @Bind(R.id.holer_myreply_item_tv_createTime)
    TextView mHolerMyreplyItemTvCreateTime;
    @Bind(R.id.holer_myreply_item_tv_type)
    TextView mHolerMyreplyItemTvType;
    @Bind(R.id.holer_myreply_item_tv_content)
    TextView mHolerMyreplyItemTvContent;
    @Bind(R.id.holer_myreply_item_tv_cover_img)
    ImageView mHolerMyreplyItemTvCoverImg;
    @Bind(R.id.holer_myreply_item_tv_replies)
    TextView mHolerMyreplyItemTvReplies;
    @Bind(R.id.holer_myreply_item_tv_likes)
    TextView mHolerMyreplyItemTvLikes;
    @Bind(R.id.holer_myreply_item_tv_lv)
    RelativeLayout mHolerMyreplyItemTvLv;

    @Override
    protected View initView() {
        // Null parent, so the inflated root comes back unattached and the caller decides where it
        // goes.
        mView = View.inflate(UIUtils.getContext(), R.layout.holder_mypost_item_type_essaycomment,null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * The date is createTime turned into a string and formatted with the MM/dd pattern. The cover
     * image is loaded through Glide bound to the fragment from the application singleton, so the
     * request follows that fragment's lifecycle.
     */
    @Override
    protected void refreshUI(MyPostBean.VarEntity.ResultListEntity data) {
        //创建时间
        mHolerMyreplyItemTvCreateTime.setText(TimeUtils.timeStamp2Date(data.createTime+"","MM/dd"));
        // Fixed type label, the only text here not taken from data.
        mHolerMyreplyItemTvType.setText("美文");
        //内容
        mHolerMyreplyItemTvContent.setText(data.content);
        //图片
        Glide.with(BaseApplication.getInstance().getMyPostFragment()).load(data.cover_img).into(mHolerMyreplyItemTvCoverImg);
        //回复
        mHolerMyreplyItemTvReplies.setText(data.replies);
        //点赞
        mHolerMyreplyItemTvLikes.setText(data.likes);

    }

}
