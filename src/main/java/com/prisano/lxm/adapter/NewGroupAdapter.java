/*
 * Feeds a list with a group page: one header row, one row per recommendation, a topics
 * sub-heading, the loaded topics, and a footer row that pages in more topics. setDatas stores the
 * recommendations, resets paging and starts the first fetch. loadMoreData runs each request on a
 * pooled worker thread and posts the returned topics back through UIUtils.post, where they are
 * appended and the list refreshed. Binding the footer in getView triggers each later page, using
 * the last topic's update_time as the cursor. update_time records the last cursor sent, so
 * repeated binds of the footer do not send it twice.
 */
package com.prisano.lxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AppPrimaryRecommandsBean;
import com.prisano.lxm.bean.TopicBean;
import com.prisano.lxm.holder.GroupHeadHolder;
import com.prisano.lxm.holder.LoadMoreHolder;
import com.prisano.lxm.holder.NewGroupActivityHolder;
import com.prisano.lxm.holder.NewGroupCommonTopicHolder;
import com.prisano.lxm.holder.NewGroupEssayHolder;
import com.prisano.lxm.holder.NewGroupLiveHolder;
import com.prisano.lxm.holder.NewGroupTopicHeadHolder;
import com.prisano.lxm.holder.NewGroupTopicHolder;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.TopicPostProtocol;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class NewGroupAdapter extends BaseAdapter{


    /**
     * Row kinds returned by getItemViewType; the values run 0 to 7, so they stay below the 8
     * reported by getViewTypeCount, as the list's view recycling requires.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_LIVE = 1;
    private static final int TYPE_TOPIC = 2;
    private static final int TYPE_ESSAY = 3;
    private static final int TYPE_ACTIVUTY = 4;
    private static final int TYPE_LOADM_MORE = 5;
    private static final int TYPE_COMMONTOPIC = 6;
    private static final int TYPE_TOPICHEAD=7;

    /**
     * Holder being bound right now; getView reassigns it on every call, so it only means something
     * within one call.
     */
    BaseHolder holder = null;
    List<TopicBean.TopicItem> mTopicItemList;
    /**
     * Cursor of the last page request, compared with the cursor the footer wants so that each
     * cursor is requested once; "0" stands for the first page.
     */
    private String update_time;
    /**
     * Number of successful non-empty pages since the last setDatas; it picks which statistics id
     * loadMoreData submits, and only the values 0 to 5 submit anything.
     */
    private int count;
    AppPrimaryRecommandsBean.AppPrimaryRecommandsVar var;

    /**
     * Layout with R recommendations and T topics: position 0 is the header, 1..R the
     * recommendations, R+1 the topics heading, R+2..R+T+1 the topics, and the footer comes last.
     * For R = 2 and T = 3 that is 8 rows with the footer at 7. setDatas must have set var before
     * this runs.
     */
    @Override
    public int getCount() {
        //头部加底部加小标题
        return mTopicItemList == null ? var.recommands.size()+3 : var.recommands.size()+mTopicItemList.size()+3 ;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A recycled convertView carries its holder as its tag, and the list only hands back views of
     * the kind getItemViewType reported, so the recycled holder fits this position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){

            switch (getItemViewType(position)) {
                case TYPE_HEAD:
                    holder =  new GroupHeadHolder();
                    break;
                case TYPE_LIVE:
                    holder = new NewGroupLiveHolder();
                    break;
                case TYPE_TOPIC:
                    holder = new NewGroupTopicHolder();
                    break;
                case TYPE_ESSAY:
                    holder = new NewGroupEssayHolder();
                    break;
                case TYPE_ACTIVUTY:
                    holder = new NewGroupActivityHolder();
                    break;
                case TYPE_LOADM_MORE:
                    holder = new LoadMoreHolder();
                    break;
                case TYPE_COMMONTOPIC:
                    holder = new NewGroupCommonTopicHolder();
                    break;
                case TYPE_TOPICHEAD:
                    holder = new NewGroupTopicHeadHolder();
                    break;
            }

            convertView = holder.getRootView();
            convertView.setTag(holder);
        }else{
            holder = (BaseHolder) convertView.getTag();
        }

        holder.setPosition(position);

        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                holder.setData(var);
                break;
            case TYPE_LOADM_MORE:
                // With no topics yet, the footer requests the first page with "0" unless it is
                // already requested.
                if(mTopicItemList == null){
                    if(!"0".equals(update_time)){ loadMoreData("0",1); update_time = "0"; }
                }else if(mTopicItemList.size() == 0){
                    if(!"0".equals(update_time)){ loadMoreData("0",1); update_time = "0"; }
                }else{

                    // The cursor is the last topic's update_time: with R = 2 and T = 3 the footer
                    // is at 7, and 7 - (2+3) = 2 picks the third topic.
                    String lastTime = mTopicItemList.get(position-(var.recommands.size()+3)).update_time;
                    if(!lastTime.equals(update_time)){
                        loadMoreData(mTopicItemList.get(position-(var.recommands.size()+3)).update_time,1);
                        update_time = mTopicItemList.get(position-(var.recommands.size()+3)).update_time;
                    }
                }
                holder.setData(0);//传数据用于加载
                break;

            case TYPE_LIVE:
            case TYPE_TOPIC:
            case TYPE_ESSAY:
            case TYPE_ACTIVUTY:
                // Recommendation rows start at position 1, so one is subtracted to index
                // var.recommands.
                holder.setData(var.recommands.get(position-1));
                break;
            case TYPE_TOPICHEAD:
                holder.setData("");
                break;
            case TYPE_COMMONTOPIC:
                // Topics start right after the heading at R+1, so with R = 2 position 4 maps to
                // topic index 0.
                holder.setData(mTopicItemList.get(position-(var.recommands.size()+2)));
                break;



        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order, so the heading at R+1 is tested before the footer. With no
        // topics the count is R+3, the footer sits at R+2 and no topic rows exist.
        return position == 0 ? TYPE_HEAD : (position > 0 && position < var.recommands.size()+1) ? getType(position) :
                (position == var.recommands.size()+1) ? TYPE_TOPICHEAD : position == getCount()-1 ? TYPE_LOADM_MORE : TYPE_COMMONTOPIC;
    }



    private int getType(int position) {
        // Picks the recommendation kind from its jump_type: 8, 4 and 5 select the live, activity
        // and essay holders, and any other value selects the topic holder.
        int jump_type = var.recommands.get(position-1).jump_type;
        return jump_type == 8 ? TYPE_LIVE : jump_type == 4 ? TYPE_ACTIVUTY : jump_type == 5 ? TYPE_ESSAY : TYPE_TOPIC;
    }


    @Override
    public int getViewTypeCount() {
        // Must cover every TYPE_ constant, 0 to 7.
        return 8;
    }

    /**
     * Resets paging: clears the topics and the statistics counter, sets the last requested time
     * to "0", then fetches the first page with "0". The existing list is cleared rather than
     * replaced.
     */
    public void setDatas(AppPrimaryRecommandsBean.AppPrimaryRecommandsVar var) {
        this.var = var;
        if(mTopicItemList == null){
            mTopicItemList = new ArrayList<>();
        }
        mTopicItemList.clear();
        count =0;
        update_time = "0";
        loadMoreData("0",1);
        notifyDataSetChanged();
    }

    /**
     * Inserts the topic at the head of the list, so the footer's cursor, taken from the last
     * topic, does not change.
     */
    public void addTopic(TopicBean.TopicItem topicItem) {
        if(mTopicItemList == null){
            mTopicItemList = new ArrayList<>();
        }
        mTopicItemList.add(0,topicItem);
        notifyDataSetChanged();
    }

    /**
     * Fetches one page of topics for the given cursor off the main thread; type is passed through
     * to postToServer. Only a response with code S_OK and a non-empty lst_topic_thread changes
     * anything.
     */
    public void loadMoreData(final String updateTime, final int type) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // Locking on the adapter lets one request run at a time, so count is read and
                // advanced one page at a time.
                synchronized (NewGroupAdapter.this){

                    TopicPostProtocol protocol = new TopicPostProtocol(updateTime);
                    try {
                        final TopicBean topicBean = protocol.postToServer(type);
                        if("S_OK".equals(topicBean.code) && topicBean.var != null && topicBean.var.lst_topic_thread.size() != 0){
                            // The append and the refresh run in the posted runnable rather than on
                            // this worker, because getView reads the same list.
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if(mTopicItemList == null){
                                        mTopicItemList = new ArrayList<TopicBean.TopicItem>();
                                    }

                                    mTopicItemList.addAll(topicBean.var.lst_topic_thread);
                                    notifyDataSetChanged();
                                }
                            });


                            // Each of the first six successful pages after setDatas submits its
                            // own fixed statistics id; later pages submit none.
                            if(count == 0){
                                submit("05214050-7424-11e6-8b77-86f30ca893d3");
                            }else if(count == 1){
                                submit("052141ea-7424-11e6-8b77-86f30ca893d3");
                            }else if(count == 2){
                                submit("0521437a-7424-11e6-8b77-86f30ca893d3");

                            }else if(count == 3){
                                submit("05214514-7424-11e6-8b77-86f30ca893d3");

                            }else if(count == 4){
                                submit("05214d3e-7424-11e6-8b77-86f30ca893d3");

                            }else if(count == 5){
                                submit("05214f82-7424-11e6-8b77-86f30ca893d3");
                            }
                            count++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void submit(String function_id) {
        new SubmitStatistical(function_id).submit();
    }


}
