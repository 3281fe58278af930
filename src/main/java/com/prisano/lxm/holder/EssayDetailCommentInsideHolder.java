/*
 * Renders one nested reply under an essay comment as a single styled line and wires two gestures
 * onto it. A tap by a user whose stored gid is present and not "6" opens the activity's comment
 * input with a reply hint and registers this holder, so the activity's send action lands in
 * onSendComment. onSendComment posts the reply on a pool thread and hands results back to the main
 * thread. A long press on a reply whose uid matches the stored uid opens a dialog that deletes it
 * the same way. The activity is reached only through a soft reference, which is checked before
 * each use.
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
import com.prisano.lxm.bean.EssayDetailBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.CommendNewProtocol;
import com.prisano.lxm.protocol.DeleteEssayPostProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.SoftReference;

/**
 * The send callback and the delete dialog both act on the reply held in data at the moment of the
 * tap or long press.
 */
public class EssayDetailCommentInsideHolder extends BaseHolder<EssayDetailBean.EssayDetailCommentSub> implements BaseTitledActivity.onSendCommentListener {
    @Bind(R.id.reply_whole)
    protected TextView mTvReply;

    private View view;
    /**
     * Held softly so this reference does not keep the activity from being collected; get() can
     * then return null, and every use here checks for that first.
     */
    private SoftReference<BaseTitledActivity> activitySoftRef;
    /**
     * Essay id, sent with both the new-reply request and the delete request.
     */
    private String eid;

    public EssayDetailCommentInsideHolder(BaseTitledActivity activity, String eid) {
        activitySoftRef = new SoftReference<BaseTitledActivity>(activity);
        this.eid = eid;
    }

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_topic_detail_comment_inside, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Set by refreshUI and read later by the listeners and by onSendComment, whose request needs
     * its ecid and uid; stays null until a non-null item is shown.
     */
    EssayDetailBean.EssayDetailCommentSub data;

