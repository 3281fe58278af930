/*
 * Shows one comment row of a list and lets the user like or unlike it by tapping the like count.
 * refreshUI fills the bound views from a CommentListItem and remembers that item in mDatas. A tap
 * sends a like or unlike request on a pool thread, chosen by the item's is_like. A successful
 * reply is posted back to update the item's is_like and likes, and also the icon and count if the
 * holder still shows that item. mZanLoading blocks further taps until a posted runnable clears it
 * when the request ends.
 */
package com.prisano.lxm.holder;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.ActivityCommentListBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.TopicCommentCancelZanProtocol;
import com.prisano.lxm.protocol.TopicCommentZanProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

/**
 * Overrides initView to build the row and refreshUI to fill it, and serves as the click listener
 * of the like count.
 */
public class ActivityCommentListHolder extends BaseHolder<ActivityCommentListBean.CommentListItem> implements View.OnClickListener {

    /**
     * ButterKnife.bind in initView sets these fields; they are null before it runs.
     */
    @Bind(R.id.item_comment_like_count_TextView)
    protected TextView mTvLikeCount;
    @Bind(R.id.item_comment_user_avatar_ImageView)
    protected CircleImageView mIvAvatar;
    @Bind(R.id.item_comment_user_name_TextView)
    protected TextView mTvName;
    @Bind(R.id.item_comment_user_constellation_ImageView)
    protected ImageView mIvXingZuo;
    @Bind(R.id.item_comment_user_lv_ImageView)
    protected ImageView mIvLevel;
    @Bind(R.id.item_comment_user_time_TextView)
    protected TextView mTvTime;
    @Bind(R.id.item_comment_content_TextView)
    protected TextView mTvContent;
    /**
     * The item bound last; a tap acts on the item bound at the time of the tap.
     */
    private ActivityCommentListBean.CommentListItem mDatas;

    /**
     * True while a like or unlike request is pending; it is set in onClick and cleared only by
     * runnables posted through UIUtils.post.
     */
    private boolean mZanLoading;

