/*
 * Displays one fortune post comment as a list row and lets the user toggle its like. initView
 * inflates and binds the views. refreshUI stores the item in mDatas, fills in the name, time,
 * avatar and badge images, an HTML reply line and the like count with its icon, then registers the
 * holder as the like count's click listener. A click sends a like or unlike request on a
 * ThreadManager pool thread, chosen by the item's is_like, and posts the result back through
 * UIUtils.post, while mZanLoading keeps a second click from starting another request until the
 * first one ends.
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
import com.prisano.lxm.bean.FortuneCommentListBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.TopicCommentCancelZanProtocol;
import com.prisano.lxm.protocol.TopicCommentZanProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

public class FortuneCommentListHolder extends BaseHolder<FortuneCommentListBean.FortunePostItem> implements View.OnClickListener {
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
     * Holds the item most recently passed to refreshUI. It is compared with the item captured at
     * click time to tell whether this holder still shows that item when a reply arrives.
     */
    private FortuneCommentListBean.FortunePostItem mDatas;

    /**
     * Set to true by a click and cleared by a posted runnable. While it is true, further clicks on
     * the like count are ignored.
     */
    private boolean mZanLoading;

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(),R.layout.item_comment_list,null);

        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    protected void refreshUI(FortuneCommentListBean.FortunePostItem fortunePostItem) {
        mDatas = fortunePostItem;
        // likes is passed to setText as a string. The count shown here is the server's value,
        // which onClick later adjusts locally.
        mTvLikeCount.setText(fortunePostItem.likes);

        mTvTime.setText(TimeUtils.formatDisplayTime(fortunePostItem.update_time, "yyyy-MM-dd HH:mm"));

        // Only the exact value "1" marks the commenter as the thread's author, which appends the
        // author tag to the name.
        if("1".equals(fortunePostItem.is_author_thread)){
            mTvName.setText(fortunePostItem.username+" (楼主)");
        }else {
            mTvName.setText(fortunePostItem.username);
        }

        // A null or blank url leaves the view's visibility as it was and clears its image.
        loadIv(fortunePostItem.avatar,mIvAvatar);
        loadIv(fortunePostItem.user_group_logo,mIvLevel);
        loadIv(fortunePostItem.constellation_logo,mIvXingZuo);

        // Each user-supplied part is HTML-escaped before it is wrapped in font tags, so markup
        // inside a name or content shows as plain text. String.valueOf turns a null field into the
        // text "null".
        String textStr1 = "<font color="+"\"#75C4E4\""+">"+TextUtils.htmlEncode(String.valueOf(fortunePostItem.username))+"</font>";
        String textStr2 = "<font color="+"\"#000000\""+">"+ " 回复: "+TextUtils.htmlEncode(String.valueOf(fortunePostItem.rp_username))+": "+"</font>";
        String textStr3 = "<font color="+"\"#000000\""+">"+TextUtils.htmlEncode(String.valueOf(fortunePostItem.content))+"</font>";

        String whole = textStr1+textStr2+textStr3;
        // Html.fromHtml would collapse newlines and runs of spaces, so they are rewritten after
        // escaping. For example, content a, newline, two spaces, b becomes a<br /> &nbsp;b, which
        // keeps the line break and both spaces.
        whole = whole.replace("\n", "<br />");
        whole = whole.replace("  "," &nbsp;");
        mTvContent.setText(Html.fromHtml(whole));

        // Only "0" shows the unliked icon; any other is_like value, null included, shows the
        // selected one. Bounds are set first because setCompoundDrawables expects drawables whose
        // bounds are already set.
        if("0".equals(fortunePostItem.is_like)){
            Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.icon_like);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mTvLikeCount.setCompoundDrawables(drawable,null,null,null);
        }else {
            Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.icon_like_select);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mTvLikeCount.setCompoundDrawables(drawable,null,null,null);
        }
        // Setting the listener on every refresh replaces the previous one with the same holder.
        mTvLikeCount.setOnClickListener(this);
    }

    /**
     * A non-blank url makes iv visible and loads the image into it. For a null or whitespace-only
     * url, any pending Picasso load into iv is cancelled first, so an image requested for an
     * earlier item cannot land in the reused view.
     */
    private void loadIv(String url, ImageView iv) {
        if(url!=null&&!TextUtils.isEmpty(url.trim())){
            iv.setVisibility(View.VISIBLE);
            Picasso.with(UIUtils.getContext()).load(url).into(iv);
        }else {
            Picasso.with(UIUtils.getContext()).cancelRequest(iv);
            iv.setImageDrawable(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.item_comment_like_count_TextView:
                // The network check and the loading flag are both tested before anything is sent.
                // When offline, a toast is shown and mZanLoading is left unchanged.
                if(!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())){
                    Toast.makeText(UIUtils.getContext(),"当前没有网络哟",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(mZanLoading){
                    return;
                }
                mZanLoading = true;
                // The item is captured now because refreshUI can replace mDatas if the row is
                // reused while the request is in flight.
                final FortuneCommentListBean.FortunePostItem item = mDatas;
                // 点赞/取消 赞的网络连接
                ThreadManager.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // A null item sends nothing but still reaches the final post that clears
                        // the flag.
                        if(item!=null) {
                            // 当前的数据没有被点赞,点击变为点赞,实现点赞的网络片段
                            if ("0".equals(item.is_like)) {
                                // The request names the comment by its fpid under the fortune/post
                                // path. loadData runs synchronously on this pool thread.
                                TopicCommentZanProtocol topicCommentZanProtocol =
                                        new TopicCommentZanProtocol("fortune/post","fpid",item.fpid);
                                try {
                                    ZanBean databean = topicCommentZanProtocol.loadData();
                                    if(databean!=null){
                                        if("1".equals(databean.code)){
                                            // The item and its views change only inside this
                                            // posted runnable. The item's like state and count are
                                            // updated even if the row now shows another item, so
                                            // likes "7" becomes "8".
                                            UIUtils.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mZanLoading = false;
                                                    item.is_like = "1";
                                                    int i = Integer.parseInt(item.likes);
                                                    i++;
                                                    item.likes = String.valueOf(i);
                                                    // Views are touched only when this holder still
                                                    // shows the same item, so a reused row is not
                                                    // overwritten with another comment's count.
                                                    if (item == mDatas) {
                                                        Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.icon_zan_h);
                                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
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
                                TopicCommentCancelZanProtocol topicCommentCancelZanProtocol =
                                        new TopicCommentCancelZanProtocol("fortune/post","fpid",item.fpid);

                                try {
                                    ZanBean databean = topicCommentCancelZanProtocol.loadData();
                                    if(databean!=null){
                                        if("1".equals(databean.code)){
                                            UIUtils.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mZanLoading = false;
                                                    item.is_like = "0";
                                                    // Mirrors the like branch: likes "8" becomes "7" and
                                                    // is_like becomes "0".
                                                    int i = Integer.parseInt(item.likes);
                                                    i--;
                                                    item.likes = String.valueOf(i);
                                                    if (item == mDatas) {
                                                        Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.icon_zan);
                                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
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
                        // Posted after either branch finishes, whether the request succeeded,
                        // failed, threw or was skipped. This releases the flag so the next click
                        // can send again.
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
