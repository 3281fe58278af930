/*
 * Lists the users who liked a topic, which is identified by the ttid intent extra; onCreate calls
 * refresh. getDataInBackground posts the like-list request, attaches a new adapter on a non-null
 * "S_OK" reply, and returns SUCCESS or ERRO.
 */
package com.prisano.lxm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prisano.lxm.adapter.TopicClickLikeAdapter;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.TopicLikeUserListBean;
import com.prisano.lxm.protocol.TopicLikeListProtocol;
import com.prisano.lxm.util.UIUtils;

/**
 * 点赞用户列表
 */
public class TopicClickLikeListActivity extends BaseTitledActivity {

    public static final String CLICK_LIKE_TTID="ttid";
    private ListView mListView;
    private TopicClickLikeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refresh();
    }

    @Override
    protected boolean setBtnVisible() {
        return false;
    }

    @Override
    protected String setTitle() {
        return "喜欢的人";
    }

    @Override
    protected Result getDataInBackground() {
        // If the extra is missing, the resulting null ttid is passed to the protocol unchanged.
        String ttid = getIntent().getStringExtra(CLICK_LIKE_TTID);
        TopicLikeListProtocol likeListProtocol = new TopicLikeListProtocol(ttid);
        try {
            final TopicLikeUserListBean bean = likeListProtocol.postToServer();

            if(bean !=null && "S_OK".equals(bean.code)){
                // The adapter is attached through UIUtils.post so the ListView is changed on the
                // main thread. SUCCESS can therefore be returned before the adapter is actually
                // set.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter = new TopicClickLikeAdapter(bean.var.lst_topic_thread_like_user);
                        mListView.setAdapter(mAdapter);
                    }
                });
                return Result.SUCCESS;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Exceptions, null replies and codes other than "S_OK" all end here as ERRO.
        return Result.ERRO;
    }

    @Override
    protected View initContent() {
        mListView = new ListView(UIUtils.getContext());
        mListView.setVerticalScrollBarEnabled(false);
        return mListView;
    }
}
