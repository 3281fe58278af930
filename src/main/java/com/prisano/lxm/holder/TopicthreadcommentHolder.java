/*
 * Renders one entry of the user's post list as a 扎堆 item. initView inflates the row layout and
 * binds the annotated fields, and refreshUI then fills them from a MyPostBean result entry. The
 * date is shown as month/day, the group tag and summary share one text view, the cover image is
 * loaded with Glide, and reply and like values are set as given. initView has to run first,
 * because refreshUI writes straight into the bound fields.
 */
package com.prisano.lxm.holder;

import android.graphics.Color;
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
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;

public class TopicthreadcommentHolder extends BaseHolder<MyPostBean.VarEntity.ResultListEntity> {
    @Bind(R.id.holer_myreply_item_tv_createTime)
    TextView mHolerMyreplyItemTvCreateTime;
    @Bind(R.id.holer_myreply_item_tv_type)
    TextView mHolerMyreplyItemTvType;
    @Bind(R.id.holer_myreply_item_tv_content)
    TextView mHolerMyreplyItemTvContent;
    @Bind(R.id.holer_myreply_item_tv_cover_img)
    ImageView mHolerMyreplyItemTvCoverImg;
    @Bind(R.id.holer_myreply_item_tv_group_name_summary)
    TextView mHolerMyreplyItemTvGroupNameSummary;
    @Bind(R.id.holer_myreply_item_tv_replies)
    TextView mHolerMyreplyItemTvReplies;
    @Bind(R.id.holer_myreply_item_tv_likes)
    TextView mHolerMyreplyItemTvLikes;
    @Bind(R.id.holer_myreply_item_tv_lv)
    RelativeLayout mHolerMyreplyItemTvLv;
    private View mView;

    @Override
    protected View initView() {
        // Inflating with a null parent leaves layout parameters to whoever attaches the returned
        // view; mView keeps the row's root.
        mView = View.inflate(UIUtils.getContext(), R.layout.holer_mypost_item_type_topic_topicthreadcomment_containimg_or_not, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(MyPostBean.VarEntity.ResultListEntity data) {

        // createTime is turned into a string before TimeUtils formats it with the MM/dd pattern,
        // giving a two-part month/day label.
        mHolerMyreplyItemTvCreateTime.setText(TimeUtils.timeStamp2Date(data.createTime + "", "MM/dd"));
        mHolerMyreplyItemTvType.setText("扎堆");
        mHolerMyreplyItemTvContent.setText(data.content);
        //对groupName 和summary处理
        specialTextView(data);
        //cover_img 为空的话，隐藏该控件 ，否则显示
        if (data.cover_img == null || data.cover_img.equals("")) {
            mHolerMyreplyItemTvCoverImg.setVisibility(View.GONE);
            //展示图片
            Glide.with(BaseApplication.getInstance().getMyPostFragment()).load(data.cover_img).into(mHolerMyreplyItemTvCoverImg);
        } else {
            mHolerMyreplyItemTvCoverImg.setVisibility(View.VISIBLE);
            //展示图片
            Glide.with(BaseApplication.getInstance().getMyPostFragment()).load(data.cover_img).into(mHolerMyreplyItemTvCoverImg);

        }
        mHolerMyreplyItemTvReplies.setText(data.replies);
        mHolerMyreplyItemTvLikes.setText(data.likes);

    }

    /**
     * Builds "#group#summary": group_name "Food" and summary "Hi" give "#Food#Hi", and the tag
     * plus the full text go to StringUtils.TwoColor when a group name exists. Otherwise only the
     * summary is shown, in grey #878787. The combined string is built before the null check but is
     * used only in the branch where group_name is set.
     */
    private void specialTextView(MyPostBean.VarEntity.ResultListEntity data) {
        //#groupname#summary
        String groupName = "#" + data.group_name + "#";
        String summary = data.summary;
        String groupNameAndSummary = groupName + summary;
        if (data.group_name != null && !data.group_name.equals("")) {
            StringUtils.TwoColor(mHolerMyreplyItemTvGroupNameSummary, groupName, groupNameAndSummary);
        } else {
            mHolerMyreplyItemTvGroupNameSummary.setText(summary);
            mHolerMyreplyItemTvGroupNameSummary.setTextColor(Color.parseColor("#878787"));

        }
    }
}
