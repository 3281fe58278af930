/*
 * Shows one published essay as a row with title, cover image and creation time, and opens the
 * essay on tap. initView inflates the row once, keeps it in mView and binds the views. refreshUI
 * fills them from the bean and sets a click listener on the whole row. Null data leaves the row
 * exactly as it was.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.EssayDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.QueryAstrologerDetailBean;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;

public class AstrologerEssayHolder extends BaseHolder<QueryAstrologerDetailBean.AstrologerPublished> {


    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.essay_image)
    ImageView essayIv;
    @Bind(R.id.time_tv)
    TextView timeTv;

    View mView;

    @Override
    protected View initView() {
        // A repeated initView call reuses the stored row instead of inflating a new one, and binds
        // the same views again.
        if (mView==null) {
            mView = View.inflate(UIUtils.getContext(), R.layout.holder_astrologer_essay, null);
        }
        ButterKnife.bind(this,mView);
        return mView;
    }

    @Override
    protected void refreshUI(final QueryAstrologerDetailBean.AstrologerPublished data) {
        if (data!=null){
            // An empty title clears the old text, so a reused view does not keep an
            // earlier essay's title.
            if (!StringUtils.isEmpty(data.title)){
                titleTv.setText(data.title);
            }else {
                titleTv.setText("");
            }
            // With no cover URL a bundled placeholder image is loaded instead, so a reused row
            // does not show the previous essay's cover.
            if (!StringUtils.isEmpty(data.cover_img)){
                Picasso.with(UIUtils.getContext()).load(data.cover_img).into(essayIv);
            }else {
                Picasso.with(UIUtils.getContext()).load(R.mipmap.pic_laiyipiao).into(essayIv);
            }
            // createTime is a number, turned into its decimal string before TimeUtils formats it
            // for display.
            String  createTime=TimeUtils.formatDisplayToTime(Long.toString(data.createTime));
            timeTv.setText(createTime);

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(UIUtils.getContext(), EssayDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("eid", data.eid);
                    // The row always opens the essay with isComment set to false; eid picks the
                    // essay.
                    intent.putExtra("isComment",false);
                    UIUtils.getContext().startActivity(intent);
                }
            });
        }

    }

}
