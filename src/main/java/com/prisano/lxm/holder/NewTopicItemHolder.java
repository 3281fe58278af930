/*
 * Shows one topic entry in a list and handles taps on it. initView inflates the item layout and
 * binds the view fields. refreshUI then copies a TopicItem into those fields, picks an image
 * layout by image count, sets the like icon from is_like and registers this holder as the click
 * listener. onClick dispatches by view id to open TopicDetailActivity, open the share popup or
 * toggle a like. onZanClicked sends the like or unlike request on a pool thread and posts the
 * count and icon change back through UIUtils.post. mDatas holds the item currently shown and is
 * read by most click paths, so refreshUI must run before any tap.
 */
package com.prisano.lxm.holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.prisano.lxm.bean.TopicBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.TopicCancelZanProtocol;
import com.prisano.lxm.protocol.TopicZanProtocol;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.SharePopWindow;

import java.lang.ref.WeakReference;

public class NewTopicItemHolder extends BaseHolder<TopicBean.TopicItem> implements View.OnClickListener {

    /**
     * The most recent reporter created by submit; each call replaces it.
     */
    private SubmitStatistical statistical;
    private View view;
    /**
     * Supplies resources for the like icons and is the host of the share popup.
     */
    private Activity activity;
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
    @Bind(R.id.item_topic_card)
    protected CardView mCardView;

    /**
     * The item last passed to refreshUI. Click handlers read ttid and summary from it, and like
     * callbacks compare against it to tell whether the row still shows the same item.
     */
    private TopicBean.TopicItem mDatas;
    /**
     * Created on the first share tap and reused after that; its content is reset on every tap.
     */
    private SharePopWindow sharePopWindow;

