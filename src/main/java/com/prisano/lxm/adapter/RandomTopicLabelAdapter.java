/*
 * Lists topic labels and lets the user pick at most one by tapping it. The static currentSelected
 * holds the pick and is shared by every instance, with Integer.MAX_VALUE meaning none. A tap
 * recolors the rows and toggles that value, and a Toast reports the result.
 */
package com.prisano.lxm.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.RandomTopicLabelBean;
import com.prisano.lxm.holder.EditTopicLabelHolder;
import com.prisano.lxm.util.UIUtils;

import java.util.List;

/**
 * 随机话题标签适配器
 */
public class RandomTopicLabelAdapter extends BaseAdapter{
	
	private List<RandomTopicLabelBean.RandomTopicLabelItem> mDatas;
	private EditText mEt;
	/**
	 * Position of the chosen label, or Integer.MAX_VALUE for none; because it is static, it keeps
	 * its value across adapters until a tap changes it.
	 */
	public static int currentSelected = Integer.MAX_VALUE;
	
	public RandomTopicLabelAdapter(List<RandomTopicLabelBean.RandomTopicLabelItem> mDatas, EditText mEt){
		this.mEt = mEt;
		this.mDatas = mDatas;
	}

	@Override
	public int getCount() {
		return mDatas != null ? mDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		BaseHolder holder;
		if (convertView == null) {
			holder = new EditTopicLabelHolder();
			convertView = holder.getRootView();
			convertView.setTag(holder);
		}else{
			holder = (BaseHolder) convertView.getTag();
		}
		
		holder.setData(mDatas.get(position));
		final BaseHolder labelHolder = holder;
		// A new listener is set on every bind so that it captures this bind's position and holder.
		holder.getRootView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((EditTopicLabelHolder)labelHolder).setTextColor();
				// The previous selection is looked up among the visible children of parent and turned back to
				// gray. This runs after setTextColor, so clicking the selected row again leaves it
				// gray.
				if (currentSelected != Integer.MAX_VALUE) {
					// The child index is the data position minus the first visible position: with
					// selection 7 and row 5 at the top it is child 2. An off-screen selection
					// gives null and is skipped.
					View selectedView = parent instanceof AdapterView
							? parent.getChildAt(currentSelected - ((AdapterView<?>) parent).getFirstVisiblePosition())
							: parent.getChildAt(currentSelected);
					if (selectedView != null) {
						TextView mTv = (TextView) selectedView.findViewById(R.id.item_random_topic_name_TextView);
						mTv.setTextColor(Color.parseColor("#9B9B9B"));
					}
				}
				// Tapping the already chosen label clears the selection; any other tap moves it to
				// this row.
				if (currentSelected == position) {//已经被选中
					currentSelected = Integer.MAX_VALUE;
					Toast.makeText(UIUtils.getContext(), "已取消话题标签", Toast.LENGTH_SHORT).show();
				}else{
					currentSelected = position;
					Toast.makeText(UIUtils.getContext(), "选择话题:" + mDatas.get(currentSelected).group_name, Toast.LENGTH_SHORT).show();
				}
			}
		});

		return convertView;
	}

}
