/*
 * Lists the hottest threads of one topic, whose id tid comes from the host activity's intent.
 * loadData asks RecommedProtocol for that tid with the argument "2", keeps obj_topic on success,
 * and onSucceed shows its lst_topic_thread. Any failure shows ErroAdapter.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prisano.lxm.adapter.ErroAdapter;
import com.prisano.lxm.adapter.RecommendAdapter;
import com.prisano.lxm.base.BaseSwipeFragment;
import com.prisano.lxm.bean.RecommendBean;
import com.prisano.lxm.protocol.RecommedProtocol;
import com.prisano.lxm.util.UIUtils;

public class RecommendHotestFragment extends BaseSwipeFragment {
    private ListView mListView;
    private RecommendAdapter adapter;
    private RecommendBean.RecommendTopic mDatas;
    private String tid;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // tid is read before calling super, so it is already set whatever the base class starts
        // during that call.
        tid = getActivity().getIntent().getStringExtra("tid");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected Result loadData() {
        RecommedProtocol recommedProtocol = new RecommedProtocol(tid,"2");
        try {
            RecommendBean recommendBean = recommedProtocol.loadData();
            // A null bean or any code other than "1" gives ERRO, and a null data field throws and
            // is caught as ERRO too.
            if(recommendBean!=null&&"1".equals(recommendBean.code)){
                mDatas = recommendBean.data.obj_topic;
                return Result.SUCCESS;
            }else{
                return Result.ERRO;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Result.ERRO;
        }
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
        // mDatas always comes from the last successful load, since onSucceed follows only a
        // SUCCESS result.
        adapter = new RecommendAdapter(mDatas.lst_topic_thread);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onFail() {
        mListView.setAdapter(new ErroAdapter(this));
    }
}
