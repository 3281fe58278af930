/*
 * Shows a fixed layout, inflated with the app context and no parent each time onCreateView runs;
 * it loads no data and keeps only the last view.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisano.lxm.R;
import com.prisano.lxm.util.UIUtils;

public class CollegeFragment extends Fragment {
	private View view;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(UIUtils.getContext(), R.layout.fragment_college, null);
		return view;
	}
}
