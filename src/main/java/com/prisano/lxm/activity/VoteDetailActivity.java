/*
 * Shows the detail of a vote, whose id comes from the "vid" intent extra, together with its hot
 * and new comment lists, on top of BaseDetailActivity. loadData fetches the vote. The first result
 * builds the adapter, and later results refill the same lists in place and scroll to the new
 * comments. sendCommentInActivity posts a comment and, on success, reloads through refreshData on
 * a pool thread. Sharing, commenting and permission results each submit a SubmitStatistical with a
 * fixed id.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.Toast;

import com.prisano.lxm.adapter.VoteDetailAdapter;
import com.prisano.lxm.base.BaseDetailActivity;
import com.prisano.lxm.bean.VoteDetailBean;
import com.prisano.lxm.bean.VoteDetailCommentBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.VoteDetailCommentProtocol;
import com.prisano.lxm.protocol.VoteDetailProtocol;
import com.prisano.lxm.util.GetDiamondUtil;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.SharePopWindow;

import java.lang.ref.WeakReference;

public class VoteDetailActivity extends BaseDetailActivity {
    /**
     * Holds the object from the first successful load; later loads copy their comment lists into
     * it rather than replacing it, because the adapter was built around this instance.
     */
    private VoteDetailBean.VoteDetailVar mDatas;
    private VoteDetailAdapter mAdapter;
    private String vid;
    private SubmitStatistical statistical;

    @Override
    protected Result loadData() {
        // Called as a base-class hook; it may block on the network, and all view changes are
        // posted to the UI thread.
        VoteDetailProtocol protocol = new VoteDetailProtocol(vid);
        Result result;
        try {
            final VoteDetailBean voteDetailBean = protocol.postToServer();
            // A null bean or a code other than "S_OK" yields ERRO and leaves the screen unchanged.
            if (voteDetailBean != null && "S_OK".equals(voteDetailBean.code)) {
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvTitle.setText(voteDetailBean.var.title);
                        if (mAdapter == null) {
                            mDatas = voteDetailBean.var;
                            mAdapter = new VoteDetailAdapter(mDatas, VoteDetailActivity.this, vid);
                            mListView.setAdapter(mAdapter);
                        } else {
                            // Clearing and refilling the existing lists keeps the adapter's
                            // references valid, so notifyDataSetChanged is enough.
                            mDatas.hotCommentList.clear();
                            mDatas.newCommentList.clear();
                            mDatas.hotCommentList.addAll(voteDetailBean.var.hotCommentList);
                            mDatas.newCommentList.addAll(voteDetailBean.var.newCommentList);
                            mAdapter.notifyDataSetChanged();
                            mListView.requestFocus();
                            // The target row is 1 with no hot comments, and otherwise the hot
                            // count plus 2; for example, 3 hot comments scroll to row 5.
                            if (mDatas.hotCommentList.size() == 0) {
                                mListView.setSelection(1);
                            } else {
                                mListView.setSelection(mDatas.hotCommentList.size() + 2);
                            }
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

    @Override
    protected void sendCommentInActivity(String comment) {
        // The user id comes from preferences under "uid"; the two null arguments are passed as
        // they are.
        final VoteDetailCommentProtocol commentProtocol = new VoteDetailCommentProtocol(vid, null, PreferenceUtils.getString(this, "uid"), null, comment);
        try {

            // postToServer blocks the calling thread, so this method must not be called on the UI
            // thread.
            final VoteDetailCommentBean voteDetailCommentBean =
                    commentProtocol.postToServer();

            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (voteDetailCommentBean != null && "S_OK".equals(voteDetailCommentBean.code)) {
                        Toast.makeText(UIUtils.getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                        // Created only after a successful post, with the arguments "0" and "7".
                        new GetDiamondUtil(VoteDetailActivity.this, "0", "7");
                        // refreshData goes back to the network, so it is sent to the normal pool
                        // instead of running inside this UI runnable.
                        ThreadManager.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                refreshData();
                            }
                        });
                    } else {
                        Toast.makeText(UIUtils.getContext(), "评论失败,请检查网络后再试", Toast.LENGTH_SHORT).show();
                    }
                    // The dialog is dismissed on both success and failure.
                    dismissCommentDialog();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    dismissCommentDialog();
                    Toast.makeText(UIUtils.getContext(), "评论失败,请检查网络后再试", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Runs whether the comment succeeded or not, even after an exception.
        submit(38, "5150bf23-35da-4d46-b357-df61e89ed312");

    }

    @Override
    protected void handleIntent(Intent intent) {
        // vid is used by loading, commenting and the share URL; a missing extra leaves it null.
        vid = intent.getStringExtra("vid");
    }

    @Override
    protected void onSelectComment() {
        // Scrolls only when there are new comments, using the same row offsets as the refresh in
        // loadData.
        if (mDatas != null && mDatas.newCommentList.size() != 0) {
            if (mDatas.hotCommentList.size() == 0) {
                mListView.setSelection(1);
            } else {
                mListView.setSelection(mDatas.hotCommentList.size() + 2);
            }
        }
    }
    @Override
    protected void onShareClicked() {
        // Nothing can be shared until a load has filled mDatas, since the title and image come
        // from it.
        if (mDatas == null) return;
        final SharePopWindow popWindow = new SharePopWindow(this);
        // The query string carries the user id from preferences and the vote id.
        String shareUrl = "http://app.share.example/share/vote.html?uid="+
                PreferenceUtils.getString(this, "uid")+"&vid="+
                vid;
        popWindow.setShareContent("示例应用热门投票", mDatas.title,shareUrl, mDatas.image );
        popWindow.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        // The share popup is given the arguments "0" and "3".
        popWindow.setDiamondUtil("0", "3");
        submit(35, "d4150a2d-7964-4262-be7d-c3024308843c");
    }

    /**
     * The code argument is not read here; only function_id reaches SubmitStatistical.
     */
    private void submit(int code, String function_id) {
        statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
        // The statistical field keeps a strong reference, so get() returns the object just
        // created.
        weakReference.get().submit();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // An empty result array, which can happen when the request is interrupted, is ignored.
        if (grantResults.length == 0) return;
        // Codes 35, 36, 38 and 39 each submit a fixed id, and only when the first permission was
        // granted; any other code does nothing.
        if (requestCode == 35) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statistical = new SubmitStatistical("d4150a2d-7964-4262-be7d-c3024308843c");
                WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
                weakReference.get().submit();
            }
        } else if (requestCode == 36) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statistical = new SubmitStatistical("9a545ace-0cc3-4650-875e-b5e53f9ddd98");
                WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
                weakReference.get().submit();
            }
        } else if (requestCode == 38) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statistical = new SubmitStatistical("5150bf23-35da-4d46-b357-df61e89ed312");
                WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
                weakReference.get().submit();
            }
        } else if (requestCode == 39) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statistical = new SubmitStatistical("43ab3421-8dd1-49b7-8565-32bba9e2ccbf");
                WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
                weakReference.get().submit();
            }
        }
    }
}
