/*
 * Fills the activity detail header with the cover image, title and content, and sets the join
 * button's label and clickability from join_process and from whether end_time has passed. One
 * click handler serves both the content expand/shrink toggle and the join button. Expanding
 * switches the content between unlimited lines and 6 lines, then calls the optional OnOperate
 * callback. Joining opens WriteInfoDialog for this activity and submits a statistics event.
 */
package com.prisano.lxm.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.DateUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.ActivityDetailBean;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.WriteInfoDialog;

import java.lang.ref.WeakReference;

public class ActivityDetailContentHolder extends BaseHolder<ActivityDetailBean.ActivityDetailItem> implements View.OnClickListener{

    @Bind(R.id.activity_details_cover_ImageView)
    protected ImageView mIvCover;
    @Bind(R.id.activity_details_title_TextView)
    protected TextView mTvTitle;
    @Bind(R.id.activity_details_content_TextView)
    protected TextView mTvContent;
    @Bind(R.id.activity_details_join_RelativeLayout)
    protected RelativeLayout mRlBaoMing;
    @Bind(R.id.tv_baoming)
    protected TextView mTvBaoMing;

    //添加展开与收起
    @Bind(R.id.tv_expand_shrink)
    TextView tvExpandShrink;
    private View view;
    /**
     * Starts collapsed; each tap on tv_expand_shrink flips it, and onClick sets the line limit and
     * toggle text from the new value.
     */
    private boolean isExpanded=false;//是否展开
    private SubmitStatistical statistical;
    private ActivityDetailBean.ActivityDetailItem mDatas;
    private ActivityDetailActivity context;
    /**
     * Optional; onClick calls operate() after each expand/shrink toggle, and skips it when null.
     */
    private OnOperate onOperate;

    public void setOnOperate(OnOperate onOperate) {
        this.onOperate = onOperate;
    }

    /**
     * Callback fired after the content's line limit changes.
     */
    public interface OnOperate{
        void operate();
    }
    public ActivityDetailContentHolder(ActivityDetailActivity context){
        this.context=context;
    }

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_activity_detail_content, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(ActivityDetailBean.ActivityDetailItem data) {
        // Kept so the join click can read aid and price for the dialog.
        this.mDatas=data;
        // The cover loads only for a non-empty URL; fit() sizes the image to the ImageView and
        // RGB_565 uses 2 bytes per pixel instead of 4.
        if(data.cover_img!=null && !TextUtils.isEmpty(data.cover_img)) {
            WeakReference<ImageView> weakReference = new WeakReference<>(mIvCover);
            Picasso.with(UIUtils.getContext())
                    .load(data.cover_img)
                    .fit()
                    .config(Bitmap.Config.RGB_565)
                    .into(weakReference.get());

        }
        // start_time and end_time must be numeric strings, or Long.parseLong throws
        // NumberFormatException and the rest of the refresh does not run.
        DateUtil.formatDateTime(Long.parseLong(data.start_time),"yyyy-MM-dd HH:mm","MM.dd");
        DateUtil.formatDateTime(Long.parseLong(data.end_time),"yyyy-MM-dd HH:mm","MM.dd");

        mTvTitle.setText(data.title);
        mTvContent.setText(data.content);//填充活动

        // The listener is set before the state checks because setOnClickListener makes a view
        // clickable; setClickable(false) below then turns clicks off for the joined or ended
        // states.
        mRlBaoMing.setOnClickListener(this);
        //根据报名的进度条设置报名按钮的状态
        if("1".equals(data.join_process)){
            //报名成功
            mRlBaoMing.setBackgroundResource(R.mipmap.btn_activity_join_grey);
            mTvBaoMing.setText("已报名");
            mRlBaoMing.setClickable(false);
        }else if ("2".equals(data.join_process)){
            mRlBaoMing.setBackgroundResource(R.mipmap.btn_activity_join_grey);
            mTvBaoMing.setText("已参加");
            mRlBaoMing.setClickable(false);
        }
        //结束时间如果小于当前时间就显示 活动已结束
        if(Long.parseLong(data.end_time)<System.currentTimeMillis()){
            mRlBaoMing.setBackgroundResource(R.mipmap.btn_activity_join_grey);
            mTvBaoMing.setText("已结束");
            mRlBaoMing.setClickable(false);
        }
        //给展开或者收起添加点击事件
        tvExpandShrink.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_expand_shrink:
                //展开或者收起
                isExpanded = !isExpanded;
                if (isExpanded) {
                    // Integer.MAX_VALUE removes the line limit so the whole content shows;
                    // collapsing restores the 6-line limit.
                    mTvContent.setMaxLines(Integer.MAX_VALUE);
                    tvExpandShrink.setText(UIUtils.getContext().getString(R.string.shrink_tip));
                } else {
                    mTvContent.setMaxLines(6);
                    tvExpandShrink.setText(UIUtils.getContext().getString(R.string.expand_tip));
                }
                // requestLayout lets the content view measure again with its new line limit.
                mTvContent.requestLayout();
                if(onOperate!=null){
                    onOperate.operate();
                }
                break;
            case R.id.activity_details_join_RelativeLayout:
                //报名按钮
                WriteInfoDialog dialog = new WriteInfoDialog(context,mDatas.aid,mDatas.price,"OFFICAL_ACTIVITY");
                dialog.show();
                // The statistics event is sent as soon as the dialog is shown, whether or not the
                // user finishes signing up.
                submit(8,"1411aa46-d6f8-44bb-a1af-cbbe04e39387");
                break;
        }
    }

    /**
     * Builds a SubmitStatistical from function_id, keeps it in the statistical field, and calls
     * its submit.
     */
    private void submit(int code, String function_id) {
        statistical = new SubmitStatistical(
                function_id);
        WeakReference<SubmitStatistical> weakReference=new WeakReference<SubmitStatistical>(statistical);
        weakReference.get().submit();
    }
}
