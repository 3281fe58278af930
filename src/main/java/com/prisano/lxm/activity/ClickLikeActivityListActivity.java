/*
 * Lists the users who joined an activity, using the "aid" extra to post a query through
 * ActivityjoinListNewProtocol. getDataInBackground fetches the list and hands adapter creation to
 * UIUtils.post. initContent supplies the ListView that this adapter fills, and onCreate starts the
 * load with refresh().
 */
package com.prisano.lxm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prisano.lxm.adapter.EssayClickLikeAdapter;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.EssayLikeUserListBean;
import com.prisano.lxm.protocol.ActivityjoinListNewProtocol;
import com.prisano.lxm.util.UIUtils;

public class ClickLikeActivityListActivity extends BaseTitledActivity {

	private ListView mListView;
	private EssayClickLikeAdapter mAdapter;
	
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
	protected String setTitle() {
		return "报名的人";
	}

	@Override
	protected Result getDataInBackground() {
		String aid = getIntent().getStringExtra("aid");
		ActivityjoinListNewProtocol protocol = new ActivityjoinListNewProtocol(aid);
		
		try {
			final EssayLikeUserListBean bean = protocol.postToServer();
			// A null bean, or any code other than "S_OK", falls through to Result.ERRO. Any
			// exception thrown by the post also ends there.
			if(bean != null && "S_OK".equals(bean.code)){
				UIUtils.post(new Runnable() {
					
					@Override
					public void run() {
						mAdapter = new EssayClickLikeAdapter(bean.var.lst_activity_join_user);
						mListView.setAdapter(mAdapter);
					}
				});
				
				return Result.SUCCESS; 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return Result.ERRO;
	}
	@Override
	protected View initContent() {
		mListView = new ListView(UIUtils.getContext());
		mListView.setVerticalScrollBarEnabled(false);
		return mListView;
	}

}
