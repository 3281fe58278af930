/*
 * An abstract FrameLayout that inflates ui_universe and binds four refresh containers for success,
 * empty, error and no-network. It shows only the success container, sets it refreshing and at once
 * stops it, then attaches subclass content from loadSuccessContent once. Subclasses supply that
 * content and a getData outcome as a Result, which maps each outcome to one of the state codes.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;

public abstract class UniverseLoadView extends FrameLayout {

    /**
     * State codes carried by Result through getState.
     */
    private static final int STATE_NO_NET = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_SUCCESS = 3;
    private static final int STATE_EMPTY = 4;

    @Bind(R.id.universe_success)
    protected SwipeRefreshLayout mSuccessView;
    @Bind(R.id.univer_empty)
    protected SwipeRefreshLayout mEmptyView;
    @Bind(R.id.universe_erro)
    protected SwipeRefreshLayout mErroView;
    @Bind(R.id.universe_no_net)
    protected SwipeRefreshLayout mNoNetView;

    private View view;
    private View mSuccessContent;


    private int mWhichToShow = STATE_SUCCESS;
    private Result result;

    public UniverseLoadView(Context context) {
        this(context,null);
    }

    public UniverseLoadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        view = View.inflate(context,R.layout.ui_universe,null);
        addView(view);
        // Binding has to follow the inflate, because the ids are looked up inside the inflated
        // view.
        ButterKnife.bind(this,view);

        mSuccessView.setVisibility(VISIBLE);
        mSuccessView.setRefreshing(true);
        mEmptyView.setVisibility(GONE);
        mNoNetView.setVisibility(GONE);
        mErroView.setVisibility(GONE);

        //结束刷新并显示内容
        safelyUpdateAfterRefresh();
    }

    private void safelyUpdateAfterRefresh() {

       // Only the first refreshing container found is stopped; in the constructor that is
       // mSuccessView.
       if(mSuccessView.isRefreshing()){
           mSuccessView.setRefreshing(false);
       }else if(mErroView.isRefreshing()){
           mErroView.setRefreshing(false);
       }else if(mEmptyView.isRefreshing()){
           mEmptyView.setRefreshing(false);
       }else if(mNoNetView.isRefreshing()){
           mNoNetView.setRefreshing(false);
       }


        if(mWhichToShow ==STATE_SUCCESS){
            // The content is created and added once; later calls reuse it.
            if(mSuccessContent ==null){
                mSuccessContent = loadSuccessContent();

                mSuccessView.addView(mSuccessContent);
            }

            if(mSuccessContent !=null){
                mSuccessView.setVisibility(mWhichToShow ==STATE_SUCCESS?VISIBLE:GONE);
            }
        }
    }

    /**
     * Called from the constructor, so it runs before the subclass's own field initializers.
     */
    protected abstract View loadSuccessContent();

    public abstract Result getData();

    public enum Result{
        SUCCESS(STATE_SUCCESS),
        ERRO(STATE_ERROR),
        NO_NET(STATE_NO_NET),
        EMPTY(STATE_EMPTY);
        private final int mState;
        Result(int state){
            mState =state;
        }

        public int getState() {
            return mState;
        }
    }

}
