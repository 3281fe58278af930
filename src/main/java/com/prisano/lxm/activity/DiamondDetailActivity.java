/*
 * Shows the diamond trade record list in a ListView, with a tinted translucent status bar and a
 * back button. loadData posts to the server with the argument 2, logs the returned bean as JSON
 * and keeps it in diamondDetailBean. It reports SUCCESS only when the bean's code is "S_OK"; any
 * exception or other code gives ERRO. onSucceed then shows the bean's goldsTradeRecordList through
 * one reused adapter.
 */
package com.prisano.lxm.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.DiamondDetailAdapter;
import com.prisano.lxm.base.BaseSwipeActivity;
import com.prisano.lxm.bean.DiamondDetailBean;
import com.prisano.lxm.protocol.DiamondDetailProtocol;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.log.Logger;
import com.prisano.lxm.view.DiamondAnimDialog;

/**
 * 钻石详情
 */
public class DiamondDetailActivity extends BaseSwipeActivity {

    private ListView diamond_lv;
    private DiamondDetailAdapter mTaskListAdapter;
    /**
     * Assigned by loadData and read by onSucceed, which takes its var.goldsTradeRecordList.
     */
    private DiamondDetailBean diamondDetailBean;
    private DiamondAnimDialog mAnimDialog;
    private ImageView backImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the window flags and tint before the layout is placed in the window.
        setTranslucentStatus();
        setContentView(R.layout.activity_diamond_detail);

        diamond_lv= (ListView)findViewById(R.id.diamond_lv);

        backImg= (ImageView)findViewById(R.id.backImg);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onSucceed() {
        if (null == mTaskListAdapter) {
            // The adapter is built once, and each successful load hands it its new list before it
            // is reattached. It reads diamondDetailBean, so loadData must have filled it first.
            mTaskListAdapter = new DiamondDetailAdapter(diamondDetailBean.var.goldsTradeRecordList);
        }
        mTaskListAdapter.setDatas(diamondDetailBean.var.goldsTradeRecordList);
        diamond_lv.setAdapter(mTaskListAdapter);
    }

    @Override
    protected BaseSwipeActivity.Result loadData() {
        DiamondDetailProtocol protocol = new DiamondDetailProtocol();
        try {
            diamondDetailBean = protocol.postToServer(2);

            Logger.e(new Gson().toJson(diamondDetailBean));

            // Putting the literal first keeps a null code from throwing. A null bean still throws
            // here, is caught below and ends as ERRO.
            if ("S_OK".equals(diamondDetailBean.code)) {
                return BaseSwipeActivity.Result.SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BaseSwipeActivity.Result.ERRO;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends the activity explicitly after the inherited back handling.
        finish();
    }

    public void setTranslucentStatus() {
        // On API 19 and above the status bar turns translucent and SystemStatusManager paints
        // color_main behind it. setFitsSystemWindows keeps the content from sliding under the bar.
        // Older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_main);//通知栏所需颜色
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }
}
