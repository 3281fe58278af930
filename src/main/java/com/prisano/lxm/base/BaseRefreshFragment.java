/*
 * Base screen that shows a subclass's content view inside a pull-to-refresh layout, under a title
 * bar and above a failure panel. The first time through, onActivityCreated shows cached data and
 * onResume starts a network load, each only once unless re-enabled through setIsCache or setIsNet.
 * A load runs on a worker pool, uses the GET protocol if there is one and the POST protocol
 * otherwise, turns the result into JSON with Gson and checks its code field. Success and failure
 * callbacks are posted back through UIUtils.post, and some codes open the login screen instead.
 * Subclasses supply createView, the two protocols and onSuccess.
 */
package com.prisano.lxm.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.SmartSwipeRefreshLayout;

import org.json.JSONObject;

public abstract class BaseRefreshFragment extends NewBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    //是否读取缓存 true 读取 false 不读取
    private boolean isCache = true;
    //是否从网络 刷新数据 默认刷新
    private boolean isNet = true;
    /**
     * Neither field is read in this class; onRefresh resets them to true and 1.
     */
    protected boolean isMore = true;
    protected int count = 2;

    @Bind(R.id.iv_common_title)
    ImageView backIv;
    @Bind(R.id.tv_common_title)
    TextView titleTv;
    @Bind(R.id.title_bar)
    View titleBar;
    /**
     * The root view is kept across onCreateView calls, so a fragment whose view is recreated
     * reuses the same inflated layout instead of inflating again.
     */
    private View view;

    @Bind(R.id.base_swipe)
    SmartSwipeRefreshLayout mSwipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view=inflater.inflate(R.layout.fragment_refresh_base,null);
        } else {
            //缓存的view需要判断是否已经被加过parent
            //如果有parent需要从parent删除 要不然会发生这个view已经有parent的错误
            ViewGroup parent = (ViewGroup) view.getParent( );
            if (parent != null) {
                parent.removeView(view);
            }
        }

        // Binding runs on every onCreateView, including when the cached view is reused, so the
        // fields point at the views being returned.
        ButterKnife.bind(this, view);
        // Passing GONE makes setBackVisiable show the back arrow, so the back button is visible by
        // default.
        setBackVisiable(View.GONE);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main), getResources().getColor(R.color.color_ba4c77));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The content view becomes a child of the refresh layout, so pulling it down calls
        // onRefresh.
        mSwipeRefreshLayout.removeView(createView());
        mSwipeRefreshLayout.addView(createView());

        //首次刷新
        if (isNet) {
            // The spinner is shown only while a first network load is pending; refresh turns it
            // off when that load finishes.
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
        }
        return view;
    }

    /**
     * 内容视图，放入下拉刷新布局中
     */
    protected abstract View createView();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //一启动先从本地缓存拿出数据
        if (isCache) {
            // Clearing the flag means a recreated view does not read the cache again and call
            // onSuccess a second time.
            getCache();
            isCache = false;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNet) {
            // Only the first resume starts a load; later resumes skip it unless setIsNet(true) is
            // called again.
            refresh();
            isNet = false;
        }
    }

    /**
     * 获取数据
     */
    public abstract BaseProtocol getProtocol();

    public abstract BasePostProtocol getPostProtocol();

    /**
     * 成功更新列表
     * @param json
     */
    public abstract void onSuccess(String json);


    //传入VISIBLE时隐藏返回键，其他值时显示
    public void setBackVisiable(int visiable) {
        if (visiable == View.VISIBLE){
            backIv.setVisibility(View.GONE);
        }else{
            backIv.setVisibility(View.VISIBLE);
        }
        // Tapping the back arrow finishes the host activity; each call sets the listener again,
        // replacing the previous one.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    public void setTitle(String title){
        titleTv.setText(title);
    }

    public void setTitleBarVisiable(int isVisiable){
        // Any value other than GONE, including INVISIBLE, makes the bar visible.
        if (isVisiable == View.GONE){
            titleBar.setVisibility(View.GONE);
        }else{
            titleBar.setVisibility(View.VISIBLE);
        }

    }

    @Bind(R.id.fail_layout)
    LinearLayout failLayout;

    //如果需要失败 实现
    protected void onFail() {
        createView().setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        // Tapping the panel starts a new load and brings the content view back at once, without
        // waiting for the result; another failure shows the panel again.
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
                failLayout.setVisibility(View.GONE);
                createView().setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onRefresh() {
        refresh();

        isMore = true;
        count = 1;
    }


    private void toLogin(){
        // Opens LoginActivity with the boolean extra isEnter set to true; refresh calls this when
        // the response code matches one of its listed values.
        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
        intent.putExtra("isEnter",true);
        startActivity(intent);
    }

    /**
     * 设置是否读取缓存
     *
     * @param isCache
     */
    public void setIsCache(boolean isCache) {
        this.isCache = isCache;
    }

    /**
     * 设置是否联网刷新
     *
     * @param isNet
     */
    public void setIsNet(boolean isNet) {
        this.isNet = isNet;
    }


    /**
     * 从本地拿缓存
     */
    private void getCache() {
        // The GET protocol wins: the POST one is fetched too but only used when getProtocol
        // returns null.
        final BaseProtocol protocol = getProtocol();
        final BasePostProtocol postProtocol = getPostProtocol();
        if (protocol != null) {
            try {
                Gson gson = new Gson();
                // The stored result is turned back into a JSON string so its code field can be
                // read. Cached data is used only when that code is "1" for GET or "S_OK" for POST.
                // A missing code field throws inside getString and is only logged, so nothing is
                // shown from the cache.
                String json = gson.toJson(protocol.getDataFromLocal());
                JSONObject obj = new JSONObject(json);
                if (obj != null && "1".equals(obj.getString("code"))) {
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // Cached content hides the spinner that onCreateView may have started;
                            // the network load still follows in onResume.
                            mSwipeRefreshLayout.setRefreshing(false);

                        }
                    });

                    // Unlike in refresh, onSuccess is called directly here, on the thread that
                    // runs onActivityCreated.
                    onSuccess(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (postProtocol != null) {
            try {
                Gson gson = new Gson();
                String json = gson.toJson(postProtocol.getDataFromLocal());
                JSONObject obj = new JSONObject(json);
                if (obj != null && "S_OK".equals(obj.getString("code"))) {
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });

                    onSuccess(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // The whole load, including the blocking loadData or postToServer call, runs on a pool
        // thread; the success, failure and spinner changes are posted back through UIUtils.post.
        ThreadManager.getNormalPool().execute(new Runnable() {

            @Override
            public void run() {
                // getProtocol is called twice; the branch taken depends on the first call's
                // result.
                if (getProtocol() != null) //Get请求
                {
                    final BaseProtocol protocol = getProtocol();

                    try {
                        final Gson gson = new Gson();

                        final String json = gson.toJson(protocol.loadData());
                        JSONObject obj = new JSONObject(json);
                        String code = obj.getString("code");
                        // Code "1" posts onSuccess; "9002", "9003" or "9004" opens the login
                        // screen; any other code, or any exception such as bad JSON or a missing
                        // code field, posts onFail. For example, code "9003" starts LoginActivity,
                        // neither callback runs, and the spinner is still turned off below.
                        if (obj != null && "1".equals(code)) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess(json);
                                }
                            });
                        } else if ("9002".equals(code) || "9003".equals(code) || "9004".equals(code)) {
                            toLogin();
                        } else {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    onFail();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                onFail();
                            }
                        });
                    }

                } else {

                    // Reached when getProtocol returns null; if getPostProtocol is null too, the
                    // call below throws and the catch posts onFail.
                    final BasePostProtocol postProtocol = getPostProtocol();
                    try {
                        Gson gson = new Gson();
                        final String json = gson.toJson(postProtocol.postToServer());
                        JSONObject obj = new JSONObject(json);

                        // Success here means a code of S_OK; FA_FAILED_LOGINKEY or FA_FAILED open
                        // the login screen. Other codes, or a missing code field that makes get
                        // throw, end in onFail.
                        if (obj != null && "S_OK".equals(obj.get("code"))) {

                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess(json);
                                }
                            });

                        } else if ("FA_FAILED_LOGINKEY".equals(obj.get("code")) ||
                                "FA_FAILED".equals(obj.get("code"))) {
                            toLogin();
                        } else {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    onFail();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                onFail();
                            }
                        });
                    }
                }

                // Posted after either branch, whatever the outcome, so the spinner from
                // onCreateView or a pull is cleared once the load ends.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }
}
