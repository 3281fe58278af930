/*
 * Backs a ListView of interactive messages plus one extra trailing row that loads older messages.
 * Each server entry is sorted by its x_type and social_type strings into one of twelve message
 * view types. getView builds or reuses the holder for that type and hands it the entry; the
 * trailing row gets a SeeMoreHolder whose click reaches loadMoreData through onClick. loadMoreData
 * fetches a page on a pool thread. On the UI thread it then appends entries to the shared list,
 * advances count and clears the loading flag. hasMessage decides whether the first page starts at
 * offset 0 and replaces the rows, or starts at 20 and appends.
 */
package com.prisano.lxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.activity.EssayDetailActivity;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.InteractiveMessageBean;
import com.prisano.lxm.holder.ActivityMessageCommentHolder;
import com.prisano.lxm.holder.ActivityMessageDeleteHolder;
import com.prisano.lxm.holder.ActivityMessageReplyHolder;
import com.prisano.lxm.holder.EssayMessageCommentHolder;
import com.prisano.lxm.holder.EssayMessageDeleteHolder;
import com.prisano.lxm.holder.EssayMessageLikeHolder;
import com.prisano.lxm.holder.EssayMessageReplyHolder;
import com.prisano.lxm.holder.SeeMoreHolder;
import com.prisano.lxm.holder.TopicMessageCommentHolder;
import com.prisano.lxm.holder.TopicMessageDeleteHolder;
import com.prisano.lxm.holder.TopicMessageReplyHolder;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.InteractiveMessageProtocol;
import com.prisano.lxm.util.ClickUtils;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:互动消息界面
 */
public class InteractiveMessageAdapter extends BaseAdapter implements View.OnClickListener {

    // 帖子 评论
    private static final int TYPE_TOPIC_COMMENT = 0;
    // 帖子 点赞
    private static final int TYPE_TOPIC_LIKE = 1;
    // 帖子 回复
    private static final int TYPE_TOPIC_REPLY = 2;
    // 帖子 删除
    private static final int TYPE_TOPIC_DELETE = 3;

    // 随笔 评论
    private static final int TYPE_ESSAY_COMMENT = 4;
    // 随笔 点赞
    private static final int TYPE_ESSAY_LIKE = 5;
    // 随笔 回复
    private static final int TYPE_ESSAY_REPLY = 6;
    // 随笔 删除
    private static final int TYPE_ESSAY_DELETE = 7;

    // 活动 评论
    private static final int TYPE_ACTIVITY_COMMENT = 8;
    // 活动 点赞
    private static final int TYPE_ACTIVITY_LIKE = 9;
    // 活动 回复
    private static final int TYPE_ACTIVITY_REPLY = 10;
    // 活动 删除
    private static final int TYPE_ACTIVITY_DELETE = 11;

    // 查看更多
    private static final int TYPE_SEE_BEFORE = 12;
    // 加载更多时请求的起始位置
    private int count;
    // 是否有消息
    private boolean hasMessage;
    // 是否正在加载
    private boolean loading;
    // 即将要对比查询的数据
    public List<InteractiveMessageBean.VarEntity.ResultListEntity> resultList;
    // 数据源
    List<InteractiveMessageBean.VarEntity.ResultListEntity> list = new ArrayList<>();

    /**
     * The initial entries go into list, not into the resultList field, so that field stays null
     * until assigned from outside. With hasMessage true, count starts at 0, so the first
     * loadMoreData requests offset "0" and clears these rows. With false it starts at 20 and the
     * first request asks for offset "20".
     */
    public InteractiveMessageAdapter(List<InteractiveMessageBean.VarEntity.ResultListEntity> resultList, boolean hasMessage) {
        this.hasMessage = hasMessage;
        this.count = hasMessage ? 0 : 20;
        list.addAll(resultList);
    }

