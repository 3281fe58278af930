/*
 * Shows one astrologer's details and offers service booking and a help chat. onCreate reads the
 * "name" and "aid" extras and then calls refresh. getDataInBackground posts
 * AstrologersDetailNewProtocol and reports SUCCESS or ERRO to the base class. On an "S_OK" reply
 * that carries var, it stores the astrologer data in mDatas and sets the list adapter on the UI
 * thread. The bottom button opens ChooseServicePopup with that data's service list. The help
 * button either sends the user to login or asks the server for a helper and opens ChatActivity
 * with that helper.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.prisano.lxm.adapter.AstrologerDetailAdapter;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.AstrologerDetailBean;
import com.prisano.lxm.bean.HelpBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AstrologersDetailNewProtocol;
import com.prisano.lxm.protocol.HelpPostProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.ChooseServicePopup;

import java.lang.ref.WeakReference;

public class AstrologerDetailActivity extends BaseTitledActivity {
	private String aid;
	private ListView mListView;
	private String title;
	private AstrologerDetailBean.AstrologerDetailData mDatas;
	/**
	 * Blocks a second help request while one is running; every reply or exception path clears it.
	 */
	private boolean isRunningProtocol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so title already holds the name if setTitle()
		// is called during it.
		Intent intent = getIntent();
		title = intent.getStringExtra("name");
		aid = intent.getStringExtra("aid");
		super.onCreate(savedInstanceState);
		refresh();
	}

	@Override
	protected boolean setBtnVisible() {
		return true;
	}

	@Override
	protected String setTitle() {
		return title;
	}

	@Override
	protected Result getDataInBackground() {
		AstrologersDetailNewProtocol protocol = new AstrologersDetailNewProtocol(
				aid);
		final WeakReference<AstrologersDetailNewProtocol> protocolReference = new WeakReference<>(
				protocol);
		try {
			final AstrologerDetailBean detailBean = protocolReference.get()
					.postToServer();
			// Putting "S_OK" first makes a null code count as failure; a null detailBean throws
			// and the catch below returns ERRO.
			if ("S_OK".equals(detailBean.code) && detailBean.var!=null) {
				UIUtils.post(new Runnable() {
					@Override
					public void run() {
						mDatas = detailBean.var.obj_astrologer;
						mListView.setAdapter(new AstrologerDetailAdapter(mDatas));
					}
				});
				// SUCCESS is returned as soon as the UI update is posted, before the adapter is
				// actually set.
				return Result.SUCCESS;
			} else {
				return Result.ERRO;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return Result.ERRO;
		}
	}

	@Override
	protected View initContent() {
		mListView = new ListView(UIUtils.getContext());
		return mListView;
	}

	@Override
	protected void onBtnClicked() {
		ChooseServicePopup popupWindow = new ChooseServicePopup(this,
				mDatas.lst_service, aid);
		// The popup gets the loaded service list and the aid, and is shown at the bottom of the
		// window anchored to mBtn.
		popupWindow.showAtLocation(mBtn, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public boolean setHelpVisible() {
		return true;
	}

	@Override
	protected void onHelpClicked() {
		// With no "gid" stored, or a gid of "6", the user goes to login with isEnter set, and no
		// help request is sent.
		if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
			Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("isEnter", true);
			UIUtils.getContext().startActivity(intent);
		} else {
			if (isRunningProtocol) {
				return;
			}
			isRunningProtocol = true;
			ThreadManager.getNormalPool().execute(new Runnable() {

				@Override
				public void run() {
					HelpPostProtocol protocol = new HelpPostProtocol();
					try {
						final HelpBean helpBean = protocol.postToServer();
						UIUtils.post(new Runnable() {

							@Override
							public void run() {
								// Cleared on the UI thread before the reply is checked, so a
								// failed reply also allows a retry.
								isRunningProtocol = false;
								if (helpBean != null
										&& "S_OK".equals(helpBean.code)) {
									Intent intent = new Intent(
											UIUtils.getContext(),
											ChatActivity.class);
									intent.setFlags(
											Intent.FLAG_ACTIVITY_NEW_TASK);
									// The chat partner's uid and username come from the helper
									// reply, and the chat opens as a "messages" request.
									intent.putExtra("fuid",
											helpBean.var.uid);
									intent.putExtra("request_type", "messages");
									intent.putExtra("username",
											helpBean.var.username);
									UIUtils.getContext().startActivity(intent);
								} else {
									Toast.makeText(UIUtils.getContext(),
											"网络不给力,请稍后再试", Toast.LENGTH_SHORT)
											.show();
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						// On an exception the flag is cleared directly on the pool thread; only
						// the toast is posted to the UI thread.
						isRunningProtocol = false;
						UIUtils.post(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(UIUtils.getContext(),
										"网络不给力,请稍后再试", Toast.LENGTH_SHORT)
										.show();
							}
						});
					}
				}
			});
		}
	}

}
