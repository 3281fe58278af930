/*
 * Shows one user who liked an essay: the avatar, a display name and the formatted like time. A
 * click opens that user's home page. initView inflates and binds the layout, and refreshUI needs
 * those bound fields and mView. A missing avatar falls back to a default image. A missing username
 * falls back to a shortened uid. The click listener is rebuilt on each refresh and captures the
 * current bean's uid.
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
import com.prisano.lxm.bean.EssayLikeUserListBean;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.WeakReference;

public class EassyClickLikeHolder extends BaseHolder<EssayLikeUserListBean.EssayLikeUser> {
    @Bind(R.id.cIv_head)
    CircleImageView cIvHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    private View mView;

    @Override
    protected View initView() {
        // No view is cached here, so each call inflates and binds a fresh layout.
        mView = View.inflate(UIUtils.getContext(), R.layout.item_topic_click_liked, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(final EssayLikeUserListBean.EssayLikeUser data) {
        WeakReference<CircleImageView> circleImageViewWeakReference = new WeakReference<CircleImageView>(cIvHead);
        //加载用户头像
        if (StringUtil.isEmpty(data.avatar)) {
            // The default avatar is loaded when no address is set and also serves as the error
            // image if a download fails. RGB_565 stores 2 bytes per pixel instead of 4.
            Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_touxiang_moren)
                    .error(R.mipmap.icon_touxiang_moren)
                    .config(Bitmap.Config.RGB_565)
                    .into(circleImageViewWeakReference.get());
        } else {
            Picasso.with(UIUtils.getContext()).load(data.avatar)
                    .error(R.mipmap.icon_touxiang_moren)
                    .config(Bitmap.Config.RGB_565)
                    .into(circleImageViewWeakReference.get());
        }
        if (StringUtil.isEmpty(data.username)) {
            String user_id = data.uid;
            // For a uid of "abcdefghij" (10 chars) the name shows "abcdefg". A 7-char uid is shown
            // whole, and a null uid or one of 6 or fewer chars leaves the name blank.
            if (user_id != null && user_id.length() > 6) {
                user_id = user_id.substring(0, 7);
                tvName.setText(user_id);
            } else {
                tvName.setText("");
            }
        } else {
            tvName.setText(data.username);
        }
        tvTime.setText(TimeUtils.formatDisplayToTime(data.add_time));
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                // The activity is started from UIUtils.getContext() rather than from an activity,
                // and Android requires FLAG_ACTIVITY_NEW_TASK in that case.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("gid", "1");
                intent.putExtra("fuid", data.uid);
                UIUtils.getContext().startActivity(intent);
            }
        });
    }
}
