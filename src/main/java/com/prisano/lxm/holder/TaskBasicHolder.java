/*
 * A basic-task row that shows a task's name, its reward as "+N钻石", a status image chosen by
 * taskStatus and, for one jump type, a personal label. Tapping the row opens UserSettingActivity
 * with the avatar URL read from preferences, whichever task the row shows.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.UserSettingActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.DiamondListBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class TaskBasicHolder extends BaseHolder<DiamondListBean.TaskInfoBean> implements View.OnClickListener {

    @Bind(R.id.basic_task_layout)
    RelativeLayout basic_task_layout;
    @Bind(R.id.itemTv)
    TextView itemTv;
    @Bind(R.id.addGoldCountTv)
    TextView addGoldCountTv;
    @Bind(R.id.taskStatusImg)
    ImageView taskStatusImg;
    @Bind(R.id.personalTv)
    TextView personalTv;
    DiamondListBean.TaskInfoBean data;

    @Override
    protected View initView() {

        View view = View.inflate(UIUtils.getContext(), R.layout.item_diamond_basic, null);
        ButterKnife.bind(this, view);
        // The listener is set once here rather than on each refresh, because onClick does not
        // depend on the bound task.
        basic_task_layout.setOnClickListener(this);
        return view;
    }

    @Override
    protected void refreshUI(DiamondListBean.TaskInfoBean data) {

        this.data=data;

        // A null task changes nothing, so the views keep whatever the previous binding set.
        if (data!=null){
            itemTv.setText(data.taskName);
            // For example, an addGoldCount of 10 is shown as "+10钻石".
            addGoldCountTv.setText("+"+data.addGoldCount+"钻石");
            // Status "0" selects btn_renwu_h; any other value selects btn_renwu_n.
            if (data.taskStatus.equals("0")){
                Picasso.with(UIUtils.getContext()).load(R.mipmap.btn_renwu_h).into(taskStatusImg);
            }else {
                Picasso.with(UIUtils.getContext()).load(R.mipmap.btn_renwu_n).into(taskStatusImg);
            }

            // Only jumpType "4" shows personalTv; every other value, including null, hides it.
            if ("4".equals(data.jumpType)) {
                personalTv.setVisibility(View.VISIBLE);
            } else {
                personalTv.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.basic_task_layout:
                Intent intentUserInfo = new Intent(UIUtils.getContext(), UserSettingActivity.class);
                intentUserInfo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The avatar comes from stored preferences under the key avatarUrl, not from the
                // bound task.
                intentUserInfo.putExtra("avatar", PreferenceUtils.getString(UIUtils.getContext(), "avatarUrl"));
                UIUtils.getContext().startActivity(intentUserInfo);
                break;
        }
    }
}
