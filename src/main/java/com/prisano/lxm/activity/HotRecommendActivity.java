/*
 * Shows the hot recommendation list on a titled screen with its button and bottom area hidden.
 * onCreate calls refresh. getDataInBackground then fetches the list through HotRecommendProtocol
 * and posts the adapter change, and initContent supplies the ListView that the posted code fills.
 */
package com.prisano.lxm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prisano.lxm.adapter.EmptyRecommendAdapter;
import com.prisano.lxm.adapter.HotRecommendAdapter;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.HotRecommendBean;
import com.prisano.lxm.protocol.HotRecommendProtocol;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 热点推荐的界面
 */
public class HotRecommendActivity extends BaseTitledActivity {
	private HotRecommendAdapter adapter;
	private List<HotRecommendBean.VarEntity.ResultListEntity> mResultList;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		return "热点推荐";
	}

	@Override
	protected Result getDataInBackground() {
		HotRecommendProtocol protocol = new HotRecommendProtocol("0", "");
		try {
			HotRecommendProtocol hrProtocol = new WeakReference<HotRecommendProtocol>(protocol).get();
			HotRecommendBean hotRecommendBean = hrProtocol.postToServer();

			// A null reply, or a code other than S_OK, returns ERRO before any adapter is set.
			if (hotRecommendBean == null || !"S_OK".equals(hotRecommendBean.code)) {
				return Result.ERRO;
			}
			mResultList = hotRecommendBean.var.resultList;
			// An empty list gets EmptyRecommendAdapter instead of HotRecommendAdapter. Both
			// adapters are set through UIUtils.post and rely on initContent having already created
			// mListView.
			if (hotRecommendBean.var.resultList.size() == 0) {
				UIUtils.post(new Runnable() {
					@Override
					public void run() {
						mListView.setAdapter(new EmptyRecommendAdapter());
					}
				});

			} else {
				UIUtils.post(new Runnable() {
					@Override
					public void run() {
						adapter = new HotRecommendAdapter(mResultList);
						mListView.setAdapter(adapter);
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
		// The ListView is created once and reused, so repeated calls return the same view. Its
		// divider is removed when it is created.
		if (mListView == null) {
			mListView = new ListView(UIUtils.getContext());
			mListView.setDivider(null);
		}
		return mListView;
	}

}
