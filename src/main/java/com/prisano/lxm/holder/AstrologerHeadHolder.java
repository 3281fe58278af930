/*
 * Builds the header of an astrologer's profile: background preview image, name, tags, a skills
 * caption, and either a static avatar or a button that plays an intro video. refreshUI picks
 * avatar or video mode from url_status and stores the field value that onClick sends to
 * AstrologerAchievementActivity when the intro image or layout is tapped. Once playback starts,
 * the holder is the video view's status listener. play hides the name, tags and switch; pause and
 * finish bring them back. initView must run before refreshUI, since both use the bound views.
 */
package com.prisano.lxm.holder;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.AstrologerAchievementActivity;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.QueryAstrologerDetailBean;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.VideoTipDialog;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.video.CommonVideoView;

public class AstrologerHeadHolder extends BaseHolder<QueryAstrologerDetailBean.Astrologer> implements CommonVideoView.PlayStatuListener,View.OnClickListener {

    @Bind(R.id.astrologer_bg)
    ImageView astrologerIv;
    @Bind(R.id.common_videoView)
    CommonVideoView mCommonVideoView;
    @Bind(R.id.avatar_iv)
    CircleImageView avatarIv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.introduce_layout)
    LinearLayout introduceLayout;
    @Bind(R.id.introduce_iv)
    ImageView introduceIv;
    @Bind(R.id.introduce_tv)
    TextView introduceTv;
    @Bind(R.id.comment_tv)
    TextView skillsTv;
    @Bind(R.id.avatar_layout)
    FrameLayout avatarLayout;
    @Bind(R.id.video_switch_iv)
    CircleImageView videoSwitchIv;

    View mView;
    /**
     * Set by each non-null refreshUI and read by onClick; it stays null if the intro is tapped
     * before any data arrives.
     */
    private String field;

    @Override
    protected View initView() {
        if (mView == null) {
            mView = View.inflate(UIUtils.getContext(), R.layout.holder_astrologer_head, null);
        }
        ButterKnife.bind(this, mView);
        // Both intro views share this holder as listener; onClick tells them apart by view id.
        introduceIv.setOnClickListener(this);
        introduceLayout.setOnClickListener(this);
        return mView;
    }

    @Override
    protected void refreshUI(final QueryAstrologerDetailBean.Astrologer data) {
        if (data != null) {
            // The constant is on the left, so a null url_status falls into the avatar branch
            // rather than throwing.
            if ("videoUrl".equals(data.url_status)) {
                avatarLayout.setVisibility(View.GONE);
                videoSwitchIv.setVisibility(View.VISIBLE);
                // The listener is set again on every refresh and captures data, so playback uses
                // the latest video_url.
                videoSwitchIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                            // Wi-Fi plays right away. Any other type goes through the tip dialog
                            // first.
                            if (NetWorkUtils.getNetworkType(UIUtils.getContext()) == ConnectivityManager.TYPE_WIFI) {
                                videoSwitchIv.setVisibility(View.GONE);
                                mCommonVideoView.setVisibility(View.VISIBLE);
                                mCommonVideoView.setVideoURI(data.video_url);
                                mCommonVideoView.setPlayStatuListener(AstrologerHeadHolder.this);
                            } else {
                                // Ask before playing on this network type
                                Activity currentActivity = AppManager.getAppManager().currentActivity();
                                VideoTipDialog videoTipDialog = new VideoTipDialog(currentActivity);
                                videoTipDialog.show();

                                // Off Wi-Fi, playback starts only from this callback, so until it
                                // fires the switch button and video view stay as they are.
                                videoTipDialog.setCallback(new VideoTipDialog.Callback() {
                                    @Override
                                    public void play() {
                                        videoSwitchIv.setVisibility(View.GONE);
                                        mCommonVideoView.setVisibility(View.VISIBLE);
                                        mCommonVideoView.setVideoURI(data.video_url);
                                        mCommonVideoView.setPlayStatuListener(AstrologerHeadHolder.this);
                                    }
                                });
                            }
                        } else {
                            // With no network at all, only a toast with a hint icon appears.
                            ToastUtil.showToast(UIUtils.getContext(), "当前网络不可用,请检查网络设置", R.mipmap.icon_top_hint);
                        }
                    }
                });
            } else {
                // Avatar mode hides both the switch and the video view, which matters when a
                // reused header last showed video.
                videoSwitchIv.setVisibility(View.GONE);
                avatarLayout.setVisibility(View.VISIBLE);
                mCommonVideoView.setVisibility(View.GONE);
                // An empty avatar URL skips loading, so avatarIv keeps whatever image it already
                // had.
                if (!StringUtils.isEmpty(data.avatar)) {
                    Picasso.with(UIUtils.getContext()).load(data.avatar).into(avatarIv);
                }
                avatarIv.setOnClickListener(null);
            }
            // The background preview is loaded in both modes, but only when its URL is non-empty.
            if (!StringUtils.isEmpty(data.video_preimg)) {
                Picasso.with(UIUtils.getContext()).load(data.video_preimg).into(astrologerIv);
            }
            nameTv.setText(data.username);
            // Tags are joined with a slash between them and none after the last: [a, b, c] gives
            // a/b/c, and a single tag gives just that tag. A null or empty list shows a fixed
            // fallback text.
            if (data.lableList != null && data.lableList.size() > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i=0;i<data.lableList.size();i++){
                    stringBuffer.append(data.lableList.get(i));
                    if (i<data.lableList.size()-1){
                        stringBuffer.append("/");
                    }
                }
                introduceTv.setText(stringBuffer.toString());
            } else {
                introduceTv.setText("暂无标签");
            }
            // sex 0 selects the first caption; any other value selects the second.
            if (data.sex == 0) {
                skillsTv.setText("女神技能");
            } else {
                skillsTv.setText("男神技能");
            }
            field = data.field;
        }

    }

    @Override
    public void play() {
        introduceLayout.setVisibility(View.GONE);
        nameTv.setVisibility(View.GONE);
        videoSwitchIv.setVisibility(View.GONE);
    }

    /**
     * pause and finish both restore the three overlay views that play hid.
     */
    @Override
    public void pause() {
        introduceLayout.setVisibility(View.VISIBLE);
        nameTv.setVisibility(View.VISIBLE);
        videoSwitchIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        introduceLayout.setVisibility(View.VISIBLE);
        nameTv.setVisibility(View.VISIBLE);
        videoSwitchIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.introduce_iv:
            // Both intro ids fall through to the same case. The target is started from the current
            // Activity, so overridePendingTransition can apply the bottom-in, top-out animation to
            // it.
            case R.id.introduce_layout:
                Activity currentActivity = AppManager.getAppManager().currentActivity();
                Intent intent = new Intent(currentActivity,AstrologerAchievementActivity.class);
                intent.putExtra("field",field);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                break;
            default:
                break;
        }
    }
}
