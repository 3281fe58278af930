/*
 * Shows a refreshable list of activities. The base fragment requests data through the POST
 * protocol returned here, while the GET protocol is null. Each successful response is parsed with
 * Gson and handed to an adapter that is created on first use. When the permission result for
 * request 9 is granted, a statistic is submitted before the base class handles the result.
 */
package com.prisano.lxm.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.adapter.ActivityAdapter;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.ActivityBean;
import com.prisano.lxm.protocol.ActivityNewProtocol;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

public class ActivityFragment extends BaseRefreshFragment {

	private ListView mListView;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("活动");
	}

	@Override
	protected View createView() {
		// The ListView is built once and reused, so onSuccess always updates the view that was
		// returned.
		if (mListView == null) {
			mListView = new ListView(UIUtils.getContext());
		}
		return mListView;
	}

	private ActivityAdapter adapter;

	@Override
	public void onSuccess(String response) {
		ActivityBean bean = new Gson().fromJson(response, ActivityBean.class);
		// The first response creates the adapter and attaches it. Later responses only swap the
		// data and notify the adapter.
		if (adapter == null) {
			adapter = new ActivityAdapter();
			adapter.setDatas(bean.var.lst_activity);
			mListView.setAdapter(adapter);
		} else {
			adapter.setDatas(bean.var.lst_activity);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public BaseProtocol getProtocol() {
		return null;
	}

	@Override
	public BasePostProtocol getPostProtocol() {
		return new ActivityNewProtocol();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 9: submit the statistic once the permission has been granted
		if (requestCode == 9 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			SubmitStatistical statistical = new SubmitStatistical("27d92dcb-e92c-4ef2-b891-0e768e84713d");
			statistical.submit();
		}
		// Every permission result is still passed on to the base class, including the one handled
		// above.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
