/*
 * Feeds a ListView with one recommendation row followed by one row per topic thread from a single
 * TopicListData. Position 0 maps to a TopicRecommendHolder bound to lst_recommend_topic, and
 * position n > 0 maps to a TopicItemHolder bound to lst_topic_thread[n - 1]. getView builds a
 * holder or reuses the one stored in the row view's tag, then rebinds it. For thread rows it also
 * replays a grow-in animation and sets a click handler that opens TopicDetailActivity and reports
 * a statistics event through submit.
 */
package com.prisano.lxm.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;

import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.TopicListBean;
import com.prisano.lxm.holder.TopicItemHolder;
import com.prisano.lxm.holder.TopicRecommendHolder;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

public class TopicAdapter extends BaseAdapter {

    /**
     * These values double as view type ids, so the ones returned must stay within
     * 0..getViewTypeCount() - 1; getItemViewType only returns ITEM_RECOMMEND and ITEM_TOPIC.
     */
    private static final int ITEM_RECOMMEND = 0;
    private static final int ITEM_TOPIC = 1;
    private static final int ITEM_LOAD_MORE = 3;
    private static final int ITEM_VIEWPAGER = 0;
    private TopicListBean.TopicListData mDatas;
    private Activity activity;

    private TopicListBean.TopicListData mMore;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SubmitStatistical statistical;

    public TopicAdapter(Activity activity, TopicListBean.TopicListData datas,SwipeRefreshLayout swipeRefreshLayout) {
        mDatas = datas;
        this.activity = activity;
        mSwipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_RECOMMEND;
        } else{
            return ITEM_TOPIC;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // The extra slot is the recommendation row, so 4 threads give 5 rows; lst_topic_thread
        // must not be null.
        return mDatas.lst_topic_thread.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 yields the recommendation list, otherwise the thread at position - 1; for
        // example, position 3 gives lst_topic_thread[2].
        return position == ITEM_RECOMMEND ? mDatas.lst_recommend_topic : position == getCount() ? null : mDatas.lst_topic_thread.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseHolder holder = null;
        // A holder is created once per new row view and kept in its tag. The ListView hands back a
        // convertView only for the same view type, so the cast below gets the matching holder
        // class.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case ITEM_RECOMMEND:
                    holder = new TopicRecommendHolder(activity);
                    break;
                case ITEM_TOPIC:
                    holder = new TopicItemHolder();
                    break;
                default:
                    break;
            }
            convertView = holder.getRootView();
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }

        switch (getItemViewType(position)) {
            case ITEM_RECOMMEND:
                holder.setData( mDatas.lst_recommend_topic);
                break;
            case ITEM_TOPIC:
                holder.setData(mDatas.lst_topic_thread.get(position - 1));
                // Scales the row from half to full size around its centre each time a thread row
                // is bound, including when it scrolls back into view; fill-after keeps it at full
                // size once the animation ends.
                ScaleAnimation sa = new ScaleAnimation(0.5f ,1.0f, 0.5f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                sa.setDuration(300);//动画执行时长300毫秒
                sa.setFillAfter(true);
                WeakReference<ScaleAnimation> weakReference = new WeakReference<ScaleAnimation>(sa);
                holder.getRootView().startAnimation(weakReference.get());
                // A fresh listener replaces any listener left on a recycled view, so a click reads
                // the ttid and gid of the thread at the position captured by this call.
                holder.getRootView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //跳转到话题由详细页面，需要传递参数ttid,gid
                        Intent intent=new Intent(UIUtils.getContext(), TopicDetailActivity.class);
                        intent.putExtra("ttid", mDatas.lst_topic_thread.get(position-1).ttid);
                        intent.putExtra("gid",mDatas.lst_topic_thread.get(position-1).gid);
                        // NEW_TASK lets startActivity succeed from a context that is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UIUtils.getContext().startActivity(intent);
                        submit(28, "bac9f925-bb83-4ae6-837e-ec70589906e3");

                    }
                });

                break;
            default:
                break;
        }
        return convertView;
    }



    /**
     * Builds a new SubmitStatistical for the given function id and calls its submit; the
     * statistical field keeps only the most recent instance.
     */
    private void submit(int code,String function_id) {

        // 把传递过来的数据进行统计，上传给服务器
        statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
        weakReference.get().submit();
    }

}
