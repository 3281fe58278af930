/*
 * Lists the users who liked one essay, whose id comes from the "eid" intent extra. onCreate calls
 * refresh. getDataInBackground fetches the list with EssayLikeListPtotocol, and on an S_OK code it
 * posts a new EssayClickLikeAdapter to the UI. Any other code, or any exception, yields ERRO.
 */
package com.prisano.lxm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prisano.lxm.adapter.EssayClickLikeAdapter;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.EssayLikeUserListBean;
import com.prisano.lxm.protocol.EssayLikeListPtotocol;
import com.prisano.lxm.util.UIUtils;

public class EssayLikeListActivity extends BaseTitledActivity {
    public static final String CLICK_LIKE_EID = "eid";
    private ListView mListView;
    private EssayClickLikeAdapter mAdapter;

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
        Result result;
        // The extra is read on each load, so a missing "eid" is passed to the protocol as null.
        final String eid = getIntent().getStringExtra(CLICK_LIKE_EID);
        EssayLikeListPtotocol protocol = new EssayLikeListPtotocol(eid);
        try {
            final EssayLikeUserListBean bean = protocol.postToServer();
            // A null bean throws here, inside the try, and ends as ERRO like any other failure.
            if ("S_OK".equals(bean.code)) {
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter is created on each successful load rather than updating
                        // the old one. The list stays empty until this posted runnable runs.
                        mAdapter = new EssayClickLikeAdapter(bean.var.lst_essay_like_user);
                        mListView.setAdapter(mAdapter);
                    }
                });
                result = Result.SUCCESS;
            } else {
                result = Result.ERRO;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = Result.ERRO;
        }

        return result;
    }

    @Override
    protected View initContent() {
        // mListView is assigned here and filled later by the runnable posted from
        // getDataInBackground.
        mListView = new ListView(UIUtils.getContext());
        mListView.setVerticalScrollBarEnabled(false);
        return mListView;
    }
}
