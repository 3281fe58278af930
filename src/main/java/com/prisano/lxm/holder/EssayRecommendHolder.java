/*
 * Shows one hot-recommendation item under a section title and opens a screen matching the item's
 * type when the row is tapped. The title comes in through the constructor and is written on every
 * refresh. initView inflates and binds the row. refreshUI fills in the image, summary and update
 * time, then attaches a click listener that captures the current item. jumpToDetail chooses an
 * essay page, a topic page or a web page from that item.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.EssayDetailActivity;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.activity.WebActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.HotRecommendBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.RoundAngleImageView;

public class EssayRecommendHolder extends BaseHolder<HotRecommendBean.VarEntity.ResultListEntity>{

    @Bind(R.id.recommend_essay_title)
    protected TextView mTvTitle;
    @Bind(R.id.recommend_essay_im)
    protected RoundAngleImageView mEssayIm;
    @Bind(R.id.recommend_time)
    protected TextView mTvTime;
    @Bind(R.id.recommend_type_ttle)
    protected TextView mTypeTitle;

    /**
     * Section title written into mTypeTitle on each refreshUI call, even when the item is null.
     */
    public String title;
    public EssayRecommendHolder(String typeTitle){
        this.title = typeTitle;
    }

    private View view;
    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_essay_recommend,null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(final HotRecommendBean.VarEntity.ResultListEntity data) {
        mTypeTitle.setText(this.title);
        if (data != null){

            // With no image, any pending load is cancelled and mEssayIm is cleared so a reused
            // row does not keep its last picture.
            if (!StringUtil.isEmpty(data.image)){
                Picasso.with(UIUtils.getContext())
                        .load(data.image)
                        .into(mEssayIm);
            } else {
                Picasso.with(UIUtils.getContext()).cancelRequest(mEssayIm);
                mEssayIm.setImageDrawable(null);
            }
            mTvTitle.setText(data.summary);
            mTvTime.setText(TimeUtils.formatDisplayTime(data.update_time));

            // A new listener is created per refresh and replaces the previous one, so a reused row
            // opens the item it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToDetail(data);
                }
            });

        }
    }

    /**
     * A type of "2" opens the essay detail by xid, and "1" opens the topic detail with xid as
     * ttid. Any other value, including null, loads optional_para1 in a WebActivity. For example,
     * type "1" with xid "15" starts TopicDetailActivity with ttid "15".
     */
    private void jumpToDetail(HotRecommendBean.VarEntity.ResultListEntity data) {
        Intent intent;
        if ("2".equals(data.type)){
            intent = new Intent(UIUtils.getContext(), EssayDetailActivity.class);
            intent.putExtra("eid",data.xid);
        }else if ("1".equals(data.type)){
            intent = new Intent(UIUtils.getContext(), TopicDetailActivity.class);
            intent.putExtra("ttid",data.xid);
            intent.putExtra("gid",PreferenceUtils.getString(UIUtils.getContext(),"uid"));
        }else {
            intent = new Intent(UIUtils.getContext(), WebActivity.class);
            intent.putExtra("url",data.optional_para1);
        }
        // The flag is set on whichever intent was chosen, allowing the start from a context that
        // is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);

    }
}
