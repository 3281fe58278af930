/*
 * Renders one topic in a list: avatar, name, summary, thumbnails, time, badge icons and counts.
 * Taps open the topic's detail screen. initView inflates and binds the row. refreshUI fills it and
 * stores the bean in mDatas, which every click handler reads at tap time. Image layout follows the
 * url count: none hides both image areas, a single non-blank url uses the large image, and two or
 * more use the thumbnail row. Clicks also send a statistics record through submit.
 */
package com.prisano.lxm.holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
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
import com.prisano.lxm.bean.TopicListBean;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.WeakReference;

public class TopicItemHolder extends BaseHolder<TopicListBean.TopicItemBean> implements View.OnClickListener {
    @Bind(R.id.topic_list_level)
    protected ImageView mIvLevel;

    @Bind(R.id.topic_list_sign)
    protected ImageView mIvSign;

    @Bind(R.id.topic_list_avatar)
    protected CircleImageView mIvAvatar;

    @Bind(R.id.topic_list_name)
    protected TextView mTvName;

    @Bind(R.id.topic_list_content)
    protected TextView mTvContent;

    @Bind(R.id.topic_list_image_ll)
    protected LinearLayout mImageContainer;

    @Bind(R.id.topic_list_image1)
    protected ImageView mIv1;

    @Bind(R.id.topic_list_image2)
    protected ImageView mIv2;

    @Bind(R.id.topic_list_image3)
    protected ImageView mIv3;

    @Bind(R.id.topic_list_image_big)
    protected ImageView mIvBig;

    @Bind(R.id.topic_list_time)
    protected TextView mTvTime;

    @Bind(R.id.topic_list_zan_count)
    protected TextView mTvZanCount;

    @Bind(R.id.topic_list_pinglun_count)
    protected TextView mTvPingCount;

