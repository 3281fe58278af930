/*
 * Shares one page to a social platform through Umeng. Each of the five share methods passes its
 * platform to share, which configures the controller and posts the share with this object as the
 * listener. onComplete then shows a success or failure toast. When the share succeeds and
 * setDiamondUtil has supplied both values, it also starts GetDiamondUtil, so setDiamondUtil must
 * be called before the share finishes.
 */
package com.prisano.lxm.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.prisano.lxm.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * Shares one web page (title, text, link, image URL) to a platform through Umeng; a successful
 * share then claims the diamond task set with setDiamondUtil, if any.
 */
public class UmengShareUtils implements SocializeListeners.SnsPostListener {

    private final Activity mActivity;
    private final String mTitle, mContent, mUrl, mImageUrl;
    /**
     * Both stay null until setDiamondUtil is called, and both must be non-null for a reward to be
     * claimed.
     */
    private String mTaskType, mJumpType;

    public UmengShareUtils(Activity activity, String title, String content, String url, String imageUrl) {
        mActivity = activity;
        mTitle = title;
        mContent = content;
        mUrl = url;
        mImageUrl = imageUrl;
    }

    /** The diamond task (task_type, jump_type) a successful share completes. */
    public void setDiamondUtil(String taskType, String jumpType) {
        mTaskType = taskType;
        mJumpType = jumpType;
    }

    public void shareWinxin() {
        share(SHARE_MEDIA.WEIXIN);
    }

    public void shareWinxinCircle() {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public void shareQq() {
        share(SHARE_MEDIA.QQ);
    }

    public void shareQQZone() {
        share(SHARE_MEDIA.QZONE);
    }

    public void shareSina() {
        share(SHARE_MEDIA.SINA);
    }

    private void share(SHARE_MEDIA platform) {
        UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share");
        // Turns off Umeng's own toasts, so only the ones shown in onComplete appear.
        controller.getConfig().closeToast();
        // Title, content and link are joined on separate lines; for example "A", "B" and "C"
        // become "A\nB\nC".
        controller.setShareContent(mTitle + "\n" + mContent + "\n" + mUrl);
        // No image is attached when the image URL is null or empty.
        if (!TextUtils.isEmpty(mImageUrl)) {
            controller.setShareMedia(new UMImage(mActivity, mImageUrl));
        }
        // The result comes back later through the listener methods of this object.
        controller.postShare(mActivity, platform, this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        // Only code 200 counts as success, as in UmengCustomShareBoard.
        if (eCode != 200) {
            Toast.makeText(mActivity, R.string.custom_share_board_share_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(mActivity, R.string.custom_share_board_share_success, Toast.LENGTH_SHORT).show();
        if (mTaskType != null && mJumpType != null) {
            // The constructor call does the claiming work itself; the new object is not kept.
            new GetDiamondUtil(mActivity, mTaskType, mJumpType);
        }
    }
}
