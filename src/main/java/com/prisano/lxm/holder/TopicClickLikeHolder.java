/*
 * Renders one user who liked a topic. initView inflates and binds a fresh row on every call.
 * refreshUI loads the avatar with Picasso, picks a display name, formats the like time and makes
 * the row open that user's home page. refreshUI dereferences data and the bound views, so it needs
 * a non-null item and a prior initView.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.TopicLikeUserListBean;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.WeakReference;

public class TopicClickLikeHolder extends BaseHolder<
        TopicLikeUserListBean.TopicLikeUser> {

    @Bind(R.id.cIv_head)
    CircleImageView cIvHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;

    private View mView;


    @Override
    protected View initView() {
        mView = View.inflate(UIUtils.getContext(), R.layout.item_topic_click_liked,
                null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(
            final TopicLikeUserListBean.TopicLikeUser data) {
        // The reference is read back at once while the cIvHead field still holds the view, so
        // get() returns that same view here.
        WeakReference<CircleImageView> weakReference = new WeakReference<CircleImageView>(
                cIvHead);
        // An empty avatar loads the default head icon, and a failed URL load also falls back to
        // it. RGB_565 drops alpha and uses half the memory per pixel of ARGB_8888.
        if (StringUtil.isEmpty(data.avatar)) {
            Picasso.with(UIUtils.getContext())
                    .load(R.mipmap.icon_touxiang_moren)
                    .error(R.mipmap.icon_touxiang_moren)
                    .config(Bitmap.Config.RGB_565)
                    .into(weakReference.get());
        } else {
            Picasso.with(UIUtils.getContext())
                    .load(data.avatar)
                    .error(R.mipmap.icon_touxiang_moren)
                    .config(Bitmap.Config.RGB_565)
                    .into(weakReference.get());
        }
        // Without a username the name falls back to the first seven characters of uid. For
        // example, "abcdefghij" shows "abcdefg", while a null uid or one of six characters or
        // fewer shows blank, which also keeps substring(0, 7) in range.
        if (StringUtil.isEmpty(data.username)) {
            String uid = data.uid;
            if (uid == null || uid.length() <= 6) {
                tvName.setText("");
            } else {
                uid = uid.substring(0, 7);
                tvName.setText(uid);
            }
        } else {
            tvName.setText(data.username);
        }
        tvTime.setText(TimeUtils.formatDisplayToTime(data.add_time));

        // The listener captures data, so each refresh binds the click to the current user's uid,
        // sent as fuid with a fixed gid of "1".
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(),
                        CustomerHomeActivity.class);
                // Android requires this flag when startActivity is called on a non-Activity
                // context, so the launch stays valid whatever context UIUtils.getContext()
                // returns.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("gid", "1");
                intent.putExtra("fuid", data.uid);
                UIUtils.getContext().startActivity(intent);
            }
        });
    }

}
