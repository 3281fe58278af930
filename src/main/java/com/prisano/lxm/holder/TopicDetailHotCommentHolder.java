/*
 * Renders one hot comment on a topic detail screen and handles the user actions on it. refreshUI
 * fills the bound views from a TopicDetailComment, adds up to three reply rows plus a "more" row,
 * and wires the click listeners. Like and reply requests run on ThreadManager's normal pool, and
 * their view updates go back through UIUtils.post. The activity, held through a SoftReference,
 * supplies the shared comment input: a click registers this holder as its send listener, and
 * onSendComment later posts the typed text as a reply to the stored comment. Every action first
 * checks the "gid" preference and opens LoginActivity when it is null or "6".
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CommentListActivity;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.AddBean;
import com.prisano.lxm.bean.TopicDetailBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AddTopicPostProtocol;
import com.prisano.lxm.protocol.TopicCommentZanNewPtotocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Collections;

public class TopicDetailHotCommentHolder extends BaseHolder<TopicDetailBean.TopicDetailComment> implements View.OnClickListener, BaseTitledActivity.onSendCommentListener {

    @Bind(R.id.item_topic_detail_comment_count)
    protected TextView mTvReplyCount;

    @Bind(R.id.item_topic_detail_comment_likes)
    protected TextView mTvLikeCount;

    @Bind(R.id.item_topic_detail_comment_avatar)
    protected CircleImageView mIvAvatar;

    @Bind(R.id.item_topic_detail_comment_name)
    protected TextView mTvName;

    @Bind(R.id.item_topic_detail_comment_time)
    protected TextView mTvTime;

    @Bind(R.id.item_topic_detail_comment_level)
    protected ImageView mIvLevel;

    @Bind(R.id.item_topic_detail_comment_xingzuo)
    protected ImageView mIvXingZuo;

    @Bind(R.id.item_topic_detail_comment_content)
    protected TextView mTvContent;

    @Bind(R.id.item_topic_detail_insidecomment_container)
    protected LinearLayout mReplyContainer;

    @Bind(R.id.iv_click_like)
    ImageView ivClickLike;

    @Bind(R.id.ll_click_like)
    LinearLayout llClickLike;

    /**
     * The last comment passed to refreshUI; the click handlers and background tasks read it, and
     * the like task changes its is_like and likes fields.
     */
    private TopicDetailBean.TopicDetailComment mDatas;

    private SoftReference<BaseTitledActivity> activitySoftRef;

    private SubmitStatistical statistical;

    private View view;
    /**
     * Passed on unchanged to every reply row and to the reply request in onSendComment.
     */
    private String ttid;

    public TopicDetailHotCommentHolder(BaseTitledActivity activity, String ttid) {
        activitySoftRef = new SoftReference<>(activity);
        this.ttid = ttid;
    }

    @Override
    protected View initView() {
        // Inflated with no parent, so the caller decides where the row is attached; the root is
        // kept so refreshUI can give the whole row a click listener.
        view = View.inflate(UIUtils.getContext(), R.layout.item_topic_detail_hot_comment, null);

        // Fills the @Bind fields through the generated ViewBinder, which must happen before
        // refreshUI touches any of them.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void refreshUI(TopicDetailBean.TopicDetailComment data) {
        mDatas = data;

        loadIv(data.avatar, mIvAvatar);
        mTvLikeCount.setText(data.likes);
        mTvName.setText(data.username);
        // The reply count shown is the size of the reply list that came with the comment, not a
        // separate total.
        mTvReplyCount.setText(String.valueOf(data.lst_topic_post.size()));
        mTvTime.setText(TimeUtils.formatDisplayTime(data.update_time, "yyyy-MM-dd HH:mm"));

        loadIv(data.user_group_logo, mIvLevel);

        mTvContent.setText(data.content);

        // Reverses the caller's list in place so the rows below read the reversed list. The
        // original order is restored once the rows have been added.
        Collections.reverse(data.lst_topic_post);

        // Clears the rows from any earlier refresh so that refreshing again does not add a second
        // set.
        mReplyContainer.removeAllViews();

        if (data.lst_topic_post.size() > 0) {
            mReplyContainer.setVisibility(View.VISIBLE);
            // Worked example: with 5 replies [a,b,c,d,e], the reversed list is [e,d,c,b,a], so
            // rows e, d and c are shown and the "more" row reads "2".
            if (data.lst_topic_post.size() <= 3) {
                for (int i = 0; i < data.lst_topic_post.size(); i++) {
                    // Each reply gets its own inside holder that shares this holder's activity and
                    // ttid.
                    TopicDetailCommentInsideHolder holder = new TopicDetailCommentInsideHolder(activitySoftRef.get(), ttid);
                    holder.setData(data.lst_topic_post.get(i));
                    mReplyContainer.addView(holder.getRootView());
                }
            } else {
                // only the first three replies are shown, followed by a "more" entry
                for (int i = 0; i < 3; i++) {
                    TopicDetailCommentInsideHolder holder = new TopicDetailCommentInsideHolder(activitySoftRef.get(), ttid);
                    holder.setData(data.lst_topic_post.get(i));
                    mReplyContainer.addView(holder.getRootView());
                }
                TopicDetailMoreCommentHolder holder = new TopicDetailMoreCommentHolder();
                // The number of replies left out of the three shown, passed as text.
                holder.setData(String.valueOf(data.lst_topic_post.size() - 3));
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or "6" gid sends the user to LoginActivity with isEnter set;
                        // otherwise the comment's tpid opens the full reply list.
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not
                        // an Activity.
                        if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                            Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("isEnter", true);
                            UIUtils.getContext().startActivity(intent);
                            ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
                        } else {
                            Intent intent = new Intent(UIUtils.getContext(), CommentListActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("tpid", data.tpid);
                            UIUtils.getContext().startActivity(intent);
                        }
                    }
                });
                mReplyContainer.addView(holder.getRootView());
            }
        } else {
            mReplyContainer.setVisibility(View.GONE);
        }
        Collections.reverse(data.lst_topic_post);
        // Only the exact string "0" selects the first icon; any other value, null included, shows
        // the second icon.
        if ("0".equals(data.is_like)) {
            ivClickLike.setImageResource(R.mipmap.btn_xqdz);
        } else {
            ivClickLike.setImageResource(R.mipmap.btn_xqdz2);
        }

        // Listeners are set again on every refresh; onClick below tells the three views apart by
        // their id.
        mTvReplyCount.setOnClickListener(this);
        llClickLike.setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row click repeats the login check, then opens the activity's comment input
                // with a hint built from getTvName and routes the sent text to this holder's
                // onSendComment.
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(intent);
                    ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
                } else {
                    // The input is shown and its hint set before this holder becomes the send
                    // listener, so the next send replies to this comment.
                    activitySoftRef.get().showCommentInput();
                    activitySoftRef.get().setHint("回复 " + getTvName());
                    activitySoftRef.get().setOnSendCommentListener(TopicDetailHotCommentHolder.this);
                    submit(17, "d78a3e93-cb75-49ae-80a1-b37570dd76bf");
                }
            }
        });
    }

    /**
     * A null or blank url skips loading, leaving the image view as it was. RGB_565 stores no alpha
     * and uses half the memory of ARGB_8888, fit() scales the image to the view's size, and a
     * failed load shows the default avatar icon.
     */
    private void loadIv(String url, ImageView iv) {
        if (url != null && !TextUtils.isEmpty(url.trim())) {
            Picasso
                    .with(UIUtils.getContext())
                    .load(url)
                    .fit()
                    .config(Bitmap.Config.RGB_565)
                    .error(R.mipmap.icon_touxiang_moren)
                    .into(iv);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reply via the count label: same login check as the row click, but the hint uses the
            // raw username, and the null check on the activity guards only the input calls, not
            // the statistic submit.
            case R.id.item_topic_detail_comment_count:
                //发表评论
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null|| PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(intent);
                    ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
                } else {
                    if (activitySoftRef.get() != null) {
                        activitySoftRef.get().showCommentInput();
                        activitySoftRef.get().setHint("回复: " + mDatas.username);
                        activitySoftRef.get().setOnSendCommentListener(this);
                    }
                    submit(17, "d78a3e93-cb75-49ae-80a1-b37570dd76bf");
                }
                break;
            case R.id.item_topic_detail_comment_avatar:
                // The gid extra is always "1" here, and fuid carries the commenter's uid.
                Intent intent = null;
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null|| PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(intent);
                    ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
                } else {
                    intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("gid", "1");
                    intent.putExtra("fuid", mDatas.uid);
                    UIUtils.getContext().startActivity(intent);
                }
                break;
            case R.id.ll_click_like:
                // The network check comes before the login check, so an offline user sees the
                // no-network toast even when not logged in.
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
                } else {
                    if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null|| PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                        Intent loginIntent = new Intent(UIUtils.getContext(), LoginActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        loginIntent.putExtra("isEnter", true);
                        UIUtils.getContext().startActivity(loginIntent);
                        ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
                    } else {
                        //吐槽点赞
                        ThreadManager.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The like request runs on a pool thread. The local state changes
                                // only when the response is non-null and its code is "S_OK", so
                                // the icon and count follow the server's answer and not the tap
                                // itself.
                                TopicCommentZanNewPtotocol protocol = new TopicCommentZanNewPtotocol(mDatas.tpid);
                                try {
                                    ZanBean zanBean = protocol.postToServer();
                                    if (zanBean != null && "S_OK".equals(zanBean.code)) {
                                        //同步UI
                                        if (mDatas == null) {
                                            return;
                                        }
                                        // View changes are handed to UIUtils.post rather than made
                                        // from the pool thread.
                                        UIUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Flips the local like state. For example, is_like
                                                // "0" with likes "7" becomes "1" and "8"; any other
                                                // value with "7" becomes "0" and "6". likes must
                                                // parse as an int.
                                                if ("0".equals(mDatas.is_like)) {
                                                    mDatas.is_like = "1";
                                                    ivClickLike.setImageResource(R.mipmap.btn_xqdz2);
                                                    int i = Integer.parseInt(mDatas.likes);
                                                    mDatas.likes = String.valueOf(i + 1);
                                                    mTvLikeCount.setText(mDatas.likes);
                                                } else {
                                                    mDatas.is_like = "0";
                                                    ivClickLike.setImageResource(R.mipmap.btn_xqdz);
                                                    int i = Integer.parseInt(mDatas.likes);
                                                    mDatas.likes = String.valueOf(i - 1);
                                                    mTvLikeCount.setText(mDatas.likes);
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // A failed request is only logged; the icon and count keep
                                    // their previous values.
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Runs as soon as the task is queued, whether or not the like request
                        // later succeeds.
                        submit(16, "eee6e1d8-caa0-4c33-a90c-7d84308c77d5");
                    }
                }
                break;
        }
    }

    /**
     * Called by the activity when the user sends text from the shared input after this holder
     * registered itself. It checks three things in order: network, then non-blank content after
     * trimming, then login. Only then does it post the reply.
     */
    @Override
    public void onSendComment(final String content) {
        if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
            Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
        } else {
            if (content == null || TextUtils.isEmpty(content.trim())) {
                Toast.makeText(UIUtils.getContext(), "亲,说点什么吧", Toast.LENGTH_SHORT).show();
            } else {
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null|| PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    Intent loginIntent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    loginIntent.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(loginIntent);
                    ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
                } else {
                    //发表回复
                    ThreadManager.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The reply targets this comment's tpid within the topic ttid and
                            // names the comment author's uid.
                            AddTopicPostProtocol protocol = new AddTopicPostProtocol(mDatas.tpid, ttid, content, mDatas.uid, "2");
                            try {
                                AddBean addBean = protocol.postToServer();
                                if (addBean != null && "S_OK".equals(addBean.code)) {
                                    // On success the activity reloads and its input is cleared; if
                                    // the activity has been collected in the meantime, nothing
                                    // happens.
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            BaseTitledActivity activity = activitySoftRef.get();
                                            if (activity != null) {
                                                activity.refresh();
                                                activity.cleanEt();
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * Creates a SubmitStatistical for the given function id, keeps it in the statistical field,
     * and calls its submit.
     */
    private void submit(int code, String function_id) {
        statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
        weakReference.get().submit();
    }

    /**
     * Returns the username when it is not empty by StringUtil.isEmpty; otherwise returns the uid
     * cut to at most 10 characters. For example, uid "12345678901234" gives "1234567890" and uid
     * "12345" stays "12345".
     */
    private String getTvName() {
        String result = null;
        if (StringUtil.isEmpty(mDatas.username)) {
            String uid = mDatas.uid;
            if (uid.length() > 10) {
                result = uid.substring(0, 10);
            } else {
                result = uid;
            }
        } else {
            result = mDatas.username;
        }
        return result;
    }

}
