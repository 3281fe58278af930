/*
 * Shows a bottom popup with edit, delete and cancel actions for the record identified by wurid.
 * Edit opens EditArchivesNewActivity with that id. Delete sends the delete request on a pool
 * thread and posts the result back to the main thread. On success it refetches the relation list
 * into the cache and calls refresh() on the host activity. A release above the pop_layout area
 * closes the window, and the delete action is hidden when relation is "0".
 */
package com.prisano.lxm.view.progress;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.EditArchivesNewActivity;
import com.prisano.lxm.adapter.ArchivesListAdapter;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.bean.DeleteBean;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.MyselfRelationDeletePostProtocol;
import com.prisano.lxm.protocol.RelationListPostProtocol;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

/**
 * 定制PopWindow
 *
 */
public class DeleteOrEditPopWindow extends PopupWindow implements OnClickListener {
    /**
     * Inflated root layout; its touch listener compares the touch against the top edge of the
     * pop_layout child inside it.
     */
    private View mMenuView;
    private TextView tvEdit;
    private TextView tvDelete;
    private TextView tvQx;
    /**
     * Host activity, used for the network check, toasts, the cache and refresh() after a
     * successful delete.
     */
    private BaseNetActivity context;
    /**
     * Record id sent both to the edit screen as the "wurid" extra and to the delete request.
     */
    private String wurid;
    private String relation;
    private ArchivesListAdapter adapter;

    /**
     * relation must not be null, because equals is called on it below.
     */
    public DeleteOrEditPopWindow(final BaseNetActivity context, String wurid,String relation) {

        super(context);
        this.context = context;
        this.wurid = wurid;
        this.relation = relation;

        mMenuView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.activity_delete_edit, null);
        tvEdit = (TextView) mMenuView.findViewById(R.id.tv_edit);
        tvDelete = (TextView) mMenuView.findViewById(R.id.tv_delete);
        tvQx = (TextView) mMenuView.findViewById(R.id.tv_qx);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);

        tvEdit.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvQx.setOnClickListener(this);
        //普通数据不能删除
        if(relation.equals("0")){
            // Only the exact string "0" hides delete; any other value keeps it visible.
            tvDelete.setVisibility(View.GONE);
        }
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Both values are in mMenuView coordinates, so if pop_layout's top is 400, a
                // release at y 250 dismisses and a release at y 500 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including presses and
                // moves, not only ACTION_UP.
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                // The context from UIUtils is not this activity, so FLAG_ACTIVITY_NEW_TASK is set
                // before startActivity.
                Intent editIntent = new Intent(UIUtils.getContext(), EditArchivesNewActivity.class);
                editIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                editIntent.putExtra("wurid",wurid);
                UIUtils.getContext().startActivity(editIntent);
                submit(153, "3d2083c6-b87b-11e6-80f5-76304dec7eb7");
                dismiss();
                break;
            case R.id.tv_delete:
                // Dismissing before the network check closes the popup even when the device is
                // offline.
                dismiss();
                if(!NetWorkUtils.isNetWorkAvailable(context)){
                    ToastUtil.showToast(context,"请打开网络重试哦",R.mipmap.icon_top_hint);
                    return;
                }
                // The request runs on the normal pool, and all UI work is posted back through
                // UIUtils.post.
                ThreadManager.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                          MyselfRelationDeletePostProtocol myselfRelationDeletePostProtocol = new MyselfRelationDeletePostProtocol(wurid);
                            final DeleteBean deleteBean = myselfRelationDeletePostProtocol.postToServer();
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A null bean or a code other than "S_OK" shows nothing; the
                                    // failure toast appears only when an exception is thrown.
                                    if(deleteBean!=null){
                                            if (deleteBean.code.equals("S_OK")){
                                                ToastUtil.showToast(context,"删除成功",R.mipmap.icon_top_hint);
                                                // refreshCash runs on another pool thread, so
                                                // context.refresh() may run before the cache is
                                                // rewritten.
                                                refreshCash();
                                                context.refresh();
                                            }
                                     }
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(context,"删除失败，请重试",R.mipmap.icon_top_hint);
                                }
                            });
                        }
                    }
                });
                // This event is sent as soon as the task is queued, whatever the delete result
                // turns out to be.
                submit(154, "3d208830-b87b-11e6-80f5-76304dec7eb7");
                break;
            case R.id.tv_qx:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void submit(int code, String function_id) {
        // The local variable submit keeps the object strongly reachable, so reference.get()
        // returns it here.
        SubmitStatistical submit = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> reference = new WeakReference<SubmitStatistical>(
                submit);
        reference.get().submit();
    }

    /**
     * Refetches the whole relation list and stores it as JSON under "userRelationListBean" only
     * when the code is "S_OK". Errors are only printed, and the old cache entry stays in place.
     */
    public void refreshCash (){
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                RelationListPostProtocol protocol = new RelationListPostProtocol();
                try {
                    final UserRelationListBean userRelationListBean = protocol.postToServer();
                    if(userRelationListBean!=null){
                        if(userRelationListBean.code.equals("S_OK")){
                            ACache.get(context).put("userRelationListBean", new Gson().toJson(userRelationListBean));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
