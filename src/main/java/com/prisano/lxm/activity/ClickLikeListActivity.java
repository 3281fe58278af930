/*
 * Lists the users who liked an essay, whose id comes from the CLICK_LIKE_EID extra.
 * getDataInBackground loads the list through EssayLikeUserListProtocol and hands adapter setup to
 * UIUtils.post. initContent creates the ListView it fills, and onCreate triggers the load via
 * refresh().
 */
package com.prisano.lxm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prisano.lxm.adapter.EssayClickLikeAdapter;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.EssayLikeUserListBean;
import com.prisano.lxm.protocol.EssayLikeUserListProtocol;
import com.prisano.lxm.util.UIUtils;

public class ClickLikeListActivity extends BaseTitledActivity {

	public static final String CLICK_LIKE_EID = "eid";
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
		return "喜欢的人";
	}

	@Override
	protected Result getDataInBackground() {
		String eid = getIntent().getStringExtra(CLICK_LIKE_EID);
		EssayLikeUserListProtocol protocol = new EssayLikeUserListProtocol(eid);
		
		try {
			final EssayLikeUserListBean bean = protocol.loadData();
			// Success here means code "1", not "S_OK" as in the activity join list. A null bean
			// throws on bean.code, is caught, and gives Result.ERRO.
			if("1".equals(bean.code)){
				UIUtils.post(new Runnable() {
					
					@Override
					public void run() {
						mAdapter = new EssayClickLikeAdapter(bean.data.lst_essay_like_user);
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
