package com.prisano.lxm.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.prisano.lxm.adapter.ErroAdapter;
import com.prisano.lxm.adapter.NewGroupAdapter;
import com.prisano.lxm.base.BaseSwipeFragment;
import com.prisano.lxm.bean.AppPrimaryRecommandsBean;
import com.prisano.lxm.bean.TopicBean;
import com.prisano.lxm.protocol.AppPrimaryRecommandsProtocol;
import com.prisano.lxm.util.UIUtils;

/**
 * Home tab 0: the feed. The header and recommendation rows come from AppPrimaryRecommandsProtocol;
 * NewGroupAdapter pages in the topics itself.
 */
public class NewGroupFragment extends BaseSwipeFragment {

    /**
     * Set by screens that change what the feed shows (login, archives, posts). The next onResume
     * after the first load reloads once and clears it.
     */
    public static boolean isRefreshView = false;

    private ListView mListView;
    private NewGroupAdapter adapter;
    private AppPrimaryRecommandsBean.AppPrimaryRecommandsVar mVar;

    @Override
    protected Result loadData() {
        try {
            AppPrimaryRecommandsBean bean = new AppPrimaryRecommandsProtocol().postToServer();
            if (bean != null && "S_OK".equals(bean.code) && bean.var != null) {
                mVar = bean.var;
                return Result.SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.ERRO;
    }

    @Override
    protected View createContent() {
        if (mListView == null) {
            mListView = new ListView(UIUtils.getContext());
        }
        return mListView;
    }

    @Override
    protected void onSucceed() {
        if (adapter == null) {
            adapter = new NewGroupAdapter();
        }
        // setDatas restarts the topic paging; setAdapter again because onFail may have swapped it.
        adapter.setDatas(mVar);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onFail() {
        mListView.setAdapter(new ErroAdapter(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefreshView && adapter != null) {
            isRefreshView = false;
            setRefreshing();
            refresh();
        }
    }

    /**
     * HomeActivity forwards every result here. A posted topic comes back as the Serializable extra
     * "topic" and is put at the top of the topic rows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Object topic = data == null ? null : data.getSerializableExtra("topic");
        if (topic instanceof TopicBean.TopicItem && adapter != null && mVar != null) {
            adapter.addTopic((TopicBean.TopicItem) topic);
        }
    }
}
