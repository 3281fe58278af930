/*
 * Base class for platform fragments that sets up shared state when created and turns HTTP response
 * maps into a user message and a yes/no answer. onCreate caches the host activity, its application
 * context and the app's AppContext, and configures the process-wide ImageLoader if nobody has yet.
 * Subclasses pass a parsed response map to onHttpResponse, which shows a toast for failure signals
 * and tells them whether to use the data. onCreate must run before onHttpResponse, because the
 * toasts use the cached context. setLogTag replaces the prefix used by the debug logs.
 */
package com.prisano.lxm.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.prisano.lxm.app.AppContext;

import java.io.File;
import java.util.Map;

public class BaseFragment extends Fragment {
	/**
	 * Prefix for debug log tags; onHttpResponse appends its own name, giving for example
	 * "BaseFragment:onHttpResponse".
	 */
	private String LogTag = "BaseFragment:";
    /**
     * mContext is the host activity itself, while context below is the application context used
     * for toasts and the loader configuration.
     */
    protected Context mContext = null; 
    protected Context context = null;
	protected AppContext appContext = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ImageLoader is a singleton that lives for the whole process, so it is given the
		// application context, which outlives this activity.
		context = getActivity().getApplicationContext();
		mContext = getActivity();
		// Throws ClassCastException if the application class is not AppContext.
		appContext = (AppContext) getActivity().getApplication(); 
		
		// Only the first fragment created in the process configures the loader; every later
		// fragment reuses that configuration.
		if (!ImageLoader.getInstance().isInited()) {
			File cacheDir = StorageUtils.getCacheDirectory(context);
	        // Images decoded into memory are capped at 720x480, three threads load them, and the
	        // memory cache holds 5 * 1024 * 1024 = 5,242,880 bytes. The disk cache in the app
	        // cache directory has no size limit.
	        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
	                .memoryCacheExtraOptions(720, 480)
	                .threadPoolSize(3)
	                .denyCacheImageMultipleSizesInMemory()
	                .memoryCacheSize(5 * 1024 * 1024)
	                .diskCache(new UnlimitedDiscCache(cacheDir))
	                .build();
	        ImageLoader.getInstance().init(config);
		}
		
	}
	
    @Override
	public void onResume() {
    	super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
    /**
     * 设置Log日志的标识
     * @param LogTag 日志标识
     */
	protected void setLogTag(String LogTag) {
		this.LogTag = LogTag;
	}
	
    /**
     * 返回登录页面
     */
	protected void breakToLogin() {

	}
	
    /**
     * 通用的处理http请求发送信号和异常情况
     * @param responseMap Http请求返回的数据
     * @return 数据是否可用，true表示可用，false表示请求失败或数据异常
     */
	@SuppressWarnings("deprecation")
	protected boolean onHttpResponse(Map<String, String> responseMap) {
		// Stays false for a null map and for any signal case, so callers should drop the data
		// then.
		boolean result = false;
		if(null == responseMap) {
			Log.d(LogTag + "onHttpResponse", "responseMap = null");
			Toast.makeText(context, "抱歉，数据解析异常，请重试 ", Toast.LENGTH_SHORT).show();
		} else if(responseMap.containsKey("HTTP_SIGNAL")) {
			// An HTTP_SIGNAL key marks a failed request, and every signal value ends in a toast
			// with false. For example "502" shows 服务器错误[502], and an unlisted value such as "403"
			// falls to the unknown-error message.
			String httpSignal = responseMap.get("HTTP_SIGNAL");
			switch (httpSignal) {
			case "null":
				Toast.makeText(context, "获取数据失败，请重试", Toast.LENGTH_SHORT).show();
				break;
			case "empty":
				Toast.makeText(context, "空数据响应", Toast.LENGTH_SHORT).show();
				break;
			case "Socket_Timeout":
				Toast.makeText(context, "获取数据超时，请重试", Toast.LENGTH_SHORT).show();
				break;
			case "Connect_Timeout":
				Toast.makeText(context, "连接超时，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case "400":
				Toast.makeText(context, "API错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
				break;
			case "404":
				Toast.makeText(context, "API不存在[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
				break;
			case "500":
				Toast.makeText(context, "服务器错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
				break;
			case "502":
				Toast.makeText(context, "服务器错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
				break;
			case "504":
				Toast.makeText(context, "服务器响应超时[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
				break;
			case "4xx":
				Toast.makeText(context, "API错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
				break;
			case "5xx":
				Toast.makeText(context, "服务器错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(context, "获取数据失败，未知错误[" + httpSignal + "]", Toast.LENGTH_SHORT).show();
				break;
			}
		} else if(responseMap.containsKey("code")){
			// Only the presence of a code key is checked here, not its value, so an error code
			// from the server still returns true.
			result = true;
		} else {
			// A map with neither a signal nor a code is still treated as usable; its contents are
			// only logged first.
			Log.d(LogTag + "onHttpResponse", "JSON = " + responseMap.toString());
			result = true;
        }
		return result;
	}
	

}
