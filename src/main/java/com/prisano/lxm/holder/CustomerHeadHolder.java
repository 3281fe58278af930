/*
 * Builds the header of another user's home page. The constructor stores the hosting activity, the
 * post count and two ids. initView inflates and binds the header and wires the back and chat
 * icons. refreshUI fills the avatar, name, signature, grade badge, post count and sex icon from
 * the user bean. onClick relies on the bean stored by refreshUI, so refreshUI must run before the
 * chat icon is used.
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
import com.prisano.lxm.activity.ChatActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.SuperBaseActivity;
import com.prisano.lxm.bean.CustomerHomeBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class CustomerHeadHolder extends BaseHolder<CustomerHomeBean.ObjectUser> implements View.OnClickListener {
    @Bind(R.id.user_home_avatar_ImageView)
    protected CircleImageView circleImageView;
    @Bind(R.id.user_home_name_TextView)
    protected TextView user_home_name_TextView;
    @Bind(R.id.user_home_lv_ImageView)
    protected ImageView user_home_lv_ImageView;
    @Bind(R.id.user_home_constellation_TextView)
    protected TextView user_home_constellation_TextView;
    @Bind(R.id.post_count_tv)
    protected TextView post_count_tv;
    @Bind(R.id.iv_common_title)
    protected ImageView iv_common_title;
    @Bind(R.id.iv_chat)
    protected ImageView iv_chat;
    @Bind(R.id.user_home_sex_ImageView)
    protected ImageView mIvSex;
    private CustomerHomeBean.ObjectUser data;
    private View view;
    /**
     * A soft reference, so the holder does not by itself keep the activity alive. onClick checks
     * get() for null before finishing the activity.
     */
    private SoftReference<SuperBaseActivity> mSoftRfActivity;
    private int topic_count;
    /**
     * fuid is forwarded to the chat screen. A gid of "2" hides the chat icon in refreshUI.
     */
    private String fuid, gid;



    public CustomerHeadHolder(SuperBaseActivity activity, int topic_count, String fuid, String gid) {
        mSoftRfActivity = new SoftReference<>(activity);
        this.topic_count = topic_count;
        this.fuid = fuid;
        this.gid = gid;

    }

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_customer_home_head, null);
        ButterKnife.bind(this, view);
        // Listeners are attached here rather than in refreshUI, so they are set once per inflated
        // header.
        setEvent();
        return view;
    }

    private void setEvent() {
        iv_common_title.setOnClickListener(this);
        iv_chat.setOnClickListener(this);
    }

    @Override
    protected void refreshUI(final CustomerHomeBean.ObjectUser data) {
        this.data = data;
        // Chat is hidden when gid is "2", or when the shown user matches the stored "username"
        // preference. Nothing here makes the icon visible again, so once hidden it stays hidden
        // for this holder.
        if (gid.equals("2") || data.username.equals(PreferenceUtils.getString(UIUtils.getContext(), "username"))) {
            iv_chat.setVisibility(View.GONE);
        }
        // trim makes a whitespace-only URL count as blank. In that case no load is started, and
        // the avatar view keeps what it already shows.
        if (!(data.avatar.trim().equals(""))) {
            // get() is called at once, while circleImageView still holds the view, so Picasso
            // receives that same view.
            WeakReference<CircleImageView> wRavatar = new WeakReference<>(circleImageView);
            Picasso.with(UIUtils.getContext()).load(data.avatar)
                    .into(wRavatar.get());

        }
        user_home_name_TextView.setText(data.username);
        user_home_constellation_TextView.setText(data.signatrue);

        // grade is loaded as an image path for the level badge. An empty string skips the load.
        if (!(data.grade.equals(""))) {
            Picasso.with(UIUtils.getContext()).load(data.grade)
                    .into(user_home_lv_ImageView);
        }
        post_count_tv.setText("TA发表的" + " （" + topic_count + "）");
        // Only "0" selects the female icon; any other value, including null, shows the male icon.
        // fit() scales the drawable to the view's measured size.
        if ("0".equals(data.sex)) {//女
            Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_nv)
                    .fit().into(mIvSex);
        } else {
            Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_nan)
                    .fit().into(mIvSex);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_title:
                // The back icon closes the hosting activity only if the soft reference still holds
                // it.
                if (mSoftRfActivity.get() != null) {
                    mSoftRfActivity.get().finish();
                }
                break;
            case R.id.iv_chat:
                // Chat opens only when a gid preference exists and is not "6". Otherwise the login
                // screen opens with isEnter set to true, and a toast asks the user to log in.
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null &&
                        !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                    // Android requires NEW_TASK when startActivity is called on a context that is
                    // not an Activity. The shared UIUtils context is used here instead of the
                    // hosting activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("username", data.username);
                    intent.putExtra("fuid", fuid);
                    intent.putExtra("request_type", "order");
                    UIUtils.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(intent);
                    ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
                }

                break;
        }

    }
}
