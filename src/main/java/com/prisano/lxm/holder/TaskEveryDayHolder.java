/*
 * Shows one daily diamond task row and turns a tap on it into a jump to a secondary screen.
 * initView inflates the row, binds its views and registers the click listener. refreshUI stores
 * the task bean and fills in the name, reward and status image. onClick then reads the stored
 * bean's jumpType to choose which screen SecondaryActivity opens. Because data is shared between
 * refreshUI and onClick, a tap before any refresh does nothing.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.SecondaryActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.DiamondListBean;
import com.prisano.lxm.util.UIUtils;

/**
 * 描 述：每日钻石任务条目
 */
public class TaskEveryDayHolder extends BaseHolder<DiamondListBean.TaskInfoDayBean> implements View.OnClickListener{

    @Bind(R.id.rootView)
    LinearLayout rootView;

    @Bind(R.id.every_day_layout)
    RelativeLayout every_day_layout;

    @Bind(R.id.itemTv)
    TextView itemTv;

    @Bind(R.id.addGoldCountTv)
    TextView addGoldCountTv;

    @Bind(R.id.taskStatusImg)
    ImageView taskStatusImg;

    DiamondListBean.TaskInfoDayBean data ;
    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_diamond_everyday, null);
        // Binding must come before the listener is set, because every_day_layout stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this,view);
        every_day_layout.setOnClickListener(this);
        return view;
    }

    @Override
    protected void refreshUI(DiamondListBean.TaskInfoDayBean data) {
        this.data = data;
        if (data != null){
            itemTv.setText(data.taskName);
            // A count of 5 gives "+5钻石".
            addGoldCountTv.setText("+" + data.addGoldCount + "钻石");
            // Status "0" loads btn_renwu_h and any other value loads btn_renwu_n, both into the
            // same ImageView.
            if (data.taskStatus.equals("0")){
                Picasso.with(UIUtils.getContext()).load(R.mipmap.btn_renwu_h).into(taskStatusImg);
            }else {
                Picasso.with(UIUtils.getContext()).load(R.mipmap.btn_renwu_n).into(taskStatusImg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.every_day_layout:
                if (data == null) {
                    break;
                }
                // 跳转类型 0、3、7 不跳转
                if ("0".equals(data.jumpType)){

                } else if ("1".equals(data.jumpType)){
                    startSecondaryActivity("fortune");
                } else if ("2".equals(data.jumpType)){
                    startSecondaryActivity("activity");
                } else if ("3".equals(data.jumpType)){

                } else if ("4".equals(data.jumpType)){
                    startSecondaryActivity("topic");
                } else if ("5".equals(data.jumpType)){
                    startSecondaryActivity("fortune");
                } else if ("6".equals(data.jumpType)){
                    startSecondaryActivity("activity");
                } else if ("7".equals(data.jumpType)){

                } else if ("8".equals(data.jumpType)){
                    startSecondaryActivity("activity");
                }
                break;
        }
    }

    private void startSecondaryActivity(String fragmentToShow) {
        Intent intent = new Intent(UIUtils.getContext(), SecondaryActivity.class);
        // Android requires this flag when startActivity is called on a context that is not an
        // Activity, and this context comes from UIUtils rather than from the row's screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragmentToShow",fragmentToShow);
        UIUtils.getContext().startActivity(intent);
    }
}
