/*
 * Shows one essay in a list row: title, summary, author name, posting time, author avatar and
 * cover image. refreshUI fills the views and keeps the bean, so a later tap on the row can open
 * EssayDetailActivity for that essay's eid.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.EssayDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.EssayListBean;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EssayHolder extends BaseHolder<EssayListBean.EssayBean> implements View.OnClickListener {
    @Bind(R.id.item_essay_title)
    protected TextView mTvtitle;

    @Bind(R.id.item_essay_content)
    protected TextView mTvContent;

    @Bind(R.id.item_essay_avatar)
    protected ImageView mIvAvatar;

    @Bind(R.id.item_essay_name)
    protected TextView mTvName;

    @Bind(R.id.item_essay_time)
    protected TextView mTvTime;

    @Bind(R.id.item_essay_background)
    protected ImageView mIvBack;

    @Bind(R.id.item_essay_rl)
    protected RelativeLayout mRl;
    @Bind(R.id.rl_essay_item)
    protected RelativeLayout mRlWhole;

    private View view;
    private EssayListBean.EssayBean data;

    @Override
    protected View initView() {
        // ButterKnife.bind fills the protected @Bind fields, which refreshUI needs to have set
        // before it runs.
        view = View.inflate(UIUtils.getContext(), R.layout.item_essay_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(EssayListBean.EssayBean data) {
        // Saved so that onClick can read the eid of the essay this row shows at the time of the
        // tap.
        this.data = data;
        //标题
        mTvtitle.setText(data.title.trim());
        // 内容
        mTvContent.setText(data.summary.trim());
        //用户的名字
        mTvName.setText(data.username.trim());
        // 时间
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd  HH:mm");
        // add_time is read as milliseconds since the epoch and printed as a two-digit year, month,
        // day, two spaces, then hours and minutes. A non-numeric value throws
        // NumberFormatException.
        String time = format.format(new Date(Long.parseLong(data.add_time.trim())));
        mTvTime.setText(time);
        //加载头像
        WeakReference<ImageView> weakReference = new WeakReference<ImageView>(mIvAvatar);
        // An empty avatar URL still goes through Picasso with the app logo, which replaces any
        // load still pending on this recycled view.
        if (!StringUtils.isEmpty(data.avatar.trim())) {

            Picasso.with(UIUtils.getContext()).load(data.avatar.trim()).error(R.mipmap.app_logo).into(weakReference.get());
        }else{
            Picasso.with(UIUtils.getContext()).load(R.mipmap.app_logo).error(R.mipmap.app_logo).into(weakReference.get());
        }
        // 背景图
        if (data.cover_img != null && !TextUtils.isEmpty(data.cover_img)) {
            WeakReference<ImageView> mIvBackReference = new WeakReference<ImageView>(mIvBack);
            // When the cover fails to load, the view shows plain gray.
            Picasso.with(UIUtils.getContext()).load(data.cover_img.trim()).error(new ColorDrawable(Color.GRAY)).into(mIvBackReference.get());
        } else {
            // Cancelling stops a pending cover load from an earlier essay from landing in this row
            // after it is cleared.
            Picasso.with(UIUtils.getContext()).cancelRequest(mIvBack);
            mIvBack.setImageDrawable(null);
        }


        // Only the whole-row view receives clicks, so onClick only needs to handle rl_essay_item.
        mRlWhole.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_essay_item:
                // Opens the detail screen for this essay with isComment false; NEW_TASK is
                // required because the start comes from the application context.
                Intent intent3 = new Intent(UIUtils.getContext(), EssayDetailActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent3.putExtra("eid", data.eid);
                intent3.putExtra("isComment", false);
                UIUtils.getContext().startActivity(intent3);
                break;
            default:
                break;
        }
    }
}
