/*
 * Performs a GET request built from a subclass's server URL, path and parameters, parses the JSON
 * body into T with Gson, and keeps the raw body on disk through ACache. loadData chooses the order
 * of network and cache from a tag; by default the network is tried first and the cache is used
 * when the network yields null. The cache key ignores the timestamp, so repeated requests hit the
 * same entry. A body is cached for two days, and only when its code is "1" or "S_OK".
 */
package com.prisano.lxm.base;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.MD5Utils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * GET 请求协议，BasePostProtocol 的 GET 版：getServerUrl()+getInterfacePath()?getParameters()。
 * parseJson reads T from getGenericSuperclass, so a subclass must extend
 * BaseProtocol<Concrete> directly.
 */
public abstract class BaseProtocol<T> {
    /**
     * Tags for loadData(int): cache first, network first, network only, cache only.
     */
    public static final int PRIORITY_CACHE = 0;
    public static final int PRIORITY_NET = 1;
    public static final int NO_CACHE = 2;
    public static final int NO_NET = 3;

    //先网络，后缓存(默认)
    public T loadData() throws Exception {
        T dataFromNet = getDataFromNet();
        if (dataFromNet == null) {
            dataFromNet = getDataFromLocal();
        }
        return dataFromNet;
    }

    //由使用者指定
    public T loadData(int tag) throws Exception {
        switch (tag) {
            case PRIORITY_CACHE:
                T dataFromLocal = getDataFromLocal();
                return dataFromLocal == null ? getDataFromNet() : dataFromLocal;
            case PRIORITY_NET:
                return loadData();
            case NO_CACHE:
                return getDataFromNet();
            case NO_NET:
                return getDataFromLocal();
        }
        // An unknown tag returns null without touching either source.
        return null;
    }

    //获取本地数据
    public T getDataFromLocal() throws Exception {
        // When nothing is cached, the null string goes to parseJson, and Gson parses a null string
        // to null, so callers get null.
        String save = ACache.get(UIUtils.getContext()).getAsString(getCacheKey());
        return parseJson(save);
    }

    //缓存名：链接加参数（不含时间戳）
    private String getCacheKey() {
        Map<String, String> params = getParameters();
        StringBuilder sb = new StringBuilder(getServerUrl() + getInterfacePath());
        if (params != null) {
            // A TreeMap sorts the keys, so {b=2, a=1} and {a=1, b=2} both append "&a=1&b=2". Only
            // the caller's parameters count here, not the common ones that initUrl adds.
            for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
                if (!"ts".equals(e.getKey())) {
                    sb.append('&').append(e.getKey()).append('=').append(e.getValue());
                }
            }
        }
        return MD5Utils.encode(sb.toString());
    }

    //拼接链接和参数，调用者没给的公共参数补上
    private String initUrl() throws Exception {
        String url = getServerUrl() + getInterfacePath();
        Map<String, String> params = getParameters();
        // With a null parameter map, neither a query string nor the common parameters are added.
        if (params == null) {
            return url;
        }
        // Copies into a TreeMap, so the caller's map stays unchanged and parameters are sent
        // sorted by key.
        Map<String, String> all = new TreeMap<String, String>(params);
        // Common parameters only fill gaps; a caller's own value for the same key wins.
        putIfAbsent(all, "uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
        putIfAbsent(all, "loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
        putIfAbsent(all, "app", "android");
        putIfAbsent(all, "seq", "");
        putIfAbsent(all, "ts", String.valueOf(System.currentTimeMillis()));
        putIfAbsent(all, "ver", UIUtils.getVersionName());
        StringBuilder sb = new StringBuilder(url);
        char sep = '?';
        for (Map.Entry<String, String> e : all.entrySet()) {
            // Null values are sent as empty strings, and both the key and the value are
            // URL-encoded as UTF-8.
            String value = e.getValue() == null ? "" : e.getValue();
            sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            sep = '&';
        }
        return sb.toString();
    }

    private static void putIfAbsent(Map<String, String> map, String key, String value) {
        if (!map.containsKey(key)) {
            map.put(key, value);
        }
    }

    //获取网络数据，失败时返回 null
    private T getDataFromNet() {
        // A new client for each request, with 30-second connect and read timeouts.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        Response response = null;
        try {
            Request request = new Request.Builder().url(initUrl()).get().build();
            response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String json = response.body().string();
                // The code field is read separately, and parseJson runs whatever its value is, so
                // a body with another code is still returned parsed but is not cached.
                String status = new JSONObject(json).optString("code");
                T t = parseJson(json);
                if ("1".equals(status) || "S_OK".equals(status)) {
                    // 3600 * 24 * 2 seconds is 172800, that is, two days.
                    ACache.get(UIUtils.getContext()).put(getCacheKey(), json, 3600 * 24 * 2);//保存在本地
                }
                response.body().close();
                return t;
            }
        } catch (Exception e) {
            // Any failure, including a non-successful response that falls through, ends in null,
            // which makes loadData fall back to the cache.
            e.printStackTrace();
        } finally {
            // Closes the body on failure paths too; any exception thrown while closing is
            // swallowed.
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    //解析json
    protected T parseJson(String save) {
        // actualTypeArguments[0] is T, and a new Gson is built for each parse.
        Type superType = getClass().getGenericSuperclass();
        Type[] actualTypeArguments = ((ParameterizedType) superType).getActualTypeArguments();//获得泛型数组
        return new Gson().fromJson(save, actualTypeArguments[0]);
    }

    protected abstract String getServerUrl();

    protected abstract Map<String, String> getParameters();//传入参数

    protected abstract String getInterfacePath();//获取请求方法名
}
