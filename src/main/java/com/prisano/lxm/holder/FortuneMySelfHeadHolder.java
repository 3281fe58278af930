/*
 * Shows the head of the user's chart page: a swipeable ring of relation avatars, plus the sun,
 * moon and rising sign images and an average value for one relation. refreshUI stores the list and
 * installs an endless pager adapter that maps each page to item page % size. It then picks the
 * starting page and fills the sign views from item current. onPageSelected keeps index_selected
 * and current in step with swiping and pushes the new index to the shared FortuneMySelfAdapter and
 * the activity callback. initView must run before refreshUI, because it binds the views that
 * refreshUI uses.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.FortuneMySelfActivity;
import com.prisano.lxm.activity.WebActivity;
import com.prisano.lxm.adapter.FortuneMySelfAdapter;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.UserRelationBean;
import com.prisano.lxm.transformer.AvatarScaleTransformer;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.util.List;

/**
 * Description: 我的命盘--第一个viewPager占位图
 */
public class FortuneMySelfHeadHolder extends BaseHolder<List<UserRelationBean.UserRelationItem>> implements ViewPager.OnPageChangeListener {

    @Bind(R.id.myself_des_viewpager)
    ViewPager mViewPager;
    @Bind(R.id.houseLayout)
    LinearLayout houseLayout;
    @Bind(R.id.fortuneTv)
    TextView fortuneTv;

    @Bind(R.id.sunIv)
    ImageView sunIv;
    @Bind(R.id.moonIv)
    ImageView moonIv;
    @Bind(R.id.riseIv)
    ImageView riseIv;
    /**
     * Twelve sign images indexed by the constellation values; a value outside 0..11 throws inside
     * refreshUI's try block, and those image loads are skipped.
     */
    private int[] constellations = new int[]{R.mipmap.constellation1, R.mipmap.constellation2, R.mipmap.constellation3, R.mipmap.constellation4, R.mipmap.constellation5, R.mipmap.constellation6, R.mipmap.constellation7, R.mipmap.constellation8, R.mipmap.constellation9, R.mipmap.constellation10, R.mipmap.constellation11, R.mipmap.constellation12};
    /**
     * Last pager position reported by onPageSelected; 0 means none yet, so refreshUI picks a
     * starting page itself.
     */
    private int index_selected;
    private FortuneMySelfAdapter mAdapter;
    FortuneMySelfActivity.ViewPagerCallback mViewPagerCallback;

    /**
     * Both collaborators are kept for onPageSelected, which forwards each newly selected item
     * index to them.
     */
    public FortuneMySelfHeadHolder(FortuneMySelfAdapter adapter, FortuneMySelfActivity.ViewPagerCallback viewPagerCallback) {
        mAdapter = adapter;
        mViewPagerCallback = viewPagerCallback;
    }

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fortune_myself_head_holder, null);
        ButterKnife.bind(this, view);
        // Pages sit 80 pixels apart, and two pages stay built on each side of the current one, so
        // neighbouring avatars exist while the page transformer animates them.
        mViewPager.setPageMargin(80);
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageTransformer(false,new AvatarScaleTransformer());
        return view;
    }

    /**
     * The same list the pager adapter reads; current is its index for the selected page, 0 until a
     * page has been selected and position % size afterwards.
     */
    List<UserRelationBean.UserRelationItem> mDatas;
    int current;

    @Override
    protected void refreshUI(List<UserRelationBean.UserRelationItem> data) {
        // Stored before the emptiness check so the adapter and onPageSelected read the latest
        // list; with a null or empty list nothing else in the view is updated.
        mDatas = data;
        if (data != null && !data.isEmpty()) {
            mViewPager.setAdapter(new MySelfPagerAdapter());
            mViewPager.addOnPageChangeListener(this);
            // 设置latest为当前页
            if (index_selected == 0) {
                // Starting at the multiple of the list size nearest below page 300 leaves room to
                // swipe backwards in the endless adapter. The
                // loop then jumps to the last item with a non-empty wurid. For example, with 4
                // items where item 2 matches, it lands on page 302.
                int base = 300 - 300 % mDatas.size();
                // Setting base first leaves the pager on item 0 when no item has a wurid.
                mViewPager.setCurrentItem(base); //300
                //我的命盘
                for (int i = 0; i < mDatas.size(); i++){
                    if (mDatas.get(i).wurid != null &&
                            !TextUtils.isEmpty(mDatas.get(i).wurid)){
                        mViewPager.setCurrentItem(i + base);
                    }
                }
            } else {
                // 指定当前页
                mViewPager.setCurrentItem(index_selected);
            }
            // Opens a fixed web page in WebActivity through its url extra; the new-task flag lets
            // startActivity run from a context that is not an Activity.
            houseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String urlPrivate = "http://app.stars.example/star/index.html";
                    Intent mIntent = new Intent(UIUtils.getContext(), WebActivity.class);
                    mIntent.putExtra("url", urlPrivate);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(mIntent);
                }
            });
            // The sign images come from item current; an out-of-range sign value or a null
            // constellation is caught here and only printed.
            try {
                Picasso.with(UIUtils.getContext()).load(constellations[mDatas.get(current).constellation.sun_value]).into(sunIv);
                Picasso.with(UIUtils.getContext()).load(constellations[mDatas.get(current).constellation.moon_value]).into(moonIv);
                Picasso.with(UIUtils.getContext()).load(constellations[mDatas.get(current).constellation.raise_value]).into(riseIv);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // avg_value is shown as plain float text; for example, 3.5f becomes "3.5".
            fortuneTv.setText(Float.toString(mDatas.get(current).constellation.avg_value));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Recorded before the data check so that a later refreshUI restores this page.
        index_selected = position;
        if (mDatas == null || mDatas.isEmpty()) return;
        // 根据选中页计算当前数据下标
        current = position % mDatas.size();
        mAdapter.setData(mDatas, current);

        mViewPagerCallback.callback(current);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * getCount reports Integer.MAX_VALUE pages, and instantiateItem maps each page to item
     * position % size, so swiping wraps around the list.
     */
    private class MySelfPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(UIUtils.getContext(), R.layout.fortune_viewpager_item, null);
            CircleImageView mIv = (CircleImageView) view.findViewById(R.id.viewpager_iv);
            TextView tv = (TextView) view.findViewById(R.id.titleTv);
            if (mDatas != null && !mDatas.isEmpty()) {
                int index = position % mDatas.size();
                // The avatar loads only for a non-empty URL. It is fitted to the view and decoded
                // as RGB_565, which uses 2 bytes per pixel instead of 4.
                if (!StringUtil.isEmpty(mDatas.get(index).headPortrait)) {
                    Picasso.with(UIUtils.getContext())
                            .load(mDatas.get(index).headPortrait)
                            .fit()
                            .config(Bitmap.Config.RGB_565)
                            .into(mIv);
                }
                tv.setText(mDatas.get(index).userName);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
