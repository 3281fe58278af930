/*
 * Plays a list of recorded or live-show videos with previous, next, pause and seek controls, and
 * shows each program's title and pictures. The boolean extra "flag" picks the source: false reads
 * a record list and true reads a live show list. loadData fetches the chosen list, fills liveList
 * with one URL per program and sets current to the program whose ccrf_csid matches the intent
 * extra. onSucceed then builds the LivePlaybackPlayer, starts playback on a pool thread and
 * unlocks the seek bar. current is shared by the buttons, the player's NextProgram callback and
 * doRefresh, which redraws the header for the program at current.
 */
package com.prisano.lxm.activity;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseSwipeActivity;
import com.prisano.lxm.bean.LiveListBean;
import com.prisano.lxm.bean.RecordListBean;
import com.prisano.lxm.live.playback.LivePlaybackPlayer;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.LiveListProtocol;
import com.prisano.lxm.protocol.RecordListProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.MarqueeTextView;
import com.prisano.lxm.view.SharePopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LivePlaybackActivity extends BaseSwipeActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
	/**
	 * When true the live show list is used and doRefresh gets its index through mList; when false
	 * the record list is used and doRefresh reads current directly.
	 */
	boolean flag;
	private SeekBar mLiveSeekBar;
	private ImageView previousIv, nextIv, playIv;
	private TextView backTv, shareTv, currenttimeTv, timelongTv;
	private CircleImageView bigHeadImg, smallHeadImg;
	private Animation animation;
	private LivePlaybackPlayer player;
	private RecordListBean mRecordListBean;
	LiveListBean liveListBean;
	/**
	 * Playback URLs in play order; positions in this list are what current and the player's
	 * playUrl index.
	 */
	private List<String> liveList = new ArrayList<String>();
	private SharePopWindow sharePopWindow;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint, compared against in
	 * onKeyDown.
	 */
	private long exitTime = 0;
	/**
	 * Index into liveList of the program being played; it stays 0 when no entry matches the
	 * requested ccrf_csid.
	 */
	private int current;
	private MarqueeTextView programTitleTv;
	/**
	 * Set in onDestroy so a load that ends after the screen is gone returns an error from loadData
	 * or finishes in onSucceed instead of building a player.
	 */
	boolean isDestory;

	/**
	 * Only filled in live mode: entry k holds under "current" the showsList index of liveList
	 * position k, because shows with no video list are skipped. For shows 0 (no videos), 1 and 2,
	 * liveList positions 0 and 1 map to 1 and 2.
	 */
	private List<HashMap<String, Integer>> mList = new ArrayList<HashMap<String, Integer>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_playback);
		flag = getIntent().getBooleanExtra("flag", false);
		initView();
		setEvent();
	}

	private void initView() {
		mLiveSeekBar = (SeekBar) findViewById(R.id.music_progress);
		previousIv = (ImageView) findViewById(R.id.previousIv);
		nextIv = (ImageView) findViewById(R.id.nextIv);
		playIv = (ImageView) findViewById(R.id.playIv);
		backTv = (TextView) findViewById(R.id.backTv);
		shareTv = (TextView) findViewById(R.id.shareTv);
		currenttimeTv = (TextView) findViewById(R.id.currenttimeTv);
		timelongTv = (TextView) findViewById(R.id.timelongTv);
		bigHeadImg = (CircleImageView) findViewById(R.id.bigHeadImg);
		smallHeadImg = (CircleImageView) findViewById(R.id.smallHeadImg);
		programTitleTv = (MarqueeTextView) findViewById(R.id.programTitleTv);
	}

	private void setEvent() {
		// 数据加载完成前禁止拖动进度条
		mLiveSeekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		previousIv.setOnClickListener(this);
		nextIv.setOnClickListener(this);
		playIv.setOnClickListener(this);
		backTv.setOnClickListener(this);
		shareTv.setOnClickListener(this);
	}

	@Override
	protected void onSucceed() {
		if (isDestory) {
			finish();
		} else {
			// The player gets the seek bar and both time views so it can update them itself, and
			// mNextProgram to report when it moves to another program.
			player = new LivePlaybackPlayer(liveList, mLiveSeekBar, currenttimeTv, timelongTv,
					mNextProgram);
			mLiveSeekBar.setOnSeekBarChangeListener(this);
			// playUrl runs on a pool thread; the size check skips it when loadData produced no URL
			// at current.
			ThreadManager.getNormalPool().execute(new Runnable() {
				@Override
				public void run() {
					if (liveList.size() > current) {
						player.playUrl(current);
					}
				}
			});
			// The large avatar spins while playing; the play button in onClick cancels and
			// restarts this same animation.
			animation = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.rotate);
			// 添加一个旋转动画
			animation.setInterpolator(new LinearInterpolator());
			bigHeadImg.startAnimation(animation);

			if (liveList.size() <= current) {
				// Nothing was loaded, so there is no title or picture to show.
			} else if (!flag) {
				doRefresh(0);
			} else {
				// mList turns the liveList position into the showsList index that doRefresh
				// expects in live mode.
				doRefresh(mList.get(current).get("current"));
			}
			mLiveSeekBar.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
		}
	}

	@Override
	protected Result loadData() {
		if (isDestory) {
			return Result.ERRO;
		}
		// The csid of the program to start with; its position in the fetched list becomes current.
		String ccrf_csid = getIntent().getStringExtra("ccrf_csid");
		if (!flag) {
			String ccid = PreferenceUtils.getString(UIUtils.getContext(), "ccid");
			RecordListProtocol protocol = new RecordListProtocol(ccid, 0);
			try {
				mRecordListBean = protocol.postToServer(0);
				// Anything but a non-null bean with code "S_OK" falls through to the final ERRO
				// return.
				if (mRecordListBean != null && "S_OK".equals(mRecordListBean.code)) {
					for (int i = 0; i < mRecordListBean.var.videoList.size(); i++) {
						// Only the first sub-video of each record is used, so liveList has one
						// entry per record and index i equals the videoList index.
						liveList.add(mRecordListBean.var.videoList.get(i).subVideoList.get(0).ccrf_orig_url);
						if (mRecordListBean.var.videoList.get(i).subVideoList.get(0).ccrf_csid.equals(ccrf_csid)) {
							current = i;
						}
					}
					return Result.SUCCESS;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return Result.ERRO;
			}
		} else {
			LiveListProtocol protocol = new LiveListProtocol();
			try {
				liveListBean = protocol.postToServer(0);
				if (liveListBean != null && "S_OK".equals(liveListBean.code)) {
					for (int i = 0; i < liveListBean.var.showsList.size(); i++) {
						// Shows without a video list are skipped, so liveList positions can differ
						// from showsList indexes; mList keeps the mapping.
						if (liveListBean.var.showsList.get(i).showVideoList != null) {
							liveList.add(liveListBean.var.showsList.get(i).showVideoList.get(0).ccrf_orig_url);
							if (liveListBean.var.showsList.get(i).showVideoList.get(0).ccrf_csid.equals(ccrf_csid)) {
								// liveList.size() - 1 is the position just added, which is not i
								// once any show has been skipped.
								current = liveList.size() - 1;
							}
							HashMap<String, Integer> map = new HashMap<String, Integer>();
							map.put("current", i);
							mList.add(map);
						}
					}
					return Result.SUCCESS;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return Result.ERRO;
			}
		}
		return Result.ERRO;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A load still running sees this flag and gives up instead of creating a player.
		isDestory = true;
		if (player != null) {
			// The player is paused, stopped and dropped so nothing keeps playing after the screen
			// closes.
			player.pause();
			player.stop();
			player = null;
		}
		if (animation != null) {
			animation.cancel();
		}
		bigHeadImg.clearAnimation();
	}

	// SeekBar的滑动监听
	private int progress;
	private float currentValue;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (player == null || player.mediaPlayer == null) {
			return;
		}
		// Converts the bar position into milliseconds of the media's duration and keeps it for
		// onStopTrackingTouch; with a duration of 200000 ms, progress 50 and max 100 it stores
		// 100000.
		this.progress = player.mediaPlayer.getDuration() * progress / seekBar.getMax();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (player == null || player.mediaPlayer == null) {
			return;
		}
		// Seeks only once the drag ends, to the last position computed in onProgressChanged.
		player.mediaPlayer.seekTo(progress);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shareTv:
			String url = "http://share.example/share/topic_thread_detail.html";
			String imageUrl = "";
			// The popup is created on first use and reused afterwards.
			if (sharePopWindow == null) {
				sharePopWindow = new SharePopWindow(this);
			}
			sharePopWindow.setShareContent("", "", url, imageUrl);
			sharePopWindow.showAtLocation(shareTv, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.backTv:
			finish();
			break;
		case R.id.previousIv:
			// Steps back one program; from the first program, or from an out-of-range index, it
			// wraps to the last. With three URLs and current 0 it plays index 2.
			if (current > 0 && current < liveList.size()) {
				current--;
				player.playUrl(current);
			} else {
				current = liveList.size() - 1;
				player.playUrl(current);
			}
			if (!flag) {
				doRefresh(0);
			} else {
				doRefresh(mList.get(current).get("current"));
			}
			break;
		case R.id.playIv:
			if (player != null && player.isPlay()) {
				player.pause();
				// Shows the play icon and stops the avatar rotation while paused.
				Bitmap pauseBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.broadcast_btn);
				playIv.setImageBitmap(pauseBitmap);
				animation.cancel();
				bigHeadImg.clearAnimation();
			} else if (player != null) {
				player.play();
				Bitmap playBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pause_btn);
				playIv.setImageBitmap(playBitmap);
				bigHeadImg.startAnimation(animation);
			}
			break;
		case R.id.nextIv:
			// Steps forward, wrapping from the last program to the first: with three URLs and
			// current 2 it plays index 0.
			if (current < liveList.size() - 1) {
				current++;
				player.playUrl(current);
			} else {
				current = 0;
				player.playUrl(current);
			}
			if (!flag) {
				doRefresh(0);
			} else {
				doRefresh(mList.get(current).get("current"));
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Loads the small and large images and sets the title. In record mode index is ignored and
	 * videoList is read at current; in live mode index is a showsList index taken from mList. An
	 * empty image URL is skipped, so that view keeps whatever image it had.
	 */
	private void doRefresh(int index) {
		if (!flag) {
			if (!StringUtils.isEmpty(mRecordListBean.var.videoList.get(current).subVideoList.get(0).ccr_avatar)) {
				Picasso.with(UIUtils.getContext()).load(mRecordListBean.var.videoList.get(current).subVideoList.get(0).ccr_avatar).into(smallHeadImg);
			}
			if (!StringUtils.isEmpty(mRecordListBean.var.videoList.get(current).subVideoList.get(0).ccr_csimage)) {
				Picasso.with(UIUtils.getContext()).load(mRecordListBean.var.videoList.get(current).subVideoList.get(0).ccr_csimage).into(bigHeadImg);
			}
			programTitleTv.setText(mRecordListBean.var.videoList.get(current).subVideoList.get(0).ccr_csname);
		} else {
			if (!StringUtils.isEmpty(liveListBean.var.showsList.get(index).showVideoList.get(0).ccr_avatar)) {
				Picasso.with(UIUtils.getContext()).load(liveListBean.var.showsList.get(index).showVideoList.get(0).ccr_avatar).into(smallHeadImg);
			}
			if (!StringUtils.isEmpty(liveListBean.var.showsList.get(index).showVideoList.get(0).ccr_csimage)) {
				Picasso.with(UIUtils.getContext()).load(liveListBean.var.showsList.get(index).showVideoList.get(0).ccr_csimage).into(bigHeadImg);
			}
			programTitleTv.setText(liveListBean.var.showsList.get(index).showVideoList.get(0).ccr_csname);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// A back press more than 2000 ms after the last hint shows the hint and restarts the
			// timer; a second press within 2000 ms closes the screen. Either way true is returned
			// so the default back handling does not run.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				ToastUtil.show(this, "再按一次退出节目回放");
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		} else {
			// 继续处理其他按键
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Lets the player tell the activity which liveList position it has moved to.
	 */
	public interface NextProgram {
		/**
		 * 切换节目回调
		 * @param current 当前节目位置
		 */
		void nextCallback(int current);
	}

	NextProgram mNextProgram = new NextProgram() {
		@Override
		public void nextCallback(int current) {
			// Keeps the activity's index in step with the player so later previous and next
			// presses start from the right program.
			LivePlaybackActivity.this.current = current;
			doRefresh(flag ? mList.get(current).get("current") : 0);
		}
	};

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus() {
		// FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older versions keep the default
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemStatusManager tintManager = new SystemStatusManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.transparent);
			getWindow().getDecorView().setFitsSystemWindows(true);
		}
	}

}