    /**
     * Swaps the block of entries last stored in resultList for a new block at the top of the list.
     * Nothing moves unless resultList is already non-null and differs by List.equals from the new
     * list. In that case every element equal to an old entry is removed, the new entries are
     * inserted at index 0, and resultList then points at them. notifyDataSetChanged runs on every
     * call either way.
     */
    public void setData(List<InteractiveMessageBean.VarEntity.ResultListEntity> newResultList) {
        if (resultList != null) {
            // 如果相同 则忽略不更新
            if (!newResultList.equals(resultList)) {
                list.removeAll(resultList);
                resultList = newResultList;
                list.addAll(0, newResultList);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // One more than the number of entries, because the last position is always the see-more
        // row; an empty list still shows that one row.
        return list != null ? list.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Every row returns null here; getView reads entries straight from list instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder = null;
        InteractiveMessageBean.VarEntity.ResultListEntity resultListEntity = null;
        // For the trailing row at position list.size() this stays null, and that null is what the
        // SeeMoreHolder receives.
        if (position < list.size()) {
            resultListEntity = list.get(position);
        }

        // A holder is built only when the ListView has no recycled view. A recycled view carries
        // its holder in its tag, and since getViewTypeCount and getItemViewType agree, the
        // ListView only hands back a view built for the same type.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case TYPE_TOPIC_COMMENT:
                    holder = new TopicMessageCommentHolder();
                    break;
                case TYPE_TOPIC_LIKE:
                    // All three like types share EssayMessageLikeHolder and are told apart only by
                    // the detail activity class and type constant passed in; a topic like, for
                    // example, gets TopicDetailActivity and 1.
                    holder = new EssayMessageLikeHolder(TopicDetailActivity.class, TYPE_TOPIC_LIKE);
                    break;
                case TYPE_TOPIC_REPLY:
                    holder = new TopicMessageReplyHolder();
                    break;
                case TYPE_TOPIC_DELETE:
                    holder = new TopicMessageDeleteHolder();
                    break;
                case TYPE_ACTIVITY_COMMENT:
                    holder = new ActivityMessageCommentHolder();
                    break;
                case TYPE_ACTIVITY_DELETE:
                    holder = new ActivityMessageDeleteHolder();
                    break;
                case TYPE_ACTIVITY_LIKE:
                    holder = new EssayMessageLikeHolder(ActivityDetailActivity.class, TYPE_ACTIVITY_LIKE);
                    break;
                case TYPE_ACTIVITY_REPLY:
                    holder = new ActivityMessageReplyHolder();
                    break;
                case TYPE_ESSAY_COMMENT:
                    holder = new EssayMessageCommentHolder();
                    break;
                case TYPE_ESSAY_DELETE:
                    holder = new EssayMessageDeleteHolder();
                    break;
                case TYPE_ESSAY_LIKE:
                    holder = new EssayMessageLikeHolder(EssayDetailActivity.class, TYPE_ESSAY_LIKE);
                    break;
                case TYPE_ESSAY_REPLY:
                    holder = new EssayMessageReplyHolder();
                    break;
                case TYPE_SEE_BEFORE:
                    holder = new SeeMoreHolder();
                    // The adapter is the click listener of the see-more row, so a tap on it goes
                    // through onClick to loadMoreData.
                    holder.getRootView().setOnClickListener(this);
                    break;
            }
            // Every value getItemViewType can return has a case above, so holder is set before it
            // is used here.
            convertView = holder.getRootView();
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        // Every type binds the same way, so each row's holder receives its entry on both fresh and
        // recycled views.
        switch (getItemViewType(position)) {
            case TYPE_ACTIVITY_COMMENT:
                holder.setData(resultListEntity);
                break;
            case TYPE_ACTIVITY_DELETE:
                holder.setData(resultListEntity);
                break;
            case TYPE_ACTIVITY_LIKE:
                holder.setData(resultListEntity);
                break;
            case TYPE_ACTIVITY_REPLY:
                holder.setData(resultListEntity);
                break;
            case TYPE_ESSAY_COMMENT:
                holder.setData(resultListEntity);
                break;
            case TYPE_ESSAY_DELETE:
                holder.setData(resultListEntity);
                break;
            case TYPE_ESSAY_LIKE:
                holder.setData(resultListEntity);
                break;
            case TYPE_ESSAY_REPLY:
                holder.setData(resultListEntity);
                break;
            case TYPE_TOPIC_COMMENT:
                holder.setData(resultListEntity);
                break;
            case TYPE_TOPIC_DELETE:
                holder.setData(resultListEntity);
                break;
            case TYPE_TOPIC_LIKE:
                holder.setData(resultListEntity);
                break;
            case TYPE_TOPIC_REPLY:
                holder.setData(resultListEntity);
                break;
            case TYPE_SEE_BEFORE:
                holder.setData(resultListEntity);
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the constants 0 through 12, because the ListView keeps recycled views per
        // type and getItemViewType returns indices in that range.
        return 13;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Only positions below list.size() hold entries; the final position maps to
        // TYPE_SEE_BEFORE. x_type "0", "1" or "2" picks the TOPIC, ESSAY or ACTIVITY group.
        // social_type "1", "0", "2" or "3" picks COMMENT, LIKE, REPLY or DELETE within it. For
        // example, x_type "1" with social_type "2" gives TYPE_ESSAY_REPLY (6).
        if (position < getCount() - 1) {
            InteractiveMessageBean.VarEntity.ResultListEntity bean = list.get(position);
            String x_type = bean.x_type;
            String social_type = bean.social_type;
            if ("0".equals(x_type) && "1".equals(social_type)) {
                type = TYPE_TOPIC_COMMENT;
            } else if ("0".equals(x_type) && "0".equals(social_type)) {
                type = TYPE_TOPIC_LIKE;
            } else if ("0".equals(x_type) && "2".equals(social_type)) {
                type = TYPE_TOPIC_REPLY;
            } else if ("0".equals(x_type) && "3".equals(social_type)) {
                type = TYPE_TOPIC_DELETE;
            } else if ("1".equals(x_type) && "1".equals(social_type)) {
                type = TYPE_ESSAY_COMMENT;
            } else if ("1".equals(x_type) && "0".equals(social_type)) {
                type = TYPE_ESSAY_LIKE;
            } else if ("1".equals(x_type) && "2".equals(social_type)) {
                type = TYPE_ESSAY_REPLY;
            } else if ("1".equals(x_type) && "3".equals(social_type)) {
                type = TYPE_ESSAY_DELETE;
            } else if ("2".equals(x_type) && "1".equals(social_type)) {
                type = TYPE_ACTIVITY_COMMENT;
            } else if ("2".equals(x_type) && "0".equals(social_type)) {
                type = TYPE_ACTIVITY_LIKE;
            } else if ("2".equals(x_type) && "2".equals(social_type)) {
                type = TYPE_ACTIVITY_REPLY;
            } else {
                // Any pair not matched above falls through to TYPE_ACTIVITY_DELETE. That includes
                // null fields, an x_type other than "0", "1" or "2", and x_type "2" with
                // social_type "3".
                type = TYPE_ACTIVITY_DELETE;
            }
        } else {
            type = TYPE_SEE_BEFORE;
        }
        return type;
    }

    /**
     * 完成数据的加载
     */
    public void loadMoreData(View v) {
        // 1.检查网络是否可用
        if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
            ToastUtil.show(UIUtils.getContext(), "请检查网络是否打开");
            return;
        }
        // The loading flag is set before the request starts and cleared by a posted Runnable.
        // While a request is in flight it drops further taps, so the same offset is not requested
        // twice in parallel.
        if (loading) {
            return;
        }
        loading = true;
        // 2.开始请求数据
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {
                    // count is read when the request is built and only advanced after a non-empty
                    // reply is handled. Each request therefore asks from the offset after the last
                    // page that returned entries.
                    InteractiveMessageProtocol protocol = new InteractiveMessageProtocol(String.valueOf(count));
                    try {
                        final InteractiveMessageBean bean = protocol.postToServer();
                        // A null bean, a code other than "S_OK", or an exception leaves the list
                        // and count untouched; only the loading flag is reset below.
                        if (bean != null) {
                            if ("S_OK".equals(bean.code)) {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 有新消息时移除所有数据 从头开始加
                                        if (hasMessage) {
                                            // When there are new messages the list is emptied once the reply
                                            // arrives, and results are appended from the current count.
                                            list.clear();
                                            notifyDataSetChanged();
                                        }
                                        List<InteractiveMessageBean.VarEntity.ResultListEntity> resultList = bean.var.resultList;
                                        // count advances by 20 for any non-empty page, even if
                                        // none of its entries were kept. Example: with hasMessage
                                        // false and count 20, a page of 20 entries of which 5 are
                                        // read appends 5 rows and moves count to 40.
                                        if (resultList.size() != 0) {
                                            for (int i = 0; i < resultList.size(); i++) {
                                                InteractiveMessageBean.VarEntity.ResultListEntity resultListEntity = resultList.get(i);
                                                // Only entries whose read_status is "1" are
                                                // appended. hasMessage turns false only when at
                                                // least one such entry arrives; if none does, the
                                                // next load clears the list again.
                                                if ("1".equals(resultListEntity.read_status)) {
                                                    hasMessage = false;
                                                    list.add(resultListEntity);
                                                }
                                            }
                                            notifyDataSetChanged();
                                            // 总是累加20
                                            count += 20;
                                        } else {
                                            // An empty page leaves count unchanged, so the next
                                            // tap asks for the same offset again.
                                            ToastUtil.show(UIUtils.getContext(), "消息已全部加载完毕");
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Posted on every path, including non-OK replies and exceptions, so a failed
                    // request does not leave loading stuck at true.
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            loading = false;
                        }
                    });
                }
            }
        });
    }

    /**
     * Registered only on the see-more row's root view in getView, so this runs when the trailing
     * row is tapped.
     */
    @Override
    public void onClick(View v) {
        // Loading runs only when ClickUtils.isClickAllowed() returns true.
        if (ClickUtils.isClickAllowed()) {
            loadMoreData(v);
        }
    }
}
