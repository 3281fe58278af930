/*
 * Shows a looping banner of ads with a row of dot indicators beneath it. initView inflates the
 * layout and binds the pager and dot container. refreshUI rebuilds the dots, then attaches a page
 * listener that lights the dot for the current ad, a touch listener that pauses pull-to-refresh
 * during drags, and an adapter with a near-unbounded count. The adapter maps each virtual position
 * back into the list with a modulo. The list must be non-empty, because every modulo divides by
 * its size.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.activity.EssayDetailActivity;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.activity.WebActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.TopicListBean;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.AutoSlideViewPager;

import java.lang.ref.WeakReference;
import java.util.List;

public class TopicAdavertiseHolder extends BaseHolder<List<TopicListBean.TopicViewPagerBean>> {


    @Bind(R.id.topic_advertise)
    protected AutoSlideViewPager mViewPager;

    @Bind(R.id.point_container)
    protected LinearLayout mPointContainer;
    private View view;
    /**
     * Pull-to-refresh container passed to the constructor; its enabled state is switched by the
     * banner's touch listener.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;


    public TopicAdavertiseHolder(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout=swipeRefreshLayout;
    }

    @Override
    protected View initView() {

        // Inflating with a null parent means the root's layout attributes are not applied until
        // the view is added to a parent.
        view = View.inflate(UIUtils.getContext(), R.layout.topic_item_advertise, null);
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    protected void refreshUI(final List<TopicListBean.TopicViewPagerBean> data) {

        initPoints(data);
        //设置ViewPager的滚动监听
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Turns the virtual page into a list index; with 4 ads, position 1203 gives 1203 %
                // 4 = 3.
                int newPager = position % data.size();

                for (int i = 0; i < data.size(); i++) {
                    View childAt = mPointContainer.getChildAt(i);
                    // Exactly one dot, the one at newPager, gets the transparent shape. This
                    // relies on the container holding one child per ad, as initPoints builds it.
                    childAt.setBackgroundResource(i == newPager ? R.drawable.shape_point_transparent : R.drawable.shape_point_white);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
        // Returning false leaves every event to the pager so it still scrolls; only the refresh
        // layout's enabled flag changes.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:

                        break;
                    case MotionEvent.ACTION_UP:
                        // UP and CANCEL both re-enable refresh, so a gesture taken away from the
                        // pager does not leave pull-to-refresh switched off.
                        mSwipeRefreshLayout.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A move on the banner disables refresh, so a horizontal swipe is not
                        // taken as a refresh pull.
                        mSwipeRefreshLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mSwipeRefreshLayout.setEnabled(true);
                        break;
                }
                return false;
            }

        });
        mViewPager.setAdapter(new PagerAdapter() {
            private TopicListBean.TopicViewPagerBean topicViewPagerBean;

            @Override
            public int getCount() {
                // The huge count lets the banner loop in both directions; the real ad is always
                // chosen by position % data.size().
                return Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView iv = new ImageView(UIUtils.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                WeakReference<ImageView> weakReference =new WeakReference<>(iv);
                // This adapter field keeps only the last instantiated ad. The click listener below
                // looks the ad up again by position, so each page opens its own target.
                topicViewPagerBean = data.get(position % data.size());
                // A null or blank image url skips loading and leaves the page empty, though it
                // still takes clicks.
                if (topicViewPagerBean.image!=null&&!TextUtils.isEmpty(topicViewPagerBean.image.trim())){
                    // fit() scales the image to the view's measured size, and RGB_565 uses two
                    // bytes per pixel.
                    Picasso.with(UIUtils.getContext()).load(topicViewPagerBean.image).fit().config(Bitmap.Config.RGB_565).into(weakReference.get());
                }



                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // jump_type is compared as a string. "0" opens a web page with params as
                        // the url, "1" a topic with ttid, "4" an activity with aid and "5" an
                        // essay with eid. "3" and any other value do nothing. The new-task flag
                        // lets startActivity run from a context that is not an Activity.
                        if ("0".equals(data.get(position % data.size()).jump_type)) {//跳转到网页
                            Intent i = new Intent(UIUtils.getContext(), WebActivity.class);
                            i.putExtra("url", data.get(position % data.size()).params);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UIUtils.getContext().startActivity(i);
                        }else if ("1".equals(data.get(position % data.size()).jump_type)) {//帖子详情
                            Intent  i = new Intent(UIUtils.getContext(), TopicDetailActivity.class);
                            i.putExtra("ttid", data.get(position % data.size()).params);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UIUtils.getContext().startActivity(i);
                        }else if ("3".equals(data.get(position % data.size()).jump_type)) {//其他logo
                        }else if ("4".equals(data.get(position % data.size()).jump_type)) {//活动详情
                            Intent  i = new Intent(UIUtils.getContext(), ActivityDetailActivity.class);
                            i.putExtra("aid", data.get(position % data.size()).params);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UIUtils.getContext().startActivity(i);
                        }else if ("5".equals(data.get(position % data.size()).jump_type)) {//随笔详情
                            Intent i = new Intent(UIUtils.getContext(), EssayDetailActivity.class);
                            i.putExtra("eid", data.get(position % data.size()).params);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            UIUtils.getContext().startActivity(i);

                        }
                    }
                });

                // The view added here is also the returned key. isViewFromObject matches it by
                // identity, and destroyItem removes the same view.
                container.addView(iv);

                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Starts at a multiple of the list size, so the first ad shows and dot 0 matches it. With
        // 4 ads the start item is 1200, and 1200 % 4 = 0, leaving 1200 pages to swipe back
        // through.
        mViewPager.setCurrentItem(data.size() * 300);
        mViewPager.startAutoSlide();

    }



    /**
     * Removing the old dots first keeps repeated refreshes from stacking them. Each ad gets a 15dp
     * square dot with a 10-pixel right margin, except the last one. Only the first dot starts
     * transparent, matching the start item chosen in refreshUI.
     */
    private void initPoints(List<TopicListBean.TopicViewPagerBean> data) {
        mPointContainer.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) UIUtils.dp2px(15), (int) UIUtils.dp2px(15));
            if (i != data.size() - 1) {
                params.rightMargin = 10;
            }
            View point = new View(UIUtils.getContext());



            if (i==0) {
                point.setBackgroundResource(R.drawable.shape_point_transparent);
            }else{
                point.setBackgroundResource(R.drawable.shape_point_white);
            }

            point.setLayoutParams(params);
            mPointContainer.addView(point);
        }
    }
}
