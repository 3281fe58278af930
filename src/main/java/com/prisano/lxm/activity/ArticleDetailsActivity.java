/*
 * Builds an article details screen from placeholder data. It looks up the views, fills the "other
 * content" list with three empty rows, and fills the comments list with three of eight empty rows.
 * Tapping the "more" row switches the comments list between the short and the full set. The
 * current state is kept only in the text of moreCommentsTextView, which is compared against two
 * fixed strings. onCreate must call setContentView before initView, because every findViewById
 * call depends on that layout.
 */
package com.prisano.lxm.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanmenex.library.widget.MultiLineListView;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.ArticleCommentsAdapter;
import com.prisano.lxm.adapter.OtherArticleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleDetailsActivity extends BaseActivity {

	/**
	 * Takes the anonymous class name, e.g. "com.prisano.lxm.activity.ArticleDetailsActivity$1", and
	 * cuts at '$', so the tag is the full class name plus ":".
	 */
	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = this.getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";

	private ScrollView scrollView;

	private ImageView returnImageView;

	private ImageView authorAvatarImageView;
	private TextView articleSourceTextView;
	private TextView authorTextView;

	private ImageView articleThumnailImageView;
	private TextView articleTitleTextView;
	private TextView articleContentIntroduceTextView;

	private TextView articleContentTextView;

	private ImageView providerAvatarImageView;
	private TextView providerNameTextView;
	private TextView providerIntroduceTextView;
	private TextView commentsCountTextView;
	private MultiLineListView commentsListView;
	private LinearLayout moreCommentsLinearLayout;
	private TextView moreCommentsTextView;

	private MultiLineListView otherContentListView;

	private OtherArticleAdapter articleAdapter;
	private ArticleCommentsAdapter commentsAdapter;

	/**
	 * Set in onCreate and used by every adapter built in initView, including the ones the click
	 * listener builds later.
	 */
	protected Context mContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_details);
		mContext = this;
		// Passes the full-class-name tag to the base activity.
		this.setLogTag(LOG_TAG);

		initThread();
		initView();

	}

	/**
	 * Binds every view field, then fills the two lists and attaches the click handlers, so it must
	 * run after the layout is set.
	 */
	private void initView() {
		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);

		authorAvatarImageView = (ImageView) findViewById(R.id.article_author_avatar_ImageView);
		articleSourceTextView = (TextView) findViewById(R.id.article_details_source_TextView);
		authorTextView = (TextView) findViewById(R.id.article_details_author_TextView);

		articleThumnailImageView = (ImageView) findViewById(R.id.article_details_thumnail_ImageView);
		articleTitleTextView = (TextView) findViewById(R.id.article_details_title_TextView);
		articleContentIntroduceTextView = (TextView) findViewById(R.id.article_details_content_introduce_TextView);

		articleContentTextView = (TextView) findViewById(R.id.article_details_content_TextView);

		providerAvatarImageView = (ImageView) findViewById(R.id.article_details_article_provider_avatar_ImageView);
		providerNameTextView = (TextView) findViewById(R.id.article_details_article_provider_name_TextView);
		providerIntroduceTextView = (TextView) findViewById(R.id.article_details_provider_introduce_TextView);
		commentsCountTextView = (TextView) findViewById(R.id.article_details_comments_count_TextView);
		commentsListView = (MultiLineListView) findViewById(R.id.article_details_comments_MultiLineListView);
		moreCommentsLinearLayout = (LinearLayout) findViewById(R.id.article_details_more_comments_LinearLayout);

		otherContentListView = (MultiLineListView) findViewById(R.id.article_details_other_content_MultiLineListView);

		scrollView = (ScrollView) findViewById(R.id.article_details_ScrollView);
		moreCommentsTextView = (TextView) findViewById(R.id.article_details_more_comments_TextView);

		// Asks the scroll view to treat the return image as its focused child, with no focused
		// descendant rectangle.
		scrollView.requestChildFocus(returnImageView, null);

		// Each pass adds a new empty map, so the adapter sees three separate rows with no data.
		List<Map<String, String>> articleList = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 3; i++) {
			Map<String, String> map = new HashMap<String, String>();
			articleList.add(map);
		}
		articleAdapter = new OtherArticleAdapter(mContext, articleList);
		otherContentListView.setAdapter(articleAdapter);

		// Both lists are final because the anonymous click listener below captures them.
		final List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		final List<Map<String, String>> moreList = new ArrayList<Map<String, String>>();
		// The first three maps go into both lists as the same objects. list ends with 3 entries
		// and moreList with all 8.
		for (int i = 0; i < 8; i++) {

			Map<String, String> map = new HashMap<String, String>();
			if (i < 3) {
				list.add(map);
			}
			moreList.add(map);
		}

		commentsAdapter = new ArticleCommentsAdapter(mContext, list);
		commentsListView.setAdapter(commentsAdapter);

		// The row is only ever made visible here, never hidden. With no comments its visibility
		// stays whatever the layout sets.
		if (list.size() > 0) {
			moreCommentsLinearLayout.setVisibility(View.VISIBLE);
		}
		// The count comes from moreList, so it reads 8 even while only 3 comments are shown.
		commentsCountTextView.setText("共" + moreList.size() + "条评论");
		moreCommentsLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label text is the toggle state. If it holds neither string, a tap changes
				// nothing.
				String status = moreCommentsTextView.getText().toString();
				if (status.equals("查看全部评论")) {
					// A new adapter is built on each toggle instead of updating the old one, and
					// the field is reassigned to it.
					commentsAdapter = new ArticleCommentsAdapter(mContext,
							moreList);
					commentsListView.setAdapter(commentsAdapter);
					moreCommentsTextView.setText("收起");
				} else if (status.equals("收起")) {
					commentsAdapter = new ArticleCommentsAdapter(mContext, list);
					commentsListView.setAdapter(commentsAdapter);
					moreCommentsTextView.setText("查看全部评论");
				}
			}
		});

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
