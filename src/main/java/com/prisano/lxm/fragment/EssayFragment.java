/*
 * Shows essays in a ListView filled from the JSON passed to onSuccess; getPostProtocol supplies
 * the request object, and getProtocol returns null.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.adapter.EssayAdapter;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.EssayListBean;
import com.prisano.lxm.protocol.EssayNewProtocol;
import com.prisano.lxm.util.UIUtils;

/**
 * 占星美文
 */
public class EssayFragment extends BaseRefreshFragment {

	private static final String TAG = "EssayFragment";
	private ListView mListView;

	private EssayAdapter adapter;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("占星美文");

	}

	@Override
	protected View createView() {
		// The ListView is created once and returned again on later createView calls, so it keeps
		// the adapter set on it.
		if (mListView == null) {
			mListView = new ListView(UIUtils.getContext());
		}
		return mListView;
	}

	@Override
	public void onSuccess(String json) {
		EssayListBean essayListBean = new Gson().fromJson(json,
				EssayListBean.class);
		// The first result creates the adapter and attaches it. Later results only swap its data
		// and notify, so the list keeps the same adapter instead of being reset.
		if (adapter == null) {
			adapter = new EssayAdapter();
			adapter.setDatas(essayListBean.var.lst_essay);
			mListView.setAdapter(adapter);
		} else {
			adapter.setDatas(essayListBean.var.lst_essay);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public BaseProtocol getProtocol() {
		return null;
	}

	@Override
	public BasePostProtocol getPostProtocol() {
		return new EssayNewProtocol();
	}

}
