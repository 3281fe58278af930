/*
 * Runs an auto-sliding banner of pictures, where each picture opens a screen chosen by the item's
 * jump_type. The first refreshUI builds a PagerAdapter that reports Integer.MAX_VALUE pages and
 * maps page p to item p % data.size(). It installs that adapter with a scale and alpha
 * transformer, starts auto sliding, and jumps far into the range so both swipe directions work.
 * Later calls only call notifyDataSetChanged on that adapter, whose methods still read the list
 * captured on the first call. Clicks start activities and send a statistics record, and web links
 * also post an advertising record on a pool thread.
 */
package com.prisano.lxm.holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.activity.EssayDetailActivity;
import com.prisano.lxm.activity.FortuneDetailsActivity;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.activity.WebActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AdvertisingReturnBean;
import com.prisano.lxm.bean.TopicListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AdvertisingRecordProtocol;
import com.prisano.lxm.transformer.ScaleAlphaPageTransformer;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.AutoSlideViewPager;

import java.lang.ref.WeakReference;
import java.util.List;

public class GroupBannerHolder extends BaseHolder<List<TopicListBean.TopicViewPagerBean>> {
    @Bind(R.id.viewpager_group)
    protected AutoSlideViewPager mViewPager;
    /**
     * Created on the first refreshUI and then reused; its null check decides between building the
     * pager and refreshing it.
     */
    private PagerAdapter adapter;
    private Activity mActivity;
    private SubmitStatistical statistical;

    public GroupBannerHolder(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_group_banner, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(final List<TopicListBean.TopicViewPagerBean> data) {
        if (adapter == null) {
            adapter = new PagerAdapter() {
                // Effectively endless pages for circular sliding
                @Override
                public int getCount() {
                    return Integer.MAX_VALUE;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, final int position) {
                    View view = View.inflate(UIUtils.getContext(), R.layout.item_group_banner_pic, null);
                    ImageView mIv = (ImageView) view.findViewById(R.id.iv_pic_banner);
                    // Page positions wrap onto the list, so with 5 items position 1502 shows item
                    // 2; an empty list makes the modulo throw ArithmeticException.
                    if (data.get(position % data.size()).image != null && !TextUtils.isEmpty(data.get(position % data.size()).image)) {
                        Picasso.with(UIUtils.getContext())
                                .load(data.get(position % data.size()).image)
                                .fit()
                                .config(Bitmap.Config.RGB_565)
                                .into(mIv);
                    }
                    // Each page gets its own listener that captures its position, so a click
                    // resolves to the same item the page shows.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //点击跳转
                            if ("0".equals(data.get(position % data.size()).jump_type)) {
                                Intent intent = new Intent(UIUtils.getContext(), WebActivity.class);
                                intent.putExtra("url", data.get(position % data.size()).params);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                UIUtils.getContext().startActivity(intent);
                                advertisingSubmit(data.get(position % data.size()).atid,data.get(position % data.size()).params);

                            } else if ("1".equals(data.get(position % data.size()).jump_type)) {
                                Intent intent = new Intent(UIUtils.getContext(), TopicDetailActivity.class);
                                intent.putExtra("ttid", data.get(position % data.size()).params);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                UIUtils.getContext().startActivity(intent);
                            } else if ("3".equals(data.get(position % data.size()).jump_type)) {
                                Intent intent = new Intent(UIUtils.getContext(), FortuneDetailsActivity.class);
                                intent.putExtra("ttid", data.get(position % data.size()).params);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                UIUtils.getContext().startActivity(intent);
                            } else if ("4".equals(data.get(position % data.size()).jump_type)) {
                                Intent intent = new Intent(UIUtils.getContext(), ActivityDetailActivity.class);
                                intent.putExtra("aid", data.get(position % data.size()).params);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                UIUtils.getContext().startActivity(intent);
                            } else if ("5".equals(data.get(position % data.size()).jump_type)) {
                                Intent intent = new Intent(UIUtils.getContext(), EssayDetailActivity.class);
                                intent.putExtra("eid", data.get(position % data.size()).params);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                UIUtils.getContext().startActivity(intent);
                            }
                            // This statistics record is sent for every banner click, whatever the
                            // jump_type was.
                            submit(74,"464a02fc-2932-4bf3-8b14-9290a33f37d3");

                        }
                    });
                    // The page has to be added to the container here; the returned view is the key
                    // that isViewFromObject compares and destroyItem removes.
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            };
            mViewPager.setAdapter(adapter);
            ScaleAlphaPageTransformer transformer = new ScaleAlphaPageTransformer();
            transformer.setType(false, true);
            mViewPager.setPageTransformer(false, transformer);
            // Keeps three pages on each side of the current one alive, so nearby banners are not
            // rebuilt and reloaded while sliding.
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.startAutoSlide();
            // Starting at data.size() * 300 puts the first item on screen with 300 full cycles to
            // swipe back through: with 5 items, page 1500 maps to item 0.
            mViewPager.setCurrentItem(data.size() * 300);
        } else {
            // The list passed to this call is not given to the adapter; only the list captured at
            // creation is read again.
            adapter.notifyDataSetChanged();
        }

    }

    private void submit(int code, String function_id) {
        // Builds and stores a fresh SubmitStatistical for the function id and submits it
        // immediately.
        statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
        weakReference.get().submit();
    }

    private void advertisingSubmit(final String atid, final String url) {
        // The post runs on ThreadManager's normal pool so the click handler does not wait on the
        // network.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                AdvertisingRecordProtocol protocol = new AdvertisingRecordProtocol(atid, url);
                try {
                    AdvertisingReturnBean AdvertisingReturnBean = protocol.postToServer();
                    // Only an S_OK code is logged and a null result is ignored; any exception,
                    // including one from a null code, is caught and printed.
                    if (AdvertisingReturnBean!=null&&AdvertisingReturnBean.code.equals("S_OK")) {
                        Log.e("上报成功" , AdvertisingReturnBean.code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
