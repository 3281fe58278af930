/*
 * Activity base with a title bar, a loading indicator, a content area filled by createView, and a
 * retry layout. onCreate builds the views and synchronously shows any cached result through
 * getCache. The first onResume then calls refresh, which fetches on a ThreadManager pool thread
 * and posts onSuccess or onFail through UIUtils.post. Subclasses supply a protocol from
 * getProtocol or getPostProtocol, and getProtocol wins when both are set. Results are turned into
 * JSON with Gson and judged by their "code" field; login-expiry codes open LoginActivity.
 */
package com.prisano.lxm.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public abstract class BaseNetActivity extends NewBaseActivity {
    /**
     * Shown by initView, then hidden after a cache hit or after every refresh, whatever its
     * outcome.
     */
    protected AdhesionHorizontalLoader base_loading;
    private LinearLayout content_layout;
    private View childView;
    protected LinearLayout failLayout;
    private View titleBar;
    /**
     * Refresh runs only on the first onResume. setRefresh(true) arms it again for the next resume.
     */
    boolean isRefresh = true;

    /**
     * 返回默认界面
     */
    protected abstract View createView();

    /**
     * BaseProtocol和BasePostProtocol只能用其中一个
     * 否则会覆盖
     */
    public abstract BaseProtocol getProtocol();

    /**
     * Used only when getProtocol returns null. onSuccess may run twice: first with cached JSON
     * during onCreate, then with the network result.
     */
    public abstract BasePostProtocol getPostProtocol();

    /**
     * 请求数据后回调
     */
    public abstract void onSuccess(String json);



    /**
     * 标题
     */
    private TextView titleTv;
    protected ImageView backIv;
    protected ImageView writeIv;
    protected ImageView loveIv;
    protected ImageView iv_common_return;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: the layout must exist before the lookups, and initView must run
        // before getCache, because a cache hit touches failLayout and base_loading and calls
        // onSuccess.
        setContentView(R.layout.activity_base_net);
        initTitleBar();
        initView();
        getCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume refreshes; later resumes reload only if setRefresh(true) was
        // called in between.
        if (isRefresh) {
            refresh();
            isRefresh = false;
        }
    }
    protected void setRefresh(boolean isRefresh){
        this.isRefresh = isRefresh;
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        writeIv = (ImageView) findViewById(R.id.writeIv);
        backIv = (ImageView) findViewById(R.id.iv_common_title);
        titleTv = (TextView) findViewById(R.id.tv_common_title);
        loveIv = (ImageView) findViewById(R.id.loveIv);
        iv_common_return = (ImageView) findViewById(R.id.iv_common_return);

        backIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    /**
     * createView is called once, and its view is kept as childView so that refresh and onFail can
     * show or hide it.
     */
    private void initView() {
        base_loading = (AdhesionHorizontalLoader) findViewById(R.id.base_loading);
        content_layout = (LinearLayout) findViewById(R.id.content_layout);
        childView = createView();
        content_layout.addView(childView);
        failLayout = (LinearLayout) findViewById(R.id.fail_layout);
        base_loading.setVisibility(View.VISIBLE);
    }


    /**
     * 从缓存中获取数据
     */
    public void  getCache(){
        // Runs on the UI thread. A GET protocol's local data is accepted when code is "1" or
        // "S_OK", a POST protocol's only when it is "S_OK"; anything else returns with the loader
        // still visible. Exceptions, such as JSONException for a missing "code", are printed and
        // ignored.
        final BaseProtocol mBaseProtocol = getProtocol();
        final BasePostProtocol mBasePostProtocol = getPostProtocol();
        if (mBaseProtocol != null) {

            try {
                String json = new Gson().toJson(mBaseProtocol.getDataFromLocal());
                JSONObject jsonObject = new JSONObject(json);
                // Trace: "1" fails the outer test and proceeds, "S_OK" enters it but fails the
                // inner test and proceeds, and "0" passes both tests and returns.
                if (jsonObject == null || !"1".equals(jsonObject.getString("code"))) {
                    if(!"S_OK".equals(jsonObject.getString("code"))){
                        return;
                    }
                }
                failLayout.setVisibility(View.GONE);
                base_loading.setVisibility(View.GONE);
                onSuccess(json);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else{
            if(mBasePostProtocol != null) {
                try {
                    String json = new Gson().toJson(mBasePostProtocol.getDataFromLocal());
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject == null) {
                        return;
                    }
                    if (!"S_OK".equals(jsonObject.getString("code"))) {
                        return;
                    }
                    failLayout.setVisibility(View.GONE);
                    base_loading.setVisibility(View.GONE);
                    onSuccess(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
    /**
     * 刷新数据
     */
    public void refresh(){
        // getProtocol and getPostProtocol are called again on the worker thread. If both return
        // null, postToServer throws NullPointerException, which the catch turns into onFail.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                if(getProtocol() != null){
                    BaseProtocol mBaseProtocol = getProtocol();
                    try {
                        final String json = new Gson().toJson(mBaseProtocol.loadData());

                        final JSONObject jsonObject = new JSONObject(json);
                        // getString throws JSONException when "code" is missing, and the catch
                        // below then posts onFail.
                        String code = jsonObject.getString("code");
                        // Codes "1" and "S_OK" count as success and hand onSuccess plus the view
                        // changes to UIUtils.post. Codes 9002, 9003 and 9004 instead call toLogin
                        // directly on the worker thread and post no onFail, so the content view
                        // stays as it was.
                        if(jsonObject != null && "1".equals(code) || "S_OK".equals(jsonObject.getString("code"))){
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {

                                    onSuccess(json);

                                    failLayout.setVisibility(View.GONE);
                                    childView.setVisibility(View.VISIBLE);
                                }
                            });
                        }else if("9002".equals(code) || "9003".equals(code) || "9004".equals(code)){
                            //登录超时
                            toLogin();
                        }else {
                            // Any other code shows the retry layout.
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

                }else{
                    BasePostProtocol mBasePostProtocol = getPostProtocol();
                    try {
                        // On the POST path only "S_OK" succeeds, and "FA_FAILED_LOGINKEY" or
                        // "FA_FAILED" go to toLogin. get("code") returns the raw value, so a
                        // numeric code matches none of these strings and ends in onFail.
                        final String json = new Gson().toJson(mBasePostProtocol.postToServer());
                        final JSONObject jsonObject = new JSONObject(json);

                        if(jsonObject != null && "S_OK".equals(jsonObject.get("code"))){//成功
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess(json);
                                    failLayout.setVisibility(View.GONE);
                                    childView.setVisibility(View.VISIBLE);
                                }
                            });
                        }else {
                            if("FA_FAILED_LOGINKEY".equals(jsonObject.get("code")) || "FA_FAILED".equals(jsonObject.get("code"))){//登录错误
                                //登录超时
                                toLogin();
                            }else {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onFail();
                                    }
                                });
                            }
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

                // Queued after the outcome's own post on every path, including the login redirect,
                // so the loader is hidden once the request ends.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                         base_loading.setVisibility(View.GONE);
                    }
                });
            }

        });
    }


    public void setTitle(String titleString) {
        titleTv.setText(titleString);
    }

    /**
     * Any value other than View.GONE, including View.INVISIBLE, makes the bar visible.
     */
    public void setTitleBarVisiable(int visibility) {
        if (visibility == View.GONE) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks writeIv up again only if it is still null.
     */
    public ImageView getTitileImageView() {
        if (writeIv == null) {
            writeIv = (ImageView) findViewById(R.id.writeIv);

        }
        return writeIv;
    }

    /**
     * 请求失败
     */
    protected void onFail(){
        childView.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击重新获取数据
                refresh();
                failLayout.setVisibility(View.GONE);
                base_loading.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Called on the refresh worker thread for login-expiry codes; LoginActivity receives the extra
     * "isEnter" set to true.
     */
    public void toLogin(){
        //登录超时
        Intent it = new Intent(UIUtils.getContext(), LoginActivity.class);
        it.putExtra("isEnter",true);
        startActivity(it);
    }


}
