/*
 * Shows a fixed view whose "more" area opens the secondary screen with the topic page. initView
 * inflates item_group_topic_icon, binds moreTopic and makes the holder its click listener.
 * refreshUI leaves the view unchanged, so the data passed to it is never shown.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.SecondaryActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

public class GroupTopicIconHolder extends BaseHolder implements View.OnClickListener {

    private SubmitStatistical statistical;

    @Bind(R.id.group_topic_iconed_more)
    protected LinearLayout moreTopic;

    @Override
    protected View initView() {
        View iconView = View.inflate(UIUtils.getContext(), R.layout.item_group_topic_icon, null);
        // Binding must come before the next line, which would otherwise find moreTopic null.
        ButterKnife.bind(this,iconView);
        moreTopic.setOnClickListener(this);
        return iconView;
    }

    @Override
    protected void refreshUI(Object data) {

    }

    @Override
    public void onClick(View view) {
        // 跳转到二级页面
        Intent intent = new Intent(UIUtils.getContext(), SecondaryActivity.class);
        intent.putExtra("fragmentToShow", "topic");
        // UIUtils.getContext() is not known to be an Activity, and starting an activity from a
        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);
    }

    private void submit(int code,String function_id){
        statistical=new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> mWeakReferenc=new WeakReference<SubmitStatistical>(statistical);
        mWeakReferenc.get().submit();
    }
}
