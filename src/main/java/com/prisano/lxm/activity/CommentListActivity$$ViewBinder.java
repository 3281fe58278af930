/*
 * Wires CommentListActivity's view fields for ButterKnife: bind looks up each view by id in source
 * and stores it in the matching field of the target, and unbind clears the same eight fields.
 * ButterKnife.bind(this) in the activity reaches this class, so its ids and field names must stay
 * in step with the @Bind annotations there.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class CommentListActivity$$ViewBinder<T extends CommentListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the layout and names the field from its
   * description string, so every listed view must exist; castView converts each view to the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_list_erro, "field 'mTvErro'");
    target.mTvErro = finder.castView(view, R.id.comment_list_erro, "field 'mTvErro'");
    view = finder.findRequiredView(source, R.id.comment_list_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.comment_list_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.comment_list_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.comment_list_loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.title_bar_return_ImageView, "field 'title_bar_return_ImageView'");
    target.title_bar_return_ImageView = finder.castView(view, R.id.title_bar_return_ImageView, "field 'title_bar_return_ImageView'");
    view = finder.findRequiredView(source, R.id.thread_comments_content_EditText, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.thread_comments_content_EditText, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.thread_expression_ImageView, "field 'mIvShowEmoji'");
    target.mIvShowEmoji = finder.castView(view, R.id.thread_expression_ImageView, "field 'mIvShowEmoji'");
    view = finder.findRequiredView(source, R.id.face_Panel_View, "field 'mEmoji'");
    // No cast is needed here because mEmoji is declared as a plain View.
    target.mEmoji = view;
    view = finder.findRequiredView(source, R.id.thread_comments_Button, "field 'thread_comments_Button'");
    target.thread_comments_Button = finder.castView(view, R.id.thread_comments_Button, "field 'thread_comments_Button'");
  }

  /**
   * Drops each reference so the views are no longer held through the activity.
   */
  @Override public void unbind(T target) {
    target.mTvErro = null;
    target.mListView = null;
    target.mLoading = null;
    target.title_bar_return_ImageView = null;
    target.mEtContent = null;
    target.mIvShowEmoji = null;
    target.mEmoji = null;
    target.thread_comments_Button = null;
  }
}
