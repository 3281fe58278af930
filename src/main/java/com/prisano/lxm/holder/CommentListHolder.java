/*
 * Shows one comment row in a list and lets the user like or unlike it by tapping the like count.
 * initView inflates item_comment_list and binds its views. refreshUI fills them from a
 * CommentListItem and keeps that item in mDatas for the click handler. A tap checks the network,
 * then sends a like or cancel request on a ThreadManager pool thread, chosen by the item's
 * is_like. When the reply code is "1", a runnable posted back to the UI thread flips is_like,
 * swaps the icon and moves the count by one. mZanRequesting, set on the tap and cleared by posted
 * runnables, blocks overlapping requests.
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
import com.prisano.lxm.bean.CommentListBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.TopicCommentCancelZanProtocol;
import com.prisano.lxm.protocol.TopicCommentZanProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

/**
 * @Description: 评论对应Holder
 */
public class CommentListHolder extends BaseHolder<CommentListBean.CommentListItem> implements View.OnClickListener {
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
     * Item last passed to refreshUI. The background task reads is_like and tpid from it, and the
     * posted UI updates write is_like and likes back into this same object.
     */
    private CommentListBean.CommentListItem mDatas;
    /**
     * True while a like or cancel request is in progress; read and written on the UI thread.
     */
    private boolean mZanRequesting;

    @Override
    protected View initView() {
        // 获得一个布局文件的view对象
        View convertView = View.inflate(UIUtils.getContext(), R.layout.item_comment_list, null);
        // Binding must happen here, before refreshUI writes to the bound fields.
        ButterKnife.bind(this, convertView);
        return convertView;
    }

