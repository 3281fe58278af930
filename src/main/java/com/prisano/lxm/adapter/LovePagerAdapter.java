/*
 * Pages through a single tarot card. Position 0 is the card back, odd positions show the card's
 * title and message, and even positions after 0 show the face image chosen by card_number. Without
 * card data there is only the back page, and tapping it shows a toast. With data the count is
 * Integer.MAX_VALUE, so swiping never runs out. A tap moves the ViewPager forward; a tap on an
 * even page also opens a text dialog whose dismissal moves forward once more.
 */
package com.prisano.lxm.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisano.lxm.R;
import com.prisano.lxm.bean.TarotPostBean;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.LoveCardTextDialog;

public class LovePagerAdapter extends PagerAdapter implements View.OnClickListener, DialogInterface.OnDismissListener {
    private Activity activity;
    private ViewPager viewPager;
    private TarotPostBean.TarotPostItem data;
    LoveCardTextDialog dialog;
    /**
     * Indexed by the parsed card_number, so only values 0 to 22 select an image; any other value
     * makes instantiateItem throw.
     */
    private int[] mRes = {R.mipmap.s0, R.mipmap.s1, R.mipmap.s2, R.mipmap.s3, R.mipmap.s4, R.mipmap.s5, R.mipmap.s6, R.mipmap.s7, R.mipmap.s8, R.mipmap.s9, R.mipmap.s10, R.mipmap.s11, R.mipmap.s12, R.mipmap.s13, R.mipmap.s14, R.mipmap.s15, R.mipmap.s16, R.mipmap.s17, R.mipmap.s18, R.mipmap.s19, R.mipmap.s20, R.mipmap.s21, R.mipmap.s22};

    public LovePagerAdapter(ViewPager viewPager, Activity activity, TarotPostBean.TarotPostItem data) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The single page used when data is null is the card back, which is safe because
        // instantiateItem never reads data for position 0.
        return data == null ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (position == 0) {
            //第一个位置是卡片背面
            ImageView imageView = new ImageView(activity);
            view = imageView;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.mipmap.cardbg);
            container.addView(view);
            //设置卡片背面的点击事件
            imageView.setOnClickListener(this);
        } else {
            //正面图片和文字交替出现
            if (position % 2 == 0) {
                ImageView imageView = new ImageView(activity);
                view = imageView;
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);
                imageView.setImageResource(mRes[Integer.parseInt(data.card_number)]);
                container.addView(view);
            } else {
                view = View.inflate(UIUtils.getContext(), R.layout.item_love_card_text, null);
                // Only the back page and the text pages get this listener; face image pages ignore
                // taps.
                view.setOnClickListener(this);

                // 卡片的题目  和 内容
                TextView mTvTitle = (TextView) view.findViewById(R.id.tv_love_card_title);
                TextView mTvMsg = (TextView) view.findViewById(R.id.tv_love_card_msg);

                mTvTitle.setText(data.title);
                mTvMsg.setText(data.msg);

                container.addView(view);
            }
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // 处理点击事件
        // 1.只有一张
        if (getCount() == 1) {
            ToastUtil.show(UIUtils.getContext(), "亲,您的账号已在异地登录了");
        } else {

            // Only position 0 and odd pages are clickable, so currentItem is even only on the back
            // page. From 0 the pager moves to text page 1 and the dialog opens; dismissing it
            // moves on to image page 2. From an odd text page, a tap just moves to the next image
            // page.
            int currentItem = viewPager.getCurrentItem();
            viewPager.setCurrentItem(currentItem + 1);
            // 偶数位置翻页时同时弹出文字说明

            if (currentItem % 2 == 0) {
                // 处于偶数 跳出弹窗
                LoveCardTextDialog dialog = new LoveCardTextDialog(activity, data);
                // 弹窗关闭后翻到下一页
                dialog.setOnDismissListener(this);
                dialog.show();
            }

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reads the current item at dismissal time, so it advances one page from wherever the
        // pager is then.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }
}
