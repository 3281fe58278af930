/*
 * Loads the group data and, after it succeeds, the topic banner list for a swipe screen.
 */
package com.prisano.lxm.activity;

import com.prisano.lxm.base.BaseSwipeActivity;
import com.prisano.lxm.bean.GroupBean;
import com.prisano.lxm.bean.TopicListBean;
import com.prisano.lxm.protocol.GroupPostProtocol;
import com.prisano.lxm.protocol.TopicProtocol;

import java.util.List;

public class GroupActivity extends BaseSwipeActivity {

    private GroupBean.GroupVar mDatas;
    private List<TopicListBean.TopicViewPagerBean> bannerList;

    @Override
    protected Result loadData() {
        GroupPostProtocol protocol = new GroupPostProtocol();
        Result result = null;
        try {
            GroupBean groupBean = protocol.postToServer();
            // Only an S_OK group reply counts as success; the banner list is optional, so a
            // missing or non-"1" topic reply leaves bannerList unchanged and still returns
            // SUCCESS.
            if (groupBean != null && "S_OK".equals(groupBean.code)) {
                mDatas = groupBean.var;
                TopicProtocol topicProtocol = new TopicProtocol();
                TopicListBean topicListBean = topicProtocol.loadData();
                if (topicListBean != null && "1".equals(topicListBean.code)) {
                    bannerList = topicListBean.data.lst_common_advertisement;
                }
                result = Result.SUCCESS;
            } else {
                result = Result.ERRO;
            }
        } catch (Exception e) {
            // An exception from either request yields ERRO.
            e.printStackTrace();
            result = Result.ERRO;
        }
        return result;
    }

    @Override
    protected void onSucceed() {

    }

}
