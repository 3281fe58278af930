/*
 * Shows one reply under a topic comment as a single styled line, "name 回复 target: content", and
 * lets the reader act on it. refreshUI stores the reply in data, and the click handlers, getTvName
 * and onSendComment read it later, so refreshUI must run first. A tap opens the activity's comment
 * input and registers this holder as its send listener. onSendComment then posts the reply on a
 * pool thread and updates the activity on the main thread. A long press on the user's own reply
 * opens DeleteDialog, which removes it by tpid and ttid in the same way.
 */
package com.prisano.lxm.holder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.AddBean;
import com.prisano.lxm.bean.DeleteBean;
import com.prisano.lxm.bean.TopicDetailBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AddTopicPostProtocol;
import com.prisano.lxm.protocol.DeleteTopicPostProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.SoftReference;

public class TopicDetailCommentInsideHolder extends BaseHolder<TopicDetailBean.TopicDetailCommentInside> implements BaseTitledActivity.onSendCommentListener{

    /**
     * Filled by ButterKnife.bind in initView from the reply_whole view.
     */
    @Bind(R.id.reply_whole)
    protected TextView mTvReply;
    /**
     * Reply last passed to refreshUI; read later by the listeners, getTvName and onSendComment.
     */
    TopicDetailBean.TopicDetailCommentInside data;
    private View view;
    //软引用Activity
    private SoftReference<BaseTitledActivity> activitySoftRef;
    /**
     * Topic id given at construction; sent with both the new reply and the delete request.
     */
    private String ttid;

