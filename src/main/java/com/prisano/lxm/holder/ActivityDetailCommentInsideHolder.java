/*
 * Shows one reply inside an activity's comment thread as a single styled line that reads "author
 * 回复 target: content". Tapping the row sends a guest (no gid, or gid "6") to login. Any other user
 * gets the activity's comment input, with this holder registered as the send listener, so the next
 * send posts a reply to this comment on a background pool and refreshes the activity on the UI
 * thread. When the logged-in uid matches the comment's uid, a long press opens a delete dialog
 * that posts a delete in the same background-then-UI-thread way.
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

import com.prisano.lxm.R;
import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.ActivityDetailBean;
import com.prisano.lxm.bean.AddBean;
import com.prisano.lxm.bean.DeleteBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AddActivityPostProtocol;
import com.prisano.lxm.protocol.DeleteActivityPostProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.SoftReference;

public class ActivityDetailCommentInsideHolder extends BaseHolder<ActivityDetailBean.ActivityDetailInsideComment> implements BaseTitledActivity.onSendCommentListener{
    @Bind(R.id.reply_whole)
    protected TextView mTvReply;
    /**
     * Root of the inflated row; the click and long-click listeners go on this whole row, not only
     * on the text.
     */
    private View view;
    /**
     * The last item passed to refreshUI; the click listener and onSendComment read acid, uid and
     * username from it, so they act on whatever item is bound at that moment.
     */
    ActivityDetailBean.ActivityDetailInsideComment data;
    /**
     * Held softly so the holder does not keep the activity reachable on its own; each use goes
     * through get(), which returns null once the activity has been collected.
     */
    private SoftReference<ActivityDetailActivity> activitySoftRef;
    /**
     * aid is passed, unchanged, to both the add and the delete protocols, together with the
     * comment's acid.
     */
    private final String aid;

    public ActivityDetailCommentInsideHolder(ActivityDetailActivity context,String aid){
        activitySoftRef=new SoftReference<>(context);
        this.aid=aid;
    }

    @Override
    protected View initView() {
        // ButterKnife.bind must run after inflation, because the binder looks up reply_whole
        // inside this view.
        view = View.inflate(UIUtils.getContext(), R.layout.item_topic_detail_comment_inside, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(ActivityDetailBean.ActivityDetailInsideComment data) {
        if (data!=null) {
            this.data=data;
            // htmlEncode escapes user text so markup in names or content is shown literally, and
            // String.valueOf turns a null field into the text "null" rather than throwing.
            String preStr = "<font color=\"#333333\">"+TextUtils.htmlEncode(String.valueOf(data.username))+"</font>";
            String userName = "<font color=\"#333333\">回复  "+TextUtils.htmlEncode(String.valueOf(data.rp_username))+":  </font>";
            String content = "<font color=\"#666666\">"+TextUtils.htmlEncode(String.valueOf(data.content))+"</font>";
            String whole=preStr+userName+content;
            // HTML ignores raw line breaks, so each "\n" becomes "<br />" to keep the content's
            // lines.
            whole = whole.replace("\n","<br />");
            // Html.fromHtml collapses runs of spaces, so each pair becomes " &nbsp;"; for example
            // "a  b" becomes "a &nbsp;b" and still shows two spaces, and the two-space gaps after
            // "回复" and after the colon are kept the same way.
            whole = whole.replace("  "," &nbsp;");
            mTvReply.setText(Html.fromHtml(whole));
            //评论作者和你的uid相同就长按会出现删除
            if(data.uid.equals(PreferenceUtils.getString(UIUtils.getContext(),"uid"))){
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(activitySoftRef.get()!=null){
                            // The dialog needs a live activity as its context, so nothing opens
                            // once the soft reference is cleared.
                            DeleteDialog dialog = new DeleteDialog(activitySoftRef.get(), R.style.DeleteDialog);
                            // setTpid stores the comment's acid, which the dialog later sends to
                            // DeleteActivityPostProtocol; it must be called before the user taps
                            // delete.
                            dialog.setTpid(data.acid);
                            dialog.show();
                        }
                        // Returning true consumes the long press, so the row's click listener does
                        // not fire after it.
                        return true;
                    }
                });
            }

            //item被点击时的操作
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null
                            || (PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6"))) {// 如果是未登录或者游客

                        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                        // NEW_TASK lets startActivity run from a context that is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The login screen receives "isEnter" = true.
                        intent.putExtra("isEnter", true);
                        UIUtils.getContext().startActivity(intent);
                    } else {//走评论
                        // Falls back to uid when username is empty; a name longer than 10
                        // characters is cut to its first 11, so a 15-character name shows 11
                        // characters in the hint.
                        String name = StringUtils.isEmpty(data.username) ? data.uid : data.username;
                        if (name.length()>10){
                            name=name.substring(0,11);
                        }
                        // The steps run in this order: open the input, set the hint to the target
                        // name, then register this holder so the shared input's send goes to this
                        // comment's onSendComment.
                        activitySoftRef.get().showCommentInput(true);
                        activitySoftRef.get().content_et.setHint("回复 "+name);
                        activitySoftRef.get().setSendCommentListener(ActivityDetailCommentInsideHolder.this);
                    }
                }
            });
        }
    }

    /**
     * Runs when the activity's send is triggered after this holder registered itself. It checks
     * login again, then network, then content that is blank after trim, and shows a toast for the
     * first check that fails.
     */
    @Override
    public void onSendComment(final String content) {
        if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null
                || (PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6"))) {// 如果是未登录或者游客

            Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isEnter", true);
            UIUtils.getContext().startActivity(intent);
        } else {//走评论
            if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
            } else {
                if (content == null || TextUtils.isEmpty(content.trim())) {
                    Toast.makeText(UIUtils.getContext(), "亲,说点什么吧", Toast.LENGTH_SHORT).show();
                } else {
                    // The network post runs on a pool thread so it never blocks the UI thread; UI
                    // work afterwards is posted back through UIUtils.post.
                    ThreadManager.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            //发评论
                            AddActivityPostProtocol mProtocol=new AddActivityPostProtocol(data.acid,aid,content,data.uid,"2");
                            try {
                                AddBean mAddBean=mProtocol.postToServer();
                                // Only a non-null response whose code is "S_OK" counts as success;
                                // any other response, or an exception, only prints a stack trace
                                // and leaves the input unchanged.
                                if (mAddBean!=null && "S_OK".equals(mAddBean.code)) {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The activity may have been collected while the
                                            // request ran, so it is read again on the UI thread
                                            // and skipped when null.
                                            ActivityDetailActivity activity = activitySoftRef.get();
                                            if (activity == null) {
                                                return;
                                            }
                                            // refresh reloads the list and cleanEt clears the
                                            // typed reply, in that order.
                                            activity.refresh();
                                            activity.cleanEt();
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
     * Inner rather than static, so it can read the holder's aid and activitySoftRef. The theme
     * passed to super is always DeleteDialog, whichever themeResId is given.
     */
    class DeleteDialog extends Dialog {
        public DeleteDialog(Context context,int themeResId) {
            super(context, R.style.DeleteDialog);
        }

        String acid;

        public void setTpid(String acid) {
            this.acid = acid;
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.dialog_delete);
            // delete_tv is looked up only after setContentView, because findViewById searches the
            // dialog_delete layout set just above.
            TextView deleteTv=(TextView) findViewById(R.id.delete_tv);
            deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除方法
                    ThreadManager.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Sends the acid stored by setTpid, together with the holder's aid.
                            DeleteActivityPostProtocol mProtocol=new DeleteActivityPostProtocol(acid,aid);
                            try {
                                DeleteBean mDeleteBean=mProtocol.postToServer();
                                // Any response without "S_OK", or an exception, shows a failure
                                // toast and dismisses the dialog.
                                if (mDeleteBean != null && "S_OK".equals(mDeleteBean.code)) {
                                    //删除成功
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The activity may be gone by the time the delete
                                            // finishes; the list is refreshed only if it still
                                            // exists, while the toast and dismiss still run.
                                            if(activitySoftRef.get()!=null){
                                                activitySoftRef.get().refresh();
                                            }
                                            ToastUtil.show(UIUtils.getContext(),
                                                            "删除成功");
                                            // dismiss runs inside the posted runnable, so the
                                            // dialog is closed on the UI thread.
                                            dismiss();
                                        }
                                    });
                                } else {
                                    UIUtils.post(new Runnable() {
                                                     @Override
                                                     public void run() {
                                                         ToastUtil.show(UIUtils.getContext(),
                                                                         "删除失败,请检查网络");
                                                         dismiss();
                                                     }
                                    });
                                }
                            } catch (Exception e) {
                                // An exception is handled the same way as a failed code: failure
                                // toast, then dismiss.
                                e.printStackTrace();
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(UIUtils.getContext(),
                                                        "删除失败,请检查网络");
                                        dismiss();
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
    }
}
