/*
 * Shows every review of one astrologer, whose id comes from the "aid" intent extra, and pages
 * through them as the user scrolls. The base class sends the post protocol and passes the JSON
 * reply to onSuccess, which parses it into evaluationListBean and binds it to the adapter. The
 * scroll listener is attached only after that, so onScrollStateChanged always has a parsed list to
 * read. LoadMore fetches the next page on a pool thread, using the last review's create_time as
 * the cursor, and appends the results on the UI thread. isMore and isLoading together stop
 * duplicate or pointless requests.
 */
package com.prisano.lxm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.AstrologerCommentAdapter;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.EvaluationListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.EvaluationListProtocol;
import com.prisano.lxm.util.UIUtils;

import java.util.List;

/**
 * 占卜师所有评论列表页面
 */
public class AstrologerCommentListActivity extends BaseNetActivity implements
		AbsListView.OnScrollListener {

	private ListView mListView;
	private AstrologerCommentAdapter adapter;
	private String aid;
	private EvaluationListBean evaluationListBean;
	/**
	 * Set true when the first page arrives and cleared once a later page comes back empty, which
	 * ends paging.
	 */
	private boolean isMore;
	/**
	 * True while a paging request is running; it is cleared in LoadMore's finally block, so one
	 * request is in flight at a time.
	 */
	private boolean isLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("所有评论");
		Picasso.with(this).load(R.mipmap.astrologer_detail_return).into(backIv);
		aid = getIntent().getStringExtra("aid");
	}

	@Override
	protected View createView() {
		if (mListView == null) {
			mListView = new ListView(this);
		}
		mListView.setDivider(null);
		return mListView;
	}

	@Override
	public void onSuccess(String result) {
		evaluationListBean = new Gson()
				.fromJson(result, EvaluationListBean.class);
		if (adapter == null) {
			adapter = new AstrologerCommentAdapter();
			adapter.setData(evaluationListBean.var.evaluationList);
		} else {
			adapter.setData(evaluationListBean.var.evaluationList);
			adapter.notifyDataSetChanged();
		}
		isMore = true;
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(this);
	}

	@Override
	public BaseProtocol getProtocol() {
		return null;
	}

	@Override
	public BasePostProtocol getPostProtocol() {
		// The first page uses an empty cursor, where LoadMore passes the create_time of the last
		// loaded review.
		return new EvaluationListProtocol(aid, "");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:// 空闲状态
			// Paging starts only when scrolling stops with the last held row visible, e.g.
			// position 19 of a 20-item list.
			if (view.getLastVisiblePosition() == evaluationListBean.var.evaluationList
					.size() - 1
					&& isMore && !isLoading) {
				// 加载更多
				LoadMore(); 
			}
			break;
		case SCROLL_STATE_TOUCH_SCROLL:// 触摸滚动

			break;
		case SCROLL_STATE_FLING:// 惯性滑动
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	private void LoadMore() {
		List<EvaluationListBean.EvaluationBean> evaluationList = evaluationListBean.var.evaluationList;
		if (evaluationList.isEmpty()) {
			return;
		}
		// Concatenating with "" turns create_time into the string cursor the protocol takes.
		final String lastTime = evaluationList.get(evaluationList.size() - 1).create_time + "";
		isLoading = true;
		ThreadManager.getNormalPool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					EvaluationListProtocol listProtocol = new EvaluationListProtocol(
							aid, lastTime);
					final EvaluationListBean bean = listProtocol
							.postToServer();
					if (bean != null && bean.code.equals("S_OK")) {
						UIUtils.post(new Runnable() {
							@Override
							public void run() {
								// This runs on the UI thread because it changes the list behind
								// the adapter.
								if (bean.var.evaluationList.size() == 0) {
									isMore = false;
								} else {
									evaluationListBean.var.evaluationList
											.addAll(bean.var.evaluationList);
									adapter.notifyDataSetChanged();
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The flag is reset even after an exception or a non-"S_OK" reply, so the next
					// scroll to the end can try again.
					UIUtils.post(new Runnable() {
						@Override
						public void run() {
							isLoading = false;
						}
					});
				}
			}
		});
	}
}