    @Override
    protected void refreshUI(EssayDetailBean.EssayDetailCommentSub data) {

        // A null item leaves the text and the listeners as they were.
        if (null != data) {
            this.data = data;
            // Each part is HTML-escaped before being wrapped in font tags so markup in user text
            // shows literally; String.valueOf turns a null name or content into the text "null".
            String html1 = "<font color=\"#333333\">" + TextUtils.htmlEncode(String.valueOf(data.username)) + "</font>";

            String html2 = "";
            String name = "";
            // With no reply-to name, the uid is shown in its place.
            name = StringUtil.isEmpty(data.rc_username) ? data.uid : data.rc_username;
            // Names longer than six characters are cut to their first seven: a ten-character name
            // keeps seven, a six-character one stays whole.
            html2 = "<font color=\"#333333\">回复  " + TextUtils.htmlEncode(name.length() > 6 ? name.substring(0, 7) : name) + ":  </font>";

            String html3 = "<font color=\"#666666\">" + TextUtils.htmlEncode(String.valueOf(data.content)) + "</font>";
            String html = html1 + html2 + html3;
            // Html.fromHtml collapses newlines and repeated spaces, so newlines become <br /> and
            // each double space becomes a space plus &nbsp;, which also keeps the double spaces
            // written into the reply prefix.
            html = html.replace("\n", "<br />");
            html = html.replace("  ", " &nbsp;");
            mTvReply.setText(Html.fromHtml(html));

            // Only the author of the reply, matched against the stored uid, gets the long press
            // that deletes it.
            if (data.uid.equals(PreferenceUtils.getString(UIUtils.getContext(), "uid"))) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (activitySoftRef.get() != null) {

                            // The dialog is built on the activity rather than the app context,
                            // since a dialog window needs an activity to attach to.
                            DeleteDialog dialog = new DeleteDialog(activitySoftRef.get(), R.style.DeleteDialog);

                            // The reply's ecid is handed over now because the dialog's delete
                            // request reads it when the delete text is tapped.
                            dialog.setTpid(data.ecid);

                            dialog.show();
                        }

                        // Returning true consumes the long press so the tap handler does not also
                        // run.
                        return true;
                    }
                });
            } else {
                // Clears a delete listener that an earlier refreshUI may have left on this view
                // for a reply the user owned.
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a stored gid that is present and not "6" may reply; any other value
                    // sends the user to the login screen instead.
                    if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null && !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {

                        if (activitySoftRef.get() != null) {
                            activitySoftRef.get().showCommentInput();
                            String name = "";
                            name = StringUtil.isEmpty(data.username) ? data.uid : data.username;

                            // Hint names longer than ten characters are cut to eleven: a
                            // fifteen-character name shows its first eleven.
                            name = name.length() > 10 ? name.substring(0, 11) : name;

                            activitySoftRef.get().setHint("回复 " + name);
                            // The activity's next send then reaches onSendComment with this
                            // reply's data.
                            activitySoftRef.get().setOnSendCommentListener(EssayDetailCommentInsideHolder.this);
                        }

                    } else {
                        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                        // The app context is not an activity, so starting an activity from it
                        // needs FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("isEnter", true);
                        UIUtils.getContext().startActivity(intent);
                        ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
                    }
                }
            });
        }
    }

    @Override
    public void onSendComment(final String content) {
        // Checks run in order (network, then non-blank text, then login), and the first one that
        // fails ends the call.
        if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
            Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
            return;
        }
        // Null, empty or whitespace-only text only shows a toast; nothing is sent.
        if (content == null || TextUtils.isEmpty(content.trim())) {
            Toast.makeText(UIUtils.getContext(), "亲,说点什么吧", Toast.LENGTH_SHORT).show();
        } else {
            if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null && !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                // The request runs on a pool thread, so every toast and activity call after it is
                // posted back through UIUtils.post.
                ThreadManager.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The reply targets this comment's ecid and its author uid inside essay
                        // eid.
                        CommendNewProtocol Protocol = new CommendNewProtocol(content, data.ecid, data.uid, eid, "2");
                        try {
                            final AddBean addBean = Protocol.postToServer();
                            // Only a non-null response whose code is exactly "S_OK" counts as
                            // success.
                            if (null != addBean && "S_OK".equals(addBean.code)) {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activitySoftRef.get() != null) {
                                            // Success reloads the page and clears the input field.
                                            activitySoftRef.get().refresh();
                                            activitySoftRef.get().cleanEt();
                                        }
                                    }
                                });
                            } else {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        Toast.makeText(UIUtils.getContext(), "网络不佳", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // A thrown exception is printed and reported with the same network
                            // message as a failed response.
                            e.printStackTrace();
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UIUtils.getContext(), "网络不佳", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            } else {
                // Unlike the tap handler, this path opens login without a toast.
                Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isEnter", true);
                UIUtils.getContext().startActivity(intent);
            }

        }
    }


    /**
     * Non-static inner dialog that reads eid and activitySoftRef from the holder that created it;
     * setTpid must run before the delete text is tapped.
     */
    class DeleteDialog extends Dialog {

        String ecid;

        public DeleteDialog(Context context, int themeResId) {
            super(context, R.style.DeleteDialog);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout is set here, when the dialog is first shown, so the delete text exists
            // only after show().
            setContentView(R.layout.dialog_delete);
            TextView textView = (TextView) findViewById(R.id.delete_tv);
            textView.setText("删除回复");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThreadManager.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Deletes reply ecid from essay eid.
                            DeleteEssayPostProtocol protocol = new DeleteEssayPostProtocol(eid, ecid);
                            try {
                                final DeleteBean deleteBean = protocol.postToServer();
                                if (null != deleteBean && "S_OK".equals(deleteBean.code)) {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (activitySoftRef.get() != null) {
                                                activitySoftRef.get().refresh();
                                            }
                                            ToastUtil.show(UIUtils.getContext(), "删除成功");
                                            // The dialog closes on success and on a failed
                                            // response; a thrown exception is only printed and
                                            // leaves it open.
                                            dismiss();

                                        }
                                    });
                                } else {

                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show(UIUtils.getContext(), "删除失败,请检查网络");
                                            dismiss();
                                        }
                                    });
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });

        }

        public void setTpid(String tpid) {
            this.ecid = tpid;
        }
    }
}
