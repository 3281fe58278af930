/*
 * Shows a web page whose address comes from the "url" intent extra, with JavaScript on, the page
 * title mirrored in the title bar and a progress bar that hides when loading reaches 100. Link
 * clicks go through shouldOverrideUrlLoading. Links ending in .jpg or .JPG are handed to the
 * system DownloadManager and saved as files, while any other link loads in the same WebView. The
 * back key walks the WebView history before leaving, and onResume and onPause forward the
 * lifecycle to both the analytics agent and the WebView.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.R;
import com.prisano.lxm.util.SystemStatusManager;

public class CommonWebViewActivity extends Activity implements View.OnClickListener {
    private TextView titleBarTitleTextView;
    private ImageView titleBarReturnImageView;
    private WebView activityWebView;
    private ProgressBar webViewProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Lets the WebView resume what activityWebView.onPause suspended in onPause.
        activityWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        activityWebView.onPause();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        titleBarTitleTextView = (TextView) findViewById(R.id.title_bar_title_TextView);
        titleBarReturnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
        titleBarReturnImageView.setOnClickListener(this);
        String url = getIntent().getStringExtra("url");
        Log.e("url", url);
        activityWebView = (WebView) findViewById(R.id.activity_WebView);
        activityWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On any SSL certificate error, the load is cancelled rather than continued.
                handler.cancel();
            }
        });
        webViewProgressBar = (ProgressBar) findViewById(R.id.webview_ProgressBar);
        activityWebView.getSettings().setJavaScriptEnabled(true);
        activityWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleBarTitleTextView.setText(title);
            }

            public void onProgressChanged(WebView view, int progress) {

                // At 100 the bar disappears. Any lower value makes it visible again and shows that
                // value, so the bar reappears when a new page starts loading.
                if (progress == 100) {
                    webViewProgressBar.setVisibility(View.GONE);
                } else {
                    if (webViewProgressBar.getVisibility() == View.GONE) {
                        webViewProgressBar.setVisibility(View.VISIBLE);
                    }
                    webViewProgressBar.setProgress(progress);
                }

                super.onProgressChanged(view, progress);

            }
        });
        activityWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("CommonWebViewActivity", "url = " + url);
                // The extension is the text after the last dot; for example, ".../photo.JPG" gives
                // "JPG". With no dot, lastIndexOf returns -1 and the whole URL is compared.
                String suffixJPG = url.substring(url.lastIndexOf(".") + 1);
                Log.d("CommonWebViewActivity", "suffixJPG = " + suffixJPG);
                /**
                 *这里需要下载图片了
                 */
                if (suffixJPG.equals("jpg") || suffixJPG.equals("JPG")) {
                    // Only exact "jpg" or "JPG" match, so other casings such as "Jpg" load as
                    // pages. The current page stays shown while the file downloads.
                    DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    Uri uri = Uri.parse(url);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    //设置允许使用的网络类型，这里是移动网络和wifi都可以
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                    //不显示下载界面,false表示通知栏不显示对应的下载任务
                    request.setVisibleInDownloadsUi(false);
                    //在应用外部文件目录下的lxm文件夹中保存图片
                    String fileName = "lxm_" + System.currentTimeMillis() + ".jpg";
                    // Each download is named from the current time in milliseconds, so repeated
                    // saves of the same image usually get different names.
                    request.setDestinationInExternalFilesDir(CommonWebViewActivity.this, "lxm", fileName);
                    // enqueue returns an id for the queued download; here it is only logged.
                    long id = downloadManager.enqueue(request);
                    Log.d("CommonWebViewActivity", "id = " + id);
                } else {
                    view.loadUrl(url);
                }
                // Returning true in both branches means the WebView never navigates on its own;
                // non-image links load only through the explicit loadUrl call.
                return true;
            }
        });
        activityWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_return_ImageView:
                // The title-bar arrow closes the screen directly and skips the WebView history.
                finish();
                break;
        }

    }

    /**
     * 复写物理键监听的方法，其目的是监听物理键，为如果有webview返回上一页则返回上一页而不是直接退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && activityWebView.canGoBack()) {
            // When there is history, the current page is blanked with empty HTML, the WebView
            // steps back, and the key is consumed. Otherwise the Activity's own key handling runs.
            activityWebView.loadData("", "text/html; charset=UTF-8", null);
            activityWebView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    private void setTranslucentStatus() {
        // Tints the status bar with color_main on API 19 and above; onCreate calls this before
        // super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_main);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }


}