    /**
     * 根据特定位置的数据刷新界面
     *
     * @param data
     */
    @Override
    protected void refreshUI(CommentListBean.CommentListItem data) {
        // Kept for onClick, which runs later and needs the row's current item.
        mDatas = data;
        // 为TextView内布局赋值
        mTvLikeCount.setText(data.likes);
        mTvTime.setText(TimeUtils.formatDisplayTime(data.update_time, "yyyy-MM-dd HH:mm"));
        // An is_author_thread of "1" appends the 楼主 marker to the name. Any other value, including
        // null, shows the name alone.
        if ("1".equals(data.is_author_thread)) {
            mTvName.setText(data.username + " (楼主)");
        } else {
            mTvName.setText(data.username);
        }
        loadIv(data.avatar, mIvAvatar);
        loadIv(data.user_group_logo, mIvLevel);
        loadIv(data.constellation_logo, mIvXingZuo);


        // 准备三段HTML格式的文本
        String showName = "<font color=\"#75C4E4\">" + TextUtils.htmlEncode(String.valueOf(data.username)) + "</font>";
        // Each user value is HTML-escaped before it is wrapped in font tags, so characters such as
        // < or & in names or content appear as text instead of being parsed by Html.fromHtml.
        String huifuStr = "<font color=\"" + "#000000\">" + "回复 " + TextUtils.htmlEncode(String.valueOf(data.rp_username)) + ": " + "</font>";
        String contentStr = "<font color=\"" + "#000000\">" + TextUtils.htmlEncode(String.valueOf(data.content)) + "</font>";
        String temp = showName + huifuStr + contentStr;
        // Html.fromHtml collapses newlines and runs of spaces, so newlines become <br /> and each
        // pair of spaces becomes a space plus &nbsp;. For example, "a  b" becomes "a &nbsp;b",
        // which keeps both spaces visible.
        temp = temp.replace("\n", "<br />");
        temp = temp.replace("  ", " &nbsp;");
        mTvContent.setText(Html.fromHtml(temp));

        /*
         * 赞图标处理
         */
        if ("0".equals(data.is_like)) {
            // An is_like of "0" means not liked and shows the plain icon. Any other value,
            // including null, shows the selected icon.
            Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.icon_like);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置边界
            mTvLikeCount.setCompoundDrawables(drawable, null, null, null);//画在左边
        } else {
            Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.icon_like_select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); // 设置边界
            mTvLikeCount.setCompoundDrawables(drawable, null, null, null);//画在左边
        }
        // 设置点击监听事件
        mTvLikeCount.setOnClickListener(this);
    }

    /**
     * @param imageUrl
     * @param imageView
     * @Title: loadIv
     * @Description:加载单个图片
     */
    private void loadIv(String imageUrl, ImageView imageView) {
        // A null or whitespace-only URL cancels any pending load into the view; the avatar then
        // shows the default picture and a logo is hidden.
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl.trim())) {
            // Visibility is restored because an earlier empty URL may have hidden this view in a
            // reused row.
            imageView.setVisibility(View.VISIBLE);
            // Picasso replaces any earlier request for the same view, so a recycled row does not
            // end up showing the previous item's image.
            Picasso.with(UIUtils.getContext()).load(imageUrl).into(imageView);
        } else {
            Picasso.with(UIUtils.getContext()).cancelRequest(imageView);
            // Only the avatar gets a fallback picture. The check compares the view by identity
            // with the bound avatar field.
            if (imageView == mIvAvatar) {
                imageView.setImageResource(R.mipmap.icon_touxiang_moren);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @Description 点击事件的监听
     */
    @Override
    public void onClick(View v) {
        // Only the like-count view registers this listener, so that is the only id handled.
        switch (v.getId()) {
            case R.id.item_comment_like_count_TextView:
                // 检查是否有网络
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A second tap while a request is pending is ignored. This stops one burst of taps
                // from sending both a like and a cancel before is_like has flipped.
                if (mZanRequesting) {
                    return;
                }
                // Set on the UI thread before the task is queued. The task's finally block posts
                // the reset, so the flag clears even when the request throws or returns another
                // code.
                mZanRequesting = true;
                // 创建一个子线程
                ThreadManager.getNormalPool().execute(new Runnable() {

                    @Override
                    public void run() {
                        // The try/finally wraps the whole task, so a null item, a null reply, a
                        // code other than "1" or a thrown error still ends with the flag cleared.
                        try {
                        // 首先对此次操作的可行性进行判断
                        if (mDatas != null) {
                            // 向网络发送请求 取消赞数据的请求或者发送赞数据
                            if ("0".equals(mDatas.is_like)) { // 对应按钮表现为未被点击状态
                                // The request is chosen by the current is_like: "0" sends a like,
                                // "1" sends a cancel, and any other value sends nothing.
                                TopicCommentZanProtocol protocol = new TopicCommentZanProtocol("topic/post", "tpid",
                                        mDatas.tpid);
                                try {
                                    // loadData is called here, off the UI thread. Any exception
                                    // lands in the catch below, which only prints the stack trace
                                    // and leaves the row unchanged.
                                    final ZanBean bean = protocol.loadData();
                                    if (bean != null) {
                                        // Only a reply code of "1" changes anything. Other codes
                                        // leave is_like, likes and the icon as they were.
                                        if ("1".equals(bean.code)) { // 返回正确信息
                                            // 修改界面布局
                                            UIUtils.post(new Runnable() {

                                                @Override
                                                public void run() {
                                                    // The finally block's posted runnable also clears
                                                    // this flag. Both writes run on the UI thread.
                                                    mZanRequesting = false;
                                                    // The item and the icon change only here, on the UI
                                                    // thread, after the server has accepted the like.
                                                    mDatas.is_like = "1";
                                                    Drawable drawable = UIUtils.getResources()
                                                            .getDrawable(R.mipmap.icon_like_select);
                                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                                            drawable.getMinimumHeight()); // 设置边界
                                                    mTvLikeCount.setCompoundDrawables(drawable, null, null, null);// 画在左边
                                                    // 赞数量+1;
                                                    int temp = Integer.parseInt(mDatas.likes);
                                                    // likes is a decimal string: "12" becomes "13" here,
                                                    // and "13" becomes "12" in the cancel branch.
                                                    mDatas.likes = String.valueOf(temp + 1);
                                                    mTvLikeCount.setText(mDatas.likes);
                                                }
                                            });
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("1".equals(mDatas.is_like)) { // 对应按钮表现为被点击状态
                                // Mirrors the like branch with the cancel protocol. On success
                                // is_like becomes "0", the plain icon returns and the count drops
                                // by one.
                                TopicCommentCancelZanProtocol protocol = new TopicCommentCancelZanProtocol("topic/post",
                                        "tpid", mDatas.tpid);
                                try {
                                    final ZanBean bean = protocol.loadData();
                                    if (bean != null) {
                                        if ("1".equals(bean.code)) { // 返回正确信息
                                            // 修改界面布局
                                            UIUtils.post(new Runnable() {

                                                @Override
                                                public void run() {
                                                    mZanRequesting = false;
                                                    mDatas.is_like = "0";
                                                    Drawable drawable = UIUtils.getResources()
                                                            .getDrawable(R.mipmap.icon_like);
                                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                                            drawable.getMinimumHeight()); // 设置边界
                                                    mTvLikeCount.setCompoundDrawables(drawable, null, null, null);// 画在左边
                                                    // 赞数量-1;
                                                    int temp = Integer.parseInt(mDatas.likes);
                                                    mDatas.likes = String.valueOf(temp - 1);
                                                    mTvLikeCount.setText(mDatas.likes);
                                                }
                                            });
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        } finally {
                            // Posted rather than assigned here, so the flag is written on the UI
                            // thread like its other accesses.
                            UIUtils.post(new Runnable() {

                                @Override
                                public void run() {
                                    mZanRequesting = false;
                                }
                            });
                        }
                    }
                });
                break;
        }

    }
}