    @Bind(R.id.topic_item_share)
    protected TextView mTvShare;
    private View view;
    /**
     * The bean from the latest refreshUI call. Handlers read ttid from here when tapped, so a
     * reused row opens the topic it currently shows.
     */
    private TopicListBean.TopicItemBean mDatas;
    /**
     * Replaced with a new instance on every submit call.
     */
    private SubmitStatistical statistical;
    private Activity activity;

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.topic_item_topic, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(TopicListBean.TopicItemBean data) {

        mDatas = data;
        // The avatar loads only for a non-blank url. It is resized to 50x50 pixels and shows a
        // flat grey drawable if loading fails.
        if (data.avatar!=null&&!TextUtils.isEmpty(data.avatar.trim())){
            WeakReference<CircleImageView> weakReference=new WeakReference<>(mIvAvatar);
            Picasso.with(UIUtils.getContext()).load(data.avatar).error(new ColorDrawable(Color.parseColor("#DCDCDC"))).resize(50,50).into(weakReference.get());

        }
        mTvName.setText(data.username);
        // With a group name, the summary is shown as HTML. Newlines become <br> and each double
        // space becomes a space plus &nbsp;, so Html.fromHtml keeps the breaks and spacing. The
        // group name is prefixed as a coloured "# name #" tag. Without a group name, the summary
        // is set as plain text.
        if (!TextUtils.isEmpty(data.group_name)&&data.group_name!=null){
            String replace = data.summary.replace("\n", "<br>");
            String summary = replace.replace("  "," &nbsp;");
              mTvContent.setText(Html.fromHtml("<font color=\"#3DAEB9\"># "+data.group_name+" #</font>"+summary));
        }else {
            mTvContent.setText(data.summary);

        }
        // A single url that is null or blank matches none of the branches below except the last
        // else, which hides both areas.
        if (data.lst_image == null || data.lst_image.size() == 0) {
            mIvBig.setVisibility(View.GONE);
            mImageContainer.setVisibility(View.GONE);
        } else if (data.lst_image.size() == 1&&data.lst_image.get(0)!=null&&
                !TextUtils.isEmpty(data.lst_image.get(0).trim())) {
            mIvBig.setVisibility(View.VISIBLE);
            mImageContainer.setVisibility(View.GONE);
            WeakReference<ImageView> weakReference=new WeakReference<>(mIvBig);
            Picasso.with(UIUtils.getContext()).load(data.lst_image.get(0)).into(weakReference.get());
            // Tapping the large image opens the detail screen for mDatas and records statistic 29.
            weakReference.get().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(UIUtils.getContext(), TopicDetailActivity.class);
                    i.putExtra("ttid", mDatas.ttid);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(i);
                    submit(29, "ca894d93-8097-4271-9279-1f9cb5675018");
                }
            });
        } else if (data.lst_image.size() == 2) {
            mIvBig.setVisibility(View.GONE);
            mImageContainer.setVisibility(View.VISIBLE);
            // loadIv shows a thumbnail only when its url is non-blank; otherwise the view keeps
            // its earlier visibility.
            loadIv(data.lst_image.get(0), mIv1,100);
            loadIv(data.lst_image.get(1), mIv2,100);

            mIv3.setVisibility(View.GONE);
        } else if (data.lst_image.size() >= 3) {
            WeakReference<ImageView> weakReference = new WeakReference<>(mIvBig);
            weakReference.get().setVisibility(View.GONE);
            mImageContainer.setVisibility(View.VISIBLE);
            loadIv(data.lst_image.get(0), mIv1,100);
            loadIv(data.lst_image.get(1), mIv2,100);
            loadIv(data.lst_image.get(2), mIv3,100);

        } else {
            mIvBig.setVisibility(View.GONE);
            mImageContainer.setVisibility(View.GONE);
        }
        mTvTime.setText(TimeUtils.formatDisplayTime(data.update_time, "yyyy-MM-dd HH:mm"));
        // For each badge, a missing url first cancels any pending Picasso load into the view, then
        // clears it. This keeps an earlier request from filling a reused row later.
        if (data.constellation_logo!=null&&!TextUtils.isEmpty(data.constellation_logo)){
            Picasso.with(UIUtils.getContext()).load(data.constellation_logo.trim()).into(mIvSign);
        } else {
            Picasso.with(UIUtils.getContext()).cancelRequest(mIvSign);
            mIvSign.setImageDrawable(null);
        }
        if (data.user_group_logo!=null&&!TextUtils.isEmpty(data.user_group_logo)){
            Picasso.with(UIUtils.getContext()).load(data.user_group_logo.trim()).into(mIvLevel);
        } else {
            Picasso.with(UIUtils.getContext()).cancelRequest(mIvLevel);
            mIvLevel.setImageDrawable(null);
        }
        mTvZanCount.setText(data.likes);
        mTvPingCount.setText(data.replies);

        // Share, like, avatar and summary taps are all handled by onClick below.
        mTvShare.setOnClickListener(this);
        mTvZanCount.setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);
        mTvContent.setOnClickListener(this);

    }

    /**
     * The click listener is attached whatever the url is. It opens the detail screen for the
     * current mDatas and records statistic 29.
     */
    private void loadIv(String url, ImageView iv, int reSize) {

        WeakReference<ImageView> weakReference=new WeakReference<>(iv);
        if (url!=null&&!TextUtils.isEmpty(url.trim())){
            weakReference.get().setVisibility(View.VISIBLE);
            Picasso.with(UIUtils.getContext()).load(url).fit().config(Bitmap.Config.RGB_565).into(weakReference.get());
        }
        weakReference.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(UIUtils.getContext(), TopicDetailActivity.class);
                i.putExtra("ttid", mDatas.ttid);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(i);
                submit(29, "ca894d93-8097-4271-9279-1f9cb5675018");
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Each known id shows a toast naming the tapped area and sends its own statistic code.
        switch (v.getId()) {
            case R.id.topic_list_avatar:
                ToastUtil.show(UIUtils.getContext(), "头像");
                submit(27, "eac58883-cc64-49da-8b2d-b88e77d90095");
                break;
            case R.id.topic_list_content:
                ToastUtil.show(UIUtils.getContext(), "列表正文");
                submit(30, "47b1bb56-31cd-40e4-82c6-2ac316bbc5a5");
                break;
            case R.id.topic_list_zan_count:
                ToastUtil.show(UIUtils.getContext(), "点赞");
                submit(25, "ca107cb1-0fc1-4926-a1dd-009ebcfa72d9");
                break;
            case R.id.topic_list_pinglun_count:
                ToastUtil.show(UIUtils.getContext(), "评论");
                submit(24, "6c81f455-f33b-41a5-8bb6-d829c808b75f");
                break;
            case R.id.topic_item_share:
                ToastUtil.show(UIUtils.getContext(), "分享");
                submit(26, "08176d72-8741-4ed4-a34b-711b34128d69");

                break;
            default:
                break;
        }
        // Runs after the switch for every click, including ids not listed, so any tap ends on the
        // topic's detail screen.
        Intent i = new Intent(UIUtils.getContext(), TopicDetailActivity.class);
        i.putExtra("ttid", mDatas.ttid);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(i);

    }
    /**
     *提交数据
     * @param function_id
     */
    private void submit(int code, String function_id) {
        // A fresh SubmitStatistical is built for the given function id, kept in the statistical
        // field and submitted at once.
        statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference =new WeakReference<>(statistical);
        weakReference.get().submit();
    }
}
