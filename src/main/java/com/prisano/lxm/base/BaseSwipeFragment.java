/*
 * Hosts a subclass's content inside a pull-to-refresh layout under a shared title bar and user
 * header, and loads its data away from the UI thread. onCreateView inflates or reuses one cached
 * root view, binds it and, on first entry, adds createContent and starts the spinner.
 * onActivityCreated then calls showCache once and refresh. refresh runs loadData on
 * ThreadManager's normal pool and posts the outcome back to onFail or onSucceed. Overridable
 * boolean hooks choose which title-bar controls appear.
 */
package com.prisano.lxm.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.SmartSwipeRefreshLayout;

/**
 * 使用模板
 * 首次进入时，会先调用createContent获取界面，然后调用loadData获取数据。
 * 在loadData结束后，会调用onFail或onSucceed
 * 首次进入时，请求数据之前会先调用showCache
 * <p/>
 * 想要手动刷新界面，需要调用refresh方法
 *
 * 初始化时候会自动请求一次数据
 */
@SuppressWarnings("ALL")
public abstract class BaseSwipeFragment extends NewBaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final int STATE_ERROR = 3;
    private static final int STATE_SUCCESS = 4;

    /**
     * The anonymous class is named "com.prisano.lxm.base.BaseSwipeFragment$1". Cutting at the last
     * '$' leaves the outer class name, then ":" is appended. Being static here, it is the same for
     * every subclass.
     */
    private static final String LOG_TAG = new Object() {
        public String getClassName() {
            String clazzName = this.getClass().getName();
            return clazzName.substring(0, clazzName.lastIndexOf('$'));
        }
    }.getClassName() + ":";

    @Bind(R.id.base_swipe)
    protected SmartSwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.fab)
    protected ImageView mIvEdit;
    @Bind(R.id.tv_title)
    public TextView mTvTitle;
    @Bind(R.id.title)
     protected RelativeLayout mRlTitle;
    @Bind(R.id.iv_back)
    protected ImageView mIvReturn;
    @Bind(R.id.iv_sousou)
    protected ImageView iv_sousou;
    @Bind(R.id.ucenter)
    protected ImageView mIvUCenter;
    @Bind(R.id.user_iv)
    public  CircleImageView user_iv;
    @Bind(R.id.user_small_iv)
    public  CircleImageView user_small_iv;
    @Bind(R.id.usernameTv)
    public TextView usernameTv;
    @Bind(R.id.fortuneTv)
    public TextView fortuneTv;
    @Bind(R.id.message_layout)
    public RelativeLayout messageLayout;
    @Bind(R.id.message_tv)
    public TextView messageTv;
    @Bind( R.id.linerlayout_bg )
    public LinearLayout mLlBg;
    private View view;

    /**
     * Holds the raw state from the last loadData result; it is written on the pool thread.
     */
    private int mState;
    /**
     * Set to false only at the end of the first onActivityCreated, so onCreateView adds the
     * content and starts the spinner once per fragment instance.
     */
    private boolean firstIn = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is kept in a field and reused when the view is recreated, so the content and
        // any state inside it survive.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_swipe_base, null);
        } else {
            // A reused root may still be attached to its old container, and a View can have only
            // one parent, so it is detached before being returned again.
            ViewGroup parent  =(ViewGroup)view.getParent();
            if (parent!=null){
                parent.removeView(view);
            }
        }

        // Binding runs on every onCreateView, including on a reused root, so the fields always
        // point at this root's views.
        ButterKnife.bind(this, view);
        if (firstIn) {
            mSwipeRefreshLayout.addView(createContent());
            // Starting the spinner is posted rather than done directly, so it runs after the
            // current layout pass.
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
        }
        // The hooks only turn controls on: the layout's default visibility stays in place when a
        // hook returns false.
        if (setTitleVisibility()) {
            mRlTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(setTitle());
        }
        if (setReturnVisibility()) {
            mIvReturn.setVisibility(View.VISIBLE);
            mIvReturn.setOnClickListener(this);
        }
        if (setSouSouVisbility()){
            iv_sousou.setVisibility(View.VISIBLE);
            iv_sousou.setOnClickListener(this);
        }
        if (setUcenterVisibility()) {
            mIvUCenter.setVisibility(View.VISIBLE);
            mIvUCenter.setOnClickListener(this);
        }
        // Returning true from this hook hides the user avatar and the linerlayout_bg container.
        if(setUserHeadImgVisibility()){
            user_iv.setVisibility( View.GONE );
            mLlBg.setVisibility(View.GONE);
        }

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main), getResources().getColor(R.color.color_ba4c77));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        initEvent();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected boolean setUcenterVisibility() {
        return false;
    }

    //设置沉浸式状态栏
    protected boolean setBarTranslucent() {
        return true;
    }

    protected boolean setReturnVisibility() {
        return false;
    }

    protected boolean setSouSouVisbility() {return false;}

    protected boolean setTitleVisibility() {
        return false;
    }

    protected String setTitle() {
        return "";
    }

    private void initEvent() {
        // The fab is given this listener, but onClick has no case for its id, so a subclass that
        // wants fab clicks must override onClick.
        mIvEdit.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // On first entry showCache runs before the load starts. On later entries only refresh
        // runs, so every view recreation reloads the data.
        if (firstIn) {
            showCache();
            refresh();
            firstIn = false;
        } else {
            refresh();
        }
        super.onActivityCreated(savedInstanceState);
    }

    ///初始话的时候会调用
    protected void showCache() {
    }

    /**
     * Each call starts its own background load, so calls that overlap run loadData in parallel.
     * loadData must not return null, or getState throws on the pool thread and neither callback
     * runs.
     */
    public void refresh() {

        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                Result result = loadData();
                final int state = result.getState();
                mState = state;
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Only the error state is checked. For example, ERRO carries 3 and reaches
                        // onFail, while SUCCESS carries 4, and so does any other value, and
                        // reaches onSucceed.
                        if (state == STATE_ERROR) {
                            onFail();
                        } else {
                            onSucceed();
                        }

                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }

    protected boolean showCacheFirst() {
        return false;
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onReturnPressed();
                break;
            case R.id.ucenter:
                onUcenterClicked();
                break;
            case R.id.iv_sousou:
                onSousouPressed();
            default:
                break;
        }
    }

    protected void onUcenterClicked() {

    }

    protected void onReturnPressed() {

    }

    protected void onSousouPressed() { }

    public void setEditVisible() {
        mIvEdit.setVisibility(View.VISIBLE);
    }

    public void setRefreshing() {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    protected abstract View createContent();

    /**
     * 当需要手动调用刷新界面时候，需要自己调用一下方法
     * setRefreshing()
     */
    protected abstract Result loadData();

    protected abstract void onFail();

    protected abstract void onSucceed();

    /**
     * Unlike the setTitleVisibility() hook, this overload can also hide the bar, and it works at
     * any time after binding.
     */
    public void setTitleVisibility(boolean ifVisible) {
        mRlTitle.setVisibility(ifVisible?View.VISIBLE : View.GONE);
    }

    public boolean setUserHeadImgVisibility(){
        return false ;

    }

    /**
     * Outcome that loadData returns; each constant carries the private state code that refresh
     * compares.
     */
    public enum Result {

        SUCCESS(STATE_SUCCESS), ERRO(STATE_ERROR);

        private final int mState;

        private Result(int state) {
            this.mState = state;
        }

        public int getState() {
            return mState;
        }
    }
}
