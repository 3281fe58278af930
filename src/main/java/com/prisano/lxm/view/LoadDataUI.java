/*
 * Abstract refreshable page that shows one of several status layouts or the subclass's content.
 * refreshData, which the pull gesture also runs, executes loadData on a pool thread and stores the
 * returned Result's state in mCurrentState. It then posts UI work to stop the spinner and update
 * visibilities. The error, empty and no-network layouts are created up front inside one
 * FrameLayout; the content view is requested from loadSuccessview only on the first success and
 * then kept. Subclasses must return a non-null Result from loadData, because its state is read
 * directly.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.prisano.lxm.R;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.util.UIUtils;

/**
 * 加载数据的界面
 */
public abstract class LoadDataUI extends SwipeRefreshLayout {
    private static final int STATE_NONE = 0;
    private static final int STATE_LOADING = 1;// 加载中
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;// 加载失败
    private static final int STATE_SUCCESS = 4;// 加载成功
    private static final int STATE_NO_NET= 5;// 没有网络
    /**
     * Starts as loading, so all three status layouts stay hidden until the first result arrives.
     */
    private int mCurrentState = STATE_LOADING;

    private FrameLayout frameLayout;
    private View mErroView;
    private View mLoadingView;
    private View mNoNetView;
    private View mEmptyView;
    private View mSuccessView;

    public LoadDataUI(Context context) {
        this(context, null);
    }

    public LoadDataUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    /**
     * 初始化UI
     */
    private void initUI(Context context) {
        frameLayout = new FrameLayout(UIUtils.getContext());
        //加载中的UI

        setRefreshing(true);

        mErroView = View.inflate(context, R.layout.load_erro, null);
        frameLayout.addView(mErroView);
        // 加载为空的界面
        mEmptyView = View.inflate(context, R.layout.load_empty, null);
        frameLayout.addView(mEmptyView);
        // 没有网络的界面
        mNoNetView = View.inflate(context, R.layout.load_no_net, null);
        frameLayout.addView(mNoNetView);

        // The single FrameLayout is the only child added here, so every status layout and the
        // content view share one container.
        addView(frameLayout);

        // With the initial loading state, this hides the error, empty and no-network layouts.
        safeUpdateUI();//5.更新界面显示逻辑
    }

    /**
     * 在主线程中更新UI,保证更新UI的代码只能在主线程中执行,使用安全的更新UI的方法
     */
    private void safeUpdateUI() {
        UIUtils.post(new Runnable() {//更新UI的代码只能在主线程中执行,不能再子线程中执行
            @Override
            public void run() {
                mErroView.setVisibility((mCurrentState == STATE_ERROR) ? View.VISIBLE
                        : View.GONE);
                mEmptyView.setVisibility((mCurrentState == STATE_EMPTY) ? View.VISIBLE
                        : View.GONE);
                // Example: after a success, a no-network result finds the content view still
                // visible, so the no-network layout stays hidden and the earlier content remains.
                // A no-network result before any success finds mSuccessView null, so the
                // no-network layout shows.
                if(mCurrentState == STATE_NO_NET){
                    if (mSuccessView != null && mSuccessView.getVisibility() == VISIBLE){
                        mNoNetView.setVisibility(View.GONE);
                    } else{
                        mNoNetView.setVisibility(View.VISIBLE);
                    }
                } else{
                    mNoNetView.setVisibility(View.GONE);
                }

                // 每次更新UI都要去主线程
                if ((mCurrentState == STATE_SUCCESS) && (mSuccessView == null)) {
                    mSuccessView = loadSuccessview();
                    frameLayout.addView(mSuccessView);
                }
                if(mSuccessView != null) {
                    mSuccessView
                            .setVisibility((((mCurrentState == STATE_SUCCESS)|(mCurrentState == STATE_NO_NET)) ? View.VISIBLE
                                    : View.GONE));
                }
            }
        });
    }

    /**
     * 加载数据是耗时的,在子线程中执行
     */
    protected abstract Result loadData();

    /**
     * 加载成功的界面,因为这个界面不确定,交给子类去实现
     */
    protected abstract View loadSuccessview();

    //0.加载数据的任务

    /**
     * 这里只用请求数据,不用去管最后的加载结果,最后的结果是由loadData返回来决定的
     */
    private class loadDataTask implements Runnable {
        @Override
        public void run() {
            //1.真正的去子类加载数据
            Result result = loadData();
            //2.获取请求回来的状态码,去更新界面
            mCurrentState = result.getState();
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    setRefreshing(false);
                }
            });
            //3.更新界面显示逻辑
            safeUpdateUI();

        }
    }

    /**
     * 提供一个enum类,表示可以返回的结果
     */

    public enum Result {

        /**
         * Each constant carries the matching state code that safeUpdateUI compares against
         * mCurrentState.
         */
        SUCCESS(STATE_SUCCESS), ERRO(STATE_ERROR), NO_NET(STATE_NO_NET),EMPTY(STATE_EMPTY); // 4,3,5,2
        private final int mState;


        Result(int state) {
            this.mState = state;

        }

        public int getState() {
            return mState;
        }

    }

    /**
     * 因为要提供给外界用所以直接启动异步任务
     */
    public void refreshData() {
        // Returns at once; the result appears later through posted UI updates.
        ThreadManager.getNormalPool().execute(new loadDataTask());
    }

    private onRefreshCompleteListener listener;

    public void setOnRefreshCompleteListener(onRefreshCompleteListener listener){
        this.listener = listener;
    }
    public interface onRefreshCompleteListener{
        void onRefreshComplete();
    }
}
