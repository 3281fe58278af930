/*
 * Shows two other activities as image-and-title tiles under an activity's details, plus a link to
 * the full activity list and a no-comment label. The first refreshUI fetches the list on a pool
 * thread through loadData, which stores it in mDatas and hands off to setView. setView posts the
 * binding to the UI thread. Later refreshUI calls reuse mDatas, and tapping a tile image opens
 * ActivityDetailActivity for that entry.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.activity.SecondaryActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.ActivityBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.ActivityNewProtocol;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.List;

public class ActivityDetailListHolder extends BaseHolder<String> implements View.OnClickListener {

    @Bind(R.id.listIv1)
    ImageView listIv1;
    @Bind(R.id.listTv1)
    TextView listTv1;
    @Bind(R.id.listIv2)
    ImageView listIv2;
    @Bind(R.id.listTv2)
    TextView listTv2;
    @Bind(R.id.moreTv)
    TextView moreTv;
    @Bind(R.id.tv_no_comment)
    TextView tvNoComment;

    private View view;
    /**
     * Comment count from the constructor; it only matters when it is zero, which makes tvNoComment
     * visible.
     */
    private int comment;
    /**
     * Id of the activity being viewed; it is filtered out of the fetched list.
     */
    private String aid;
    /**
     * Fetched activity list; it stays null until a fetch succeeds and is reset to null after a
     * rejected response, so the next refreshUI fetches again.
     */
    private List<ActivityBean.ActivityItem> mDatas;

    public ActivityDetailListHolder(String aid, int comment) {
        this.aid = aid;
        this.comment = comment;
    }

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.activity_detail_list_holder, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(String data) {
        if (mDatas == null){
            loadData();
        } else {
            setView();
        }

        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSecondaryActivity("activity");
            }
        });

        tvNoComment.setVisibility(View.GONE);
        // Only a count of exactly 0 shows the label; any other value, negative ones included,
        // leaves it hidden.
        if (comment == 0){
            tvNoComment.setVisibility(View.VISIBLE);
        }

    }

    protected void loadData(){
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                ActivityNewProtocol protocol = new ActivityNewProtocol();
                try {
                    ActivityBean activityBean = protocol.postToServer();
                    // A response is used only when it is non-null, its code equals S_OK and var is
                    // present; otherwise mDatas is cleared and nothing is bound.
                    if (activityBean != null && "S_OK".equals(activityBean.code)
                            && activityBean.var != null) {
                        mDatas = activityBean.var.lst_activity;
                        // Only lists of three or more items are filtered, only the first three are
                        // searched, and at most one item is removed. For example, aids [A,B,C,D]
                        // with aid B become [A,C,D], so the tiles show A and C; with two items
                        // nothing is removed.
                        if (mDatas.size()>2) {
                            //去除本活动
                            for (int i = 0; i < 3; i++) {
                                if (mDatas.get(i).aid.equals(aid)){
                                    mDatas.remove(i);
                                    break;
                                }
                            }
                        }
                        setView();
                    } else {
                        mDatas = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Reads entries 0 and 1, and binds nothing when mDatas holds fewer than two items. The work
     * goes through UIUtils.post because loadData calls this from a pool thread.
     */
    private void setView(){
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                if (mDatas == null || mDatas.size() < 2) {
                    return;
                }
                if (!StringUtils.isEmpty(mDatas.get(0).cover_img)) {
                    Picasso.with(UIUtils.getContext()).load(mDatas.get(0).cover_img).into(listIv1);
                }

                if (!StringUtils.isEmpty(mDatas.get(1).cover_img)) {
                    Picasso.with(UIUtils.getContext()).load(mDatas.get(1).cover_img).into(listIv2);
                }

                listTv1.setText(mDatas.get(0).title);
                listTv2.setText(mDatas.get(1).title);
                listIv1.setOnClickListener(ActivityDetailListHolder.this);
                listIv2.setOnClickListener(ActivityDetailListHolder.this);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.listIv1:
            {
                Intent intent = new Intent(UIUtils.getContext(), ActivityDetailActivity.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when the starting context is not an
                // Activity, and UIUtils.getContext() may not be one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("aid", mDatas.get(0).aid);
                UIUtils.getContext().startActivity(intent);
            }
            break;

            case R.id.listIv2:
            {
                Intent intent = new Intent(UIUtils.getContext(), ActivityDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("aid", mDatas.get(1).aid);
                UIUtils.getContext().startActivity(intent);
            }
            break;

        }
    }

    /**
     * Opens SecondaryActivity with fragmentToShow as an extra; the more link passes "activity".
     */
    private void startSecondaryActivity(String fragmentToShow){
        Intent intent = new Intent(UIUtils.getContext(), SecondaryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fragmentToShow", fragmentToShow);
        UIUtils.getContext().startActivity(intent);
    }
}
