/*
 * Base fragment that fills its context fields in onCreate and sets up the process-wide ImageLoader
 * if nothing has done so yet. onResume and onPause report the page and its host activity to
 * MobclickAgent analytics, always as a matching start/end pair. onHttpResponse lets subclasses
 * turn a parsed response map into a success flag, showing a toast for each failure kind. It toasts
 * through the context field, so it must only be called after onCreate.
 */
package com.prisano.lxm.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.BaseApplication;

import java.io.File;
import java.util.Map;

public class BaseFragment extends Fragment {


    /**
     * Holds the outer class name: the anonymous class is named like
     * "com.prisano.lxm.base.BaseFragment$1", and cutting at '$' leaves
     * "com.prisano.lxm.base.BaseFragment". It is static and names only this base class; page
     * tracking uses the runtime class name instead.
     */
    private static final String LOG_TAG = new Object(){public String getClassName(){String clazzName = this.getClass().getName();return clazzName.substring(0, clazzName.lastIndexOf('$'));}}.getClassName() + ":";

    /**
     * Prefix for the debug log tags written by onHttpResponse, which subclasses replace through
     * setLogTag; a tag "Home:" gives "Home:onHttpResponse".
     */
    private String LogTag = "BaseFragment:";

    protected Context mContext = null;
    /**
     * Application context, used for toasts and the ImageLoader configuration. mContext holds the
     * activity itself, and appContext holds the application cast to BaseApplication, a cast that
     * throws ClassCastException for any other application class.
     */
    protected Context context = null;
    protected BaseApplication appContext = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null here because onCreate runs while the fragment is attached.
        context = getActivity().getApplicationContext();
        mContext = getActivity();
        appContext = (BaseApplication) getActivity().getApplication();

        // ImageLoader is a singleton for the whole process, so only the first fragment to reach
        // this point configures it; later fragments reuse that configuration.
        if (!ImageLoader.getInstance().isInited()) {
            File cacheDir = StorageUtils.getCacheDirectory(context);

            // The memory cache is capped at 5 * 1024 * 1024 = 5,242,880 bytes, with images decoded
            // for memory at most 720x480 and one cached size per image. Loading uses 3 threads,
            // and the disk cache in the app cache directory has no size limit.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .memoryCacheExtraOptions(720, 480)
                    .threadPoolSize(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCacheSize(5 * 1024 * 1024)
                    .diskCache(
                            new UnlimitedDiscCache(cacheDir)
                    ).build();
            ImageLoader.getInstance().init(config);
        }
    }

    /**
     * The page name is the runtime class name plus ":", so a subclass HomeFragment in package p
     * reports "p.HomeFragment:". onPause sends the identical string.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 用于采集Fragment页面访问数据
        MobclickAgent.onPageStart(getClass().getName() + ":");
        // 需要调用Activity的onResume接口
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // 用于采集Fragment页面访问数据
        MobclickAgent.onPageEnd(getClass().getName() + ":");
        // 需要调用Activity的onPause接口
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {


        super.onDestroy();
    }

    protected void breakToLogin() {
    }

    /**
     * Returns false when the map is null or has an HTTP_SIGNAL key, and true otherwise, whether or
     * not "code" is present; no values are checked. HTTP_SIGNAL maps first to a flag and then to a
     * toast: "404" gives 3 and "API does not exist[404]", while an unlisted "503" gives -1 and
     * "failed, unknown error[503]".
     */
    protected boolean onHttpResponse(Map<String, String> responseMap) {
        boolean result = false;

        // 解析异常。
        if (responseMap == null) {
            Log.d(LogTag + "onHttpResponse", "responseMap = null");
            Toast.makeText(context, "抱歉，数据解析异常，请重试 ", Toast.LENGTH_SHORT).show();
        } else {

            if (responseMap.containsKey("HTTP_SIGNAL")) {

                String HTTP_SIGNAL = responseMap.get("HTTP_SIGNAL");

                int signalFlag;
                // These are literal strings, so "null" and "empty" are signal texts, not a null or
                // empty value. A key mapped to an actual null makes this String switch throw
                // NullPointerException.
                switch (HTTP_SIGNAL) {
                    case "4xx":
                        signalFlag = 4;
                        break;
                    case "404":
                        signalFlag = 3;
                        break;
                    case "400":
                        signalFlag = 2;
                        break;
                    case "500":
                        signalFlag = 5;
                        break;
                    case "502":
                        signalFlag = 6;
                        break;
                    case "504":
                        signalFlag = 7;
                        break;
                    case "Connect_Timeout":
                        signalFlag = 0;
                        break;
                    case "Socket_Timeout":
                        signalFlag = 1;
                        break;
                    case "5xx":
                        signalFlag = 8;
                        break;
                    case "null":
                        signalFlag = 9;
                        break;
                    case "empty":
                        signalFlag = 10;
                        break;
                    default:
                        signalFlag = -1;
                        break;
                }

                // Several flags share one message. Flags 2 and 4 (400, 4xx) say API error, flags
                // 5, 6 and 8 (500, 502, 5xx) say server error, and flag 7 (504) says server
                // response timeout, each echoing the signal in brackets.
                switch (signalFlag) {
                    case 0:
                        Toast.makeText(context, "连接超时，请检查网络", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(context, "获取数据超时，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(context, "API错误" + "[" + HTTP_SIGNAL + "]", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(context, "API不存在" + "[" + HTTP_SIGNAL + "]", Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(context, "API错误" + "[" + HTTP_SIGNAL + "]", Toast.LENGTH_SHORT).show();
                        break;
                    case 5:
                        Toast.makeText(context, "服务器错误" + "[" + HTTP_SIGNAL + "]", Toast.LENGTH_SHORT).show();
                        break;
                    case 6:
                        Toast.makeText(context, "服务器错误" + "[" + HTTP_SIGNAL + "]", Toast.LENGTH_SHORT).show();
                        break;
                    case 7:
                        Toast.makeText(context, "服务器响应超时" + "[" + HTTP_SIGNAL + "]", Toast.LENGTH_SHORT).show();
                        break;
                    case 8:
                        Toast.makeText(context, "服务器错误" + "[" + HTTP_SIGNAL + "]", Toast.LENGTH_SHORT).show();
                        break;
                    case 9:
                        Toast.makeText(context, "获取数据失败，请重试", Toast.LENGTH_SHORT).show();
                        break;
                    case 10:
                        Toast.makeText(context, "空数据响应", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(context, "获取数据失败，未知错误" + "[" + HTTP_SIGNAL + "]", Toast.LENGTH_SHORT).show();
                        break;
                }
                //失败


                result = false;


            }
            //http请求成功，判断提交数据是否成功
            else if (responseMap.containsKey("code")) {
                //成功
                result = true;
            } else {
                // A map with neither key is logged in full and still counts as success.
                Log.d(LogTag + "onHttpResponse", "JSON = " + responseMap.toString());
                result = true;
            }

        }


        return result;
    }

    /**
     * Replaces the onHttpResponse log prefix; a null value makes the tag start with "null".
     */
    protected void setLogTag(String LogTag) {
        this.LogTag = LogTag;
    }

}
