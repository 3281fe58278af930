/*
 * Shows a user space page with a background image, avatar, signature and a MultiLineListView of
 * replies and topics inside a ScrollView. initView finds the views, fills UserSpaceAdapter with
 * generated entries and wires the back button, and initThread has an empty body.
 */
package com.prisano.lxm.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanmenex.library.widget.MultiLineListView;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.UserSpaceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserSpaceActivity extends BaseActivity {
	
	// 调试类名Tag
	private final static String LOG_TAG = new Object() {
		// Unlike other screens, this keeps the package, giving
		// "com.prisano.lxm.activity.UserSpaceActivity:".
		public String getClassName() {
			String clazzName = this.getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";
	
	private ImageView returnImageView; // 返回按钮
	private ScrollView scrollView;
	private ImageView userSpaceBGImageView; // 用户空间背景图
	private ImageView userAvatarImageView; // 用户空间头像
	private TextView userSignatureTextView; // 用户签名
	private MultiLineListView listView; // 回复/话题
	private UserSpaceAdapter adapter;
	/**
	 * The Activity itself, assigned in onCreate before initView so the adapter receives a non-null
	 * context.
	 */
	protected Context mContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_space);
		this.mContext = this;
		setLogTag(LOG_TAG);
		initView();
		initThread();
	}

	private void initView() {
		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		userSpaceBGImageView = (ImageView) findViewById(R.id.user_space_bg_ImageView);
		userAvatarImageView = (ImageView) findViewById(R.id.user_space_user_avatar_ImageView);
		userSignatureTextView = (TextView) findViewById(R.id.user_space_user_signature_TextView);
		listView = (MultiLineListView) findViewById(R.id.user_space_content_MultiLineListView);
		scrollView = (ScrollView) findViewById(R.id.user_space_ScrollView);

		// Builds 10 groups of 3 maps, each holding only a "type" key. Only the first entry of the
		// first group gets "0", so group 0 reads "0","2","3" and every other group reads
		// "1","2","3".
		List<List<Map<String, String>>> resultlist = new ArrayList<List<Map<String, String>>>();
		for (int i = 0; i < 10; i++) {
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (int j = 0; j < 3; j++) {
				Map<String, String> map = new HashMap<String, String>();
				if (i == 0 && j == 0) {
					map.put("type", "0");
				} else {
					map.put("type", (j + 1) + "");
				}
				list.add(map);
			}
			resultlist.add(list);
		}
		adapter = new UserSpaceAdapter(mContext, resultlist);
		listView.setAdapter(adapter);
		// 让ScrollView不要主动往下滑动
		scrollView.requestChildFocus(returnImageView, null);
		returnImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initThread() {

	}

}
