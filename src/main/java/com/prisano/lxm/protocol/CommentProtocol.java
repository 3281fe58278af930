/*
 * Sends a GET request built from a subclass's URL and parameter map, then reports the result
 * through onSuccess or onFailed. sendComment runs the whole exchange on ThreadManager's normal
 * pool. initUrl assembles the query string with encode. Every callback is handed to UIUtils.post
 * instead of being called directly on the worker thread. A reply counts as success only when the
 * HTTP status is successful and the JSON code field is 1; each failure path handled here ends in
 * onFailed.
 */
package com.prisano.lxm.protocol;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.UIUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送帖子，或者发送对发送帖子的评论协议(GET)
 */
public abstract class CommentProtocol {

    /**
     * @return 返回需要从哪个地址访问
     */
    protected abstract String getUrl();

    /**
     * @return 返回访问时候的网络请求的参数
     */
    protected abstract Map<String, String> getParameters();

    /**
     * 访问成功调用此方法
     */
    protected abstract void onSuccess();

    /**
     * 访问失败调用此方法
     */
    protected abstract void onFailed();

    /**
     * @return 初始化Url
     */
    private String initUrl() {
        // getUrl must not return null, because new StringBuffer(null) throws a
        // NullPointerException.
        String url = getUrl();
        StringBuffer stringBuffer = new StringBuffer(url);
        Map<String, String> parameters = getParameters();
        // A null map leaves the URL as it is, but an empty map still appends a bare question mark.
        // Example: base u with entries a=1 and b="x y" gives u?a=1&b=x+y, with the pairs in the
        // map's iteration order.
        if (parameters != null) {

            stringBuffer.append("?");
            int i = 0;
            for (Map.Entry<String, String> m : parameters.entrySet()) {
                String key = encode(m.getKey());
                String value = encode(m.getValue());
                stringBuffer.append(key)
                        .append("=")
                        .append(value);
                // Counting entries with i places an ampersand between pairs but none after the
                // last pair.
                if (i != parameters.size() - 1) {
                    stringBuffer.append("&");
                }
                i++;
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Uses form-style UTF-8 encoding, so spaces become plus signs. A null input comes back as
     * null, which StringBuffer.append writes as the text null. Java guarantees UTF-8 support, so
     * the raw-text fallback is not expected to run.
     */
    private static String encode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * @return 获取头部，获取头部的param和value
     */
    private Map<String, String> getHeaders() {

        // Always returns null here, so sendComment skips its header loop and adds no headers.
        return null;
    }

    public void sendComment() {
        // Everything inside run executes on a pooled worker thread. sendComment therefore returns
        // at once, and callers learn the result only through the callbacks.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // A new client is made on each call, and no timeouts are set, unlike the 30-second
                // timeouts in CommentWitnImProtocol.
                OkHttpClient client = new OkHttpClient();
                //发送请求
                String url = initUrl();
                //创建request
                Request.Builder requestBuilder = new Request.Builder()
                        .get()
                        .url(url);
                Map<String, String> headers = getHeaders();
                if (headers != null) {
                    for (Map.Entry<String, String> m : headers.entrySet()) {
                        String key = m.getKey();
                        String value = m.getValue();
                        requestBuilder.addHeader(key, value);
                    }
                }
                Request request = requestBuilder.build();
                Response response = null;
                //网络检测
                if (NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    try {
                        response = client.newCall(request).execute();
                    } catch (IOException e) {
                        e.printStackTrace();
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                onFailed();
                            }
                        });
                        // Returning here is needed because response is still null, so there is
                        // nothing to read or close.
                        return;
                    }
                    // A non-2xx status fails at this point, and the body is still closed further
                    // down.
                    if (response == null || !response.isSuccessful()) {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                onFailed();
                            }
                        });
                    } else {

                        String result = null;
                        try {
                            // string() reads the whole body into memory. A read error posts
                            // onFailed and returns.
                            result = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    onFailed();
                                }
                            });
                            return;
                        }
                        if (result == null) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    onFailed();
                                }
                            });
                        } else {
                            try {

                                JSONObject object = new JSONObject(result);
                                // getString throws JSONException when code is absent, which leads
                                // to onFailed. Any value other than 1 also fails.
                                String code = object.getString("code");
                                if ("1".equals(code)) {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            onSuccess();
                                        }
                                    });
                                } else {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            onFailed();
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onFailed();
                                    }
                                });
                            }
                        }
                    }
                    // Closes the body after whichever branch ran has posted its callback.
                    if (response != null) {
                        try {
                            response.body().close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            onFailed();
                        }
                    });
                }
            }
        });
    }
}
