/*
 * Shows a user's home page as a list: a header row built from the profile bean and the number of
 * published threads, then one row for each published thread. Rows exist only when both beans are
 * present. A newly created thread row plays a scale-in animation, and tapping a thread row opens
 * the topic detail screen for that thread with the group id passed along.
 */
package com.prisano.lxm.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;

import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.SuperBaseActivity;
import com.prisano.lxm.bean.CustomerHomeBean;
import com.prisano.lxm.bean.CustomerPublishedBean;
import com.prisano.lxm.holder.CustomerHeadHolder;
import com.prisano.lxm.holder.CustomerPublishedHolder;
import com.prisano.lxm.util.UIUtils;

public class CustomerHomeAdapter extends BaseAdapter {

	private static final int TYPE_HEAD = 0;
	private static final int TYPE_PUBLISHED = 1;
	private CustomerHomeBean.ObjectUser dataHead;
	private CustomerPublishedBean.ObjectUser dataPublished;
	private static final int TYPE_READERS = 1;
	private SuperBaseActivity activity;
	private String fuid;
	private String gid;

	public CustomerHomeAdapter(SuperBaseActivity activity,
			CustomerHomeBean.ObjectUser dataHead,
			CustomerPublishedBean.ObjectUser dataPublished,String gid,String fuid) {
		this.activity = activity;
		this.dataHead = dataHead;
		this.dataPublished = dataPublished;
		this.gid = gid;
		this.fuid = fuid;
	}

	@Override
	public int getCount() {
		// With both beans present the count is the thread count plus the header, so 4 threads give
		// 5 rows; if either bean is null there are no rows and getView is never called.
		return dataHead != null && dataPublished != null ? dataPublished.lst_user_thread
				.size() + 1
				: 0;
	}

	@Override
	public Object getItem(int position) {
		Object data = null;
		// Position 0 is the header and returns null; position n returns thread n - 1.
		if (position > 0) {
			data = dataPublished.lst_user_thread.get(position - 1);
		}
		return data;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder holder = null;
		if (convertView == null) {
			// Animation is set up only when a row view is first created.
			switch (getItemViewType(position)) {
			case TYPE_HEAD:
				// The header gets its data only when it is created, so a recycled header view
				// keeps the data it was first given.
				holder = new CustomerHeadHolder(this.activity,
						dataPublished.lst_user_thread.size(), fuid,gid);
				holder.setData(dataHead);
				break;
			case TYPE_PUBLISHED:
				holder = new CustomerPublishedHolder();
				// The row scales from half size to full size around its own centre over 300 ms,
				// and fill-after keeps it at full size.
				ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, 
						Animation.RELATIVE_TO_SELF, 0.5f);
				scaleAnimation.setDuration(300);
				scaleAnimation.setFillAfter(true);
				holder.getRootView().startAnimation(scaleAnimation);
				break;
			}

			convertView = holder.getRootView();
			convertView.setTag(holder);
		} else {
			holder = (BaseHolder) convertView.getTag();
		}
		// Thread rows are rebound on every call because a recycled view may have shown another
		// thread; each bind sets a new click listener in place of the old one.
		if (getItemViewType(position) == TYPE_PUBLISHED) {
			holder.setData(dataPublished.lst_user_thread.get(position - 1));
			holder.getRootView().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(UIUtils.getContext(),TopicDetailActivity.class);
					// The thread is read from the list again when the row is tapped, at position -
					// 1.
					intent.putExtra("ttid", dataPublished.lst_user_thread.get(position - 1).ttid);
					intent.putExtra("gid", gid);
					// FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context UIUtils
					// returns is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UIUtils.getContext().startActivity(intent);
				}
			});
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_HEAD : TYPE_PUBLISHED;
	}
}
