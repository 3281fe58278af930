/*
 * Shows the current user's replies in a list, with the same MyReplyHolder layout for every entry.
 * The constructor installs the ListView's click handler, which calls submit() on a
 * SubmitStatistical built with a fixed function id. It then opens the detail activity for the
 * tapped entry's type, passing the entry's id and, for topic threads, the gid saved in
 * preferences. An entry of any other type only triggers the report.
 */
package com.prisano.lxm.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.activity.FortuneDetailsActivity;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.activity.VoteDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.SuperBaseAdapter;
import com.prisano.lxm.bean.MyReplyBean;
import com.prisano.lxm.holder.MyReplyHolder;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 我的回帖适配器
 */
public class MyReplyAdapter extends SuperBaseAdapter<MyReplyBean.VarEntity.ResultListEntity> {

    /**
     * The superclass and the click handler both use this one list, so a tapped position is
     * resolved against the same contents that are displayed.
     */
    public MyReplyAdapter(final List<MyReplyBean.VarEntity.ResultListEntity> mDatas, ListView listView) {
        super(mDatas);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                submit("8e1393259cf7425f9c758d88c9c8ff1d");
                MyReplyBean.VarEntity.ResultListEntity entity = mDatas.get(position);
                String type = entity.type;
                // The type names here, such as "topicThread" and "vote", differ from the post
                // list's; an unmatched type opens nothing.
                switch (type) {
                    case "topicThread":
                        jump("ttid", entity.ttid, "gid", PreferenceUtils.getString(UIUtils.getContext(), "gid"), TopicDetailActivity.class);
                        break;
                    case "vote":
                        jump("vid", entity.vid,   VoteDetailActivity.class);
                        break;
                    case "activity":
                        jump("aid", entity.aid,   ActivityDetailActivity.class);
                        break;
                    case "fortune":
                        jump("ftid", entity.ftid, FortuneDetailsActivity.class);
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
    private void submit(String function_id){
        SubmitStatistical ss = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference =
                new WeakReference<SubmitStatistical>(ss);
        // ss is still referenced by the local variable, so get() returns it.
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
        // Passes null for the second name, which the five-argument form then skips.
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
        // Needed because the start goes through the application context, not through an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);
    }

    @Override
    protected BaseHolder getItemHolder(int position) {
        // Every entry gets the same holder class, whatever its type.
        return new MyReplyHolder();
    }


}
