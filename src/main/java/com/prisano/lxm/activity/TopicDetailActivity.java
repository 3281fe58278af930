/*
 * Shows one discussion topic as a list of posts and lets the user comment on it, reply to one of
 * its posts, like or unlike it, and share it. onCreate reads the topic id and any reply target
 * from the Intent, shows a locally stored copy through showCache, then calls refresh.
 * getDataInBackground is the base-class hook that fetches the topic from the server, posts the
 * result to the UI thread, binds it through onSuccess and scrolls to the reply target. Sending a
 * comment, liking and sharing all read the shared mDatas, and a successful comment sets
 * commentSent and reloads, which changes where later loads scroll.
 */
package com.prisano.lxm.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.prisano.lxm.R;
import com.prisano.lxm.adapter.TopicDetailAdapter;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.AddBean;
import com.prisano.lxm.bean.TopicDetailBean;
import com.prisano.lxm.holder.TopicDetailReadersHolder;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AddTopicPostProtocol;
import com.prisano.lxm.protocol.TopicDetailNewProtocol;
import com.prisano.lxm.protocol.TopicZanNewProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.WindowSoftManager;
import com.prisano.lxm.view.SharePopWindow;

import java.lang.ref.WeakReference;
import java.util.List;

public class TopicDetailActivity extends BaseTitledActivity {

	private ListView mListView;
	/**
	 * Topic id from the Intent; both the cached read and the server fetch are keyed by it.
	 */
	private String ttid;
	private String gid;
	/**
	 * tpid of the post to jump to and reply to; when null the page opens at the top and no reply
	 * is pending.
	 */
	private String mLocaztion;
	/**
	 * When true, comments are addressed to mSendUid instead of the topic author's uid.
	 */
	private boolean mIsInteractive;
	/**
	 * 对话提议谁的uid
	 */
	private String mSendUid;
	/**
	 * Name shown in the reply hint; a comment is sent as a reply only when this is non-null.
	 */
	private String mUserName;
	private TopicDetailNewProtocol protocol;
	/**
	 * Topic last loaded, written on the UI thread and read by the pool threads in
	 * sendCommentInActivity and clickLike.
	 */
	private TopicDetailBean.TopicDetail mDatas;
	private TopicDetailAdapter adapter;
	private ProgressDialog progressDialog;
	private SharePopWindow sharePopWindow;
	/**
	 * Set after a successful comment and not cleared in this class, so every later load scrolls
	 * toward the comments and hides the keyboard instead of opening the input.
	 */
	private boolean commentSent;

	@Override
	protected boolean setBtnVisible() {
		return false;
	}

	@Override
	protected String setTitle() {
		return "话题详情";
	}

