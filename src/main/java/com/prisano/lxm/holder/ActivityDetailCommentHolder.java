/*
 * Renders one comment on the activity detail screen, with its author, time, like state and up to
 * three nested replies, and handles the actions on it. refreshUI copies the comment into the bound
 * views and installs click handlers. Tapping the row or the reply count points the activity's
 * comment input back at this holder through onSendComment. Tapping the like row toggles the like
 * on a worker thread, and a long press on the user's own comment opens DeleteDialog. Network calls
 * run on ThreadManager's pool, and the view or data changes that follow are posted back to the UI
 * thread with UIUtils.post.
 */
package com.prisano.lxm.holder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.prisano.lxm.activity.ActivityCommentListActivity;
import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.ActivityDetailBean;
import com.prisano.lxm.bean.AddBean;
import com.prisano.lxm.bean.DeleteBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.ActivityCommentCancelZanNewPtotocol;
import com.prisano.lxm.protocol.ActivityCommentZanNewPtotocol;
import com.prisano.lxm.protocol.AddActivityPostProtocol;
import com.prisano.lxm.protocol.DeleteActivityPostProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * Keeps the rendered comment in mDatas. It serves both as the click listener for its own widgets
 * and as the send-comment listener that the activity calls back.
 */
public class ActivityDetailCommentHolder extends BaseHolder<ActivityDetailBean.ActivityDetailComment> implements
        View.OnClickListener, BaseTitledActivity.onSendCommentListener {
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
    private View view;
    /**
     * Soft reference to the screen that owns the comment input, refresh and dialogs. get() returns
     * null once the activity has been collected, and the delete, reply-send and reply-count paths
     * check for that before using it.
     */
    private SoftReference<ActivityDetailActivity> activitySoftRef;
    /**
     * The comment last passed to refreshUI. Click handlers and background tasks read it, and the
     * like handler updates its is_like and likes fields in place.
     */
    private ActivityDetailBean.ActivityDetailComment mDatas;
    private SubmitStatistical statistical;
    /**
     * Activity id, passed to the nested reply holders and to the add and delete requests alongside
     * the comment id.
     */
    private final String aid;
    /**
     * True while a like or unlike request is running. It is set and cleared only on the UI thread,
     * and a second tap during a request is ignored.
     */
    private boolean mLiking;

    /**
     * refreshUI and the network requests both read the activity and the activity id stored here.
     */
    public ActivityDetailCommentHolder(ActivityDetailActivity activity, String aid) {
        activitySoftRef = new SoftReference<ActivityDetailActivity>(activity);
        this.aid = aid;
    }

    @Override
    protected View initView() {
        // Inflates the row with no parent. ButterKnife then fills the @Bind fields through the
        // generated view binder, so every bound id must exist in this layout.
        view = View.inflate(UIUtils.getContext(), R.layout.item_topic_detail_comment, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(ActivityDetailBean.ActivityDetailComment topicDetailCommentBean) {

        // Stored so that later clicks and network callbacks act on the comment currently shown.
        mDatas = topicDetailCommentBean;
        // The avatar and the level icon both go through loadIv, so either one falls back to the
        // default avatar when its URL is blank.
        loadIv(topicDetailCommentBean.avatar, mIvAvatar);
        mTvLikeCount.setText(topicDetailCommentBean.likes);
        // Falls back to the uid when the username is empty; the reply hint on a row tap uses the
        // same rule.
        mTvName.setText(StringUtils.isEmpty(topicDetailCommentBean.username) ? topicDetailCommentBean.uid : topicDetailCommentBean.username);
        // Shows the size of the whole nested list, even when only three replies are shown below
        // it.
        mTvReplyCount.setText(String.valueOf(topicDetailCommentBean.lst_activity_comm.size()));
        mTvTime.setText(TimeUtils.formatDisplayTime(topicDetailCommentBean.update_time, "yyyy-MM-dd HH:mm"));
        loadIv(topicDetailCommentBean.user_group_logo, mIvLevel);
        mTvContent.setText(topicDetailCommentBean.content);
        // Removes rows from any earlier call, so refreshing the same holder again does not stack
        // duplicate replies. The padding is reapplied on each call as well.
        mReplyContainer.removeAllViews();
        mReplyContainer.setPadding((int) UIUtils.dp2px(10), (int) UIUtils.dp2px(10), 0, (int) UIUtils.dp2px(10));

        if (topicDetailCommentBean.lst_activity_comm.size() > 0) {
            mReplyContainer.setVisibility(View.VISIBLE);
            // At most three nested replies are shown inline. With five replies, three rows are
            // added and the "more" holder below receives "2".
            if (topicDetailCommentBean.lst_activity_comm.size() <= 3) {
                for (int i = 0; i < topicDetailCommentBean.lst_activity_comm.size(); i++) {
                    ActivityDetailCommentInsideHolder activityDetailCommentInsideHolder = new ActivityDetailCommentInsideHolder(activitySoftRef.get(), aid);
                    activityDetailCommentInsideHolder.setData(topicDetailCommentBean.lst_activity_comm.get(i));
                    mReplyContainer.addView(activityDetailCommentInsideHolder.getRootView());
                }
            } else {

                for (int i = 0; i < 3; i++) {
                    ActivityDetailCommentInsideHolder activityDetailCommentInsideHolder = new ActivityDetailCommentInsideHolder(activitySoftRef.get(), aid);
                    activityDetailCommentInsideHolder.setData(topicDetailCommentBean.lst_activity_comm.get(i));
                    mReplyContainer.addView(activityDetailCommentInsideHolder.getRootView());
                }

                // The last row shows how many replies are hidden and opens the full list. Its
                // click handler reads mDatas at click time.
                final ActivityDetailMoreCommentHolder activityDetailMoreCommentHolder = new ActivityDetailMoreCommentHolder();
                activityDetailMoreCommentHolder.setData(String.valueOf(topicDetailCommentBean.lst_activity_comm.size() - 3));
                activityDetailMoreCommentHolder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the stored gid is present and not "6", this opens the full reply list
                        // for this comment by its acid. Otherwise the login screen opens with
                        // isEnter set.
                        if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null && !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                            Intent intent = new Intent(UIUtils.getContext(), ActivityCommentListActivity.class);
                            // The application context is not an activity, so starting an activity
                            // from it needs FLAG_ACTIVITY_NEW_TASK.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("acid", mDatas.acid);
                            UIUtils.getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("isEnter", true);
                            UIUtils.getContext().startActivity(intent);
                            ToastUtil.show(UIUtils.getContext(), "亲，请先登录");

                        }

                    }
                });
                mReplyContainer.addView(activityDetailMoreCommentHolder.getRootView());
            }
        } else {
            mReplyContainer.setVisibility(View.GONE);
        }
        // Only "0" shows the unliked icon. Any other value, including null, shows the liked icon.
        if ("0".equals(topicDetailCommentBean.is_like)) {
            ivClickLike.setImageResource(R.mipmap.btn_xqdz);
        } else {
            ivClickLike.setImageResource(R.mipmap.btn_xqdz2);
        }


        // Tapping the row opens the activity's comment input, addressed to this comment's author,
        // and registers this holder to receive the sent text in onSendComment.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null && !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    String replyTo = StringUtil.isEmpty(mDatas.username) ? mDatas.uid : mDatas.username;
                    //回复评论的时候 若name 超出10位 那么只显示前11位
                    if (replyTo.length() > 10) {
                        // A 15-character name becomes its first 11 characters. An 11-character
                        // name passes the length check, and substring(0, 11) keeps it whole.
                        replyTo = replyTo.substring(0, 11);
                    }
                    // Under the same gid rule as the "more" row; a user who fails it is sent to
                    // login instead.
                    activitySoftRef.get().showCommentInput(true);
                    activitySoftRef.get().content_et.setHint("回复 " + replyTo);
                    activitySoftRef.get().setSendCommentListener(ActivityDetailCommentHolder.this);
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(intent);
                    ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
                }

            }
        });
        // Only the comment's author gets the long-press delete. For other comments the listener
        // and the long-click flag are cleared, so a refreshed view does not keep an earlier
        // handler.
        if (mDatas.uid.equals(PreferenceUtils.getString(UIUtils.getContext(), "uid"))) {

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DeleteDialog deleteDialog = new DeleteDialog(activitySoftRef.get(), R.style.DeleteDialog);
                    deleteDialog.setTpid(mDatas.acid);
                    deleteDialog.show();
                    return true;
                }
            });
        } else {
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
        }


        // These three widgets dispatch by view id to onClick below.
        mTvReplyCount.setOnClickListener(this);
        llClickLike.setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);
    }

    /**
     * 删除回复对话框
     */
    class DeleteDialog extends Dialog {


        /**
         * Holds the comment id given to setTpid.
         */
        String acid;

        public DeleteDialog(Context context, int themeResId) {
            super(context, R.style.DeleteDialog);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout is set in onCreate, so the delete text view exists only after show() has
            // created the dialog.
            setContentView(R.layout.dialog_delete);
            TextView delete_tv = (TextView) findViewById(R.id.delete_tv);
            delete_tv.setText("删除回复");
            delete_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request runs off the UI thread. Each outcome posts back to the UI
                    // thread to show a toast and dismiss the dialog.
                    ThreadManager.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            DeleteActivityPostProtocol protocol = new DeleteActivityPostProtocol(mDatas.acid, aid);
                            try {
                                final DeleteBean deleteBean = protocol.postToServer();
                                // Success requires a non-null reply whose code is "S_OK". The
                                // activity, if still alive, then reloads so the removed comment
                                // disappears.
                                if (deleteBean != null && "S_OK".equals(deleteBean.code)) {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (activitySoftRef.get() != null) {
                                                activitySoftRef.get().refresh();
                                            }
                                            ToastUtil.show(UIUtils.getContext(), "删除成功");
                                            DeleteDialog.this.dismiss();

                                        }
                                    });
                                } else {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show(UIUtils.getContext(), "删除失败,请检查网络");
                                            DeleteDialog.this.dismiss();
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                // A request that throws is reported with the same message as a
                                // rejected one.
                                e.printStackTrace();
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(UIUtils.getContext(), "删除失败,请检查网络");
                                        DeleteDialog.this.dismiss();
                                    }
                                });
                            }
                        }
                    });

                }
            });
        }

        public void setTpid(String tpid) {
            this.acid = tpid;
        }
    }


    /**
     * Loads an image URL into the view through Picasso. The default avatar is used both for a null
     * or blank URL and as the error image. fit() sizes the image to the view, and RGB_565 uses
     * half the bytes per pixel of ARGB_8888.
     */
    private void loadIv(String aurl, ImageView iv) {
        if (aurl == null || TextUtils.isEmpty(aurl.trim())) {
            Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_touxiang_moren).fit().config(Bitmap.Config.RGB_565).error(R.mipmap.icon_touxiang_moren)
                    .into(iv);
        } else {
            Picasso.with(UIUtils.getContext()).load(aurl).fit().config(Bitmap.Config.RGB_565).error(R.mipmap.icon_touxiang_moren)
                    .into(iv);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the three ids wired at the end of refreshUI.
        switch (v.getId()) {
            case R.id.item_topic_detail_comment_count:
                //点击评论
                if (activitySoftRef.get() != null) {
                    // Opens the comment input with the author's username as the hint, makes this
                    // holder the send listener, then records a statistic.
                    activitySoftRef.get().showCommentInput();
                    activitySoftRef.get().setHint("回复: " + mDatas.username);
                    activitySoftRef.get().setOnSendCommentListener(this);
                }
                submit(7, "34794c15-3146-43d4-a4e2-395e325374c5");
                break;
            case R.id.item_topic_detail_comment_avatar:
                // Opens the commenter's home page, passing their uid as fuid.
                Intent intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("gid", "1");
                intent.putExtra("fuid", mDatas.uid);
                UIUtils.getContext().startActivity(intent);
                break;
            case R.id.ll_click_like:
                // Without a network, only a toast is shown. With a network, a user whose stored
                // gid is present and not "6" toggles the like, and any other user is sent to
                // login.
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
                } else {
                  //获取游客信息
                    if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null && !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                        // Taps are ignored while a like request is running, so two requests for
                        // the same comment cannot overlap.
                        if (mLiking) {
                            return;
                        }
                        mLiking = true;
                        ThreadManager.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                if (mDatas != null) {
                                    // The current is_like chooses the request: "0" likes, "1"
                                    // unlikes, and any other value sends nothing.
                                    if ("0".equals(mDatas.is_like)) {
                                        //点赞接口
                                        ActivityCommentZanNewPtotocol activityCommentZanNewPtotocol = new ActivityCommentZanNewPtotocol(mDatas.acid);
                                        try {
                                            final ZanBean zanBean = activityCommentZanNewPtotocol.postToServer();
                                            //请求网络成功
                                            if (zanBean != null && "S_OK".equals(zanBean.code)) {
                                                //更新UI
                                                UIUtils.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mLiking = false;
                                                        // On success the local state is flipped and the
                                                        // count adjusted without a reload. For example,
                                                        // likes "5" becomes "6" here, and an unlike of "6"
                                                        // gives "5".
                                                        mDatas.is_like = "1";
                                                        ivClickLike.setImageResource(R.mipmap.btn_xqdz2);
                                                        int abs = Integer.parseInt(mDatas.likes);
                                                        mDatas.likes = String.valueOf(abs + 1);
                                                        mTvLikeCount.setText(mDatas.likes);

                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else if ("1".equals(mDatas.is_like)) {
                                        //取消点赞
                                        ActivityCommentCancelZanNewPtotocol activityCommentCancelZanNewPtotocol = new ActivityCommentCancelZanNewPtotocol(mDatas.acid);
                                        try {
                                            final ZanBean zanBean = activityCommentCancelZanNewPtotocol.postToServer();
                                            //请求网络成功
                                            if (zanBean != null && "S_OK".equals(zanBean.code)) {
                                                //更新UI
                                                UIUtils.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mLiking = false;
                                                        mDatas.is_like = "0";
                                                        ivClickLike.setImageResource(R.mipmap.btn_xqdz);
                                                        int abs = Integer.parseInt(mDatas.likes);
                                                        mDatas.likes = String.valueOf(abs - 1);
                                                        mTvLikeCount.setText(mDatas.likes);

                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                                } finally {
                                    // mLiking is cleared on the UI thread whatever the outcome,
                                    // including a failed or rejected request, so the button
                                    // responds again. On success the update runnable also clears
                                    // it.
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mLiking = false;
                                        }
                                    });
                                }
                            }
                        });
                        // The statistic is submitted when the request starts, not when it
                        // succeeds.
                        submit(6, "43514e4a-7345-483c-a6e1-1f924f67b2db");
                    } else {
                        Intent intent1 = new Intent(UIUtils.getContext(), LoginActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("isEnter", true);
                        UIUtils.getContext().startActivity(intent1);
                        ToastUtil.show(UIUtils.getContext(), "亲，请先登录");

                    }
                }
                break;
        }
    }

    /**
     * Called by the activity with the text typed into its input, once this holder has registered
     * itself. It needs login, a network and non-blank text. The reply is posted for this comment's
     * acid together with the author's uid. On "S_OK" the activity reloads, empties its input and
     * hides the keyboard; a rejected or failed request only prints the stack trace.
     */
    @Override
    public void onSendComment(final String content) {
        //获取游客信息
        if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null && !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
            if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
            } else {
                // Blank or whitespace-only text is refused before any request is made.
                if (content == null || TextUtils.isEmpty(content.trim())) {
                    Toast.makeText(UIUtils.getContext(), "亲,说点什么吧", Toast.LENGTH_SHORT).show();
                } else {
                    //发送回复
                    ThreadManager.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            final AddActivityPostProtocol addActivityPostProtocol = new AddActivityPostProtocol(mDatas.acid, aid, content, mDatas.uid, "2");
                            try {
                                final AddBean addBean = addActivityPostProtocol.postToServer();
                                if (addBean != null && "S_OK".equals(addBean.code)) {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The activity is read once into a local variable, so
                                            // it cannot be collected between the null check and
                                            // the three calls that follow.
                                            ActivityDetailActivity activity = activitySoftRef.get();
                                            if (activity == null) {
                                                return;
                                            }
                                            activity.refresh();
                                            activity.content_et.setText("");
                                            UIUtils.hideKeyBorad(UIUtils.getContext(), activity.content_et);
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
        } else {
            Intent intent1 = new Intent(UIUtils.getContext(), LoginActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.putExtra("isEnter", true
            );
            UIUtils.getContext().startActivity(intent1);
        }
    }

    /**
     * 数据统计
     */
    private void submit(int status, String functionID) {

        // The new object is stored in the field, which keeps it strongly reachable, so the weak
        // reference's get() returns it for the submit call.
        statistical = new SubmitStatistical(functionID);
        WeakReference<SubmitStatistical> reference = new WeakReference<SubmitStatistical>(statistical);
        reference.get().submit();
    }
}
