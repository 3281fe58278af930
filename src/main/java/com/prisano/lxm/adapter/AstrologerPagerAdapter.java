/*
 * Supplies a ViewPager with banner images for astrologer advertisement entries and cycles through
 * the list by mapping each page position to an entry with position % mDatas.size().
 * instantiateItem builds an ImageView for the page, loads that entry's trimmed image URL into it
 * through Picasso, and adds it to the container. destroyItem removes the view again. Tapping a
 * banner whose jump_type is "0" opens CommonWebViewActivity with the entry's params and title,
 * then reports the click on a background pool.
 */
package com.prisano.lxm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CommonWebViewActivity;
import com.prisano.lxm.bean.AdvertisingReturnBean;
import com.prisano.lxm.bean.AstrologersListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AdvertisingRecordProtocol;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 占卜师Banner适配器
 */
public class AstrologerPagerAdapter extends PagerAdapter {

    /**
     * Kept by reference from the caller, and every lookup takes position modulo its size, so it
     * needs at least one entry.
     */
    private List<AstrologersListBean.AstrologersAdvivertiseBean> mDatas;
    /**
     * Used only to start the web activity on a tap; the ImageView and Picasso use the context from
     * UIUtils instead.
     */
    private Context context;
    public AstrologerPagerAdapter(Context context,List<AstrologersListBean.AstrologersAdvivertiseBean> list) {
        this.context = context;
        this.mDatas = list;
    }

    @Override
    public int getCount() {
        // An effectively unbounded page count means swiping does not reach an end; with 3 entries,
        // page 7 shows entry 7 % 3 = 1.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView iv = new ImageView(UIUtils.getContext());
        WeakReference<ImageView> weakReference = new WeakReference<>(iv);
        weakReference.get().setScaleType(ImageView.ScaleType.FIT_XY);
        // fit() scales the image to the view's size, RGB_565 stores 2 bytes per pixel instead of
        // 4, and error() shows the default background when loading fails.
        Picasso.with(UIUtils.getContext())
                .load(mDatas
                        .get(position % mDatas.size()).image.trim())
                .fit()
                .config(Bitmap.Config.RGB_565)
                .error(R.mipmap.moren_beijing)
                .into(weakReference.get());
        container.addView(weakReference.get());

        weakReference.get().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String params = mDatas.get(position % mDatas.size()).params;
                String title = mDatas.get(position % mDatas.size()).title;
                // Only jump_type "0" leads anywhere; any other value makes the tap do nothing and
                // sends no report.
                if (mDatas.get(position % mDatas.size()).jump_type.equals("0")) {
                    Intent intent = new Intent(context, CommonWebViewActivity.class);
                    intent.putExtra("url", params);
                    intent.putExtra("title", title);
                    context.startActivity(intent);
                    advertisingSubmit(mDatas.get(position % mDatas.size()).atid,params);
                }
            }
        });


        return weakReference.get();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Posts the click record off the main thread; a reply with code "S_OK" is only logged, and any
     * exception is printed and dropped without a retry.
     */
    private void advertisingSubmit(final String atid, final String url){
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                AdvertisingRecordProtocol protocol = new AdvertisingRecordProtocol(atid,url);
                try {
                    AdvertisingReturnBean bean = protocol.postToServer();
                    if (bean != null && bean.code.equals("S_OK")) {
                        Log.e("上报成功",bean.code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