	/**
	 * Cached data is shown only when its code is S_OK and var is non-null. If reading it throws,
	 * the success view is still made visible, with no adapter until server data arrives.
	 */
	private void showCache() {
		final TopicDetailNewProtocol protocol = new TopicDetailNewProtocol(ttid);
		try {
			TopicDetailBean topicDetailBean = protocol.getDataFromLocal();
			if (topicDetailBean != null) {
				if ("S_OK".equals(topicDetailBean.code)) {
					if (topicDetailBean.var != null) {
						mDatas = topicDetailBean.var.obj_topic_thread;
						onSuccess();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			getSuccessView().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The first call creates the adapter and attaches it to the list. Later calls reuse it and
	 * only notify it of the new data, so the list is not rebuilt.
	 */
	private void onSuccess() {
		getSuccessView().setVisibility(View.VISIBLE);
		if (adapter == null) {
			adapter = new TopicDetailAdapter(this, gid);
			adapter.setDatas(mDatas);
			mListView.setAdapter(adapter);
		} else {
			adapter.setDatas(mDatas);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected BaseTitledActivity.Result getDataInBackground() {
		final TopicDetailNewProtocol protocol = new TopicDetailNewProtocol(ttid);
		BaseTitledActivity.Result result;
		try {
			final TopicDetailBean topicDetailBean = protocol.postToServer();
			if (topicDetailBean != null) {
				if ("S_OK".equals(topicDetailBean.code)) {
					if (topicDetailBean.var != null) {
						UIUtils.post(new Runnable() {
							@Override
							public void run() {
								mDatas = topicDetailBean.var.obj_topic_thread;
								// Builds the list here if the base class has not created the
								// content view yet.
								if (mListView == null) {
									initContent();
								}
								onSuccess();
								if (commentSent) {
									// After a comment, the target row is the hot post count plus
									// three, plus the astrologer post count when there are any;
									// e.g. 4 hot and 2 astrologer posts give 4 + 3 + 2 = 9.
									// lst_hot_topic_post must be non-null here.
									int i = mDatas.lst_hot_topic_post.size() + 3;
									if (mDatas.lst_astrologer_topic_post != null && mDatas.lst_astrologer_topic_post.size() > 0) {
										i += mDatas.lst_astrologer_topic_post.size();
									}
									mListView.requestFocusFromTouch();
									mListView.setSelection(i);
								}

							}
						});
						UIUtils.post(new Runnable() {
							@Override
							public void run() {
								// Reply handling runs only when the page was opened with a
								// location.
								if (mLocaztion != null) {

									// Row for the target post is getcommendSelection plus three.
									mListView.setSelection(getcommendSelection(mLocaztion) + 3);
									// After a comment was sent, the keyboard is hidden and the
									// hint cleared. On first load, replyPending is set and the
									// input opened with a reply hint, so the next send goes to
									// that post.
									if (commentSent) {
										UIUtils.hideKeyBorad(UIUtils.getContext(), mContent);
										setHint("");
									} else {
										replyPending = true;
										showCommentInput();
										if (mUserName != null) {
											setHint("回复 " + mUserName);
										}
									}
									submit(17, "d78a3e93-cb75-49ae-80a1-b37570dd76bf");
								}

							}
						});
						result = BaseTitledActivity.Result.SUCCESS;
					} else {
						result = BaseTitledActivity.Result.ERRO;
					}
				} else {
					result = BaseTitledActivity.Result.ERRO;
				}
			} else {
				result = BaseTitledActivity.Result.ERRO;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = BaseTitledActivity.Result.ERRO;
		}
		return result;
	}

	@Override
	protected View initContent() {
		// The list is created once, but the scroll listener is installed again on every call.
		if (mListView == null) {
			mListView = new ListView(UIUtils.getContext());
			mListView.setDivider(null);
		}
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only a scroll started by the user's finger hides the keyboard and the emoji
				// panel.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					UIUtils.hideKeyBorad(UIUtils.getContext(), mContent);
					mEmoji.setVisibility(View.GONE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		return mListView;
	}

	private WindowSoftManager windowSoftManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ttid = this.getIntent().getStringExtra("ttid");
		gid = this.getIntent().getStringExtra("gid");
		mLocaztion = getIntent().getStringExtra("location");
		mIsInteractive = getIntent().getBooleanExtra("isInteractive", false);
		mSendUid = getIntent().getStringExtra("sendUid");
		mUserName = getIntent().getStringExtra("userName");
		setRightIvAndEvent(R.mipmap.icon_share, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
					Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
				} else {
					onShareClicked();
				}
			}
		});

		setShoucangGone();

		sharePopWindow = new SharePopWindow(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("评论发送中请稍候～");
		progressDialog.setTitle("正在发送中");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);

		type("1");

		showCache();

		refresh();
		final boolean isComment = getIntent().getBooleanExtra("isComment", false);
		UIUtils.post(new Runnable() {
			@Override
			public void run() {
				showComment(true, isComment);
			}
		});
		initSoftManager();
	}

	/**
	 * The manager is built in a posted runnable, so windowSoftManager stays null until that runs.
	 * It passes its show flag to toggleSend.
	 */
	private void initSoftManager() {
		UIUtils.post(new Runnable() {
			@Override
			public void run() {
				windowSoftManager = new WindowSoftManager(TopicDetailActivity.this, new WindowSoftManager.OnOperate() {
					@Override
					public void operate(boolean show) {
						toggleSend(show);
					}
				});
				windowSoftManager.attachView(mListView);
			}
		});
	}

	@Override
	protected boolean setBottomVisible() {
		return false;
	}

	/**
	 * Set on the UI thread after a load, then read and cleared on a pool thread when the next
	 * comment is sent.
	 */
	private boolean replyPending = false;

	@Override
	protected void sendCommentInActivity(final String content) {
		if (StringUtils.isEmpty(content.trim())) {
			Toast.makeText(UIUtils.getContext(), "亲,说点什么吧", Toast.LENGTH_SHORT).show();
		} else {
			// With no topic loaded nothing is sent, though the statistics event below is still
			// submitted.
			if (mDatas != null) {
				progressDialog.show();
				ThreadManager.getNormalPool().execute(new Runnable() {
					@Override
					public void run() {
						AddTopicPostProtocol protocol = null;
						String ftpid = null;
						String type = null;
						// replyPending is set only when the page opened on a reply target. The first
						// comment after that goes to that post as type "2", and replyPending is
						// cleared so later comments go to the topic as type "1".
						if (replyPending == true && mUserName != null) {
							ftpid = mLocaztion;
							type = "2";
							replyPending = false;
						} else {
							ftpid = mDatas.tpid;
							type = "1";
						}
						// The recipient is mSendUid on interactive pages, otherwise the topic
						// author's uid.
						protocol = new AddTopicPostProtocol(ftpid, mDatas.ttid, content, mIsInteractive ? mSendUid : mDatas.uid, type);
						try {
							AddBean addBean = protocol.postToServer();
							if (addBean != null && "S_OK".equals(addBean.code)) {
								UIUtils.post(new Runnable() {
									@Override
									public void run() {
										progressDialog.dismiss();
										commentSent = true;
										refresh();
										cleanEt();
									}
								});

							} else {
								UIUtils.post(new Runnable() {
									@Override
									public void run() {
										progressDialog.dismiss();
										Toast.makeText(UIUtils.getContext(), "网络不佳", Toast.LENGTH_SHORT).show();
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
							UIUtils.post(new Runnable() {
								@Override
								public void run() {
									progressDialog.dismiss();
									Toast.makeText(UIUtils.getContext(), "网络不佳", Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				});
			}

			submit(13, "7d9e170b-53cc-43b5-8680-7dd759ca0cd6");
		}
	}

	@Override
	protected void onShareClicked() {
		if (mDatas != null) {
			// 标题
			String title = "蓝星漫热议话题";
			// 内容
			String content;
			if (mDatas.content.length() > 55) {
				content = mDatas.content.substring(0, 55) + "...";
			} else {
				content = mDatas.content;
			}
			// 连接
			String url = "http://share.example/share/topic_thread_detail.html?ttid=" + mDatas.ttid;
			String imageUrl = null;
			if (mDatas.lst_image != null && mDatas.lst_image.size() != 0) {
				imageUrl = mDatas.lst_image.get(0);
			}

			// onDestroy nulls sharePopWindow, so it is rebuilt here when needed.
			if (sharePopWindow == null) {
				sharePopWindow = new SharePopWindow(TopicDetailActivity.this);
			}
			sharePopWindow.setShareContent(title, content, url, imageUrl);
			sharePopWindow.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
		}

		submit(15, "a6a77565-e098-4c69-acb2-e8f6bc4802ab");
	}


	@Override
	protected void onZanClicked() {
		clickLike(null, null);
	}

	/**
	 * Toggles on is_like: "0" sends a like with the author's uid, and any other value sends an
	 * unlike with an empty uid. The request runs on the thread pool, and the icon, is_like and
	 * count change only on an S_OK reply. Without a holder callback the count in mDatas.likes is
	 * changed here, e.g. "12" becomes "13" after a like. Exceptions are printed and dropped.
	 */
	public void clickLike(final ImageView imageView, final TopicDetailReadersHolder.OnRefresh onRefresh) {
		//点赞
		ThreadManager.getNormalPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (mDatas != null) {
						if ("0".equals(mDatas.is_like)) {
							TopicZanNewProtocol protocol = new TopicZanNewProtocol(mDatas.uid, mDatas.ttid);
							final AddBean addBean = protocol.postToServer();
							UIUtils.post(new Runnable() {
								@Override
								public void run() {
									if (addBean != null) {
										if ("S_OK".equals(addBean.code)) {
											mDatas.is_like = "1";
											if (imageView != null) {
												imageView.setImageResource(R.mipmap.btn_xqxh2);
											}
											if (onRefresh != null) {
												// The holder gets false after a like and true after
												// an unlike. It also counts the like in mDatas.likes.
												onRefresh.refresh(false);
											} else {
												mDatas.likes = String.valueOf(Integer.parseInt(mDatas.likes) + 1);
											}
											mTvZan.setText(mDatas.likes);
										}
									}
								}
							});
						} else {
							// Unlike path, the mirror of the branch above, lowering the count by
							// one.
							TopicZanNewProtocol protocol = new TopicZanNewProtocol("", mDatas.ttid);
							final AddBean addBean = protocol.postToServer();
							UIUtils.post(new Runnable() {
								@Override
								public void run() {
									if (addBean != null) {
										if ("S_OK".equals(addBean.code)) {
											mDatas.is_like = "0";
											if (imageView != null) {
												imageView.setImageResource(R.mipmap.btn_xqxh1);
											}
											if (onRefresh != null) {
												onRefresh.refresh(true);
											} else {
												mDatas.likes = String.valueOf(Integer.parseInt(mDatas.likes) - 1);
											}
											mTvZan.setText(mDatas.likes);
										}
									}
								}
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


		// Submitted as soon as the tap happens, before the server replies.
		submit(18, "2c52b5c1-a989-40ec-9966-d518bab9fb40");
	}

	/**
	 * Holds the last statistics object created in onRequestPermissionsResult.
	 */
	private SubmitStatistical statistical;

	/**
	 * The code and id pairs used here (13, 15, 17, 18) match branches in
	 * onRequestPermissionsResult, which submits the same id again when a request with that code is
	 * granted.
	 */
	private void submit(int code, String function_id) {
		new SubmitStatistical(function_id).submit();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (grantResults.length == 0) {
			// The request was cancelled, so there is no result to read.
		} else if (requestCode == 18) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				statistical = new SubmitStatistical("2c52b5c1-a989-40ec-9966-d518bab9fb40");
				WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
				weakReference.get().submit();
			}
		} else if (requestCode == 15) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				statistical = new SubmitStatistical("a6a77565-e098-4c69-acb2-e8f6bc4802ab");
				WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
				weakReference.get().submit();
			}
		} else if (requestCode == 13) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				statistical = new SubmitStatistical("7d9e170b-53cc-43b5-8680-7dd759ca0cd6");
				WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
				weakReference.get().submit();
			}

		} else if (requestCode == 14) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				statistical = new SubmitStatistical("6c5211d4-4d46-41aa-933e-1422c95a8ac5");
				WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
				weakReference.get().submit();
			}

		} else if (requestCode == 16) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				statistical = new SubmitStatistical("eee6e1d8-caa0-4c33-a90c-7d84308c77d5");
				WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
				weakReference.get().submit();
			}

		} else if (requestCode == 17) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				statistical = new SubmitStatistical("d78a3e93-cb75-49ae-80a1-b37570dd76bf");
				WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
				weakReference.get().submit();
			}

		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		windowSoftManager.detachView();

		setContentView(R.layout.activity_empty);
		mListView = null;
		ttid = null;
		gid = null;
		mDatas = null;
		adapter = null;
		progressDialog = null;
		sharePopWindow = null;

	}

	/**
	 * Maps a post tpid to a list row by searching astrologer posts, then hot posts, then ordinary
	 * posts, checking each top-level post and then its nested replies, and the first match wins.
	 * Astrologer matches return k - 2, hot matches return the astrologer count plus i, and
	 * ordinary matches return astrologer + hot - 1 + i. For example, with 2 astrologer and 3 hot
	 * posts, ordinary index 1 gives 2 + 3 - 1 + 1 = 5. With no match it returns 0. mDatas, all
	 * three lists and each nested list must be non-null.
	 */
	public int getcommendSelection(String id) {
		//判断是利用的哪一条评论
		//潮评
		List<TopicDetailBean.TopicDetailComment> hot_topic_post = mDatas.lst_hot_topic_post;
		//普通
		List<TopicDetailBean.TopicDetailComment> lst_topic_post = mDatas.lst_topic_post;
		//占星师评论
		List<TopicDetailBean.TopicDetailComment> lst_astrologer_topic_post = mDatas.lst_astrologer_topic_post;

		for (int k = 0; k < lst_astrologer_topic_post.size(); k++) {
			if (id.equals(lst_astrologer_topic_post.get(k).tpid)) {
				return k - 2;
			}
			for (int j = 0; j < lst_astrologer_topic_post.get(k).lst_topic_post.size(); j++) {
				if (id.equals(lst_astrologer_topic_post.get(k).lst_topic_post.get(j).tpid)) {
					return k - 2;
				}
			}
		}

		for (int i = 0; i < hot_topic_post.size(); i++) {
			if (id.equals(hot_topic_post.get(i).tpid)) {
				return lst_astrologer_topic_post.size() + i;
			}
			for (int j = 0; j < hot_topic_post.get(i).lst_topic_post.size(); j++) {
				if (id.equals(hot_topic_post.get(i).lst_topic_post.get(j).tpid)) {
					return lst_astrologer_topic_post.size() + i;
				}
			}
		}
		for (int i = 0; i < lst_topic_post.size(); i++) {
			if (id.equals(lst_topic_post.get(i).tpid)) {
				return lst_astrologer_topic_post.size() + hot_topic_post.size() - 1 + i;
			}
			for (int j = 0; j < lst_topic_post.get(i).lst_topic_post.size(); j++) {
				if (id.equals(lst_topic_post.get(i).lst_topic_post.get(j).tpid)) {
					return lst_astrologer_topic_post.size() + hot_topic_post.size() - 1 + i;
				}
			}
		}
		return 0;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				setHint("随便说一下吧");

				setOnSendCommentListener(new onSendCommentListener() {
					@Override
					public void onSendComment(String content) {
						if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
							Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
						} else {
							sendCommentInActivity(content);
						}
					}
				});
				//隐藏键盘
				UIUtils.hideKeyBorad(UIUtils.getContext(), v);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
