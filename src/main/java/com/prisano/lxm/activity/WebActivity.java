/*
 * Shows a web page whose address arrives in the "url" intent extra, inside a WebView under a title
 * bar. The address is trimmed and given query parameters (release environment, stored uid, a login
 * key for https addresses, app version, a random number and type=App), then loaded. The page title
 * and load progress are mirrored into the title bar and a progress bar. Link clicks go through one
 * WebViewClient that dispatches on the address: a close address finishes the activity, .jpg
 * addresses go to the system DownloadManager, money links create an order on a pool thread and
 * open PayActivity, share links open a share popup, and the rest load in place. The Back key walks
 * the WebView history before leaving.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.R;
import com.prisano.lxm.bean.GenOrderNewBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.GenOrderNewProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.SharePopWindow;

/**
 * 公用的WebView, 需intent传递URL
 */
public class WebActivity extends Activity implements View.OnClickListener {

    private ImageView titleBarReturnImageView;       //标题栏的返回按钮
    private TextView titleBarTitleTextView;          //标题栏的标题
    private WebView activityWebView;                 //当前Activity的WebView
    private ProgressBar webViewProgressBar;          //网页加载进度条
    WebSettings webSettings;                         //网页设置 WebSettings
    private RelativeLayout mTitleBar;
    /**
     * Holds the address after the parameters are appended; the share branches read the raw extra
     * again, so shared links carry none of the appended uid or login key.
     */
    private String url;// 访问的url

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the translucent-status flag and the
        // tint are on the window before the layout is inflated.
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        initView();                           //初始化控件
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); //统计时长(必须位于onResume()方法中)
        // Forwards the activity lifecycle to the WebView; activityWebView is already assigned here
        // because onCreate runs initView before either callback.
        activityWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//统计时长(必须位于onPause()方法中)
        activityWebView.onPause();
    }

    /**
     * 初始化控件, 加载WebView数据
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        titleBarTitleTextView = (TextView) findViewById(R.id.title_bar_title_TextView);
        titleBarReturnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
        mTitleBar = (RelativeLayout) findViewById(R.id.title_bar);
        // The return button is the only view registered with this listener, so onClick only needs
        // to handle its id.
        titleBarReturnImageView.setOnClickListener(this);
        //获取传递过来的url, 去除空格
        url = getIntent().getStringExtra("url").trim();
        // The "url" extra is trimmed without a null check, so callers must always supply it; this
        // comparison uses the trimmed extra before any parameters are added, so the title bar is
        // hidden only when that exact address is passed with no query string.
        if ("http://w.host.example/star/index.html".equals(url)) {
            mTitleBar.setVisibility(View.GONE);
        }
        // The login key is sent only to https pages.
        String loginkey = url.startsWith("https://") ? PreferenceUtils.getString(this, "loginkey") : "";
        //判断是否包含路由参数, 决定是否添加分隔符
        if (url.indexOf("?") != -1) {
            // The three branches differ only in the leading separator: "a?x=1" gets
            // "&env=release...", "a?" or "a?x=1&" get "env=release..." with none, and "a" gets
            // "?env=release...". The v value, (long)(Math.random() * Long.MAX_VALUE), is a new
            // non-negative random number on each load, so each request address differs.
            if (url.endsWith("?") || url.endsWith("&")) {
                url = url + "env=release" + "&uid=" + PreferenceUtils.getString(this, "uid")
                        + "&loginkey=" + loginkey + "&appver=" + UIUtils.getVersionName()
                        + "&v=" + (long) (Math.random() * Long.MAX_VALUE) + "&type=App";
            } else {
                url = url + "&env=release" + "&uid=" + PreferenceUtils.getString(this, "uid") + "&loginkey="
                        + loginkey + "&appver=" + UIUtils.getVersionName()
                        + "&v=" + (long) (Math.random() * Long.MAX_VALUE) + "&type=App";
            }
        } else {
            url = url + "?env=release" + "&uid=" + PreferenceUtils.getString(this, "uid") + "&loginkey="
                    + loginkey + "&appver=" + UIUtils.getVersionName()
                    + "&v=" + (long) (Math.random() * Long.MAX_VALUE) + "&type=App";
        }
        activityWebView = (WebView) findViewById(R.id.activity_WebView);

        activityWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        webViewProgressBar = (ProgressBar) findViewById(R.id.webview_ProgressBar);
        //设置WebView
        webSettings = activityWebView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 让WebView能够支持DOM storage API
        webSettings.setDomStorageEnabled(true);
        // 设置application缓存数据的容量大小
        //设置应用缓存的容量空间.  8M
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        // 设置application缓存数据缓存的路径
        String appCachePath = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        // 设置是否允许WebView使用File协议
        webSettings.setAllowFileAccess(true);
        // 设置启用应用缓存
        webSettings.setAppCacheEnabled(true);
        // 设置缓存 优先从网络获取, 默认
        webSettings.setCacheMode(webSettings.LOAD_DEFAULT);
        //主要是使用自带的加载进度条显示, 此处是使用WebChromeClient中的 onProgressChanged 方法来进行显示
        activityWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Replaces the title bar text with each title the page reports, including after
                // back navigation.
                titleBarTitleTextView.setText(title);
            }

            //进度条回调方法
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again if it was hidden and
                // sets its level, so each new load brings it back, e.g. 30 shows the bar at 30 and
                // a later 100 hides it.
                if (newProgress == 100) {
                    webViewProgressBar.setVisibility(View.GONE);
                } else {
                    if (webViewProgressBar.getVisibility() == View.GONE)
                        webViewProgressBar.setVisibility(View.VISIBLE);
                    webViewProgressBar.setProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }

        });

        // Checks run in this order and the first match wins: the close address, then a jpg
        // extension, then "op=money", then "findobj/share"; so a .jpg address that also contains
        // op=money is downloaded, not paid.
        activityWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Exact match only; the page closes itself by navigating here, and nothing is
                // loaded.
                if ("lxm://close-title".equals(url)) {
                    finish();//关闭当前页面，返回一览
                } else {
                    //在这里进行网页跳转的分支功能, 用来根据url的不同进行不同类型的操作
                    //判断当前url是不是以jpg结尾的
                    String suffixJPG = url.substring(url.lastIndexOf(".") + 1);
                    // The suffix is the text after the last '.', e.g. ".../pic.jpg" gives "jpg";
                    // an address with no '.' yields the whole address (-1 + 1 = 0). Only
                    // all-lowercase or all-uppercase match, and "pic.jpg?x=1" gives "jpg?x=1",
                    // which falls through to the other branches.
                    if (suffixJPG.equals("jpg") || suffixJPG.equals("JPG")) {
                        //如果是.jpg就下载存储到本地
                        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        Uri uri = Uri.parse(url);//网络地址
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        // The download may use mobile data or Wi-Fi, is hidden from the downloads
                        // UI and is stored in the "lxm" folder of the app's external files
                        // directory; the current page stays as it is.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                        request.setVisibleInDownloadsUi(false);
                        // The millisecond timestamp makes names like lxm_<millis>.jpg, so repeated
                        // downloads get distinct files.
                        String name = "lxm_" + System.currentTimeMillis() + ".jpg";
                        request.setDestinationInExternalFilesDir(WebActivity.this, "lxm", name);
                        // enqueue returns at once; the id is only logged and completion is not
                        // tracked.
                        long id = downloadManager.enqueue(request);
                        Log.d("CommonWebViewActivity", "id = " + id);
                    } else if (url.contains("op=money")) {
                        // The amount is the text between the first "money=" and the last "&sence",
                        // e.g. "...op=money&money=30&sence=1" gives "30"; without a later "&sence"
                        // substring throws StringIndexOutOfBoundsException on the UI thread.
                        final String money = url.substring(url.indexOf("money=") + "money=".length(), url.lastIndexOf("&sence"));
                        // Creating the order does network I/O, so it runs on the shared normal
                        // pool off the UI thread; money is final so the Runnable can capture it.
                        ThreadManager.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // GIVE_MONEY is also passed as biz_type to PayActivity below, so
                                // the order and the payment screen use the same business type.
                                GenOrderNewProtocol protocol = new GenOrderNewProtocol(money, "", "GIVE_MONEY", "", "");
                                try {
                                    GenOrderNewBean genOrderBean = protocol.postToServer();
                                    // Only a non-null response with code S_OK opens the payment
                                    // screen; any other response, or an exception (just printed),
                                    // leaves the user on the page with no message.
                                    if (genOrderBean != null && "S_OK".equals(genOrderBean.code)) {
                                        Intent intent = new Intent(WebActivity.this, PayActivity.class);
                                        intent.putExtra("price", money);
                                        intent.putExtra("detail", "");
                                        intent.putExtra("biz_type", "GIVE_MONEY");
                                        intent.putExtra("order_id", String.valueOf(genOrderBean.var.order_id));
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } else if (url.contains("findobj/share")) {
                        // With proValue the share text is built from the page's values; without it
                        // a fixed text is shared. Both use the same title, raw extra address and
                        // image.
                        if(url.contains("proValue=")){
                            // Decoding first turns escaped separators into real '=' and '&' before
                            // the cuts. For "proValue=0.8&obj=phone", prob is "0.8" (up to the
                            // last '&') and obj is "phone" (after the last '='), so the object
                            // value must be the final parameter and a '&' must follow proValue,
                            // otherwise substring throws.
                            String temp=Uri.decode(url);
                            temp=temp.substring(temp.indexOf("proValue="));
                            String prob=temp.substring("proValue=".length(),temp.lastIndexOf("&"));
                            String obj=temp.substring(temp.lastIndexOf("=")+1);
                            SharePopWindow sharePopWindow = new SharePopWindow(WebActivity.this);
                            // Combines the stored username with obj and prob from the address.
                            String content=PreferenceUtils.getString(UIUtils.getContext(), "username")+"的"+obj+"丢了，巡回概率("+prob+")。你丢了什么，也来试试吧~";
                            sharePopWindow.setShareContent("蓝星漫寻物雷达", content, getIntent().getStringExtra("url").trim(), "http://cdn.host.example/findobj/pic_li-1.png");
                            sharePopWindow.showAtLocation(activityWebView, Gravity.BOTTOM, 0, 0);
                        }else{
                            SharePopWindow sharePopWindow = new SharePopWindow(WebActivity.this);
                            sharePopWindow.setShareContent("蓝星漫寻物雷达", "遗失物品勿慌张，寻物雷达精准查找，有效缩小失物寻找范围！", getIntent().getStringExtra("url").trim(), "http://cdn.host.example/findobj/pic_li-1.png");
                            sharePopWindow.showAtLocation(activityWebView, Gravity.BOTTOM, 0, 0);
                        }

                    } else {
                        //其他正常网页, 直接加载
                        view.loadUrl(url);
                    }
                }
                // Returning true means WebView never loads an address by itself; pages reach the
                // screen only through the explicit loadUrl in the last branch.
                return true;//由当前WebView自行处理
            }

        });

        //加载前端地址
        activityWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //标题栏的返回按钮
            case R.id.title_bar_return_ImageView:
                // Finishes at once whatever the WebView history holds, unlike the Back key.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 使当前activity接收返回键，关闭的是webview加载的页面，不用退出该activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed only while the WebView has history; otherwise, and for every other key,
        // the default handling runs, which for Back finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && activityWebView.canGoBack()) {
            //清空当前页面内容
            activityWebView.loadData("", "text/html; charset=UTF-8", null);
            activityWebView.goBack();//返回上一页面
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 沉浸式状态栏
     */
    private void setTranslucentStatus() {
        // 4.4以上系统状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Applies on API 19 and up only; older versions keep the default status bar. The tint
            // uses color_main, and fitsSystemWindows keeps the layout clear of the translucent
            // bar.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置状态栏颜色
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_main);
            // 让布局适配系统窗口
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }
}
