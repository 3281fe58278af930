/*
 * Renders one row of upcoming shows and lets the user book or cancel a booking for that show.
 * initView inflates the row and binds its views, and it also stores the root in view, which
 * refreshUI later uses. refreshUI fills in the image, title, time range and booking button, and
 * records the booking state in flag. A click either opens the login screen or calls
 * postShowAppointment. That method sends the request on a pool thread, posts toasts back to the UI
 * thread, and on success reloads the whole live list into the shared adapter.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.adapter.LiveListAdapter;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.LiveListBean;
import com.prisano.lxm.bean.ShowAppointmentBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.LiveListProtocol;
import com.prisano.lxm.protocol.ShowAppointmentProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

/**
 * 节目预告 未开始
 */
public class LiveItemNotStartHolder extends BaseHolder<LiveListBean.ShowsBean> {

    @Bind(R.id.programImg)
    protected ImageView programImg;
    @Bind(R.id.programTitleTv1)
    protected TextView programTitleTv1;
    @Bind(R.id.programTitleTv2)
    protected TextView programTitleTv2;
    @Bind(R.id.programTitleTv3)
    protected TextView programTitleTv3;
    @Bind(R.id.programTimeTv)
    protected TextView programTimeTv;
    /**
     * Shows the booking button image. It is bound to the view with id programTv.
     */
    @Bind(R.id.programTv)
    protected ImageView programStatusImg;
    /**
     * Root of the inflated row. refreshUI replaces its click listener on every bind.
     */
    private View view;
    /**
     * True when the last refreshUI saw appointmentStatus "0". The success runnable reads it later,
     * so the toast appears only for rows that were unbooked when they were bound.
     */
    private boolean flag;
    private LiveListBean.ShowsBean data;
    /**
     * Shared list adapter. A successful booking reloads the list and replaces its data.
     */
    LiveListAdapter adapter;

    public LiveItemNotStartHolder(LiveListAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_list_live, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(final LiveListBean.ShowsBean data) {
        this.data = data;
        //预约按钮 预约状态 0:未预约 1:已预约
        view.setOnClickListener(null);
        programStatusImg.setVisibility(View.GONE);
        // A null or empty URL skips loading and clears programImg.
        if (!TextUtils.isEmpty(data.show_image)) {
            WeakReference<ImageView> mIvBackReference = new WeakReference<ImageView>(programImg);
            Picasso.with(UIUtils.getContext()).load(data.show_image.trim()).error(R.mipmap.app_logo).into(mIvBackReference.get());
        } else {
            // Cancels any pending load for this view so an older item's image cannot arrive after
            // the row is cleared.
            Picasso.with(UIUtils.getContext()).cancelRequest(programImg);
            programImg.setImageDrawable(null);
        }
        programTitleTv1.setVisibility(View.GONE);
        programTitleTv2.setVisibility(View.GONE);
        programTitleTv3.setVisibility(View.VISIBLE);
        programTitleTv3.setText(data.show_title);
        programStatusImg.setVisibility(View.VISIBLE);
        // Any value other than "0", including null, is treated as already booked and shows the
        // other button image.
        if ("0".equals(data.appointmentStatus)) {
            Picasso.with(UIUtils.getContext()).load(R.mipmap.btn_zcyyy).into(programStatusImg);
            flag = true;
        } else {
            Picasso.with(UIUtils.getContext()).load(R.mipmap.btn_zcyy).into(programStatusImg);
            flag = false;
        }

        // Both times must be non-null. An 8-character value such as "19:30:00" is cut to its first
        // five characters, so "19:30:00" and "20:00:00" show as "19:30-20:00". Any other length is
        // shown unchanged around the dash.
        if (data.broadcast_start_time.length() == 8 && data.broadcast_end_time.length() == 8) {
            programTimeTv.setText(
                    data.broadcast_start_time.substring(0, 5)
                            + "-"
                            + data.broadcast_end_time.substring(0, 5)
            );
        } else {
            programTimeTv.setText(
                    data.broadcast_start_time + "-" + data.broadcast_end_time
            );
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the stored "gid" is null or equals "6", the login screen opens instead of a
                // booking request being sent.
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null
                        || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    // Needed to start an activity from a context that is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter",true);
                    UIUtils.getContext().startActivity(intent);
                } else {
                    // Reads the status captured at bind time: "0" sends type "1", and any other
                    // value sends type "0".
                    if ("0".equals(data.appointmentStatus)) {
                        //预约
                        postShowAppointment(data.csid, "1");

                    } else {
                        //取消预约
                        postShowAppointment(data.csid, "0");
                    }
                }

            }
        });

    }

    /**
     * Sends the network calls on a pool thread so they never run on the UI thread. Every widget or
     * adapter change is handed back through UIUtils.post.
     */
    private void postShowAppointment(final String csid, final String type) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                ShowAppointmentProtocol protocol = new ShowAppointmentProtocol(csid, type);
                final LiveListProtocol liveListProtocol = new LiveListProtocol();
                try {
                    final ShowAppointmentBean appointmentBean = protocol.postToServer(2);
                    // Only a non-null reply with code "S_OK" counts as success. Anything else
                    // shows the retry toast.
                    if (appointmentBean != null && "S_OK".equals(appointmentBean.code)) {
                        //提交预约成功、刷新列表
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (flag) {
                                    ToastUtil.show(UIUtils.getContext(), "预约成功", R.mipmap.icon_chenggong);
                                }

                            }
                        });
                        // The list reload runs on the same pool thread right after the success
                        // toast is posted. If it throws, the catch below shows the retry toast as
                        // well, even though the booking already succeeded.
                        final LiveListBean liveListBean = liveListProtocol.postToServer(2);
                        if (liveListBean != null && "S_OK".equals(liveListBean.code)) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Replacing the data and calling notifyDataSetChanged rebinds
                                    // the rows, so each refreshUI runs again with the updated
                                    // appointmentStatus.
                                    adapter.setDatas(liveListBean.var.showsList);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } else {
                        //提交预约失败
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(UIUtils.getContext(), "亲,网络不给力,请重试");
                            }
                        });
                    }
                } catch (final Exception e) {
                    //提交预约失败
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(UIUtils.getContext(), "亲,网络不给力,请重试");
                        }
                    });
                    e.printStackTrace();
                }
            }
        });
    }

}
