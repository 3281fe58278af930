/*
 * Shows up to three recommended topic names and a "more" entry in one list row, and opens a topic
 * screen when one is tapped. initView inflates the row and binds its views. refreshUI must run
 * after it, since it writes to those views and keeps the list that onClick later reads. A tap on a
 * name passes that topic's tid and name to RecommedTopicActivity, a tap on "more" opens
 * MoreTopicActivity, and each tap then sends a statistics record through submit.
 */
package com.prisano.lxm.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.MoreTopicActivity;
import com.prisano.lxm.activity.RecommedTopicActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.TopicListBean;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 话题fragment列表
 */
public class TopicRecommendHolder extends BaseHolder<List<TopicListBean.TopicRecommendBean>>implements View.OnClickListener{

    /**
     * Filled by ButterKnife.bind in initView, and null until then.
     */
    @Bind(R.id.topic_fragment_toipc_first_TextView)
    protected TextView mTvRecommend_1;
    @Bind(R.id.topic_fragment_toipc_second_TextView)
    protected TextView mTvRecommend_2;
    @Bind(R.id.topic_fragment_topic_third_TextView)
    protected TextView mTvRecommend_3;
    @Bind(R.id.topic_fragment_topic_more_TextView)
    protected TextView mTvRecommend_more;

    private View view;
    private Activity activity;
    /**
     * The list from the latest refreshUI call; onClick reads item 0, 1 or 2 of it according to the
     * tapped slot.
     */
    private List<TopicListBean.TopicRecommendBean> mDatas;
    /**
     * Replaced with a new instance on every submit call.
     */
    private SubmitStatistical statistical;


    public TopicRecommendHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected View initView() {
        // Inflated with no parent, so the row's root layout params are left for the list to
        // supply.
        view = View.inflate(UIUtils.getContext(), R.layout.topic_item_recommend,null);
        // Must follow the inflate so that the bound fields point into this row.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(List<TopicListBean.TopicRecommendBean> data) {
        mDatas = data;
        // A slot gets text and a listener only when the list has an item at its index. Otherwise
        // the second and third slots have their text and listener cleared in this call.
        if(data.size() >= 1){
            mTvRecommend_1.setText(data.get(0).group_name);
            mTvRecommend_1.setOnClickListener(this);
        }

        if(data.size() >= 2){
            mTvRecommend_2.setText(data.get(1).group_name);
            mTvRecommend_2.setOnClickListener(this);
        } else {
            mTvRecommend_2.setText("");
            mTvRecommend_2.setOnClickListener(null);
        }

        if(data.size() >= 3){
            mTvRecommend_3.setText(data.get(2).group_name);
            mTvRecommend_3.setOnClickListener(this);
        } else {
            mTvRecommend_3.setText("");
            mTvRecommend_3.setOnClickListener(null);
        }
        // The "more" entry gets its listener on every refresh, even when the list is empty.
        mTvRecommend_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_fragment_toipc_first_TextView:
                Intent intent = new Intent(UIUtils.getContext(), RecommedTopicActivity.class);
                // Android needs this flag to start an activity from a context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Index 0 is read from the current list; refreshUI sets this slot's listener only
                // when the list has an item at index 0.
                intent.putExtra("tid", mDatas.get(0).tid);
                intent.putExtra("title", mDatas.get(0).group_name);

                UIUtils.getContext().startActivity(intent);
                submit(34 ,"5a2d1606-4d89-410e-b4c1-ec435a5a865f");
                break;
            case R.id.topic_fragment_toipc_second_TextView:
                intent = new Intent(UIUtils.getContext(), RecommedTopicActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("tid", mDatas.get(1).tid);
                intent.putExtra("title", mDatas.get(1).group_name);
                UIUtils.getContext().startActivity(intent);
                submit(34 ,"5a2d1606-4d89-410e-b4c1-ec435a5a865f");
                break;
            case R.id.topic_fragment_topic_third_TextView:
                intent = new Intent(UIUtils.getContext(), RecommedTopicActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("tid", mDatas.get(2).tid);
                intent.putExtra("title", mDatas.get(2).group_name);
                UIUtils.getContext().startActivity(intent);
                submit(34 ,"5a2d1606-4d89-410e-b4c1-ec435a5a865f");
                break;
            case R.id.topic_fragment_topic_more_TextView:
                intent = new Intent(UIUtils.getContext(), MoreTopicActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                submit(31 ,"de9a5c88-596c-477c-b7e5-be90d5f58b79");
                break;
        }
    }
    //统计代码提交
    private void submit(int code, String function_id) {
        // The field keeps a strong reference, so get() on the weak reference returns the new
        // object and submit runs on it.
        statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<>(statistical);
        weakReference.get().submit();
    }
}
