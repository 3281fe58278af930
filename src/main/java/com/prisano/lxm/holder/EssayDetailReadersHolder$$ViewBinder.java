/*
 * Attaches the fourteen view fields of EssayDetailReadersHolder to their views and detaches them
 * again. bind looks up each view by id in the given source, casts it to the field's declared type
 * and stores it on the target. unbind sets the same fields back to null. The two methods list the
 * same fields, so a field added to one needs adding to the other.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class EssayDetailReadersHolder$$ViewBinder<T extends EssayDetailReadersHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first uses findRequiredView, which fails with an error naming the quoted
   * field when the id is missing from the source. castView then converts the view to the field's
   * type and reports the same field name if the cast fails. The source can be anything the Finder
   * knows how to search, such as an inflated view.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.iv_click_like, "field 'ivClickLike'");
    target.ivClickLike = finder.castView(view, R.id.iv_click_like, "field 'ivClickLike'");
    view = finder.findRequiredView(source, R.id.gd_click_liked, "field 'gdClickLiked'");
    target.gdClickLiked = finder.castView(view, R.id.gd_click_liked, "field 'gdClickLiked'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
    target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
    // The field name and the id differ here: llClickDetail is bound to ll_click_like_detail, and
    // the description string follows the field.
    view = finder.findRequiredView(source, R.id.ll_click_like_detail, "field 'llClickDetail'");
    target.llClickDetail = finder.castView(view, R.id.ll_click_like_detail, "field 'llClickDetail'");
    view = finder.findRequiredView(source, R.id.iv_essay_left, "field 'ivEssayLeft'");
    target.ivEssayLeft = finder.castView(view, R.id.iv_essay_left, "field 'ivEssayLeft'");
    view = finder.findRequiredView(source, R.id.iv_essay_right, "field 'ivEssayRight'");
    target.ivEssayRight = finder.castView(view, R.id.iv_essay_right, "field 'ivEssayRight'");
    view = finder.findRequiredView(source, R.id.tv_essay_title_left, "field 'tvEssayLeft'");
    target.tvEssayLeft = finder.castView(view, R.id.tv_essay_title_left, "field 'tvEssayLeft'");
    view = finder.findRequiredView(source, R.id.tv_essay_title_right, "field 'tvEssayRight'");
    target.tvEssayRight = finder.castView(view, R.id.tv_essay_title_right, "field 'tvEssayRight'");
    view = finder.findRequiredView(source, R.id.rl_more, "field 'rlMore'");
    target.rlMore = finder.castView(view, R.id.rl_more, "field 'rlMore'");
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft'");
    target.llLeft = finder.castView(view, R.id.ll_left, "field 'llLeft'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    view = finder.findRequiredView(source, R.id.tv_no_comment, "field 'tvNoComment'");
    target.tvNoComment = finder.castView(view, R.id.tv_no_comment, "field 'tvNoComment'");
  }

  /**
   * Nulling every field bound above keeps the holder from holding on to the old view tree once it
   * is unbound.
   */
  @Override public void unbind(T target) {
    target.tvMore = null;
    target.ivMore = null;
    target.ivClickLike = null;
    target.gdClickLiked = null;
    target.tvLikeCount = null;
    target.llClickDetail = null;
    target.ivEssayLeft = null;
    target.ivEssayRight = null;
    target.tvEssayLeft = null;
    target.tvEssayRight = null;
    target.rlMore = null;
    target.llLeft = null;
    target.llRight = null;
    target.tvNoComment = null;
  }
}
