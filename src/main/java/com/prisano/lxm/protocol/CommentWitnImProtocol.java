/*
 * Posts a JSON body built by a subclass to the server URL plus interface path, then calls
 * onSuccess or onFailed according to the reply. Unlike CommentProtocol, sendComment uses no thread
 * pool and does no network check. It blocks the calling thread for up to the 30-second connect and
 * read timeouts and runs the callbacks on that same thread. It therefore has to be called off
 * Android's main thread, where network calls throw NetworkOnMainThreadException.
 */
package com.prisano.lxm.protocol;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.prisano.lxm.util.log.Logger;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 发送帖子，或者发送对发送帖子的评论协议(POST)
 */
public abstract class CommentWitnImProtocol {

    protected abstract String getServerUrl();

    protected abstract String getInterfacePath();

    protected abstract String getJson();


    protected abstract void onSuccess();

    protected abstract void onFailed();

    /**
     * @return 初始化Url
     */
    private String initUrl() {
        return getServerUrl() + getInterfacePath();
    }

    private String initJson() {
        return getJson();
    }

    public void sendComment() {

            OkHttpClient client = new OkHttpClient();
            client.setConnectTimeout(30L, TimeUnit.SECONDS);
            client.setReadTimeout(30L,TimeUnit.SECONDS);
            //发送请求
            String url = initUrl();
        // Labels the request body as UTF-8 encoded JSON.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");



            RequestBody body = RequestBody.create(JSON, initJson());
            //创建request
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            Response response = null;
            try {
                response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    Logger.e(result);

                    JSONObject object = new JSONObject(result);
                    String code = object.optString("code");
                    // Both 1 and S_OK count as success. optString returns an empty string when
                    // code is missing, so that case reaches onFailed without throwing.
                    if ("1".equals(code) || "S_OK".equals(code)) {
                        onSuccess();
                    } else {
                        onFailed();
                    }
                } else {
                    onFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailed();
            }finally {
                // If execute threw, response is still null, so this close throws; the exception is
                // caught here and only printed.
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

    }
}
