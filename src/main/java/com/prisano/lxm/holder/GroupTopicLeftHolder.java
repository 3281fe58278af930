/*
 * Renders one recommended group topic in the left-hand layout and sends taps to the topic detail
 * screen. initView inflates item_group_topic_left, binds the views and makes the holder the click
 * listener of the avatar, picture and summary. refreshUI caches the topic in mDatas, fills the
 * views and registers the detail area too. Taps go through toDetailActivity, which reads mDatas,
 * so refreshUI must run before any tap.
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
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.GroupBean;
import com.prisano.lxm.util.ConstellationSwitchUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * 左边话题holder
 */
public class GroupTopicLeftHolder extends BaseHolder<GroupBean.GroupTopicRecommend> implements View.OnClickListener{

    @Bind(R.id.group_topic_left_pic)
    protected ImageView mIvLeft; // 左边话题的图片
    @Bind(R.id.group_topic_left_avatar)
    protected CircleImageView mIvAvatar; // 人物头像
    @Bind(R.id.group_topic_left_level)
    protected ImageView mIvLevel;  // 等级图标
    @Bind(R.id.group_topic_left_name)
    protected TextView mTvName;  // 人物名字
    @Bind(R.id.group_topic_left_xingzuo)
    protected CircleImageView mIvXingZuo;  // 性别
    @Bind(R.id.group_topic_left_tv_xingzuo)
    protected TextView mTvXingZuo; // 星座
    @Bind(R.id.group_topic_left_content)
    protected TextView mTvContent; // 话题内容
    @Bind(R.id.group_topic_left_detail)
    protected LinearLayout mTopic;

    /**
     * Null until the first refreshUI, so toDetailActivity throws NullPointerException on a tap
     * before then.
     */
    private GroupBean.GroupTopicRecommend mDatas; // 缓存数据

    private SubmitStatistical statistical;

    /**
     * 初始化组件
     *
     * @return 左边话题的view
     */
    @Override
    protected View initView() {
        View leftView = View.inflate(UIUtils.getContext(), R.layout.item_group_topic_left, null);
        // Binding fills the @Bind fields, so it must precede the listener calls below.
        ButterKnife.bind(this, leftView);

        mIvAvatar.setOnClickListener(this);
        mIvLeft.setOnClickListener(this);
        // mTopic is registered in refreshUI instead, so it reacts to taps only after data arrives.
        mTvContent.setOnClickListener(this);
        return leftView;
    }

    /**
     * 刷新数据
     */
    @Override
    protected void refreshUI(GroupBean.GroupTopicRecommend data) {
        mDatas = data;
        // Only "0" and "1" show the gender icon. Any other value, including null, hides it.
        if ("0".equals(data.sex)) {
            // 女
            mIvXingZuo.setVisibility(View.VISIBLE);
            Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_nv).into(mIvXingZuo);
        }else if ("1".equals(data.sex)) {
            // 男
            mIvXingZuo.setVisibility(View.VISIBLE);
            Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_nan).into(mIvXingZuo);
        } else {
            mIvXingZuo.setVisibility(View.GONE);
        }
        // Each image goes through setImg, so a missing url clears the old picture instead of
        // leaving it shown.
        setImg(data.avatar,mIvAvatar);
        setImg(data.levelLogo, mIvLevel);
        setImg(data.bannerImage, mIvLeft);
        mTvContent.setText(data.summary);
        mTvName.setText(data.username);
        mTvXingZuo.setText(ConstellationSwitchUtils.switchConstellation(data.constellation));
        mTopic.setOnClickListener(this);
    }

    /**
     * 根据url 设置对应的bitmap
     *
     * @param url 图片连接
     */
    public void setImg(String url, final ImageView iv) {
        // A null or empty url skips loading and clears the view's previous image.
        if (url == null || TextUtils.isEmpty(url)) {
            // Cancelling stops a load started for an earlier url from landing in the view after it
            // is cleared.
            Picasso.with(UIUtils.getContext()).cancelRequest(iv);
            iv.setImageDrawable(null);
            return;
        }
        // iv is still held by the parameter, so get() returns iv itself.
        SoftReference<ImageView> mIvBackReference = new SoftReference<>(iv);
        // fit() waits until iv has a size and scales to it; RGB_565 uses 2 bytes per pixel instead
        // of 4, so a 200 by 200 image takes 80,000 bytes rather than 160,000.
        Picasso.with(UIUtils.getContext()).load(url).fit()
                .config(Bitmap.Config.RGB_565)
                .into(mIvBackReference.get());
    }

    /**
     * 点击事件
     *
     * @param v 点击的view
     */
    @Override
    public void onClick(View v) {
        // Each case opens the detail screen; picture, avatar and summary taps also submit a
        // statistic with their own code and id. Any other id does nothing.
        switch (v.getId()) {
            case R.id.group_topic_left_detail:  // 详情
                toDetailActivity();
                break;
            case R.id.group_topic_left_pic: // 详情
                toDetailActivity();
                submit(63,"b2d28d88-3be0-4189-bdad-275f2cb527f5"); // 点击话题图片处

                break;
            case R.id.group_topic_left_avatar: // 详情
                toDetailActivity();
                submit(62,"7d152e19-352e-4396-a517-62c04475d8d6"); // 点击人物头像处
                break;
            case R.id.group_topic_left_content: // 详情页
                toDetailActivity();
                submit(61,"cb18eac5-790f-4dda-822a-e0a8f0d19842");
                break;
        }
    }
    private void submit(int code,String function_id){
        statistical=new SubmitStatistical(function_id);
        // The statistical field keeps a strong reference, so get() cannot return null here.
        WeakReference<SubmitStatistical> mWeakReference=new WeakReference<SubmitStatistical>(statistical);
        mWeakReference.get().submit();
    }
    // 跳转到详情页面
    private void toDetailActivity() {
        Intent intent = new Intent(UIUtils.getContext(), TopicDetailActivity.class);
        // UIUtils.getContext() is not known to be an Activity, and a non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK to start one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ttid",mDatas.ttid);
        // gid comes from preferences under the key gid, not from the cached topic.
        intent.putExtra("gid",PreferenceUtils.getString(UIUtils.getContext(), "gid"));
        UIUtils.getContext().startActivity(intent);
    }
}
