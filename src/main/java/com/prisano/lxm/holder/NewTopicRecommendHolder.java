/*
 * Shows up to three recommended topic names plus a link to the full topic list, and opens the
 * matching screen when one is tapped. initView inflates and binds the layout. refreshUI stores the
 * list in mDatas and fills or clears each slot according to the list size. onClick reads mDatas by
 * slot position, so refreshUI must run before any click can be handled. Each handled click starts
 * an activity through the context from UIUtils and then sends a statistics record.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.MoreTopicActivity;
import com.prisano.lxm.activity.RecommedTopicActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.TopicBannerBean;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class NewTopicRecommendHolder extends BaseHolder<List<TopicBannerBean.TopicBannerRecommend>> implements View.OnClickListener {

    @Bind(R.id.topic_fragment_toipc_first_TextView)
    protected TextView mTvRecommend_1;

    @Bind(R.id.topic_fragment_toipc_second_TextView)
    protected TextView mTvRecommend_2;

    @Bind(R.id.topic_fragment_topic_third_TextView)
    protected TextView mTvRecommend_3;

    @Bind(R.id.topic_fragment_topic_more_TextView)
    protected TextView mTvRecommend_more;

    private View view;

    /**
     * The list from the last refreshUI. onClick indexes it by slot, and the index stays in range
     * because a slot gets a listener only when the list has that many entries.
     */
    private List<TopicBannerBean.TopicBannerRecommend> mDatas;
    /**
     * Holds the SubmitStatistical most recently created by submit; each call replaces it.
     */
    private SubmitStatistical statistical;

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.topic_item_recommend, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(List<TopicBannerBean.TopicBannerRecommend> data) {
        mDatas = data;
        // Slot n is filled only when the list has at least n items. For example, a list of two
        // fills slots one and two, while slot three gets empty text and no listener. This way a
        // reused row drops stale text and stops reacting to taps.
        if (data.size() >= 1) {
            mTvRecommend_1.setText(data.get(0).group_name);
            mTvRecommend_1.setOnClickListener(this);
        } else {
            mTvRecommend_1.setText("");
            mTvRecommend_1.setOnClickListener(null);
        }

        if (data.size() >= 2) {
            mTvRecommend_2.setText(data.get(1).group_name);
            mTvRecommend_2.setOnClickListener(this);
        } else {
            mTvRecommend_2.setText("");
            mTvRecommend_2.setOnClickListener(null);
        }

        if (data.size() >= 3) {
            mTvRecommend_3.setText(data.get(2).group_name);
            mTvRecommend_3.setOnClickListener(this);
        } else {
            mTvRecommend_3.setText("");
            mTvRecommend_3.setOnClickListener(null);
        }

        // The more link is always clickable, even for an empty list.
        mTvRecommend_more.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.topic_fragment_toipc_first_TextView:
                intent = new Intent(UIUtils.getContext(), RecommedTopicActivity.class);
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a
                // context that is not an Activity. The flag keeps this call valid whatever context
                // UIUtils returns.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The tapped slot's topic id and name travel as the tid and title extras. The
                // three topic slots differ only in the list index they read.
                intent.putExtra("tid", mDatas.get(0).tid);
                intent.putExtra("title", mDatas.get(0).group_name);
                UIUtils.getContext().startActivity(intent);
                // The statistics record is sent after the activity start has been requested, and
                // all three topic slots share one function id.
                submit(34, "5a2d1606-4d89-410e-b4c1-ec435a5a865f");
                break;

            case R.id.topic_fragment_toipc_second_TextView:
                intent = new Intent(UIUtils.getContext(), RecommedTopicActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("tid", mDatas.get(1).tid);
                intent.putExtra("title", mDatas.get(1).group_name);
                UIUtils.getContext().startActivity(intent);
                submit(34, "5a2d1606-4d89-410e-b4c1-ec435a5a865f");
                break;

            case R.id.topic_fragment_topic_third_TextView:
                intent = new Intent(UIUtils.getContext(), RecommedTopicActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("tid", mDatas.get(2).tid);
                intent.putExtra("title", mDatas.get(2).group_name);
                UIUtils.getContext().startActivity(intent);
                submit(34, "5a2d1606-4d89-410e-b4c1-ec435a5a865f");
                break;

            // The more link opens the full list with no extras and records under its own function
            // id.
            case R.id.topic_fragment_topic_more_TextView:
                Intent intent1 = new Intent(UIUtils.getContext(), MoreTopicActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent1);
                submit(31, "de9a5c88-596c-477c-b7e5-be90d5f58b79");
                break;

            default:
                break;

        }
    }

    /**
     * Creates a SubmitStatistical for function_id, keeps it in the field and calls its submit.
     * Because the field holds a strong reference, get on the weak reference cannot return null
     * here.
     */
    private void submit(int code, String function_id) {
        statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference(statistical);
        weakReference.get().submit();
    }

}
