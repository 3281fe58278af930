/*
 * Two-tab screen listing topics for the "tid" extra, newest or hottest, with the "title" extra in
 * the title bar. setTabSelection greys both tab labels and hides any existing fragment, then
 * highlights the chosen label and either adds its fragment on first use or shows the existing one,
 * all in one transaction. Fragments are created lazily and saved through the FragmentManager in
 * onSaveInstanceState, so after recreation setTabSelection shows the restored fragments rather
 * than adding new ones.
 */
package com.prisano.lxm.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisano.lxm.R;
import com.prisano.lxm.fragment.HotTopicListFragment;
import com.prisano.lxm.fragment.NewTopicListFragment;

public class TopicListActivity extends BaseActivity implements View.OnClickListener{
	
	// 组件
	private ImageView returnImageView;
	private TextView titleTextView,newTopciListTextView,hotTopicListTextView;
	
	protected Context mContext = null;
	private String tid;
	private NewTopicListFragment newTopicListFragment;
	private HotTopicListFragment hotTopicListFragment;
	private FragmentManager fragmentManger;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_list);
		mContext = this;
		initView();
		// initView must run first because it assigns fragmentManger, which getFragment needs here.
		if (savedInstanceState != null) {
			newTopicListFragment = (NewTopicListFragment) fragmentManger.getFragment(savedInstanceState, "newTopicListFragment");
			hotTopicListFragment = (HotTopicListFragment) fragmentManger.getFragment(savedInstanceState, "hotTopicListFragment");
		}
		// The newest tab is selected on every creation, including after a restore.
		setTabSelection(0);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (newTopicListFragment != null) {
			// These keys match the ones read back in onCreate.
			fragmentManger.putFragment(outState, "newTopicListFragment", newTopicListFragment);
		}
		if (hotTopicListFragment != null) {
			fragmentManger.putFragment(outState, "hotTopicListFragment", hotTopicListFragment);
		}
	}
	
	/**
	 * 初始化view
	 */
	private void initView(){
		Intent intent = getIntent();
		tid = intent.getExtras().getString("tid");
		returnImageView = (ImageView)findViewById(R.id.title_bar_return_ImageView);
		titleTextView = (TextView)findViewById(R.id.title_bar_title_TextView);
		newTopciListTextView = (TextView)findViewById(R.id.topic_list_new_TextView);
		hotTopicListTextView = (TextView)findViewById(R.id.topic_list_hot_TextView);
		
		titleTextView.setText(intent.getExtras().getString("title"));
		// 设置监听事件
		
		returnImageView.setOnClickListener(this);
		newTopciListTextView.setOnClickListener(this);
		hotTopicListTextView.setOnClickListener(this);
		
		fragmentManger = getFragmentManager();
	}
	
	/**
	 * 切换选中的标签页及fragment
	 */
	private void setTabSelection(int index){
		// Both labels are reset first so only the label chosen below ends up highlighted.
		clearSelection();
		FragmentTransaction transaction = fragmentManger.beginTransaction();
		// Hiding both fragments before showing one keeps the other tab's content from staying
		// visible.
		hideFragments(transaction);
		switch (index) {
		case 0:
			newTopciListTextView.setTextColor(Color.parseColor("#78CDEE"));
			newTopciListTextView.setBackgroundResource(R.drawable.nav_text_select_bg);
			if (newTopicListFragment == null) {
				newTopicListFragment = new NewTopicListFragment();
				Bundle bundle = new Bundle();
				bundle.putString("tid", tid);
				newTopicListFragment.setArguments(bundle);
				// Both fragments are added under the same tag, the topic id, and get it as their
				// "tid" argument.
				transaction.add(R.id.topic_list_content_FrameLayout, newTopicListFragment,tid);
			}else{
				transaction.show(newTopicListFragment);
			}
			break;
		case 1:
			hotTopicListTextView.setTextColor(Color.parseColor("#78CDEE"));
			hotTopicListTextView.setBackgroundResource(R.drawable.nav_text_select_bg);
			if (hotTopicListFragment == null) {
				hotTopicListFragment = new HotTopicListFragment();
				Bundle bundle = new Bundle();
				bundle.putString("tid", tid);
				hotTopicListFragment.setArguments(bundle);
				transaction.add(R.id.topic_list_content_FrameLayout, hotTopicListFragment,tid);
			}else{
				transaction.show(hotTopicListFragment);
			}
			break;

		// Any index other than 0 or 1 leaves both tabs unselected and both fragments hidden.
		default:
			break;
		}
		transaction.commit();
	}
	
	/**
	 * 隐藏Fragment
	 */
	private void hideFragments(FragmentTransaction transaction){
		if (newTopicListFragment != null) {
			transaction.hide(newTopicListFragment);
		}
		if (hotTopicListFragment != null) {
			transaction.hide(hotTopicListFragment);
		}
	}
	
	/**
	 * 清除选择
	 */
	private void clearSelection(){
		newTopciListTextView.setTextColor(Color.parseColor("#959595"));
		hotTopicListTextView.setTextColor(Color.parseColor("#959595"));
		newTopciListTextView.setBackgroundResource(R.drawable.nav_text_unselect_bg);
		hotTopicListTextView.setBackgroundResource(R.drawable.nav_text_unselect_bg);
	}
	
	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v){
		// The back icon closes the screen; the tab labels select index 0 and 1.
		switch (v.getId()) {
		case R.id.title_bar_return_ImageView:
			this.finish();
			break;
		case R.id.topic_list_new_TextView:
			setTabSelection(0);
			break;
		case R.id.topic_list_hot_TextView:
			setTabSelection(1);
			break;
		}
	}
	
}