    @Override
    protected View initView() {
        // The row is inflated with the application context and no parent, then ButterKnife fills
        // the annotated fields, so refreshUI needs initView to have run first.
        View rootView = View.inflate(UIUtils.getContext(), R.layout.item_comment_list, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void refreshUI(ActivityCommentListBean.CommentListItem data) {

        // Stored before the views are filled, so a later tap, or a pending like reply, can tell
        // which item is on screen.
        mDatas = data;

        mTvLikeCount.setText(data.likes);
        mTvTime.setText(TimeUtils.formatDisplayTime(data.update_time, "yyyy-MM-dd HH:mm"));

        if("1".equals(data.is_author)){
            mTvName.setText(data.username);
        }else{
            mTvName.setText(data.username);
        }

        loadIv(data.avatar, mIvAvatar);

        loadIv(data.user_group_logo, mIvLevel);

        loadIv(data.constellation_logo, mIvXingZuo);

        // Each user string is HTML-escaped before it is wrapped in font tags, so angle brackets or
        // ampersands show as text instead of being parsed; String.valueOf turns a null field into
        // the text null.
        String textStr1 = "<font color=\"#75C4E4\">" + TextUtils.htmlEncode(String.valueOf(data.username)) + "</font>";
        String textStr2 = "<font color=\"#000000\"> 回复 " + TextUtils.htmlEncode(String.valueOf(data.rp_username)) + ": </font>";
        String textStr3 = "<font color=\"#000000\">" + TextUtils.htmlEncode(String.valueOf(data.content)) + "</font>";

        String wholeStr = textStr1 + textStr2 + textStr3;
        // HTML parsing would collapse line breaks and runs of spaces, so each newline becomes a br
        // tag and each double space becomes a space plus a non-breaking space; for example, "a  b"
        // gives "a &nbsp;b".
        wholeStr = wholeStr.replace("\n", "<br />");
        wholeStr = wholeStr.replace("  ", " &nbsp;");
        mTvContent.setText(Html.fromHtml(wholeStr));

        // Only is_like equal to "0" shows the plain icon; "1", null or any other value shows the
        // selected icon.
        if ("0".equals(data.is_like)) {
//			点赞小图标
            Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.icon_like);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // first set to the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mTvLikeCount.setCompoundDrawables(drawable, null, null, null);
        } else {
//			已经点过赞的样式
            Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.icon_like_select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mTvLikeCount.setCompoundDrawables(drawable, null, null, null);
        }

        mTvLikeCount.setOnClickListener(this);
    }

    /**
     * A null or blank url cancels any pending load into iv; the avatar then shows the default
     * picture and a logo is hidden.
     */
    private void loadIv(String url, ImageView iv) {

        // Trimming first means a url made only of spaces counts as blank.
        if (url != null && !TextUtils.isEmpty(url.trim())) {
            iv.setVisibility(View.VISIBLE);
            Picasso.with(UIUtils.getContext()).load(url).into(iv);
        } else {
            // Cancelling stops an earlier load into this reused view from finishing later and
            // overwriting the default image or the hidden state.
            Picasso.with(UIUtils.getContext()).cancelRequest(iv);
            if (iv == mIvAvatar) {
                iv.setImageResource(R.mipmap.icon_touxiang_moren);
            } else {
                iv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_comment_like_count_TextView:
                // With no network, the tap only shows a toast and leaves mZanLoading unchanged.
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A tap while a request is pending is ignored, so this holder never has two
                // requests in flight.
                if (mZanLoading) {
                    return;
                }
                mZanLoading = true;
                // Captured now, so the request and its reply act on the tapped item even if the
                // holder is bound to another item before the reply arrives.
                final ActivityCommentListBean.CommentListItem item = mDatas;
                ThreadManager.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (item != null) {
                            if ("0".equals(item.is_like)) {
                                // An is_like of "0" sends a like and "1" sends an unlike; any
                                // other value sends nothing. The request is built with the item's
                                // acid.
                                TopicCommentZanProtocol zanProtocol = new TopicCommentZanProtocol("activity/comm", "acid", item.acid);
                                try {
                                    ZanBean bean = zanProtocol.loadData();
                                    if (bean != null) {
                                        // Only a reply whose code is "1" changes the item; any
                                        // other code, a null reply or an exception leaves is_like
                                        // and likes as they were.
                                        if ("1".equals(bean.code)) {
                                            UIUtils.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mZanLoading = false;
                                                    item.is_like = "1";

                                                    // likes is parsed and stepped by one, so "5" becomes
                                                    // "6" here, while the unlike branch turns "5" into
                                                    // "4".
                                                    int likes = Integer.parseInt(item.likes);
                                                    item.likes = likes + 1 + "";
                                                    // The item is always updated, but the views change
                                                    // only if this holder still shows that same item, so
                                                    // a rebound row is not overwritten.
                                                    if (item == mDatas) {
                                                        Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.icon_like_select);
                                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                                                drawable.getMinimumHeight());
                                                        mTvLikeCount.setCompoundDrawables(drawable, null, null, null);
                                                        mTvLikeCount.setText(item.likes);
                                                    }
                                                }
                                            });

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("1".equals(item.is_like)) {
//					取消赞
                                TopicCommentCancelZanProtocol cancelZanProtocol = new TopicCommentCancelZanProtocol("activity/comm", "acid", item.acid);
                                try {
                                    ZanBean bean = cancelZanProtocol.loadData();
                                    if (bean != null) {
                                        if ("1".equals(bean.code)) {
                                            UIUtils.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mZanLoading = false;
                                                    item.is_like = "0";

                                                    int likes = Integer.parseInt(item.likes);
                                                    item.likes = likes - 1 + "";
                                                    if (item == mDatas) {
                                                        Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.icon_like);
                                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                                                drawable.getMinimumHeight());
                                                        mTvLikeCount.setCompoundDrawables(drawable, null, null, null);
                                                        mTvLikeCount.setText(item.likes);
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
                        // Posted after every request, including a failed reply, a caught
                        // exception, a null item or an unknown is_like, so the flag is cleared; on
                        // success it follows the update runnable and clears the flag a second
                        // time.
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mZanLoading = false;
                            }
                        });
                    }
                });

                break;
        }
    }

}