    public TopicDetailCommentInsideHolder(BaseTitledActivity activity,String ttid) {
        // Held softly so the holder does not keep the activity reachable; each use checks get()
        // for null first.
        activitySoftRef = new SoftReference<>(activity);
        this.ttid = ttid;
    }

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_topic_detail_comment_inside, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(final TopicDetailBean.TopicDetailCommentInside data) {
        // A null reply leaves the view and its listeners as they were.
        if (data == null) {
            return;
        }
        this.data = data;
        String username = "";
        if (!StringUtils.isEmpty(data.username)) {
            username = data.username;
        } else {
            // Without a username the uid stands in, cut to its first 7 characters; e.g. a
            // 12-character uid shows only its first 7.
            if (data.uid.length() > 7) {
                username = data.uid.substring(0, 7);
            }
        }

        String rp_username = "";

        if (!StringUtils.isEmpty(data.rp_username)) {
            rp_username = data.rp_username;
        } else {
            // rp_uid may be null; then, like an rp_uid of 7 characters or fewer, it leaves the
            // target name empty.
            if (data.rp_uid != null && data.rp_uid.length() > 7) {
                rp_username = data.rp_uid.substring(0, 7);
            }
        }
        // htmlEncode escapes each user string so markup in names or content is shown as text
        // rather than parsed by Html.fromHtml; String.valueOf turns a null content into the text
        // "null".
        String textStr1 = "<font color=\"#333333\">" + TextUtils.htmlEncode(username) + "</font>";
        String textStr2 = "<font color=\"#333333\"> 回复 " + TextUtils.htmlEncode(rp_username) + ": </font>";
        String textStr3 = "<font color=\"#666666\">" + TextUtils.htmlEncode(String.valueOf(data.content)) + "</font>";
        String whole = textStr1 + textStr2 + textStr3;
        // Html.fromHtml would collapse newlines, so they become line breaks. Runs of two spaces
        // become a space plus &nbsp;, so "a  b" keeps both spaces.
        whole = whole.replace("\n", "<br />");
        whole = whole.replace("  ", " &nbsp;");
        mTvReply.setText(Html.fromHtml(whole));
        // Only the signed-in user's own reply, matched against the uid stored in preferences, gets
        // the long-press delete option.
        if (data.uid.equals(PreferenceUtils.getString(UIUtils.getContext(),"uid"))) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (activitySoftRef.get() != null) {
                        //打开删除确认dialog
                        TopicDetailCommentInsideHolder.DeleteDialog dialog = new TopicDetailCommentInsideHolder.DeleteDialog(activitySoftRef.get(), R.style.DeleteDialog);
                        dialog.setTpid(data.tpid);
                        dialog.show();
                    }
                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire.
                    return true;
                }
            });
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A missing gid or a gid of "6" is handled as not logged in: the login screen
                // opens with isEnter set, and a toast asks the user to sign in.
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") ==null||PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")){
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter",true);
                    UIUtils.getContext().startActivity(intent);
                    ToastUtil.show(UIUtils.getContext(),"亲，请先登录");
                }
                else {
                    if (activitySoftRef.get() != null) {
                        activitySoftRef.get().showCommentInput();
                        // The hint names the reply's author via getTvName. Registering this holder
                        // means a later send uses this reply's tpid and uid.
                        activitySoftRef.get().setHint("回复 " + getTvName());
                        activitySoftRef.get().setOnSendCommentListener(TopicDetailCommentInsideHolder.this);
                    }
                }
            }
        });
    }

    /**
     * Name used in the reply hint: the username, or else the uid cut to 10 characters; e.g. a
     * 15-character uid gives its first 10.
     */
    private String getTvName() {
        if (StringUtil.isEmpty(data.username)) {
            String uid = data.uid;
            if (uid.length() > 10) {
                uid = uid.substring(0,10);
            }
            return uid;
        } else {
            return data.username;
        }
    }

    /**
     * 发送评论
     */
    @Override
    public void onSendComment(final String content) {
        //1.检查网络
        if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
            // With no network nothing is sent. Otherwise blank or whitespace-only content is
            // rejected next, and the login state is checked before any request.
            Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
        } else {
            //2.检查输入的内容
            if (content == null || TextUtils.isEmpty(content.trim())) {
                Toast.makeText(UIUtils.getContext(), "亲,说点什么吧", Toast.LENGTH_SHORT).show();
            } else {
                //3.发送内容
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") ==null||PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")){
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter",true);
                    UIUtils.getContext().startActivity(intent);
                    ToastUtil.show(UIUtils.getContext(),"亲，请先登录");
                }
                else {
                    // The network call runs on a pool thread; only the UI updates are posted back
                    // to the main thread.
                    ThreadManager.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {

                            // Sends the reply against the stored reply's tpid and uid inside topic
                            // ttid, using whatever refreshUI last stored in data.
                            final AddTopicPostProtocol protocol = new AddTopicPostProtocol(data.tpid,ttid, content,data.uid, "2");
                            try {
                                AddBean addBean = protocol.postToServer();
                                // Only a non-null result with code "S_OK" counts as success. Any
                                // other result and any exception leave the input as it is and show
                                // no message.
                                if (addBean != null && "S_OK".equals(addBean.code)) {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // refresh and cleanEt run on the activity only while
                                            // it is still reachable.
                                            if (activitySoftRef.get() != null) {
                                                activitySoftRef.get().refresh();
                                                activitySoftRef.get().cleanEt();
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
     * Non-static inner dialog, so it reads the holder's ttid and activitySoftRef; setTpid must be
     * called before the delete label is tapped.
     */
    class DeleteDialog extends Dialog {
        String tpid;

        public DeleteDialog(Context context, int themeResId) {
            // The style is always DeleteDialog, whatever themeResId is passed.
            super(context, R.style.DeleteDialog);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_delete);
            TextView deleteTv = (TextView) findViewById(R.id.delete_tv);
            deleteTv.setText("删除回复");
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion runs on a pool thread; each outcome posts back to the main thread
                    // and dismisses the dialog there.
                    ThreadManager.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            DeleteTopicPostProtocol protocol = new DeleteTopicPostProtocol(tpid, ttid);//将要删除的tpid传给网络请求

                            try {
                                DeleteBean bean = protocol.postToServer();
                                // On success it refreshes the activity if that is still reachable,
                                // shows a toast and dismisses. A null or non-"S_OK" result shows
                                // the failure toast instead, and so does an exception.
                                if (bean != null && "S_OK".equals(bean.code)) {
                                    UIUtils.post(new Runnable() {//切换到主线程
                                        @Override
                                        public void run() {
                                            if (activitySoftRef.get() != null) {
                                                activitySoftRef.get().refresh();
                                            }
                                            ToastUtil.show(UIUtils.getContext(), "删除成功");
                                            dismiss();
                                        }
                                    });
                                } else {
                                    UIUtils.post(new Runnable() {//弹出删除失败
                                        @Override
                                        public void run() {
                                            ToastUtil.show(UIUtils.getContext(), "删除失败,请检查网络");
                                            dismiss();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                UIUtils.post(new Runnable() {//弹出删除失败
                                    @Override
                                    public void run() {
                                        ToastUtil.show(UIUtils.getContext(), "删除失败,请检查网络");
                                        dismiss();
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }

        public void setTpid(String tpid) {
            this.tpid = tpid;
        }
    }
}