    public NewTopicItemHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected View initView() {
        // Inflated without a parent. The bind call below must follow so the annotated fields are
        // set before refreshUI uses them.
        view = View.inflate(UIUtils.getContext(), R.layout.topic_item_topic, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void refreshUI(final TopicBean.TopicItem data) {
        // Stored first, so the listeners registered below act on this item.
        mDatas = data;
        // The avatar is loaded only for a non-blank URL, resized to 50x50, with a light grey
        // ColorDrawable shown if the load fails.
        if (data.avatar != null && !TextUtils.isEmpty(data.avatar.trim())) {
            WeakReference<CircleImageView> weakReference = new WeakReference<>(mIvAvatar);
            Picasso.with(UIUtils.getContext()).load(data.avatar).error(new ColorDrawable(Color.parseColor("#DCDCDC"))).resize(50, 50).into(weakReference.get());
        }
        mTvName.setText(data.username);
        // With a group name, the summary is turned into HTML so Html.fromHtml keeps its layout:
        // each newline becomes <br> and each double space becomes a space plus &nbsp;. The group
        // name is then prefixed in colour between '#' marks. For example, group "Art" and summary
        // "a\nb" render as "# Art #a", a line break, then "b".
        if (!TextUtils.isEmpty(data.group_name) && data.group_name != null) {
            String message = data.summary.replace("\n","<br>");
            message = message.replace("  ", " &nbsp;");
            mTvContent.setText(Html.fromHtml("<font color=\"#3DAEB9\""
                    + "># " + data.group_name + " #</font>" + message));
        } else {
            mTvContent.setText(data.summary);
        }

        // The image layout depends on the count. Exactly one non-blank URL shows the large view
        // alone. Two or three-plus URLs fill the small-image row, with the third slot hidden for
        // two. A single null or blank URL hides both.
        if (data.lst_image != null && data.lst_image.size() != 0) {
            if (data.lst_image.size() == 1 && data.lst_image.get(0) != null && !TextUtils.isEmpty(data.lst_image.get(0).trim())) {
                mIvBig.setVisibility(View.VISIBLE);
                mImageContainer.setVisibility(View.GONE);
                WeakReference<ImageView> weakReference = new WeakReference<>(mIvBig);
                Picasso.with(UIUtils.getContext()).load(data.lst_image.get(0)).into(weakReference.get());
                // Tapping the large image opens the detail screen for the shown item and reports
                // the image-tap statistic.
                weakReference.get().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UIUtils.getContext(), TopicDetailActivity.class);
                        intent.putExtra("ttid", mDatas.ttid);
                        // The activity is started from UIUtils.getContext() rather than the
                        // holder's Activity. Android requires this flag when the starting context
                        // is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                        submit(29, "ca894d93-8097-4271-9279-1f9cb5675018");

                    }
                });

            } else if (data.lst_image.size() == 2) {
                mIvBig.setVisibility(View.GONE);
                mImageContainer.setVisibility(View.VISIBLE);
                loadIv(data.lst_image.get(0), mIv1, 100);
                loadIv(data.lst_image.get(1), mIv2, 100);
                mIv3.setVisibility(View.GONE);

            } else if (data.lst_image.size() >= 3) {
                // With more than three URLs, only the first three are shown.
                WeakReference<ImageView> weakReference = new WeakReference<>(mIvBig);
                weakReference.get().setVisibility(View.GONE);
                mImageContainer.setVisibility(View.VISIBLE);
                loadIv(data.lst_image.get(0), mIv1, 100);
                loadIv(data.lst_image.get(1), mIv2, 100);
                loadIv(data.lst_image.get(2), mIv3, 100);
            } else {
                mIvBig.setVisibility(View.GONE);
                mImageContainer.setVisibility(View.GONE);
            }
        } else {
            mIvBig.setVisibility(View.GONE);
            mImageContainer.setVisibility(View.GONE);
        }

        mTvTime.setText(TimeUtils.formatDisplayTime(data.update_time, "yyyy-MM-dd HH:mm"));
        // A missing badge URL cancels any pending Picasso load for that view and clears it.
        // Without this, a reused row would keep the previous item's badge or receive it late.
        if (data.constellation_logo != null && !TextUtils.isEmpty(data.constellation_logo)) {
            Picasso.with(UIUtils.getContext()).load(data.constellation_logo.trim()).into(mIvSign);
        } else {
            Picasso.with(UIUtils.getContext()).cancelRequest(mIvSign);
            mIvSign.setImageDrawable(null);
        }
        if (data.user_group_logo != null && !TextUtils.isEmpty(data.user_group_logo)) {
            Picasso.with(UIUtils.getContext()).load(data.user_group_logo.trim()).into(mIvLevel);
        } else {
            Picasso.with(UIUtils.getContext()).cancelRequest(mIvLevel);
            mIvLevel.setImageDrawable(null);
        }
        // likes and replies are strings set as they are. An is_like of "0" shows the plain icon,
        // and any other value shows the highlighted one.
        mTvZanCount.setText(data.likes);
        if ("0".equals(mDatas.is_like)) {
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_zan);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first; without this, the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvZanCount.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_zan_h);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvZanCount.setCompoundDrawables(drawable, null, null, null);
        }
        mTvPingCount.setText(data.replies);

        // This holder is the single handler for all six views, and onClick tells them apart by id.
        mTvShare.setOnClickListener(this);
        mTvZanCount.setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);
        mTvContent.setOnClickListener(this);
        mTvPingCount.setOnClickListener(this);
        mCardView.setOnClickListener(this);
    }

    private void submit(int code, String function_id){
        // only function_id is reported; code is not sent
        statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<>(statistical);
        weakReference.get().submit();
    }

    @Override
    public void onClick(View v) {
        // The card opens the detail screen. The avatar only reports a statistic. The content opens
        // the detail screen and reports. The like count toggles the like. The comment count opens
        // the detail screen with isComment set to true. Share opens the popup.
        switch (v.getId()){
            case R.id.item_topic_card:
                toTotipDetailActivity();
                break;
            case R.id.topic_list_avatar:
                submit(27, "eac58883-cc64-49da-8b2d-b88e77d90095");
                break;
            case R.id.topic_list_content:
                toTotipDetailActivity();
                submit(30, "47b1bb56-31cd-40e4-82c6-2ac316bbc5a5");
                break;
            case R.id.topic_list_zan_count:
                onZanClicked();
                break;
            case R.id.topic_list_pinglun_count:
                Intent intent = new Intent(UIUtils.getContext(), TopicDetailActivity.class);
                intent.putExtra("ttid", mDatas.ttid);
                // isComment tells TopicDetailActivity that the comment count was tapped.
                intent.putExtra("isComment", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                submit(24, "6c81f455-f33b-41a5-8bb6-d829c808b75f");

                break;
            case R.id.topic_item_share:
                // The popup needs an item, but the share statistic below is reported even without
                // one.
                if (mDatas != null) {
                    String title = "\u84dd\u661f\u6f2b\u70ed\u8bae\u8bdd\u9898";
                    String summary;
                    // Summaries longer than 55 characters are cut to the first 55 plus "...". For
                    // example, a 60-character summary becomes 58 characters, while a 55-character
                    // one is kept whole.
                    if (mDatas.summary.length() > 55) {
                        summary = mDatas.summary.substring(0, 55) + "...";
                    } else {
                        summary = mDatas.summary;
                    }
                    String url = "http://share.example/share/topic_thread_detail.html?ttid=" + mDatas.ttid;

                    // The first image URL, or null when the topic has no images, becomes the share
                    // image.
                    String imageUrl = null;
                    if (mDatas.lst_image != null && mDatas.lst_image.size() != 0) {
                        imageUrl = mDatas.lst_image.get(0);
                    }
                    if(sharePopWindow == null){
                        sharePopWindow = new SharePopWindow(activity);
                    }
                    sharePopWindow.setShareContent(title, summary, url, imageUrl);
                    // The popup is shown at the bottom of the window that holds the avatar, with
                    // no offset.
                    sharePopWindow.showAtLocation(mIvAvatar, Gravity.BOTTOM, 0,0);
                }
                submit(26, "08176d72-8741-4ed4-a34b-711b34128d69");

                break;

        }
    }

    /**
     * Shows iv and loads the URL into it only when the URL is non-blank; otherwise it hides iv.
     * fit() scales the image to the view's measured size, and RGB_565 drops the alpha channel to
     * use two bytes per pixel. The click listener is set in both cases.
     */
    private void loadIv(String url, ImageView iv, int reSize) {
        WeakReference<ImageView> weakReference = new WeakReference<>(iv);
        if (url != null && !TextUtils.isEmpty(url.trim())) {
            weakReference.get().setVisibility(View.VISIBLE);
            Picasso.with(UIUtils.getContext()).load(url).fit().config(Bitmap.Config.RGB_565).into(weakReference.get());
        } else {
            weakReference.get().setVisibility(View.GONE);
        }
        weakReference.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), TopicDetailActivity.class);
                intent.putExtra("ttid", mDatas.ttid);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                submit(29, "ca894d93-8097-4271-9279-1f9cb5675018");

            }
        });

    }
    /**
     * Opens the detail screen for the current item; used for both card and content taps.
     */
    private void toTotipDetailActivity(){
        Intent intent = new Intent(UIUtils.getContext(), TopicDetailActivity.class);
        intent.putExtra("ttid", mDatas.ttid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);
    }

    protected void onZanClicked(){
        // The item is captured now, so a later refreshUI with another item does not change which
        // topic the request and the count update apply to.
        final TopicBean.TopicItem item = mDatas;
        // loadData runs on a pool thread, and view changes are posted back with UIUtils.post. An
        // is_like that is neither "0" nor "1" sends no request.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                if (item != null) {
                    if ("0".equals(item.is_like)) {
                        TopicZanProtocol topicZanProtocol = new TopicZanProtocol(item.ttid);
                        try {
                            final ZanBean zanBean = topicZanProtocol.loadData();
                            if (zanBean != null) {
                                // Only code "1" changes state. A null bean, any other code or an
                                // exception leaves the item and the view unchanged.
                                if ("1".equals(zanBean.code)) {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The flag flips and the count moves by one, so "12"
                                            // becomes "13". The view is updated only if the row
                                            // still shows this item.
                                            item.is_like = "1";
                                            int i = Integer.parseInt(item.likes);
                                            item.likes = String.valueOf(++i);
                                            if (item == mDatas) {
                                                Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_zan_h);
                                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                mTvZanCount.setCompoundDrawables(drawable, null, null, null);
                                                mTvZanCount.setText(item.likes);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("1".equals(item.is_like)) {
                        TopicCancelZanProtocol topicCancelZanProtocol = new TopicCancelZanProtocol(item.ttid);
                        try {
                            final ZanBean zanBean = topicCancelZanProtocol.loadData();
                            if (zanBean != null) {
                                if ("1".equals(zanBean.code)) {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Unlike mirrors the like path: the flag returns to
                                            // "0" and, for example, a count of "13" becomes "12".
                                            item.is_like = "0";
                                            int i = Integer.parseInt(item.likes);
                                            item.likes = String.valueOf(--i);
                                            if (item == mDatas) {
                                                Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_zan);
                                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                                mTvZanCount.setCompoundDrawables(drawable, null, null, null);
                                                mTvZanCount.setText(item.likes);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Reported right away on the calling thread, before the request finishes and whatever its
        // result.
        submit(25, "ca107cb1-0fc1-4926-a1dd-009ebcfa72d9");

    }
}
