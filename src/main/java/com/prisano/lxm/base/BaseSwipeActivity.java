/*
 * Activity base that shows a list under a pull-to-refresh layout and loads it at start and on each
 * pull. refresh runs the subclass's loadData on a pool thread and stores the returned state in
 * mState. Then, through UIUtils.post, it stops the spinner and calls onSucceed, or for an error it
 * swaps in an EmptyAdapter and calls onFail.
 */
package com.prisano.lxm.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.adapter.EmptyAdapter;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.util.UIUtils;

public abstract class BaseSwipeActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.base_swpie)
    protected SwipeRefreshLayout mSwipe;

    @Bind(R.id.base_listview)
    protected ListView mListView;

    /**
     * Written on the pool thread in refresh and read in the task that refresh posts right after
     * writing it.
     */
    private int mState;
    private static final int STATE_ERROR = 0;
    private static final int STATE_SUCCESS = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_swipe);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initEvent() {
        mSwipe.setOnRefreshListener(this);
    }

    private void initView() {
        // The first load runs without a user pull; the spinner stays on until refresh's posted
        // task turns it off.
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                mSwipe.setRefreshing(true);
                refresh();
            }
        });

    }

    public enum Result {
        SUCCESS(STATE_SUCCESS), ERRO(STATE_ERROR);
        private final int mState;

        Result(int state) {
            mState = state;
        }

        public int getState() {
            return mState;
        }
    }

    public void refresh() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // loadData must return a non-null Result, because getState is called on it
                // directly on the pool thread.
                Result result = loadData();
                mState = result.getState();
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipe.setRefreshing(false);
                        if (mState == STATE_ERROR) {
                            mListView.setAdapter(new EmptyAdapter());
                            onFail();
                        } else {
                            onSucceed();
                        }

                    }
                });
            }
        });
    }

    /**
     * Does nothing by default; it is called after the EmptyAdapter has replaced the list's
     * contents.
     */
    protected void onFail() {

    }

    protected abstract Result loadData();

    protected abstract void onSucceed();

    @Override
    public void onRefresh() {
        refresh();
    }
}
