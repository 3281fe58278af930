/*
 * Shows one entry of the user's reply list. initView inflates the item layout, binds its views and
 * records the title's default colors. refreshUI writes one result entry into those views each time
 * it is called. The entry's type selects a label, and for "topicThread" entries it also rewrites
 * the title from group_name and summary, either as grey summary text or through
 * StringUtils.TwoColor.
 */
package com.prisano.lxm.holder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.MyReplyBean;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 对象：我的回复列表 ListView.Item
 */
public class MyReplyHolder extends BaseHolder<MyReplyBean.VarEntity.ResultListEntity> {

    private View mView;
    /**
     * Default title colors taken after binding. refreshUI restores them on every call because the
     * topicThread branch can leave the title grey from a previous entry.
     */
    private ColorStateList mTitleColors;
    @Bind(R.id.holer_myreply_item_tv_createTime)
    TextView mHolerMyreplyItemTvCreateTime;
    @Bind(R.id.holer_myreply_item_tv_type)
    TextView mHolerMyreplyItemTvType;
    @Bind(R.id.holer_myreply_item_tv_username)
    TextView mHolerMyreplyItemTvUsername;
    @Bind(R.id.holer_myreply_item_tv_replyorzan)
    TextView mHolerMyreplyItemTvReplyorzan;
    @Bind(R.id.holer_myreply_item_tv_replyContent)
    TextView mHolerMyreplyItemTvReplyContent;
    @Bind(R.id.holer_myreply_item_tv_commentContent)
    TextView mHolerMyreplyItemTvCommentContent;
    @Bind(R.id.holer_myreply_item_tv_title)
    TextView mHolerMyreplyItemTvTitle;
    @Bind(R.id.holer_myreply_item_tv_lv)
    LinearLayout mHolerMyreplyItemTvLv;

    @Override
    protected View initView() {
        mView= View.inflate(UIUtils.getContext(),R.layout.holder_myreply_item,null);
        ButterKnife.bind(this,mView);
        // Must follow ButterKnife.bind, since the title field is null before it.
        mTitleColors = mHolerMyreplyItemTvTitle.getTextColors();
        return mView;
    }

    @Override
    protected void refreshUI(MyReplyBean.VarEntity.ResultListEntity data) {
        // Prefixing an empty string turns createTime into its decimal text, which TimeUtils
        // formats with the "MM/dd" pattern.
        String time = "" + data.createTime;
        String date = TimeUtils.timeStamp2Date(time, "MM/dd");
        mHolerMyreplyItemTvCreateTime.setText(date);

        mHolerMyreplyItemTvUsername.setText(data.username);

        mHolerMyreplyItemTvCommentContent.setText("我:  "+data.commentContent);

        mHolerMyreplyItemTvReplyContent.setText(data.replyContent);

        mHolerMyreplyItemTvTitle.setText(data.title);
        mHolerMyreplyItemTvTitle.setTextColor(mTitleColors);

        // Switching on a String throws NullPointerException when type is null; any unmatched value
        // falls to the default label.
        switch (data.type){
            case "topicThread":
                mHolerMyreplyItemTvType.setText("扎堆");

                // When group_name is null this builds "#null#", but that text is only used in the
                // else branch, where group_name is set.
                String group_name = "#"+data.group_name+"#";
                String summary = data.summary;
                String titleText = group_name + summary;
                if(data.group_name==null){
                    mHolerMyreplyItemTvTitle.setText(summary);
                    mHolerMyreplyItemTvTitle.setTextColor(Color.parseColor("#878787"));
                }else {
                    StringUtils.TwoColor(mHolerMyreplyItemTvTitle,group_name,titleText);
                }
                break;
            case "activity":
                mHolerMyreplyItemTvType.setText("开讲");
                break;
            case "fortune":
                mHolerMyreplyItemTvType.setText("运势");
                break;
            case "vote":
                mHolerMyreplyItemTvType.setText("来一票");
                break;
            default:
                mHolerMyreplyItemTvType.setText("美文");
                break;
        }
    }
}
