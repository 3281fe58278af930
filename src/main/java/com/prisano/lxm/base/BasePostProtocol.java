/*
 * Fetches a result of type T by POSTing a JSON body to getServerUrl() plus getInterfacePath(), and
 * keeps the raw reply in ACache under the MD5 of getCacheName(). The postToServer variants choose
 * between the network call and the cache; the no-argument form tries the network and falls back to
 * the cache when that returns null. Both sources pass their text through parseJson, which takes T
 * from the subclass's declared type argument.
 */
package com.prisano.lxm.base;

import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.MD5Utils;
import com.prisano.lxm.util.UIUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class BasePostProtocol<T> {
    /**
     * Values for postToServer(int) that pick which source is tried first or used alone; any other
     * value returns null.
     */
    public static final int PRIORITY_CACHE = 0;
    public static final int PRIORITY_NET = 1;
    public static final int NO_CACHE = 2;
    public static final int NO_NET = 3;


    //先网络，后缓存(默认)
    public T postToServer() throws Exception{
        T dataFromNet = getDataFromNet();
        if (dataFromNet == null) {
            dataFromNet = getDataFromLocal();
        }
        return dataFromNet;
    }

    //由使用者指定
    public T postToServer(int tag) throws Exception{
        T t = null;
        switch (tag){
            case PRIORITY_CACHE:
                T dataFromLocal = getDataFromLocal();
                if (dataFromLocal == null) {
                    t = getDataFromNet();
                } else {
                    t = getDataFromLocal();
                }
                break;
            case PRIORITY_NET:
                T dataFromNet = getDataFromNet();
                if (dataFromNet == null) {
                    t = getDataFromLocal();
                } else {
                    t = dataFromNet;
                }
                break;
            case NO_CACHE:
                t = getDataFromNet();
                break;
            case NO_NET:
                t = getDataFromLocal();
                break;
        }
        return t;
    }

    //获取本地数据
    public T getDataFromLocal() throws Exception{
            // An absent entry yields null here, and Gson parses a null string to null, so callers
            // see null on a cache miss.
            String key = MD5Utils.encode(getCacheName());
            String save = ACache.get(UIUtils.getContext()).getAsString(key);
            return parseJson(save);

    }


    //拼接链接
    private String initUrl() {
        return getServerUrl() + getInterfacePath();
    }

    //拼接参数
    private String initJson() {
        return getJson();
    }


    //获取网络数据
    private T getDataFromNet() {
        // The call is synchronous, with 30-second connect and read timeouts, so it has to run off
        // the Android main thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        String url = initUrl();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, initJson());

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try {
            Response response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String json = response.body().string();
                JSONObject jsonObject = new JSONObject(json);
                String status = jsonObject.optString("code");
                // Parsed before the status check, so error replies are still returned and the
                // caller reads their code. Only code "1" or "S_OK" is cached, with a lifetime
                // argument of 3600*24*2 = 172800 (two days in seconds).
                T t = parseJson(json);
                if ("1".equals(status) || "S_OK".equals(status)) {
                    String key = MD5Utils.encode(getCacheName());
                    ACache.get(UIUtils.getContext()).put(key, json,3600*24*2);//保存在本地
                }
                response.body().close();
                return t;
            }
            response.body().close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-2xx status or any exception gives null, which postToServer() treats as a network
        // miss and answers from the cache.
        return null;
    }

    //解析json
    protected T parseJson(String save){
        Gson gson = new Gson();
        // Works only when the concrete class directly extends BasePostProtocol with a concrete
        // type argument; for example, extending BasePostProtocol<XBean> gives XBean. A raw
        // subclass makes this cast fail.
        Type superType = getClass().getGenericSuperclass();
        ParameterizedType type = (ParameterizedType) superType;
        Type[] actualTypeArguments = type.getActualTypeArguments();//获得泛型数组
        return gson.fromJson(save, actualTypeArguments[0]);
    }

    protected abstract String getServerUrl();

    protected abstract String getCacheName();//获取缓存名

    protected abstract String getInterfacePath();//获取请求方法名

    protected abstract String getJson();//传入参数

    protected abstract Long initDelayedTime();
}
