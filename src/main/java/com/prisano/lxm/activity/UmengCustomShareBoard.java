/*
 * A full-screen popup of share buttons built from custom_share_board. Each platform button passes
 * its SHARE_MEDIA constant to performShare, which posts through the Umeng UMSocialService. When
 * the post completes, a success or failure toast is shown and the popup is dismissed. The SMS
 * button, shown only when isSMSIconShow is true, opens a messaging app with the video title in the
 * body instead. The cancel button or a tap on the background closes the popup without sharing.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.prisano.lxm.R;

public class UmengCustomShareBoard extends PopupWindow implements
		View.OnClickListener {
	/**
	 * One service obtained under the "com.umeng.share" descriptor, used for every post from this
	 * board.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Supplies the context for posting, starting the SMS intent, string resources and toasts.
	 */
	private Activity mActivity;
	private String videoTitle;
	private boolean isSMSIconShow; // 是否显示短信分享

	public UmengCustomShareBoard(Activity activity, String videoTitle,
			boolean isSMSIconShow) {
		super(activity);
		mActivity = activity;
		this.videoTitle = videoTitle;
		this.isSMSIconShow = isSMSIconShow;
		initView(activity);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.custom_share_board, null);
		contentView.findViewById(R.id.share_board_wechat_ImageButton)
				.setOnClickListener(this);
		contentView.findViewById(R.id.share_board_wechat_circle_ImageButton)
				.setOnClickListener(this);
		contentView.findViewById(R.id.share_board_qzone_ImageButton)
				.setOnClickListener(this);
		contentView.findViewById(R.id.share_board_sina_ImageButton)
				.setOnClickListener(this);
		contentView.findViewById(R.id.share_board_qq_ImageButton)
				.setOnClickListener(this);
		View smsButton = contentView
				.findViewById(R.id.share_board_sms_ImageButton);
		// Whether the SMS button is shown is fixed once, at construction.
		smsButton.setVisibility(isSMSIconShow ? View.VISIBLE : View.GONE);
		smsButton.setOnClickListener(this);
		contentView.findViewById(R.id.share_board_cancel_TextView)
				.setOnClickListener(this);
		contentView.findViewById(R.id.share_board_bg_RelativeLayout)
				.setOnClickListener(this);
		contentView.findViewById(R.id.share_board_RelativeLayout)
				.setOnClickListener(this);
		contentView.findViewById(R.id.share_board_cancel_Button)
				.setOnClickListener(this);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// The popup fills the screen, and setFocusable(true) lets it take focus and key events
		// while shown.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_board_wechat_ImageButton:
				performShare(SHARE_MEDIA.WEIXIN);
				break;
			case R.id.share_board_wechat_circle_ImageButton:
				performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			case R.id.share_board_qzone_ImageButton:
				performShare(SHARE_MEDIA.QZONE);
				break;
			case R.id.share_board_sina_ImageButton:
				performShare(SHARE_MEDIA.SINA);
				break;
			case R.id.share_board_qq_ImageButton:
				performShare(SHARE_MEDIA.QQ);
				break;
			case R.id.share_board_sms_ImageButton:
				// "smsto:" with no number lets the user pick the recipient; the body puts
				// videoTitle between a fixed prefix and suffix.
				Uri uri = Uri.parse("smsto:");
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
				sendIntent.putExtra("sms_body", "云帆联盟-" + this.videoTitle
						+ "-快报名参加");
				mActivity.startActivity(sendIntent);
				dismiss();
				break;
			// The cancel button and the background share one case: both only dismiss.
			case R.id.share_board_cancel_Button:
			case R.id.share_board_bg_RelativeLayout:
				dismiss();
				break;
		}
	}

	private void performShare(SHARE_MEDIA platform) {
		// Listeners registered on the global SocializeConfig are cleared before each post, so only
		// the listener given below reports this share.
		SocializeConfig.getSocializeConfig().cleanListeners();
		// The library's own toast is turned off, so the only message is the one from onComplete.
		mController.getConfig().closeToast();
		mController.postShare(mActivity, platform,
				new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						String showText;
						// An eCode of 200 counts as success; any other code shows the failure
						// string. Either way the popup is dismissed.
						if (eCode == 200) {
							showText = mActivity
									.getResources()
									.getString(
											R.string.custom_share_board_share_success);
						} else {
							showText = mActivity
									.getResources()
									.getString(
											R.string.custom_share_board_share_failed);
						}
						Toast.makeText(mActivity, showText,
								Toast.LENGTH_SHORT).show();
						dismiss();
					}
				});
	}
}
