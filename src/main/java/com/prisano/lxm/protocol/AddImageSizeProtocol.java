/*
 * Builds the JSON request that sends an image's byte size, width, height and URL to the image
 * endpoint. They go in a body beneath a header holding the stored uid, login key, platform,
 * timestamp and app version. The four values are fixed at construction and read only when getJson
 * runs. The type argument given to the base class is AddImageSizeBean.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AddImageSizeBean;
import com.prisano.lxm.bean.AddImageSizePostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 用于补充图片的size、width、height
 */
public class AddImageSizeProtocol extends BasePostProtocol<AddImageSizeBean> {
    /**
     * Kept as given with no range check, so a zero or negative size goes out unchanged.
     */
    private int size;
    private int width;
    private int height;
    private String url;
    public AddImageSizeProtocol(int size, int width, int height,String url) {
        super();
        this.size = size;
        this.width = width;
        this.height = height;
        this.url = url;
    }

    @Override
    protected String getCacheName() {
        // The key is the same for every instance, because none of size, width, height or url is
        // appended.
        return getServerUrl()+getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // Returns zero milliseconds rather than the one-day value used by several of the other
        // protocols here.
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "https://api.server.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "image/addImage.do";
    }

    @Override
    protected String getJson() {
        AddImageSizePostBean addImageSizePostPostBean = new AddImageSizePostBean();
        addImageSizePostPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        addImageSizePostPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        addImageSizePostPostBean.app = "android";
        addImageSizePostPostBean.seq = "";
        addImageSizePostPostBean.ts = String.valueOf(System.currentTimeMillis());
        addImageSizePostPostBean.ver = UIUtils.getVersionName();
        // The body is an inner class, so it has to be created through the outer bean instance.
        addImageSizePostPostBean.body = addImageSizePostPostBean.new AddImageSizePostBody();
        addImageSizePostPostBean.body.size = this.size;
        addImageSizePostPostBean.body.width = this.width;
        addImageSizePostPostBean.body.height = this.height;
        addImageSizePostPostBean.body.url = this.url;
        Gson gson = new Gson();
        return gson.toJson(addImageSizePostPostBean);
    }

}
