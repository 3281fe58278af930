/*
 * Base class for support-library fragments. onCreate caches the hosting activity, its application
 * context and the BaseApplication, and configures the global ImageLoader if nothing has done so
 * yet. onResume and onPause report page start and end to MobclickAgent. onHttpResponse lets
 * subclasses screen a parsed response map: it returns false after showing a toast for a null map
 * or a transport signal, and true otherwise. setLogTag changes the prefix used in its debug logs.
 */
package com.prisano.lxm.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

/**
 * 实现描述：对于继承自原生support.v4的fragment，使用该BaseFragment基类
 */
public class BaseV4Fragment extends Fragment{
    /**
     * Resolves to "com.prisano.lxm.base.BaseV4Fragment:" for all subclasses; page tracking uses
     * the runtime class name instead, so each subclass reports its own page.
     */
    private static final String LOG_TAG = new Object() {
        public String getClassName() {
            String clazzName = this.getClass().getName();
            return clazzName.substring(0, clazzName.lastIndexOf('$'));
        }
    }.getClassName() + ":";
    /**
     * Prefix for this class's debug logs; subclasses replace it with setLogTag.
     */
    private String LogTag = "BaseFragment:";
    protected Context mContext = null;
    protected Context context = null;
    protected BaseApplication appContext = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // getActivity() is non-null here because onCreate runs while the fragment is attached.
        context = getActivity().getApplicationContext();
        mContext = getActivity();
        appContext = (BaseApplication)getActivity().getApplication();
        // ImageLoader is a process-wide singleton, so only the first fragment to get here
        // configures it, and later fragments keep that configuration.
        if(!ImageLoader.getInstance().isInited()) {
            // Create global configuration and initialize ImageLoader with this configuration
            File cacheDir = StorageUtils.getCacheDirectory(context);
            // Images in the memory cache are decoded to at most 720x480. The memory cache holds 5
            // * 1048576 = 5,242,880 bytes, three threads load images, each image is cached in
            // memory at only one size, and the disk cache in the app cache directory has no size
            // limit.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .memoryCacheExtraOptions(720, 480)
                    .threadPoolSize(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCacheSize(5 * 1048576)
                    .diskCache(new UnlimitedDiscCache(cacheDir))
                    .build();
            ImageLoader.getInstance().init(config);
        }
	}

    @Override
    public void onResume() {
        super.onResume();
        // The page name comes from the runtime class, so a subclass com.example.FooFragment
        // reports "com.example.FooFragment:". onPause uses the same string, so start and end calls
        // pair up.
        MobclickAgent.onPageStart(getClass().getName() + ":");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName() + ":");
        MobclickAgent.onPause(getActivity());
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
	}

    protected void setLogTag(String LogTag){
        this.LogTag =  LogTag;
    }

    protected void breakToLogin() {/** implement in other class. */}

    /**
     * 接口返回结果的预处理
     * @param responseMap   响应数据
     * @return false:responseMap = null or responseMap.contains("HTTP_SIGNAL");
     *          true: otherwise
     */
    protected boolean onHttpResponse(Map<String,String> responseMap){
        // Result table: a null map gives a toast and false. A map with HTTP_SIGNAL gives a toast
        // and false. Any other map gives true.
        if (responseMap == null) {
            Log.d(LogTag + "onHttpResponse", "responseMap = null");
            Toast.makeText(context, "抱歉，数据解析异常，请重试 ", Toast.LENGTH_SHORT).show();
        } else if (responseMap.containsKey("HTTP_SIGNAL")) {
            String httpSignal = responseMap.get("HTTP_SIGNAL");
            // A switch on a String throws NullPointerException when the value is null, so
            // HTTP_SIGNAL must not be present with a null value. For example, "404" shows a toast
            // ending in "[404]", and an unlisted value such as "418" falls to the default toast.
            switch (httpSignal) {
                case "empty":
                    Toast.makeText(context, "空数据响应", Toast.LENGTH_SHORT).show();
                    break;
                case "null":
                    Toast.makeText(context, "获取数据失败，请重试", Toast.LENGTH_SHORT).show();
                    break;
                case "4xx":
                case "400":
                    Toast.makeText(context, "API错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "404":
                    Toast.makeText(context, "API不存在[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "5xx":
                case "500":
                    Toast.makeText(context, "服务器错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "502":
                    Toast.makeText(context, "服务器错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "504":
                    Toast.makeText(context, "服务器响应超时[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
                    break;
                case "Socket_Timeout":
                    Toast.makeText(context, "获取数据超时，请重试", Toast.LENGTH_SHORT).show();
                    break;
                case "Connect_Timeout":
                    Toast.makeText(context, "连接超时，请检查网络", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(context, "获取数据失败，未知错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (responseMap.containsKey("code")) {
            return true;
        } else {
            Log.d(LogTag + "onHttpResponse", "JSON = " + responseMap.toString());
            return true;
        }
        return false;
    }
}
