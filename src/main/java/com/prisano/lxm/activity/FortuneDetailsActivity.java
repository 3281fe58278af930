/*
 * Shows one fortune thread as a list inside the titled base screen, with a bottom bar for
 * commenting, liking and sharing. getDataInBackground fetches the thread for the "ftid" extra into
 * mDatas, then posts the adapter, the comment count, the like icon and the like count to the
 * views. Commenting, sharing and liking act only once mDatas is set, and a comment is sent to the
 * fpid of the loaded thread. Liking chooses between a like request and a cancel request from the
 * thread's is_like flag, and updates that flag and the count locally on success. mZanLoading keeps
 * such requests to one at a time.
 */
package com.prisano.lxm.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.FortuneDetailAdapter;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.FortuneDetailBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.CommentProtocol;
import com.prisano.lxm.protocol.FortuneDetailProtocol;
import com.prisano.lxm.protocol.FortuneZanProtocol;
import com.prisano.lxm.protocol.FuntuneCancelZanProtocol;
import com.prisano.lxm.util.GetDiamondUtil;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.SharePopWindow;

import java.util.HashMap;
import java.util.Map;

public class FortuneDetailsActivity extends BaseTitledActivity {

    private String ftid;
    private ListView mListView;
    /**
     * Holds the last loaded response and also serves as the local copy of the like state;
     * onZanClicked edits is_like and likes inside it.
     */
    FortuneDetailBean mDatas;
    private FortuneDetailAdapter fortuneDetailAdapter;
    private SharePopWindow sharePopWindow;
    private ProgressDialog progressDialog;
    /**
     * True while a like or cancel request is running; it is checked and set in onZanClicked and
     * cleared from its finally block.
     */
    private boolean mZanLoading;



    @Override
    protected boolean setBtnVisible() {
        return false;
    }

    @Override
    protected String setTitle() {
        return "运势";
    }

