/*
 * Shows the user's diamond balance, profile name and avatar, and a task list loaded through
 * DiamondListProtocol. onResume calls the base refresh each time the screen comes back to the
 * foreground, for example on returning from DiamondDetailActivity. loadData shows the loader and
 * fetches a DiamondListBean into bean. It returns Result.SUCCESS only when the code is "S_OK", and
 * it hides the loader on every exit. onSucceed then fills the task list and header from bean and
 * from stored preferences.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.TaskAdapter;
import com.prisano.lxm.base.BaseSwipeActivity;
import com.prisano.lxm.bean.DiamondListBean;
import com.prisano.lxm.protocol.DiamondListProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.progress.AdhesionHorizontalLoader;

public class MyDiamondActivity extends BaseSwipeActivity implements View.OnClickListener {
    private ListView task_lv;
    private TaskAdapter taskAdapter;
    private  ImageView backImg;
    private CircleImageView headImg;
    /**
     * detailTv opens the detail screen; diamond_iv is a TextView that shows the gold count.
     */
    private TextView  detailTv,diamond_iv;
    private TextView usernameTv;
    /**
     * Set by loadData and read by onSucceed; if postToServer throws, the previous bean is kept.
     */
    private DiamondListBean bean;
    private AdhesionHorizontalLoader mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_my_diamond);
        task_lv = (ListView) findViewById(R.id.task_lv);
        backImg = (ImageView) findViewById(R.id.backImg);
        headImg = (CircleImageView) findViewById(R.id.headImg);
        detailTv = (TextView) findViewById(R.id.detailTv);
        diamond_iv = (TextView) findViewById(R.id.diamond_iv);
        // usernameTv is the view with id timeTv.
        usernameTv = (TextView) findViewById(R.id.timeTv);
        mLoading = (AdhesionHorizontalLoader) findViewById(R.id.base_loading);
        backImg.setOnClickListener(this);
        detailTv.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not only the first, so the base refresh runs again after
        // returning from another activity.
        refresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onSucceed() {

        // The adapter is created once, but setAdapter is called on each success and rebinds the
        // list to it.
        if (taskAdapter == null){
            taskAdapter = new TaskAdapter();
        }
        taskAdapter.setData(bean);
        task_lv.setAdapter(taskAdapter);

        // The avatar is loaded only when an avatarUrl preference is set. fit scales it to
        // headImg's size, and RGB_565 uses 2 bytes per pixel instead of the 4 bytes of ARGB_8888.
        if (!StringUtils.isEmpty(PreferenceUtils.getString(UIUtils.getContext(), "avatarUrl"))) {
            Picasso.with(this)
                    .load(PreferenceUtils.getString(UIUtils.getContext(), "avatarUrl"))
                    .fit()
                    .config(Bitmap.Config.RGB_565)
                    .into(headImg);
        }

        // With no stored username, the header shows "用户" followed by the uid; for example, uid
        // 1024 gives "用户1024".
        String nikename = PreferenceUtils.getString(UIUtils.getContext(), "username", "");
        if (!StringUtils.isEmpty(nikename)) {
            usernameTv.setText(PreferenceUtils.getString(UIUtils.getContext(), "username", ""));
        } else {
            usernameTv.setText("用户" + PreferenceUtils.getString(UIUtils.getContext(), "uid"));
        }
        // Shows golds from the response's var, which must be non-null here.
        diamond_iv.setText(bean.var.golds);
    }

    @Override
    protected Result loadData() {
        // The loader is shown before the request and hidden by a posted runnable on each of the
        // three exits below.
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                mLoading.setVisibility(View.VISIBLE);
            }
        });
        DiamondListProtocol diamondListProtocol = new DiamondListProtocol();
        try {
            bean = diamondListProtocol.postToServer();
            if (bean != null){
                // Success requires code "S_OK"; a null bean or any other code reaches the final
                // post and Result.ERRO.
                if ("S_OK".equals(bean.code)){
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mLoading.setVisibility(View.GONE);
                        }
                    });
                    return Result.SUCCESS;
                }
            }
        } catch (Exception e) {
            // After an exception the loader is hidden, and control continues to the common failure
            // return.
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    mLoading.setVisibility(View.GONE);
                }
            });
            e.printStackTrace();
        }
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                mLoading.setVisibility(View.GONE);
            }
        });
        return Result.ERRO;
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; the detail text starts DiamondDetailActivity on top of this one.
        switch (v.getId()){
            case R.id.backImg:
                onBackPressed();
                break;
            case R.id.detailTv:
                startActivity(new Intent(this,DiamondDetailActivity.class));
                break;
        }
    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * On API 19 and later this makes the status bar translucent, tints it with color_main and fits
     * the decor view to system windows.
     */
    public void setTranslucentStatus() {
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
}
