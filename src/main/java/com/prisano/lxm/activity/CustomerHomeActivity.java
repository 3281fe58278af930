/*
 * Shows one user's home page as a single list. onCreate reads the "fuid" and "gid" extras from the
 * launching Intent and then calls refresh(). getDataInBackground posts two requests for fuid, one
 * for the user's profile and one for their published items. When both return "S_OK" with a
 * non-null var, it posts a Runnable through UIUtils.post. That Runnable builds a
 * CustomerHomeAdapter from both results plus gid and fuid, and sets it on the ListView that
 * initContent supplies.
 */
package com.prisano.lxm.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.prisano.lxm.R;
import com.prisano.lxm.adapter.CustomerHomeAdapter;
import com.prisano.lxm.base.SuperBaseActivity;
import com.prisano.lxm.bean.CustomerHomeBean;
import com.prisano.lxm.bean.CustomerPublishedBean;
import com.prisano.lxm.protocol.CustomerHomeNewProtocol;
import com.prisano.lxm.protocol.CustomerShedProtocol;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;

public class CustomerHomeActivity extends SuperBaseActivity  {
    private ListView mListView;
    private String fuid;
    private String gid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus(R.color.color_main);
        // Both extras must be read before refresh(), because the protocols and the adapter use
        // them. Either one is null if the Intent did not carry it.
        fuid = getIntent().getStringExtra("fuid");
        gid = getIntent().getStringExtra("gid");
        refresh();
    }

    @Override
    protected Result getDataInBackground() {
        final CustomerHomeNewProtocol customerHomeNewProtocol = new CustomerHomeNewProtocol(fuid);//用户个人的
        final CustomerShedProtocol customerShedProtocol = new CustomerShedProtocol(fuid);//谜舍列表的
        Result result;
        try {
            // The two requests run one after the other. An exception from either, or from reading
            // a null result's code, lands in the catch and gives Result.ERRO.
            final CustomerHomeBean customerHomeBean = customerHomeNewProtocol.postToServer();
            final CustomerPublishedBean customerPublishedBean = customerShedProtocol.postToServer();
            // Each branch returns Result.SUCCESS. The adapter is only set when both codes are
            // "S_OK" and both var fields are non-null; otherwise the list keeps whatever adapter
            // it had.
            if ("S_OK".equals(customerHomeBean.code) && customerHomeBean.var != null) {
                if ("S_OK".equals(customerPublishedBean.code) && customerPublishedBean.var != null) {

                // The adapter is built inside the posted Runnable and writes to mListView. It
                // therefore relies on initContent having created that list by the time the
                // Runnable runs.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        CustomerHomeAdapter customerHomeAdapter = new CustomerHomeAdapter(CustomerHomeActivity.this,
                                customerHomeBean.var.obj_user, customerPublishedBean.var.obj_user, gid,fuid);
                        mListView.setAdapter(customerHomeAdapter);
                    }
                });
                result = Result.SUCCESS;
            } else {
                    result = Result.SUCCESS;
                }

            } else {
                result = Result.SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = Result.ERRO;
        }
        return result;
    }

    @Override
    protected View initContent() {
        // The ListView is created once and returned on later calls, so the adapter set in
        // getDataInBackground always lands on the list that is on screen.
        if (mListView == null) {
            mListView = new ListView(UIUtils.getContext());
        }
        return mListView;
    }

    // 沉浸式状态栏
    private void setTranslucentStatus(int color) {
        // Only on KitKat (API 19) and above: the status bar is made translucent and tinted with
        // the given color resource. fitsSystemWindows then keeps the content from drawing under
        // the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(color);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }
}