    @Override
    protected Result getDataInBackground() {
        Log.d("ftid", ftid);
        FortuneDetailProtocol protocol = new FortuneDetailProtocol(ftid);
        try {
            mDatas = protocol.loadData();
            if ("1".equals(mDatas.code)) {
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter, the comment count and the like display are set through
                        // UIUtils.post, while the method itself returns SUCCESS straight away.
                        fortuneDetailAdapter = new FortuneDetailAdapter(FortuneDetailsActivity.this,mDatas.data.obj_fortune_thread);
                        mListView.setAdapter(fortuneDetailAdapter);
                        // The comment count shown is the size of the post list in this response.
                        setCommentCount(mDatas.data.obj_fortune_thread.lst_fortune_post.size());

                        // Only the liked state changes the icon here; for any other is_like value
                        // the icon is left untouched.
                        if ("1".equals(mDatas.data.obj_fortune_thread.is_like)) {
                            // setCompoundDrawables uses the drawable's bounds as they are, so the
                            // bounds are first set to the drawable's minimum size.
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_zan_h);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvZan.setCompoundDrawables(drawable, null, null, null);
                        }
                        mTvZan.setText(mDatas.data.obj_fortune_thread.likes);
                    }
                });
                return Result.SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Result.ERRO;
        }
        return Result.ERRO;
    }

    @Override
    protected View initContent() {
        // The list is created once and reused, so repeated calls return the same view and its
        // adapter is kept.
        if (mListView == null)
            mListView = new ListView(UIUtils.getContext());
        return mListView;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ftid is read before refresh is called, because getDataInBackground builds its request
        // from it.
        ftid = getIntent().getStringExtra("ftid");


        setShoucangGone();


        // A non-cancelable dialog shown while a comment is sending; only the request callbacks
        // dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("评论发送中请稍候～");
        progressDialog.setTitle("心急发不出好评论");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        refresh();
    }

    @Override
    protected boolean setBottomVisible() {
        return true;
    }

    @Override
    protected void sendCommentInActivity(final String content) {
        // Null or "" is rejected with a toast; any other text is sent, but only once a thread has
        // been loaded.
        if (content == null || content.equals("")) {
            ToastUtil.show(UIUtils.getContext(), "亲,说点什么吧");
        } else {
            if (mDatas != null) {
                CommentProtocol protocol = new CommentProtocol() {
                    @Override
                    protected Map<String, String> getParameters() {
                        Map<String, String> map = new HashMap<>();
                        map.put("a", "add");
                        map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
                        map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
                        map.put("content", content);
                        // The comment is sent to the post id carried by the loaded thread, not to
                        // ftid.
                        map.put("fpid", mDatas.data.obj_fortune_thread.fpid);
                        return map;
                    }

                    @Override
                    protected String getUrl() {
                        return "https://api.example/fortune/post";
                    }

                    @Override
                    protected void onFailed() {
                        progressDialog.dismiss();
                        ToastUtil.show(UIUtils.getContext(), "网络不佳");
                    }

                    @Override
                    protected void onSuccess() {
                        progressDialog.dismiss();
                        refresh();
                        cleanEt();
                        // getBytes uses the platform default charset, which is UTF-8 on Android,
                        // so each CJK character counts as three bytes. For example, 15 Chinese
                        // characters give 45 bytes and trigger the GetDiamondUtil call, while 14
                        // give 42 bytes and do not.
                        if (content.getBytes().length > 44){
                            new GetDiamondUtil(FortuneDetailsActivity.this, "0", "5");
                        }

                    }
                };
                progressDialog.show();
                protocol.sendComment();
            }
        }
    }


    @Override
    protected void onShareClicked() {
        if (mDatas != null){
            String title = "示例社区热议话题";
            String content;
            // Share text is capped at 55 characters: a 60-character body becomes its first 55
            // characters plus "...", 58 characters in total.
            if (mDatas.data.obj_fortune_thread.content.length() > 55){
                content = mDatas.data.obj_fortune_thread.content.substring(0, 55) + "...";
            } else {
                content = mDatas.data.obj_fortune_thread.content;
            }

            // The share link points at the thread through the ftid in the loaded data.
            String url = "http://share.example/share/fortune_thread_detail.html?ftid=" + mDatas.data.obj_fortune_thread.ftid;
            String imageUrl;
            if(mDatas.data.obj_fortune_thread.cover_img == null){
                imageUrl = null;
            } else {
                imageUrl = mDatas.data.obj_fortune_thread.cover_img;
            }

            // The share window is built once and reused, with fresh content set on every tap.
            if (sharePopWindow == null){
                sharePopWindow = new SharePopWindow(this);
            }
            sharePopWindow.setShareContent(title, content, url, imageUrl);
            sharePopWindow.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
            sharePopWindow.setDiamondUtil("0", "1");
        }
    }

    @Override
    protected void onZanClicked() {
        // Taps are ignored while a request is running, so repeated taps send only one request at a
        // time.
        if (mZanLoading) {
            return;
        }
        mZanLoading = true;
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                if (mDatas != null){
                    // is_like "0" sends a like and "1" sends a cancel. Any other value sends
                    // nothing, though the flag is still reset in the finally block.
                    if ("0".equals(mDatas.data.obj_fortune_thread.is_like)){
                        FortuneZanProtocol protocol = new FortuneZanProtocol(mDatas.data.obj_fortune_thread.ftid);
                        try {
                            final ZanBean zanBean = protocol.loadData();
                            Log.e("zanBean",new Gson().toJson(zanBean));
                            if (zanBean != null && "1".equals(zanBean.code)){

                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On success the local state is updated without a reload:
                                        // is_like becomes "1", and the count string is parsed and
                                        // raised by one, so "12" becomes "13".
                                        mDatas.data.obj_fortune_thread.is_like = "1";
                                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_zan_h);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        mTvZan.setCompoundDrawables(drawable,null,null,null);

                                        int i = Integer.parseInt(mDatas.data.obj_fortune_thread.likes);
                                        mDatas.data.obj_fortune_thread.likes = String.valueOf((i + 1));

                                        mTvZan.setText(mDatas.data.obj_fortune_thread.likes);
                                    }
                                });
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    } else if ("1".equals(mDatas.data.obj_fortune_thread.is_like)){
                        FuntuneCancelZanProtocol protocol = new FuntuneCancelZanProtocol(mDatas.data.obj_fortune_thread.ftid);
                        try {
                            final ZanBean zanBean = protocol.loadData();
                            Log.e("zanBean1",new Gson().toJson(zanBean));
                            if (zanBean != null && "1".equals(zanBean.code)){

                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Mirrors the like path: the icon goes back to the plain
                                        // one and the count drops by one, so "13" becomes "12".
                                        mDatas.data.obj_fortune_thread.is_like = "0";
                                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_zan);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        mTvZan.setCompoundDrawables(drawable,null,null,null);

                                        int i = Integer.parseInt(mDatas.data.obj_fortune_thread.likes);
                                        mDatas.data.obj_fortune_thread.likes = String.valueOf((i - 1));

                                        mTvZan.setText(mDatas.data.obj_fortune_thread.likes);
                                    }
                                });
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                } finally {
                    // The finally block runs on every path through the try, including a null
                    // mDatas, a failed response and a caught exception, so clearing the guard is
                    // posted each time.
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mZanLoading = false;
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setCommentCount(int count) {
        // Shows the given count as text in the bottom bar's comment field.
        mTvComment.setText(String.valueOf(count));
    }

}
