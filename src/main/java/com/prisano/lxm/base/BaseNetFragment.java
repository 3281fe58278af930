/*
 * Base fragment that wraps a subclass's content view in a shared layout with a title bar, a
 * loading bar and a failure panel, then fills it from one of two protocol types. onCreateView
 * builds the layout or reuses it. onActivityCreated shows cached data once, and onResume starts
 * one network load on a pooled thread whose result is posted back to the UI thread. A non-null
 * getProtocol() always wins over getPostProtocol(), and each protocol kind has its own success and
 * login codes. Subclasses render the data in onSuccess.
 */
package com.prisano.lxm.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.progress.AdhesionHorizontalLoader;

import org.json.JSONObject;

/**
 * Fragment基类
 */
public abstract class BaseNetFragment extends NewBaseFragment {

    /**
     * Root layout kept across onCreateView calls, so the fragment's views and content survive
     * being detached and reattached.
     */
    private View view;
    private ImageView backIv,writeIv;
    private TextView titleTv;
    private View titleBar;
    /**
     * isCache and isNet are one-shot flags: each lets its load run once and is then cleared. The
     * setters re-arm them before the next onActivityCreated or onResume.
     */
    private boolean isCache = true;
    private boolean isNet = true;
    protected LinearLayout failLayout;
    private AdhesionHorizontalLoader base_loading;
    private LinearLayout content_layout;
    /**
     * Subclass view from createView(), made once and placed inside content_layout; a successful
     * refresh shows it and onFail hides it.
     */
    private View contentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_base_net, null);
        } else {
            // A reused root may still belong to the previous container, and Android rejects adding
            // a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        initTitleBar();
        // setBackVisiable inverts its argument, so passing GONE here makes the back button visible
        // by default.
        setBackVisiable(View.GONE);
        initView();
        return view;
    }


    private void initTitleBar() {
        titleBar = view.findViewById(R.id.title_bar);
        writeIv = (ImageView) view.findViewById(R.id.writeIv);
        backIv = (ImageView) view.findViewById(R.id.iv_common_title);
        titleTv = (TextView) view.findViewById(R.id.tv_common_title);
        backIv.setOnClickListener(new View.OnClickListener() {//后退按钮
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initView() {
        base_loading = (AdhesionHorizontalLoader) view.findViewById(R.id.base_loading);
        content_layout = (LinearLayout) view.findViewById(R.id.content_layout);
        // Keeps a reattached fragment from adding a second copy of the content view.
        if (contentView == null) {
            contentView = createView();
            content_layout.addView(contentView);
        }
        // The loader shows on every view creation and stays up until cached data, a refresh result
        // or an error hides it.
        base_loading.setVisibility(View.VISIBLE);
        failLayout = (LinearLayout) view.findViewById(R.id.fail_layout);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cache is read on the UI thread here, before onResume starts the network load, so
        // stored data can appear first.
        if (isCache) {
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
            refresh();
            isNet = false;
        }
    }

    protected abstract View createView();


    /**
     * Any value other than VISIBLE, such as GONE or INVISIBLE, shows the button; the click
     * listener is attached again on each call.
     */
    public void setBackVisiable(int visiable) {//设置返回按钮是否可见（传入VISIBLE时隐藏）
        if(visiable == View.VISIBLE){
            backIv.setVisibility(View.GONE);
        }else{
            backIv.setVisibility(View.VISIBLE);
        }
        backIv.setOnClickListener(new View.OnClickListener() {//后退按钮
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    public void setTitle(String title) {//设置标题内容
        titleTv.setText(title);
    }

    /**
     * Only GONE hides the bar; INVISIBLE or any other value shows it.
     */
    public void setTitleBarVisiable(int isVisiable) {
        if (isVisiable == View.GONE) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the UI thread after a failed or unparseable load. Tapping the panel retries through
     * refresh() and brings the loader back, and the next success makes the content visible again.
     */
    protected void onFail() {
        contentView.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
                failLayout.setVisibility(View.GONE);
                base_loading.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Opens the login screen with the isEnter extra set to true; refresh calls it directly from
     * its worker thread when the server reports a login code.
     */
    private void toLogin() {
        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
        intent.putExtra("isEnter", true);
        startActivity(intent);
    }

    public void setIsCache(boolean isCache) {
        this.isCache = isCache;
    }

    public void setIsNet(boolean isNet) {
        this.isNet = isNet;
    }

    /**
     * Gson turns the cached model back into JSON so its code field can be checked. A null result
     * serializes to "null", which JSONObject rejects; the exception is caught, leaving the loader
     * up for the network load. Data is shown only with code "1" (BaseProtocol) or "S_OK"
     * (BasePostProtocol).
     */
    private void getCache() {
        BaseProtocol protocol = getProtocol();
        BasePostProtocol postProtocol = getPostProtocol();
        if (getProtocol() != null) {
            try {
                String json = new Gson().toJson(protocol.getDataFromLocal());
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null && "1".equals(jsonObject.getString("code"))) {
                    base_loading.setVisibility(View.GONE);
                    onSuccess(json);//先加载本地
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                String json = new Gson().toJson(postProtocol.getDataFromLocal());
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null && "S_OK".equals(jsonObject.getString("code"))) {
                    base_loading.setVisibility(View.GONE);
                    onSuccess(json);//先加载本地
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Runs the load on ThreadManager's normal pool and posts outcomes to the UI thread through
     * UIUtils.post. Example: a BaseProtocol reply with code "9003" opens login, code "0" posts
     * onFail, and code "1" posts onSuccess and shows the content.
     */
    protected void refresh() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                if (getProtocol() != null) {
                    BaseProtocol protocol = getProtocol();
                    try {
                        final String json = new Gson().toJson(protocol.loadData());
                        JSONObject jsonObject = new JSONObject(json);
                        // getString throws when the reply has no code field, which lands in the
                        // catch and shows the failure panel.
                        final String code = jsonObject.getString("code");
                        if (jsonObject != null && "1".equals(code)) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess(json);
                                    contentView.setVisibility(View.VISIBLE);
                                }
                            });
                        } else if ("9002".equals(code) || "9003".equals(code) || "9004".equals(code)) {//未登录
                            toLogin();
                        } else {
                            UIUtils.post(new Runnable() {//网络数据失败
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
                    BasePostProtocol postProtocol = getPostProtocol();
                    try {
                        final String json = new Gson().toJson(postProtocol.postToServer());
                        JSONObject jsonObject = new JSONObject(json);
                        // get returns the raw value, so only the string "S_OK" counts as success;
                        // a numeric code goes to onFail, and a missing code throws into the catch.
                        if (jsonObject != null && "S_OK".equals(jsonObject.get("code"))) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess(json );//加载网络数据
                                    contentView.setVisibility(View.VISIBLE);
                                }
                            });
                        } else if ("FA_FAILED_LOGINKEY".equals(jsonObject.get("code")) || "FA_FAILED".equals(jsonObject.get("code"))) {//未登录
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
                // Posted whatever the outcome, including the login and exception paths, so the
                // loader is hidden once a load finishes.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        base_loading.setVisibility(View.GONE);
                    }
                });
            }
        });
    }


    /**
     * Return null here to make the fragment use getPostProtocol(). With both null, refresh throws
     * inside its try and ends in onFail.
     */
    public abstract BaseProtocol getProtocol();

    public abstract BasePostProtocol getPostProtocol();

    /**
     * Receives the model as JSON re-serialized by Gson, on the UI thread, for both cached and
     * network data, so it may run twice per load.
     */
    public abstract void onSuccess(String json);//加载数据
}
