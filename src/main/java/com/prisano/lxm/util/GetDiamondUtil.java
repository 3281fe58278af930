/*
 * Claims a diamond task reward in two background steps and then shows an animation dialog. The
 * constructor keeps the activity weakly with the task and jump types and starts getData on the
 * normal thread pool. getData fetches the task list and, for a matching claimable task, calls
 * postData, which posts completion, refreshes the list and, on the UI thread, shows
 * DiamondAnimDialog with the task's addGoldCount if the activity is alive. Failures are printed
 * and otherwise dropped.
 */
package com.prisano.lxm.util;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prisano.lxm.bean.DiamondListBean;
import com.prisano.lxm.bean.MakeDiamondTaskBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.DiamondListProtocol;
import com.prisano.lxm.protocol.MakeDiamondTaskProtocol;
import com.prisano.lxm.view.DiamondAnimDialog;

import java.lang.ref.WeakReference;

/**
 * 领取钻石工具类
 */
public class GetDiamondUtil {

    private String task_type;
    private String jump_type;
    private DiamondAnimDialog mAnimDialog;
    /**
     * Holds the dialog weakly, but mAnimDialog keeps a strong reference, so the get() check before
     * show sees the dialog just created.
     */
    private WeakReference<DiamondAnimDialog> mDialogWeakReference;
    /**
     * Weak reference so queued background work does not keep the activity reachable; it is checked
     * for null before use.
     */
    private WeakReference<Activity> mContextWeakReference;

    /**
     * @param context
     * @param task_type jum_type的类型 0--每日任务 1--限时任务
     * @param jump_type 钻石任务的种类
     */
    public GetDiamondUtil(final Activity context, String task_type, String jump_type) {

        mContextWeakReference = new WeakReference<>(context);
        this.task_type = task_type;
        this.jump_type = jump_type;

        // There is no other entry point, so every new instance triggers a network request.
        getData();
    }

    private void getData() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                DiamondListProtocol diamondListProtocol = new DiamondListProtocol();
                try {
                    DiamondListBean bean = diamondListProtocol.postToServer(2);
                    Log.e("DiamondListBean", new Gson().toJson(bean));
                    if ("S_OK".equals(bean.code)) {
                        // Only "0" selects the daily list; any other value, including null, falls
                        // to taskInfoList.
                        if ("0".equals(task_type)) {
                            for (int i = 0; i < bean.var.taskInfoDayList.size(); i++) {
                                if (jump_type.equals(bean.var.taskInfoDayList.get(i).jumpType.trim())) {
                                    // A matching task whose trimmed status is not "1" is skipped
                                    // with no message.
                                    if ("1".equals(bean.var.taskInfoDayList.get(i).taskStatus.trim())) {
                                        postData(bean.var.taskInfoDayList.get(i).tiid,
                                                bean.var.taskInfoDayList.get(i).addGoldCount);
                                    }
                                    // The first entry whose jump type matches ends the search even
                                    // if it was not claimable, so later entries with the same jump
                                    // type are never checked.
                                    break;
                                }
                            }
                        } else {
                            for (int i = 0; i < bean.var.taskInfoList.size(); i++) {
                                if (jump_type.equals(bean.var.taskInfoList.get(i).jumpType.trim())) {
                                    if ("1".equals(bean.var.taskInfoList.get(i).taskStatus.trim())) {
                                        postData(bean.var.taskInfoList.get(i).tiid,
                                                bean.var.taskInfoList.get(i).addGoldCount);
                                    }
                                    break;
                                }
                            }
                        }
                    } else {
                        // A non-S_OK code shows a short centered toast on the UI thread.
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(UIUtils.getContext(), "评论成功", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Network errors and null fields, such as a null jump_type or list, end the
                    // flow here with only a stack trace.
                    e.printStackTrace();
                }
            }
        });
    }

    private void postData(final String tiid, final String diamondCount) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                MakeDiamondTaskProtocol makeDiamondTaskProtocol = new MakeDiamondTaskProtocol(tiid);
                try {
                    MakeDiamondTaskBean bean = makeDiamondTaskProtocol.postToServer(2);
                    if ("S_OK".equals(bean.code)) {
                        // After a successful claim the list request is sent again through the
                        // no-argument overload and its result is discarded.
                        DiamondListProtocol diamondListProtocol = new DiamondListProtocol();
                        diamondListProtocol.postToServer();
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = mContextWeakReference.get();
                                // The dialog is shown only while the activity still exists and is
                                // not finishing.
                                if (activity == null || activity.isFinishing()) {
                                    return;
                                }
                                mAnimDialog = new DiamondAnimDialog(activity,diamondCount);
                                mDialogWeakReference = new WeakReference<>(mAnimDialog);
                                if(mDialogWeakReference.get() != null){
                                    mDialogWeakReference.get().show();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
