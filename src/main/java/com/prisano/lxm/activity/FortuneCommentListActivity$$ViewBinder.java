/*
 * Connects FortuneCommentListActivity's annotated fields to views in a given source. bind looks up
 * each id through the finder and casts the view to the field's type, and unbind sets the same
 * eight fields back to null.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class FortuneCommentListActivity$$ViewBinder<T extends FortuneCommentListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing, and castView fails when a view has the wrong
   * type; the quoted text names the field in that failure's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.comment_list_erro, "field 'mTvErro'");
    target.mTvErro = (ImageView) finder.castView(view, R.id.comment_list_erro, "field 'mTvErro'");
    view = (View) finder.findRequiredView(source, R.id.comment_list_listview, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.comment_list_listview, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.comment_list_loading, "field 'mLoading'");
    target.mLoading = (ProgressBar) finder.castView(view, R.id.comment_list_loading, "field 'mLoading'");
    view = (View) finder.findRequiredView(source, R.id.title_bar_return_ImageView, "field 'return_ImageView'");
    target.return_ImageView = (ImageView) finder.castView(view, R.id.title_bar_return_ImageView, "field 'return_ImageView'");
    view = (View) finder.findRequiredView(source, R.id.thread_comments_content_EditText, "field 'mEtContent'");
    target.mEtContent = (EditText) finder.castView(view, R.id.thread_comments_content_EditText, "field 'mEtContent'");
    view = (View) finder.findRequiredView(source, R.id.thread_expression_ImageView, "field 'mIvShowEmoji'");
    target.mIvShowEmoji = (ImageView) finder.castView(view, R.id.thread_expression_ImageView, "field 'mIvShowEmoji'");
    // mEmoji is declared as a plain View, so no cast is needed and the found view is assigned
    // directly.
    view = (View) finder.findRequiredView(source, R.id.face_Panel_View, "field 'mEmoji'");
    target.mEmoji = view;
    view = (View) finder.findRequiredView(source, R.id.thread_comments_Button, "field 'thread_comments_Button'");
    target.thread_comments_Button = (Button) finder.castView(view, R.id.thread_comments_Button, "field 'thread_comments_Button'");
  }

  /**
   * Clears every field that bind set, so the activity no longer holds these views; any later use
   * of them sees null.
   */
  @Override public void unbind(T target) {
    target.mTvErro = null;
    target.mListView = null;
    target.mLoading = null;
    target.return_ImageView = null;
    target.mEtContent = null;
    target.mIvShowEmoji = null;
    target.mEmoji = null;
    target.thread_comments_Button = null;
  }
}
