/*
 * Shows one live show entry, its image and title, inside a layout that holds an AutoScrollView.
 * initView inflates live_item_holder, keeps the root in view and binds the three views. refreshUI
 * loads show_image, sets show_title and attaches a click listener to the root that checks whether
 * a network is available.
 */
package com.prisano.lxm.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.LiveListBean;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.AutoScrollView;

import java.lang.ref.WeakReference;

public class LiveItemHolder extends BaseHolder<LiveListBean.ShowsBean> {

    /**
     * Root view kept so refreshUI can attach its click listener; it is null until initView runs.
     */
    private View view;

    @Bind(R.id.programTitleTv1)
    TextView programTitleTv1;

    @Bind(R.id.programImg)
    ImageView programImg;

    @Bind(R.id.auto_scrollview)
    protected AutoScrollView scrollView;

    @Override
    protected View initView() {

        view = View.inflate(UIUtils.getContext(), R.layout.live_item_holder, null);

        ButterKnife.bind(this, view);
        if (!scrollView.isScrolled()){
            scrollView.setScrolled(true);
        }
        return view;
    }

    @Override
    protected void refreshUI(LiveListBean.ShowsBean data) {

        // A null or empty show_image skips loading and clears the image. Surrounding
        // whitespace is trimmed first, and a failed load shows app_logo.
        if (!TextUtils.isEmpty(data.show_image)) {
            // programImg is still held by the field, so get() returns it.
            WeakReference<ImageView> mIvBackReference = new WeakReference<ImageView>(programImg);
            Picasso.with(UIUtils.getContext()).load(data.show_image.trim())
                    .error(R.mipmap.app_logo)
                    .into(mIvBackReference.get());
        } else {
            Picasso.with(UIUtils.getContext()).cancelRequest(programImg);
            programImg.setImageDrawable(null);
        }

        programTitleTv1.setText(data.show_title);
        // Each refresh replaces the root's listener, so only the latest one is active.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no network is available, a toast asks the user to check the connection and
                // the tap goes no further.
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.show(UIUtils.getContext(),
                            "亲,请检查网络是否连接");
                    return;
                }
            }
        });
    }
}
