/*
 * Runs the settings screen: a push switch whose state lives on the server, cache clearing, a
 * contact web page, and a logout that replaces the stored account with a fresh guest login.
 * onCreate wires the four click targets and reads the user's push setting on the normal pool.
 * showPush sets the box on the main thread with its listener detached, so only user taps reach
 * onCheckedChanged, which sends the new value and rolls the box back on failure. Logout asks for
 * confirmation, logs in as a guest off the main thread, stores the guest's ids, sets the refresh
 * flags and returns to HomeActivity.
 */
package com.prisano.lxm.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.prisano.lxm.R;
import com.prisano.lxm.app.AppConfig;
import com.prisano.lxm.bean.GuestBean;
import com.prisano.lxm.bean.NewPushMessageBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.fragment.NewGroupFragment;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AppConfigNewProtocol;
import com.prisano.lxm.protocol.AppPushMsgNewProtocol;
import com.prisano.lxm.protocol.LoginByGuestProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.io.File;

/**
 * Settings (from the Personal tab): the push switch kept on the server, clearing the cache, the
 * contact page, and logging out, which signs in as a guest again.
 */
public class UserSettingActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The push switch; its listener is attached only inside showPush, so a tap before the server
     * answers sends nothing.
     */
    private CheckBox mCbPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        mCbPush = (CheckBox) findViewById(R.id.setting_push_CheckBox);
        // One listener serves all four views; onClick tells them apart by id.
        for (int id : new int[]{R.id.title_bar_return_ImageView, R.id.setting_clear_cache_TextView,
                R.id.setting_contact_TextView, R.id.setting_logout_TextView}) {
            findViewById(id).setOnClickListener(this);
        }
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NewPushMessageBean bean = new AppPushMsgNewProtocol().postToServer(2);
                    // The config may come under var or, when var is null, under data; a null bean
                    // leaves conf null and skips to the fallback.
                    NewPushMessageBean.DataBean conf = bean == null ? null : bean.var != null ? bean.var : bean.data;
                    if (conf != null && "S_OK".equals(bean.code) && conf.obj_user_conf != null) {
                        // "1" turns the switch on; any other value turns it off.
                        showPush("1".equals(conf.obj_user_conf.is_push));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the request fails or the reply has no user config; the box keeps
                // its state, but showPush still attaches the listener.
                showPush(mCbPush.isChecked());
            }
        });
    }

    /** Shows the switch state without sending it back, then listens for the user's changes. */
    private void showPush(final boolean on) {
        UIUtils.post(new Runnable() {
            public void run() {
                // Detaching first keeps this programmatic change from calling onCheckedChanged and
                // sending the value back to the server.
                mCbPush.setOnCheckedChangeListener(null);
                mCbPush.setChecked(on);
                mCbPush.setOnCheckedChangeListener(UserSettingActivity.this);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The new state goes out as "1" for checked and "0" for unchecked.
                    ZanBean bean = new AppConfigNewProtocol(isChecked ? "1" : "0").postToServer(2);
                    if (bean != null && "S_OK".equals(bean.code)) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On failure the box returns to its previous state through showPush, which does
                // not send it again.
                showPush(!isChecked);
                toast("设置失败，请稍后重试");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_return_ImageView:
                finish();
                break;
            case R.id.setting_clear_cache_TextView:
                clear(getCacheDir());
                // clear runs on the main thread before this line, so the toast appears only after
                // every file has been visited.
                Toast.makeText(this, "清理缓存数据完毕", Toast.LENGTH_SHORT).show();
                break;
            case R.id.setting_contact_TextView:
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                // The contact page path is appended to AppConfig.webViewHost and passed as the
                // "url" extra.
                intent.putExtra("url", AppConfig.webViewHost + "contact/contact.html");
                startActivity(intent);
                break;
            case R.id.setting_logout_TextView:
                new AlertDialog.Builder(this).setTitle("提示").setMessage("是否退出当前用户")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        }).setNegativeButton("取消", null).show();
                break;
        }
    }

    /** Deletes the files under dir; the folders stay for the caches that write there. */
    private static void clear(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read, which ends that
        // branch quietly.
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Recursion reaches files at any depth below the cache folder.
                    clear(file);
                } else {
                    file.delete();
                }
            }
        }
    }

    private void logout() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    GuestBean guestBean = new LoginByGuestProtocol().postToServer();
                    // A null code throws here, and the catch ends in the same network toast as a
                    // failed reply.
                    if (guestBean != null && "S_OK".equals(guestBean.code.trim())) {
                        JPushInterface.setAlias(UIUtils.getContext(), "", null);
                        // The stored uid, loginkey and gid are replaced by the guest's, and the
                        // phone entry is removed below.
                        PreferenceUtils.putString(UIUtils.getContext(), "uid", guestBean.var.uid);
                        PreferenceUtils.putString(UIUtils.getContext(), "loginkey", guestBean.var.loginkey);
                        PreferenceUtils.putString(UIUtils.getContext(), "gid", guestBean.var.gid);
                        PreferenceUtils.putString(UIUtils.getContext(), "status", "0");
                        PreferenceUtils.clean(UIUtils.getContext(), "phone");
                        // Static flags on the two fragments, set before HomeActivity is shown
                        // again.
                        PersonalFragment.isRefreshView = true;
                        NewGroupFragment.isRefreshView = true;
                        UIUtils.post(new Runnable() {
                            public void run() {
                                Intent intent = new Intent(UserSettingActivity.this, HomeActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an
                                // existing HomeActivity in the task, so the user lands back on it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        });
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on any failure: a null bean, a code other than "S_OK", or an exception.
                toast("请打开网络后重试哦...");
            }
        });
    }

    /**
     * Posts the toast to the main thread so pool workers can call it.
     */
    private void toast(final String msg) {
        UIUtils.post(new Runnable() {
            public void run() {
                Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
