/*
 * Shows the user's relation list for fortunes and opens an edit dialog for the entry on the
 * current page. getDataInBackground fetches the relation list and hands it to the adapter through
 * a posted runnable. getData then fetches details for each entry on a pool thread and swaps them
 * into mInfoBeans by list position. The adapter reports the visible position through
 * mViewPagerCallback into current, and onClick uses current to pick which details prefill the
 * dialog. A successful add or edit in the dialog calls refresh(), which repeats the whole load.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prisano.lxm.R;
import com.prisano.lxm.adapter.FortuneMySelfAdapter;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.MyselfRelationInfoBean;
import com.prisano.lxm.bean.UserRelationBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.MyselfRelationInfoPostProtocol;
import com.prisano.lxm.protocol.MyselfRelationPostProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.MyselfEditDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 我的运势
 */
public class FortuneMySelfActivity extends BaseTitledActivity implements MyselfEditDialog.OnSuccessAddInfoListener, MyselfEditDialog.OnSuccessEditInfoListener {

    private ListView mListView;
    private FortuneMySelfAdapter mFortuneMySelfAdapter;
    /**
     * Index i holds details for item i of the latest relation list, or null when that item has
     * none or its request failed; until the first detail load finishes, every slot is null.
     */
    private MyselfRelationInfoBean[] mInfoBeans = new MyselfRelationInfoBean[3];//3 是固定的
    /**
     * Incremented at the start of each detail load; a finished load only publishes its array if
     * its number is still the latest, so a slow older load cannot overwrite a newer one.
     */
    private final AtomicInteger mLoadGeneration = new AtomicInteger();
    private MyselfEditDialog dialog;
    /**
     * Position last reported by the adapter through mViewPagerCallback; it starts at 0 and indexes
     * mInfoBeans in onClick.
     */
    private int current;
    private UserRelationBean userRelationBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refresh();
    }

    @Override
    protected Result getDataInBackground() {
        MyselfRelationPostProtocol protocol = new MyselfRelationPostProtocol();
        try {
            // Kept in a field because the posted runnable reads rsList from it after this method
            // has returned.
            userRelationBean = protocol.postToServer();
            if (userRelationBean != null && "S_OK".equals(userRelationBean.code)) {
                // Adapter updates go through UIUtils.post; the adapter may already exist from
                // initContent, so it is either created here or given the new rsList.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        writeIv.setVisibility(View.VISIBLE);
                        if (mFortuneMySelfAdapter == null) {
                            mFortuneMySelfAdapter = new FortuneMySelfAdapter(mViewPagerCallback);
                            mFortuneMySelfAdapter.setData(userRelationBean.var.rsList, 0);
                            mListView.setAdapter(mFortuneMySelfAdapter);
                        } else {
                            mFortuneMySelfAdapter.setData(userRelationBean.var.rsList, 0);
                        }
                    }
                });
                // Detail loading starts right after the post, without waiting for the adapter
                // update; any failure above, including an exception, ends in ERRO.
                getData(userRelationBean.var.rsList);
                return Result.SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.ERRO;
    }

    @Override
    protected View initContent() {
        // Guarded so repeated calls reuse one list and one adapter.
        if (mListView == null) {
            mListView = new ListView(this);
            mListView.setDivider(new ColorDrawable(Color.parseColor("#DAE8E7")));
            mFortuneMySelfAdapter = new FortuneMySelfAdapter(mViewPagerCallback);
            mListView.setAdapter(mFortuneMySelfAdapter);
        }
        writeIv.setOnClickListener(this);
        return mListView;
    }


    //根据userRelationBean获取用户信息
    private void getData(final List<UserRelationBean.UserRelationItem> mDatas) {
        // Example: two refreshes start loads 1 and 2; if load 1 finishes last, its check 1 == 2
        // fails and its results are dropped.
        final int generation = mLoadGeneration.incrementAndGet();
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // A fresh array per load, so a running load never writes into the array onClick
                // reads; it is published whole in the posted runnable.
                final MyselfRelationInfoBean[] infoBeans = new MyselfRelationInfoBean[3];
                for (int i = 0; i < mDatas.size(); i++) {
                    // Only items with customStatus "0" are fetched; all other items, non-S_OK
                    // replies and exceptions leave their slot null.
                    if ("0".equals(mDatas.get(i).customStatus)) {
                        MyselfRelationInfoPostProtocol protocol = new MyselfRelationInfoPostProtocol(mDatas.get(i).wurid);
                        try {
                            MyselfRelationInfoBean myselfRelationInfoBean = protocol.postToServer();
                            if ("S_OK".equals(myselfRelationInfoBean.code)) {
                                infoBeans[i] = myselfRelationInfoBean;
                            } else {
                                infoBeans[i] = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            infoBeans[i] = null;
                        }
                    } else {
                        infoBeans[i] = null;
                    }
                }
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation == mLoadGeneration.get()) {
                            mInfoBeans = infoBeans;
                        }
                    }
                });
            }
        });
    }

    ViewPagerCallback mViewPagerCallback = new ViewPagerCallback() {
        @Override
        public void callback(int position) {
            // Keeps current in step with the entry the adapter shows, so the write button acts on
            // that entry.
            current = position;
        }
    };

    public interface ViewPagerCallback {
        void callback(int position);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String gid = PreferenceUtils.getString(UIUtils.getContext(), "gid");
        switch (v.getId()) {
            case R.id.writeIv:
                // The statistic is sent only when a gid is stored and it is not "6"; the dialog
                // opens either way.
                if (gid != null) {
                    if (!"6".equals(gid)) {
                        submit("228dbc009cfb46a5aa074143b614eaa3");
                    }
                }
                //首先遍历mInfoBeans是否有本人的 有就setRelationWithoutMyself
                boolean hasMyself = false;
                // hasMyself becomes true when any slot holds details whose relation is "0".
                for (int i = 0; i < mInfoBeans.length; i++) {
                    if (mInfoBeans[i] != null && "0".equals(mInfoBeans[i].var.relation)) {
                        hasMyself = true;
                    }
                }
                // With no details at the current position, the dialog gets null instead of
                // prefilled data.
                if (mInfoBeans[current] != null) {
                    dialog = new MyselfEditDialog(FortuneMySelfActivity.this, mInfoBeans[current].var);
                } else {
                    dialog = new MyselfEditDialog(FortuneMySelfActivity.this, null);
                }
                // The relation choice is restricted only when some slot holds relation "0" and the
                // current entry has a different relation; an entry that is itself "0" keeps its
                // choice.
                if (hasMyself && mInfoBeans[current] != null) {
                    if (!"0".equals(mInfoBeans[current].var.relation)) {
                        dialog.setRelationWithoutMyself();
                    }
                }
                // Both listeners are attached before show, so a save in the dialog reaches
                // refresh().
                dialog.setOnSuccessAddInfoListener(this);
                dialog.setOnSuccessEditInfoListener(this);
                dialog.show();
                break;
        }
    }

    private void submit(String function_id) {
        SubmitStatistical statistical=new SubmitStatistical(function_id);
        // The local variable statistical keeps the object strongly reachable, so get() returns it
        // for the submit call.
        WeakReference<SubmitStatistical> weakReference=new WeakReference<SubmitStatistical>(statistical);
        weakReference.get().submit();
    }
    @Override
    protected boolean setBtnVisible() {
        return false;
    }

    @Override
    protected String setTitle() {
        return "运势详情";
    }

    @Override
    public void onSuccessAddInfo() {
        refresh();
    }

    @Override
    public void onSuccessEditInfo() {
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the most recently created dialog; nothing is forwarded before the
        // first dialog is opened.
        if (dialog != null) {
            dialog.onActivityResult(requestCode, resultCode, data);
        }
    }
}
