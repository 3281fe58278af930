/*
 * Renders one recommended group activity as a card with cover image, interest count, title, place
 * and start time, and routes taps. initView inflates and binds the layout and registers the holder
 * as click listener on the cover and title; refreshUI fills the views, keeps the bean in mDatas
 * and adds the listener to the detail and more areas. onClick dispatches by view id: cover and
 * title open the activity detail screen for mDatas.aid, the more area opens SecondaryActivity on
 * its activity fragment, and those three cases each send a statistics record.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.activity.SecondaryActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.GroupBean;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GroupActivityIconedHolder extends BaseHolder<GroupBean.GroupActivityRecommend> implements View.OnClickListener {
    @Bind(R.id.group_activity_bg)
    protected ImageView mIvBg;
    @Bind(R.id.group_activity_count)
    protected TextView mTvCount;
    @Bind(R.id.group_activity_content)
    protected TextView mTvContent;
    @Bind(R.id.group_activity_time)
    protected TextView mTvTime;
    @Bind(R.id.group_activity_normal_location)
    protected TextView mTvLocation;
    @Bind(R.id.group_activity_detail)
    protected RelativeLayout mActivityDetail;
    @Bind(R.id.group_activity_more)
    protected RelativeLayout moreActivity;
    private SubmitStatistical statistical;
    /**
     * Last bean passed to refreshUI; toDetailActivity reads its aid, so refreshUI must run before
     * any click.
     */
    private GroupBean.GroupActivityRecommend mDatas;

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_group_activity_iconed, null);
        ButterKnife.bind(this, view);
        mIvBg.setOnClickListener(this);
        mTvContent.setOnClickListener(this);
        return view;
    }

    @Override
    protected void refreshUI(final GroupBean.GroupActivityRecommend data) {
        mDatas = data;
        // No image is requested when coverImg is null or empty, so the image view keeps whatever
        // it showed before.
        if (data.coverImg != null && !TextUtils.isEmpty(data.coverImg)) {
            SoftReference<ImageView> softReference = new SoftReference<>(mIvBg);
            Picasso.with(UIUtils.getContext())
                    .load(data.coverImg)
                    .fit()
                    .into(softReference.get());
        }

        // With joins of 12 the spans read a teal 12 followed by the grey suffix.
        String textStr1 = "<font color=\"#70C5C8\">" + data.joins + "</font>";
        String textStr2 = "<font color=\"#8D8D8D\">人想参加</font>";
        mTvCount.setText(Html.fromHtml(textStr1 + textStr2));
        mTvContent.setText(data.title);
        mTvLocation.setText(data.address);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd/HH:mm");
        // startTime holds epoch milliseconds as a string, and Long.parseLong throws if it is null
        // or not numeric; the pattern prints year.month.day/hour:minute in the device's default
        // time zone.
        String s = format.format(new Date(Long.parseLong(data.startTime)));
        mActivityDetail.setOnClickListener(this);
        moreActivity.setOnClickListener(this);
        mTvTime.setText(s);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.group_activity_bg:
                toDetailActivity();
                submit(59, "b70f308c-a301-4ffd-a1f8-548e6747ce0e");
                break;

            case R.id.group_activity_content:
                toDetailActivity();
                submit(58, "d409f932-53c7-41ad-ad45-3cceed0a98d4");
                break;

            case R.id.group_activity_more:
                Intent intent = new Intent(UIUtils.getContext(), SecondaryActivity.class);
                intent.putExtra("fragmentToShow", "activity");
                // NEW_TASK lets startActivity run from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                submit(57, "7102afea-6e0a-4c22-b36b-5a3b27f12335");

                break;

        }

    }

    private void submit(int code, String function_id) {
        // Each call builds a new SubmitStatistical for the function id, keeps it in statistical,
        // and submits it right away.
        statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
        weakReference.get().submit();
    }

    private void toDetailActivity() {
        Intent intent = new Intent(UIUtils.getContext(), ActivityDetailActivity.class);
        intent.putExtra("aid", mDatas.aid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);
    }
}
