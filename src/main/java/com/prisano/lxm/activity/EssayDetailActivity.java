/*
 * Shows one essay, chosen by the "eid" extra, with its hot and normal comments in a ListView, and
 * lets the user comment, reply, like and share. onCreate first renders any locally cached copy and
 * then refreshes from the server in getDataInBackground, which stores the essay in mDatas and
 * posts onSuccess to the UI. Comment sends and likes run on ThreadManager's normal pool, and each
 * outcome is posted back to the UI. The "location" comment id, together with the commentSent and
 * replyPending flags, decides where a refreshed list scrolls and whether the next send is a reply.
 */
package com.prisano.lxm.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.prisano.lxm.R;
import com.prisano.lxm.adapter.EssayDetailAdapter;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.AddBean;
import com.prisano.lxm.bean.EssayDetailBean;
import com.prisano.lxm.holder.EssayDetailReadersHolder;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.CommendNewProtocol;
import com.prisano.lxm.protocol.EssayDetailNewProtocol;
import com.prisano.lxm.protocol.EssayZanNewProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.WindowSoftManager;
import com.prisano.lxm.view.SharePopWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EssayDetailActivity extends BaseTitledActivity {

    private ListView mListView;
    /**
     * The essay now shown. It stays null until the cache or the server supplies one, and it is
     * replaced on every successful server load.
     */
    private EssayDetailBean.EssayDetail mDatas;
    /**
     * Essay id from the intent, used by every protocol request in this class.
     */
    public String eid;
    /**
     * Comment id from the "location" extra. When it is set, each successful load scrolls to that
     * comment and, unless a comment was just sent, opens reply mode.
     */
    private String mLocaztion;
    private EssayDetailAdapter adapter;
    /**
     * Only ever set to true here, so after the first send every later load repeats the scroll to
     * the comments.
     */
    private boolean commentSent;
    private boolean replyPending;
    /**
     * Name of the author being answered. A send becomes a reply only when this is non-null.
     */
    private String mUserName;
    private SharePopWindow sharePopWindow;
    private SubmitStatistical statistical;
    private ProgressDialog progressDialog;
    /**
     * Set to the first visible row at the start of each server load.
     */
    private int currentSelection = 0;
    /**
     * Built in a posted runnable; its callback forwards the boolean it receives to toggleSend.
     */
    private WindowSoftManager windowSoftManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before showCache and refresh, because both build requests from eid.
        eid = getIntent().getStringExtra("eid");
        mLocaztion = getIntent().getStringExtra("location");
        mUserName = getIntent().getStringExtra("userName");
        setRightIvAndEvent(R.mipmap.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing from the title bar is gated on connectivity: offline, only a toast
                // appears.
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
                } else {
                    onShareClicked();
                }
            }
        });

        setShoucangGone();
        // One dialog that the user cannot cancel is reused for every comment send. It is shown
        // before the request and dismissed on each of its three outcomes.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("评论发送中请稍候～");
        progressDialog.setTitle("正在发送中");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        showCache();// 请求服务器之前先展示本地缓存
        refresh();
        final boolean isComment = getIntent().getBooleanExtra("isComment", false);

        // Posted so that showComment runs after onCreate returns, with the isComment flag from the
        // intent.
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                showComment(true, isComment);
            }
        });
        initSoftManager();

    }

    /**
     * Reads the essay from local storage only. A null bean, a code other than S_OK, a missing var
     * or any exception just reveals the success view without data, leaving the server load to fill
     * it.
     */
    private void showCache() {
        EssayDetailNewProtocol protocol = new EssayDetailNewProtocol(eid);

        try {
            EssayDetailBean bean = protocol.getDataFromLocal();
            if (bean == null || !"S_OK".equals(bean.code) || bean.var == null) {
                getSuccessView().setVisibility(View.VISIBLE);
            } else {
                mDatas = bean.var.obj_essay;
                onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getSuccessView().setVisibility(View.VISIBLE);
        }

    }



    /**
     * Must run on the UI thread. The first call creates the adapter, and later calls swap its data
     * and notify, so cached and server data share one adapter.
     */
    private void onSuccess(){
        getSuccessView().setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new EssayDetailAdapter(this);
            adapter.setDatas(mDatas);
            mListView.setAdapter(adapter);
        } else {
            adapter.setDatas(mDatas);
            adapter.notifyDataSetChanged();
        }
    }

    private void initSoftManager() {
        // Deferred by a post so that the manager is created and attached to mListView after
        // onCreate returns.
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                windowSoftManager = new WindowSoftManager(EssayDetailActivity.this, new WindowSoftManager.OnOperate() {
                    @Override
                    public void operate(boolean flag) {
                        toggleSend(flag);
                    }
                });
                windowSoftManager.attachView(mListView);
            }
        });
    }

    @Override
    protected boolean setBtnVisible() {
        return false;
    }

    @Override
    protected String setTitle() {
        return "美文详情";
    }

    /**
     * Runs the blocking server request. It returns SUCCESS only for a non-null bean with code S_OK
     * and a non-null var; any other reply or an exception yields ERRO. Every UI change is posted
     * instead of being made here.
     */
    @Override
    protected Result getDataInBackground() {


        currentSelection = mListView.getFirstVisiblePosition();

        EssayDetailNewProtocol protocol = new EssayDetailNewProtocol(eid);
        Result result;
        try {
            EssayDetailBean bean = protocol.postToServer();
            if (bean != null && "S_OK".equals(bean.code) && bean.var != null) {
                // mDatas is swapped on this thread before onSuccess is posted, so the posted code
                // reads the new essay.
                mDatas = bean.var.obj_essay;
                UIUtils.post(new Runnable() {

                    @Override
                    public void run() {

                        onSuccess();

                        // commentSent becomes true after a comment is posted. The list then jumps
                        // past the hot comments: with 3 hot comments it goes to row 5, and with no
                        // hot list to row 2.
                        if (commentSent) {
                            if (mDatas.lst_hot_essay_comm != null) {
                                int position = mDatas.lst_hot_essay_comm.size() + 2;
                                mListView.setSelection(position);
                            } else {
                                mListView.setSelection(2);
                            }
                        }

                    }
                });

                // 得到评论的回复
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLocaztion != null) {
                            // The +2 is the same offset the commentSent scroll adds. A comment id
                            // that is not found maps to index 0 and so to row 2.
                            mListView.setSelection(getcommendSelection(mLocaztion) + 2);
                            // After a send, the load triggered by that send closes the keyboard
                            // and clears the hint instead of reopening reply mode.
                            if (commentSent) {
                                UIUtils.hideKeyBorad(UIUtils.getContext(), mContent);
                                setHint("");
                            } else {
                                // replyPending tells the next send to post a reply to mLocaztion
                                // instead of a top-level comment.
                                replyPending = true;
                                showCommentInput();
                                if (mUserName != null) {
                                    setHint("回复" + mUserName);
                                }

                            }
                            //评论提交统计 进入回复界面
                            submit(17, "d78a3e93-cb75-49ae-80a1-b37570dd76bf");
                        }

                    }
                });
                result = Result.SUCCESS;
            } else {
                result = Result.ERRO;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = Result.ERRO;
        }

        return result;
    }

    /**
     * Creates the ListView only once, so later calls return the same view. The scroll listener is
     * replaced on every call.
     */
    @Override
    protected View initContent() {

        if (mListView == null) {
            mListView = new ListView(UIUtils.getContext());
            mListView.setDivider(null);
        }

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the start of a finger-driven scroll hides the keyboard and the panel; fling
                // and idle states do nothing.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    UIUtils.hideKeyBorad(UIUtils.getContext(), mContent);
                    //隐藏表情面板
                    mEmoji.setVisibility(View.GONE);


                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        return mListView;
    }

    @Override
    protected boolean setBottomVisible() {
        return true;
    }

    public void showActivityComment(String content) {

    }

    /**
     * A send needs a stored gid that is present and not "6"; otherwise LoginActivity opens
     * instead. Whitespace-only text only shows a toast, and nothing is sent while mDatas is null.
     */
    @Override
    protected void sendCommentInActivity(final String content) {
        if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null
                && !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
            if (StringUtils.isEmpty(content.trim())) {
                Toast.makeText(UIUtils.getContext(), "亲,说点什么吧", Toast.LENGTH_SHORT).show();
            } else {
                if (mDatas != null) {
                    progressDialog.show();
                    // The request runs on the normal pool while the dialog stays up. Each outcome
                    // is posted back so that the dialog is dismissed on the UI thread.
                    ThreadManager.getNormalPool().execute(new Runnable() {
                        // These defaults describe a top-level comment and change only in reply
                        // mode.
                        String rcid = "";
                        String type = "1";

                        @Override
                        public void run() {
                            // Reply mode posts type "2" with rcid set to the target comment;
                            // otherwise type "1" with an empty rcid. replyPending is cleared, so
                            // only one send is a reply.
                            if (replyPending && mUserName != null) {
                                rcid = mLocaztion;
                                type = "2";
                                replyPending = false;
                            }
                            // mDatas.uid and eid are read on the worker thread at the moment of
                            // sending.
                            CommendNewProtocol Protcol = new CommendNewProtocol(content, rcid, mDatas.uid, eid, type);
                            try {
                                AddBean add = Protcol.postToServer();
                                if (add != null && "S_OK".equals(add.code)) {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.dismiss();
                                            //设置评论成功后清除评论框里面的文字
                                            cleanEt();
                                            // Setting commentSent makes the coming refresh scroll
                                            // to the comment area and close the keyboard.
                                            commentSent = true;
                                            refresh();
                                        }
                                    });

                                } else {
                                    // A non-S_OK reply and a thrown exception end the same way:
                                    // the dialog is dismissed and a toast is shown. cleanEt is not
                                    // called and no refresh starts, so the typed text stays in the
                                    // box.
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.dismiss();
                                            Toast.makeText(UIUtils.getContext(), "网络不佳", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        Toast.makeText(UIUtils.getContext(), "网络不佳", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
                    //评论提交统计 发送某一条评论
                    submit(123, "05218f74-7424-11e6-8b77-86f30ca893d3");
                }
            }
        } else {
            Intent login = new Intent(UIUtils.getContext(),LoginActivity.class);
            //从非Activity的Context启动Activity时,需要设置FLAG_ACTIVITY_NEW_TASK标志
            login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            login.putExtra("isEnter",true);
            UIUtils.getContext().startActivity(login);
        }
    }

    @Override
    protected void onShareClicked() {
        // With no essay loaded, no popup appears, but the share statistic below is still
        // submitted.
        if (mDatas != null) {
            String title = mDatas.title;
            // Text longer than 55 characters is cut to its first 55 plus "...". A 60-character
            // text becomes 58 characters; shorter text is used whole.
            String content = mDatas.content.length() > 55 ? mDatas.content.substring(0, 55) + "..." : mDatas.content;
            String url = "http://share.example/share/essay.html?eid=" + mDatas.eid;
            // The first non-empty of image_1, image_2 and image_3 becomes the share image. If all
            // three are empty, imageUrl stays null.
            String imageUrl = null;
            if (checkImageUrl(mDatas.image_1)) {
                imageUrl = mDatas.image_1;
            } else if (checkImageUrl(mDatas.image_2)) {
                imageUrl = mDatas.image_2;
            } else if (checkImageUrl(mDatas.image_3)) {
                imageUrl = mDatas.image_3;
            }
            // The popup is created once and reused; its content is reset on every click.
            if (sharePopWindow == null) {
                sharePopWindow = new SharePopWindow(this);
            }
            sharePopWindow.setShareContent(title, content, url, imageUrl);
            sharePopWindow.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
        }
        //点击分享统计
        submit(124, "05219140-7424-11e6-8b77-86f30ca893d3");
    }

    /**
     * True only for a string that is non-null and non-empty.
     */
    private boolean checkImageUrl(String imageUrl) {
        return !(imageUrl == null || TextUtils.isEmpty(imageUrl));
    }

    @Override
    protected void onZanClicked() {
        // Called with no view and no holder callback, so the like count is adjusted here rather
        // than by a holder.
        clickLike(null, null);
    }

    /**
     * Chooses the request from mDatas.is_like. "0" sends a like with mDatas.uid; any other value
     * sends a request with an empty uid. Only an S_OK reply flips is_like, swaps the icon if one
     * was given, and updates mTvZan. Any other reply leaves the state as it was. The request runs
     * on the pool, and the result is applied in a posted runnable.
     */
    public void clickLike(final ImageView imageView, final EssayDetailReadersHolder.OnRefresh onRefresh) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mDatas.is_like.equals("0")) {
                        EssayZanNewProtocol dianZan = new EssayZanNewProtocol(mDatas.uid, mDatas.eid);
                        final AddBean add = dianZan.postToServer();
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (add != null && "S_OK".equals(add.code)) {
                                    mDatas.is_like = "1";
                                    if (imageView != null) {
                                        imageView.setImageResource(R.mipmap.btn_xqxh2);
                                    }
                                    // The holder counts the like in mDatas.likes; without it,
                                    // it is counted here.
                                    if (onRefresh != null) {
                                        onRefresh.refresh(false);
                                    } else {
                                        // The count is kept as a string. A like turns "12" into
                                        // "13", and the unlike branch below turns it into "11".
                                        mDatas.likes = String.valueOf(Integer.parseInt(mDatas.likes) + 1);
                                    }
                                    mTvZan.setText(mDatas.likes);

                                }
                            }
                        });
                        imageView.setClickable(true);
                    } else {
                        EssayZanNewProtocol dianZan = new EssayZanNewProtocol("", mDatas.eid);
                        final AddBean add = dianZan.postToServer();
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (add != null && "S_OK".equals(add.code)) {
                                    mDatas.is_like = "0";
                                    if (imageView != null) {
                                        imageView.setImageResource(R.mipmap.btn_xqxh1);
                                    }
                                    if (onRefresh != null) {
                                        onRefresh.refresh(true);
                                    } else {
                                        mDatas.likes = String.valueOf(Integer.parseInt(mDatas.likes) - 1);
                                    }
                                    mTvZan.setText(mDatas.likes);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Submitted when the click is handled, before the request completes.
        submit(125, "052192da-7424-11e6-8b77-86f30ca893d3");
    }

    /**
     * Maps a comment ecid to its list index. Hot comments come first, then normal ones at hot size
     * + i. A sub-comment match returns its parent's index, and no match returns 0. Example: with 2
     * hot comments and a match at normal index 1, the result is 3, which the caller shifts to row
     * 5. A null hot list counts as empty, as in the adapter.
     */
    public int getcommendSelection(String location) {
        int position = 0;
        List<EssayDetailBean.EssayDetailComment> hotComments = mDatas.lst_hot_essay_comm != null
                ? mDatas.lst_hot_essay_comm : new ArrayList<EssayDetailBean.EssayDetailComment>();
        List<EssayDetailBean.EssayDetailComment> lst_essay_comm = mDatas.lst_essay_comm;
        for (int i = 0; i < hotComments.size(); i++) {
            // equals is called on location, so a null ecid simply fails to match, but location
            // itself must be non-null.
            if (location.equals(hotComments.get(i).ecid)) {
                return i;
            }
            for (int j = 0; j < hotComments.get(i).lst_sub_comm.size(); j++) {
                if (location.equals(hotComments.get(i).lst_sub_comm.get(j).ecid))
                    return i;
            }
        }
        for (int i = 0; i < lst_essay_comm.size(); i++) {
            if (location.equals(lst_essay_comm.get(i).ecid)) {
                return hotComments.size() + i;
            }
            for (int j = 0; j < lst_essay_comm.get(i).lst_sub_comm.size(); j++) {
                if (location.equals(lst_essay_comm.get(i).lst_sub_comm.get(j).ecid))
                    return hotComments.size() + i;
            }
        }
        return position;
    }

    /**
     * 运营数据统计
     */


    private void submit(int code, String functon_id) {
        // Each call replaces the statistical field with a fresh instance for the given function id
        // and submits it at once.
        statistical = new SubmitStatistical(functon_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
        weakReference.get().submit();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, and the event is always passed on to super afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // When isShouldHideKeyboard accepts the focused view, the hint returns to the generic
            // prompt. A send listener is also installed that checks connectivity before calling
            // sendCommentInActivity, and the keyboard is hidden.
            if (isShouldHideKeyboard(v, ev)) {
                setHint("随便说一下吧");
                setOnSendCommentListener(new onSendCommentListener() {
                    @Override
                    public void onSendComment(String content) {
                        if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                            Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
                        } else {
                            sendCommentInActivity(content);
                        }
                    }
                });
                UIUtils.hideKeyBorad(UIUtils.getContext(), v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
