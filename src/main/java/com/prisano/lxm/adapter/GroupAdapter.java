/*
 * Lays out a mixed group feed in one list. It has a banner row and a navigation row, then the
 * recommended votes and topic threads, one icon topic row, and finally the recommended activities.
 * getItemViewType derives each row's type from its position and the sizes of the vote and topic
 * lists. getView subtracts the same offsets to find the entry within its own list. Holders are
 * built per type on first use, cached in the view's tag and rebound on every call.
 */
package com.prisano.lxm.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.BaseApplication;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.GroupBean;
import com.prisano.lxm.bean.TopicListBean;
import com.prisano.lxm.holder.GroupActivityIconedHolder;
import com.prisano.lxm.holder.GroupActivityNormalHolder;
import com.prisano.lxm.holder.GroupBannerHolder;
import com.prisano.lxm.holder.GroupNavigationHolder;
import com.prisano.lxm.holder.GroupTopicIconHolder;
import com.prisano.lxm.holder.GroupTopicLeftHolder;
import com.prisano.lxm.holder.GroupTopicRightHolder;
import com.prisano.lxm.holder.GroupVoteIconedHolder;
import com.prisano.lxm.holder.GroupVoteNomalHolder;

import java.util.List;

/**
 * 小组 适配器
 */
public class GroupAdapter extends BaseAdapter {
    private static final int TYPE_BANNER = 0; //Banner
    private static final int TYPE_NAVIGATION = 1;//导航页
    private static final int TYPE_VOTE_NORMAL = 2; //普通投贴
    private static final int TYPE_VOTE_ICONED = 3; //带图片icon投贴
    private static final int TYPE_TOPIC_PIC_LEFT = 4;//话题图左
    private static final int TYPE_TOPIC_PIC_RIGHT = 5;//话题图右
    private static final int TYPE_ICON_TOPIC = 6;//带图icon话题
    private static final int TYPE_ACTIVITY_ICONED = 7;//带图icon活动
    private static final int TYPE_ACTIVITY_NORMAL = 8;//普通活动
    /**
     * While this is null the list reports no rows, so the methods that read it without a check are
     * not reached.
     */
    private GroupBean.GroupVar mDatas;
    private Activity mActivity;
    /**
     * Handed to the banner row unchanged; it stays null until setBannerList is called.
     */
    private List<TopicListBean.TopicViewPagerBean> bannerList;
    private FragmentManager manager = BaseApplication.getInstance().getGroupFragmentManager();
    public GroupAdapter(Activity activity) {
        mActivity = activity;
    }


    /**
     * Only stores the bean; the caller has to refresh the list itself for new data to show.
     */
    public void setDatas(GroupBean.GroupVar bean) {
        mDatas = bean;
    }

    public void setBannerList(List<TopicListBean.TopicViewPagerBean> bannerList) {
        this.bannerList = bannerList;
    }

    @Override
    public int getCount() {
        // Three fixed rows (banner, navigation, icon topic) plus one per vote, topic and activity;
        // with 3 votes, 2 topics and 2 activities the count is 10.
        return mDatas != null ? mDatas.acticityRecommendedList.size() + mDatas.voteRecommendedList.size() + mDatas.topicThreadRecommendedList.size() + 3 : 0;
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder = null;
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case TYPE_BANNER:
                    holder = new GroupBannerHolder(mActivity);
                    break;
                case TYPE_NAVIGATION:
                    holder = new GroupNavigationHolder();
                    break;
                case TYPE_VOTE_NORMAL:
                    holder = new GroupVoteNomalHolder();
                    break;
                case TYPE_VOTE_ICONED:
                    holder = new GroupVoteIconedHolder();
                    break;
                case TYPE_TOPIC_PIC_LEFT:
                    holder = new GroupTopicLeftHolder();
                    break;
                case TYPE_TOPIC_PIC_RIGHT:
                    holder = new GroupTopicRightHolder();
                    break;
                case TYPE_ICON_TOPIC:
                    holder = new GroupTopicIconHolder();
                    break;
                case TYPE_ACTIVITY_ICONED:
                    holder = new GroupActivityIconedHolder();
                    break;
                case TYPE_ACTIVITY_NORMAL:
                    holder = new GroupActivityNormalHolder();
                    break;

            }
            convertView = holder.getRootView();
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }

        switch (getItemViewType(position)) {
            case TYPE_BANNER:
                holder.setData(bannerList);
                break;
            case TYPE_NAVIGATION:
                holder.setData("");
                break;
            case TYPE_VOTE_NORMAL:
                // Vote rows start at position 2, so position - 2 is the vote index; with 3 votes,
                // positions 2 to 4 give indexes 0 to 2, the last using the iconed layout.
                holder.setData(mDatas.voteRecommendedList.get(position - 2));
                break;
            case TYPE_VOTE_ICONED:
                holder.setData(mDatas.voteRecommendedList.get(position - 2));
                break;
            case TYPE_TOPIC_PIC_LEFT:
                // Topics follow the votes, so the vote count is subtracted too; with 3 votes,
                // positions 5 and 6 give topic indexes 0 and 1.
                holder.setData(mDatas.topicThreadRecommendedList.get(position - 2 - mDatas.voteRecommendedList.size()));
                break;
            case TYPE_TOPIC_PIC_RIGHT:
                holder.setData(mDatas.topicThreadRecommendedList.get(position - 2 - mDatas.voteRecommendedList.size()));
                break;
            case TYPE_ICON_TOPIC:
                holder.setData("");
                break;
            case TYPE_ACTIVITY_ICONED:
                // Activities come after the icon topic row, so the 3 fixed rows and both earlier
                // lists are subtracted; in the 10-row example, positions 8 and 9 give indexes 0
                // and 1.
                holder.setData(mDatas.acticityRecommendedList.get(position - 3 - mDatas.voteRecommendedList.size() - mDatas.topicThreadRecommendedList.size()));
                break;
            case TYPE_ACTIVITY_NORMAL:
                holder.setData(mDatas.acticityRecommendedList.get(position - 3 - mDatas.voteRecommendedList.size() - mDatas.topicThreadRecommendedList.size()));
                break;
        }
        return convertView;

    }

    @Override
    public int getViewTypeCount() {
        // Covers the nine type constants 0 to 8.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BANNER;
        } else if (position == 1) {
            return TYPE_NAVIGATION;
        } else if (position > 1 && position < mDatas.voteRecommendedList.size() + 1) {
            return TYPE_VOTE_NORMAL;
        } else if (position == mDatas.voteRecommendedList.size() + 1) {
            return TYPE_VOTE_ICONED;
        } else if (position > (mDatas.voteRecommendedList.size() + 1) && position < (mDatas.topicThreadRecommendedList.size() + mDatas.voteRecommendedList.size() + 2)) {
            // Evaluates as position - size + 2, which gives 4 for the first topic at size + 2, so
            // topics alternate left, right, left, starting with the picture on the left.
            if (((position - mDatas.voteRecommendedList.size() + 2)) % 2 == 0) {
                return TYPE_TOPIC_PIC_LEFT;
            } else {
                return TYPE_TOPIC_PIC_RIGHT;
            }
        } else if (position == (mDatas.topicThreadRecommendedList.size() + mDatas.voteRecommendedList.size() + 2)) {
            return TYPE_ICON_TOPIC;
        } else if (position == getCount() - 1) {
            return TYPE_ACTIVITY_ICONED;
        } else {
            return TYPE_ACTIVITY_NORMAL;
        }
    }
}
