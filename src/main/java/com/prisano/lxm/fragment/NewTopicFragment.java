/*
 * Shows the topic list: a ListView whose header is a recommendation holder and whose rows come
 * from NewTopicAdapter. loadData posts two requests in order, topics and then the banner. It
 * succeeds only when both return "S_OK" and the banner has a var, after which onSucceed fills the
 * header and sets the adapter. The static shouldRefresh flag lets other screens ask for a reload
 * the next time this one resumes.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prisano.lxm.adapter.ErroAdapter;
import com.prisano.lxm.adapter.NewTopicAdapter;
import com.prisano.lxm.base.BaseSwipeFragment;
import com.prisano.lxm.bean.TopicBannerBean;
import com.prisano.lxm.bean.TopicBean;
import com.prisano.lxm.holder.NewTopicRecommendHolder;
import com.prisano.lxm.protocol.TopicBannerPostProtocol;
import com.prisano.lxm.protocol.TopicPostProtocol;
import com.prisano.lxm.util.UIUtils;

import java.util.List;

/**
 * 描述：扎堆界面
 */
public class NewTopicFragment extends BaseSwipeFragment {

    private ListView mListView;
    private List<TopicBean.TopicItem> mDatas;
    private List<TopicBannerBean.TopicBannerRecommend> mRecommendDatas;
    private NewTopicRecommendHolder newTopicRecommendHolder;
    /**
     * Static, so it is shared by every instance; onResume consumes it and clears it once the
     * refresh has been started.
     */
    public static boolean shouldRefresh = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEditVisible();
    }


    @Override
    protected Result loadData() {
        TopicPostProtocol topicPostProtocol = new TopicPostProtocol("0");
        TopicBannerPostProtocol topicBannerPostProtocol = new TopicBannerPostProtocol();
        try {
            TopicBean topicBean = topicPostProtocol.postToServer();
            // The banner is requested only after the topics report "S_OK". If either fails, or the
            // banner's var is null, the old lists are kept and ERRO is returned. A null topic var
            // throws, is caught, and also returns ERRO.
            if ("S_OK".equals(topicBean.code)) {
                TopicBannerBean topicBannerBean = topicBannerPostProtocol.postToServer();
                if ("S_OK".equals(topicBannerBean.code) && topicBannerBean.var != null) {
                    mDatas = topicBean.var.lst_topic_thread;
                    mRecommendDatas = topicBannerBean.var.lst_recommend_topic;
                    return Result.SUCCESS;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.ERRO;
    }

    @Override
    protected View createContent() {
        // The list and its header are built once; the header goes in before any adapter is set,
        // and reuse keeps it from being added twice.
        if (mListView == null) {
            mListView = new ListView(UIUtils.getContext());
            newTopicRecommendHolder = new NewTopicRecommendHolder();
            mListView.addHeaderView(newTopicRecommendHolder.getRootView());
        }
        return mListView;
    }


    @Override
    protected void onSucceed() {
        // The header data is set before the adapter, so both parts show the same load's results.
        newTopicRecommendHolder.setData(mRecommendDatas);
        mListView.setAdapter(new NewTopicAdapter(mDatas, getActivity()));
    }

    @Override
    protected void onFail() {
        mListView.setAdapter(new ErroAdapter(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldRefresh) {
            // The refresh is posted rather than run inline, so it starts after the current resume
            // work. The flag is cleared inside the runnable, only after onRefresh has been called.
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                    shouldRefresh = false;
                }
            });
        }
    }

    @Override
    protected String setTitle() {
        return "扎堆";
    }

    @Override
    protected boolean setTitleVisibility() {
        return true;
    }

    @Override
    protected boolean setReturnVisibility() {
        return true;
    }

    @Override
    protected void onReturnPressed() {
        getActivity().finish();
    }

}
