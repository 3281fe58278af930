/*
 * Renders one playback entry from a RecordListBean.VideoBean. The image, title and time come from
 * the first entry of subVideoList, and a click on the row opens LivePlaybackActivity for the
 * video. initView inflates the row and stores its root in view. refreshUI then fills the row and
 * sets the click listener on that root, so it relies on initView having run first.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.LivePlaybackActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.RecordListBean;
import com.prisano.lxm.util.UIUtils;

public class LivePalybackShowHolder extends BaseHolder<RecordListBean.VideoBean> {
    @Bind(R.id.programTv)
    TextView programTv;
    @Bind(R.id.programTitleTv)
    TextView programTitleTv;
    @Bind(R.id.programImg)
    ImageView programImg;
    @Bind(R.id.programTimeTv)
    TextView programTimeTv;
    View view;

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_playback_show_holder, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(final RecordListBean.VideoBean data) {
        // A null item leaves the row as it was, including any listener set for an earlier item.
        if (data != null) {
            // subVideoList must be non-null. When it is empty or its first image is empty, the
            // image is cleared instead.
            if (data.subVideoList.size() > 0 && !StringUtil.isEmpty(data.subVideoList.get(0).ccr_csimage)) {
                Picasso.with(UIUtils.getContext()).load(data.subVideoList.get(0).ccr_csimage).into(programImg);
            } else {
                Picasso.with(UIUtils.getContext()).cancelRequest(programImg);
                programImg.setImageDrawable(null);
            }
            if (data.subVideoList.size() > 0) {
                programTitleTv.setText(data.subVideoList.get(0).ccr_csname);
                // A 19-character value of the form year-month-day hour:minute:second keeps
                // characters 5 to 15. That drops the year and the seconds and leaves month-day
                // hour:minute. Other lengths are shown in full.
                if(data.subVideoList.get(0).ccr_cs_begin_time.length()==19&&
                        data.subVideoList.get(0).ccr_cs_end_time.length()==19){
                    String start = data.subVideoList.get(0).ccr_cs_begin_time.substring(5, 16);
                    String end = data.subVideoList.get(0).ccr_cs_end_time.substring(5, 16);
                    programTimeTv.setText(start + " - " + end);
                }else {
                    programTimeTv.setText(data.subVideoList.get(0).ccr_cs_begin_time + " - " + data.subVideoList.get(0).ccr_cs_end_time);

                }
            } else {
                programTitleTv.setText("");
                programTimeTv.setText("");
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UIUtils.getContext(), LivePlaybackActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("flag", false);
                    // Opens playback with flag false and the video's own ccrf_csid. The past-show
                    // row passes flag true instead.
                    intent.putExtra("ccrf_csid", data.ccrf_csid);
                    UIUtils.getContext().startActivity(intent);
                }
            });
        }

    }
}
