package com.prisano.lxm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prisano.lxm.adapter.EmptyMessageAdapter;
import com.prisano.lxm.adapter.InteractiveMessageAdapter;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.InteractiveMessageBean;
import com.prisano.lxm.protocol.InteractiveMessageProtocol;
import com.prisano.lxm.protocol.InteractiveNonReadMessageProtocol;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 互动消息的界面
 */
public class InteractiveMessageActivity extends BaseTitledActivity {
	private InteractiveMessageAdapter adapter;
	private ListView mListView;
	public String eid;
	/** 是否有新的互动消息 */
	private boolean mHasMessage;
	private InteractiveMessageBean mBean;
	private InteractiveMessageBean.VarEntity mDatas;
	private InteractiveMessageBean.VarEntity mdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// true loads only unread messages. false or a missing extra loads all messages.
		mHasMessage = getIntent().getBooleanExtra("hasMessage", false);
		refresh();
	}

	@Override
	protected boolean setBtnVisible() {
		return false;
	}

	@Override
	protected boolean setBottomVisible() {
		return false;
	}

	@Override
	protected String setTitle() {
		return "互动消息";
	}

	/** 定时器 */
	Timer mTimer;
	/** 定时器的任务 */
	RefreshTimerTask mTimerTask;

	/**
	 * 启动定时刷新未读消息的任务
	 */
	private void getUnReadMsgCount() {
		// 每5秒请求一次服务器，获取最新消息
		if (mTimer != null) {
			// Any existing timer is cancelled first, so repeated onResume calls never leave two
			// timers polling.
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
		mTimer = new Timer();
		mTimerTask = new RefreshTimerTask();
		// The first poll comes 5000 ms after scheduling, then every 5000 ms on the Timer's own
		// thread.
		mTimer.schedule(mTimerTask, 5000, 5000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Polling runs only while the screen is resumed. It starts here and stops in onPause.
		getUnReadMsgCount();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Timer.cancel stops future runs, but a run already in progress still finishes.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	@Override
	protected Result getDataInBackground() {
		try {
			if (mHasMessage) {
				// 只显示未读的消息
				InteractiveNonReadMessageProtocol protocol = new InteractiveNonReadMessageProtocol();
				WeakReference<InteractiveNonReadMessageProtocol> reference = new WeakReference<InteractiveNonReadMessageProtocol>(
						protocol);
				mBean = reference.get().postToServer();
			} else {
				// 显示所有消息
				InteractiveMessageProtocol allProtocol = new InteractiveMessageProtocol("0");
				WeakReference<InteractiveMessageProtocol> reference = new WeakReference<InteractiveMessageProtocol>(
						allProtocol);
				mBean = reference.get().postToServer();
			}
			// A null var counts as an error, as do a null bean and a code other than "S_OK".
			if (mBean == null || !"S_OK".equals(mBean.code) || mBean.var == null) {
				return Result.ERRO;
			}
			mDatas = mBean.var;
			if (mBean == null || !"S_OK".equals(mBean.code)) {
				return Result.ERRO;
			}
			// An empty list shows the EmptyMessageAdapter placeholder.
			if (mBean.var.resultList.size() == 0) {
				UIUtils.post(new Runnable() {
					@Override
					public void run() {
						mListView.setAdapter(new EmptyMessageAdapter());
					}
				});

			} else {
				UIUtils.post(new Runnable() {
					@Override
					public void run() {
						// The adapter is created only once. Later loads with data do not replace
						// it.
						if (adapter == null) {
							adapter = new InteractiveMessageAdapter(mDatas.resultList, mHasMessage);
							mListView.setAdapter(adapter);
						}
					}
				});
			}
			return Result.SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
			return Result.ERRO;
		}
	}

	@Override
	protected View initContent() {
		if (mListView == null) {
			mListView = new ListView(UIUtils.getContext());
			mListView.setDivider(null);
		}
		return mListView;
	}

	/**
	 * 请求服务器的未读消息，有未读消息时刷新列表数据
	 */
	class RefreshTimerTask extends TimerTask {

		/**
		 * Each run overwrites mBean with the unread-message result.
		 */
		@Override
		public void run() {
			InteractiveNonReadMessageProtocol protocol = new InteractiveNonReadMessageProtocol();
			try {
				mBean = protocol.postToServer();
				// Only a non-empty unread result updates the list, and only after a load has
				// created the adapter.
				if (mBean != null && "S_OK".equals(mBean.code) && mBean.var.resultList.size() > 0) {
					if (adapter != null) {
						adapter.setData(mDatas.resultList);
					}
				}
			} catch (Exception e) {
				// Catching here keeps the Timer alive. An uncaught exception in a TimerTask ends
				// the Timer thread and all later runs.
				e.printStackTrace();
			}
		}
	}
}
