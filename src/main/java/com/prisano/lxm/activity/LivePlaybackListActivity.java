/*
 * Shows a list of recorded playback videos for the account value stored in preferences under
 * "ccid". loadData sends a RecordListProtocol request and keeps the response in mRecordListBean
 * and, through a soft reference, in mSrRecordListBean. It returns Result.SUCCESS only when the
 * response code is "S_OK". onSucceed reads that stored response, so it relies on a successful
 * loadData having run first. The horizontal loader is shown in onCreate and hidden either by
 * onSucceed or by loadData's failure path.
 */
package com.prisano.lxm.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.prisano.lxm.R;
import com.prisano.lxm.adapter.LivePlaybackListAdapter;
import com.prisano.lxm.base.BaseSwipeActivity;
import com.prisano.lxm.bean.RecordListBean;
import com.prisano.lxm.protocol.RecordListProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.progress.AdhesionHorizontalLoader;

import java.lang.ref.SoftReference;

public class LivePlaybackListActivity extends BaseSwipeActivity {
    private ImageView backImg;
    AdhesionHorizontalLoader baseLoading;
    private ListView mPlaybackList;
    /**
     * Replaced on each loadData call that gets a response; an exception in postToServer leaves the
     * previous value in place.
     */
    private SoftReference<RecordListBean> mSrRecordListBean;
    /**
     * Keeps the fetched record list strongly reachable so the soft reference stays set until onSucceed.
     */
    private RecordListBean mRecordListBean;
    private LivePlaybackListAdapter mPlaybackListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are applied before setContentView, and only on KitKat and newer.
        setTranslucentStatus();
        setContentView(R.layout.activity_live_playback);
        mPlaybackList = (ListView) findViewById(R.id.live_playback_lv);
        backImg = (ImageView) findViewById(R.id.backImg);
        baseLoading = (AdhesionHorizontalLoader) findViewById(R.id.base_loading);

        backImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        baseLoading.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onSucceed() {
        baseLoading.setVisibility(View.GONE);
        // The adapter is made once; later successes only swap its data and notify the list.
        if (mPlaybackListAdapter == null) {
            mPlaybackListAdapter = new LivePlaybackListAdapter();
            mPlaybackList.setAdapter(mPlaybackListAdapter);
        }
        // Assumes the response has a non-null var; the list shows var.videoList.
        mPlaybackListAdapter.setData(mSrRecordListBean.get().var.videoList);
        mPlaybackListAdapter.notifyDataSetChanged();
    }

    @Override
    protected Result loadData() {

        String ccid = PreferenceUtils.getString(UIUtils.getContext(), "ccid");
        RecordListProtocol mRecordListProtocol = new RecordListProtocol(ccid, 0);
        try {

            mRecordListBean = mRecordListProtocol.postToServer();
            mSrRecordListBean = new SoftReference<RecordListBean>(mRecordListBean);

            if (mSrRecordListBean.get() != null) {
                // Any code other than "S_OK", a null response, or an exception in postToServer
                // falls through to the failure path below.
                if ("S_OK".equals(mSrRecordListBean.get().code)) {

                    return Result.SUCCESS;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only failures hide the loader here; on success it stays visible until onSucceed hides
        // it.
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                baseLoading.setVisibility(View.GONE);
            }
        });

        return Result.ERRO;
    }
    /**
     * On API 19 and later the status bar is made translucent and tinted with color_main through
     * SystemStatusManager. fitsSystemWindows then pads the content so it is not drawn under the
     * bar. Older versions keep the default bar.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);

            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_main);

            win.getDecorView().setFitsSystemWindows(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the base back handling, then finish closes this screen.
        super.onBackPressed();
        finish();
    }
}
