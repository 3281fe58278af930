/*
 * Shows the current user's posts in a list and picks a holder and a type number for each entry.
 * The choice depends on its type, its childType and, for topic threads, whether a cover image is
 * set. The constructor also installs the ListView's click handler, which calls submit() on a
 * SubmitStatistical built with a fixed function id. It then opens the detail activity for the
 * tapped entry's type, passing the entry's id and, for topics, the gid saved in preferences.
 * getItemHolder and getNormalItemType classify entries by the same rules, so each holder class has
 * one type number.
 */
package com.prisano.lxm.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.activity.EssayDetailActivity;
import com.prisano.lxm.activity.FortuneDetailsActivity;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.activity.VoteDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.SuperBaseAdapter;
import com.prisano.lxm.bean.MyPostBean;
import com.prisano.lxm.holder.ActivitycommentHolder;
import com.prisano.lxm.holder.EssaycommentHolder;
import com.prisano.lxm.holder.FortunecommentHolder;
import com.prisano.lxm.holder.TopicthreadHolder;
import com.prisano.lxm.holder.TopicthreadImgHolder;
import com.prisano.lxm.holder.TopicthreadcommentHolder;
import com.prisano.lxm.holder.VotecommentHolder;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 我的发贴 适配器
 */
public class MyPostAdapter extends SuperBaseAdapter<MyPostBean.VarEntity.ResultListEntity> {

    /**
     * The same list handed to the superclass, kept here so that positions can be resolved to
     * entries.
     */
    private List<MyPostBean.VarEntity.ResultListEntity> mDatas; //数据源

    public MyPostAdapter(List<MyPostBean.VarEntity.ResultListEntity> mDatas, ListView listView) {
        super(mDatas);
        this.mDatas = mDatas;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The report goes out before the type is checked, so even taps on entries without
                // a detail screen send it.
                submit("e4c761da7a794ed0900147c4b5b031a7");

                MyPostBean.VarEntity.ResultListEntity resultListEntity = mDatas.get(position);
                String type = resultListEntity.type;
                // Matches type only, so every "topic" entry opens the topic detail, whatever its
                // childType.
                switch (type) {
                    case "votecomment":
                        jump("vid", resultListEntity.vid,   VoteDetailActivity.class);
                        break;
                    case "essaycomment":
                        jump("eid", resultListEntity.eid,   EssayDetailActivity.class);
                        break;
                    case "activitycomment":
                        jump("aid", resultListEntity.aid,   ActivityDetailActivity.class);
                        break;
                    case "fortunecomment":
                        jump("ftid", resultListEntity.ftid, FortuneDetailsActivity.class);
                        break;
                    case "topic":
                        // The gid is read from preferences, not from the entry.
                        jump("ttid", resultListEntity.ttid, "gid", PreferenceUtils.getString(UIUtils.getContext(), "gid"), TopicDetailActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * 上报统计
     *
     * @param function_id 功能id
     */
    private void submit(String function_id) {
        SubmitStatistical ss = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference =
                new WeakReference<SubmitStatistical>(ss);
        // The local ss still holds the object strongly, so get() returns it here.
        weakReference.get().submit();
    }

    /**
     * 跳转详情
     *
     * @param name  主题id
     * @param value id的值
     * @param cz    详情类
     */
    private void jump(String name, String value, Class<?> cz) {
        // Passes a null second name, which makes the five-argument form leave out the second
        // extra.
        jump(name, value, null, null, cz);
    }

    /**
     * 跳转详情
     *
     * @param name1  主题id
     * @param value1 id的值
     * @param name2  gid
     * @param value2 存入的gid值
     * @param cz     详情类
     */
    private void jump(String name1, String value1, String name2, String value2, Class<?> cz) {
        Intent intent = new Intent(UIUtils.getContext(), cz);
        if (name1 != null) {
            intent.putExtra(name1, value1);
        }
        if (name2 != null) {
            intent.putExtra(name2, value2);
        }
        // Needed because the activity is started from the application context rather than from an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);
    }

    @Override
    protected BaseHolder getItemHolder(int position) {
        MyPostBean.VarEntity.ResultListEntity entity = mDatas.get(position);
        String type = entity.type;
        String childType = entity.childType;
        if ("votecomment".equals(type)) {
            return new VotecommentHolder();
        } else if ("essaycomment".equals(type)) {
            return new EssaycommentHolder();
        } else if ("activitycomment".equals(type)) {
            return new ActivitycommentHolder();
        } else if ("fortunecomment".equals(type)) {
            return new FortunecommentHolder();
        } else if ("topic".equals(type) && "topicthread".equals(childType)) {
            // A null or empty cover_img selects the text-only layout, and any other value selects
            // the one with an image.
            if (entity.cover_img == null || "".equals(entity.cover_img)) {
                return new TopicthreadHolder();
            } else {
                return new TopicthreadImgHolder();
            }
        } else if ("topic".equals(type) && "topicthreadcomment".equals(childType)) {
            return new TopicthreadcommentHolder();
        } else {
            // An entry matching none of these types gets no holder, and getNormalItemType gives it
            // type 0.
            return null;
        }
    }

    @Override
    public int getViewTypeCount() {
        // The values 0 to 7 returned by getNormalItemType make eight types.
        return 8;
    }

    @Override
    protected int getNormalItemType(int position) {
        MyPostBean.VarEntity.ResultListEntity entity = mDatas.get(position);
        String type = entity.type;
        String childType = entity.childType;
        if ("votecomment".equals(type)) {
            return 1;
        } else if ("essaycomment".equals(type)) {
            return 2;
        } else if ("activitycomment".equals(type)) {
            return 3;
        } else if ("fortunecomment".equals(type)) {
            return 4;
        } else if ("topic".equals(type) && "topicthread".equals(childType)) {
            // Same cover rule as getItemHolder, so a topic thread without a cover is type 5 and
            // one with a cover is type 6.
            if ((entity.cover_img == null || "".equals(entity.cover_img))) {
                return 5;
            } else {
                return 6;
            }
        } else if ("topic".equals(type) && "topicthreadcomment".equals(childType)) {
            return 7;
        }
        return 0;
    }


}
