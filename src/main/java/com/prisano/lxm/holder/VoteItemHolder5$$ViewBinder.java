/*
 * Copies views out of an inflated vote row into the fields of a VoteItemHolder5 and later clears
 * them. bind looks up each view by its resource id in the source tree, casts it to the type of the
 * field it fills, and assigns it straight onto the target. unbind sets the same fields back to
 * null. Both methods must list exactly the fields that carry @Bind in VoteItemHolder5; a field
 * added there but left out of bind stays null. The holder reads these fields in its constructor
 * and in refreshUI, so bind has to finish first.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

/**
 * T is bounded by VoteItemHolder5, so a subclass of the holder can be bound by the same code. The
 * fields are assigned directly, so they must not be private, and this class sits in the holder's
 * package to reach the protected ones.
 */
public class VoteItemHolder5$$ViewBinder<T extends com.prisano.lxm.holder.VoteItemHolder5> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view from which every id is looked up, and the finder decides how lookups
   * are done against it. Each view follows the same two steps: findRequiredView, then castView. If
   * a lookup or cast throws partway through, the fields already assigned stay set and the rest
   * stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries a view from the find step to the cast
    // step.
    View view;
    // findRequiredView fails when the id is missing from source, rather than returning null. The
    // quoted description names the holder field, so the error message points at the right member.
    view = finder.findRequiredView(source, R.id.vote_data_layout, "field 'vote_data_layout'");
    // castView converts the found View to the declared field type, here RelativeLayout. The
    // field's type and the real view class in the layout must agree, or binding fails at this
    // point.
    target.vote_data_layout = finder.castView(view, R.id.vote_data_layout, "field 'vote_data_layout'");
    // The id and the field name differ here (vote_date_tv against dateTv). The description uses
    // the field name, which is what a maintainer searches for.
    view = finder.findRequiredView(source, R.id.vote_date_tv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.vote_date_tv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.vote_share_iv, "field 'vote_share_iv'");
    target.vote_share_iv = finder.castView(view, R.id.vote_share_iv, "field 'vote_share_iv'");
    view = finder.findRequiredView(source, R.id.vote_title, "field 'vote_title'");
    target.vote_title = finder.castView(view, R.id.vote_title, "field 'vote_title'");
    // The avatar field is declared as CircleImageView, so the layout element with this id must be
    // that class or a subclass of it.
    view = finder.findRequiredView(source, R.id.user_center_avatar_ImageView, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.user_center_avatar_ImageView, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.user_center_name_TextView, "field 'user_center_name_TextView'");
    target.user_center_name_TextView = finder.castView(view, R.id.user_center_name_TextView, "field 'user_center_name_TextView'");
    view = finder.findRequiredView(source, R.id.star_tv, "field 'star_tv'");
    target.star_tv = finder.castView(view, R.id.star_tv, "field 'star_tv'");
    view = finder.findRequiredView(source, R.id.vote_content, "field 'vote_content'");
    target.vote_content = finder.castView(view, R.id.vote_content, "field 'vote_content'");
    view = finder.findRequiredView(source, R.id.vote_iv, "field 'vote_iv'");
    target.vote_iv = finder.castView(view, R.id.vote_iv, "field 'vote_iv'");
    view = finder.findRequiredView(source, R.id.vote_detail_tv, "field 'vote_detail_tv'");
    target.vote_detail_tv = finder.castView(view, R.id.vote_detail_tv, "field 'vote_detail_tv'");
    // Header views end with sex_iv; from here on come the option views, in the order the holder's
    // init copies them into arrays.
    view = finder.findRequiredView(source, R.id.sex_iv, "field 'sex_iv'");
    target.sex_iv = finder.castView(view, R.id.sex_iv, "field 'sex_iv'");
    // Each option row has four views: the clickable row layout, the title, the percent text and
    // the select text. Suffixes 1 to 6 become array indexes 0 to 5 in the holder's init, and
    // position j in the vote's option list uses suffix j+1.
    view = finder.findRequiredView(source, R.id.vote_layout_item1, "field 'vote_layout_item1'");
    target.vote_layout_item1 = finder.castView(view, R.id.vote_layout_item1, "field 'vote_layout_item1'");
    view = finder.findRequiredView(source, R.id.vote_title_tv1, "field 'vote_title_tv1'");
    target.vote_title_tv1 = finder.castView(view, R.id.vote_title_tv1, "field 'vote_title_tv1'");
    view = finder.findRequiredView(source, R.id.vote_percent_tv1, "field 'vote_percent_tv1'");
    target.vote_percent_tv1 = finder.castView(view, R.id.vote_percent_tv1, "field 'vote_percent_tv1'");
    view = finder.findRequiredView(source, R.id.vote_select_tv1, "field 'vote_select_tv1'");
    target.vote_select_tv1 = finder.castView(view, R.id.vote_select_tv1, "field 'vote_select_tv1'");
    // Second option row, at array index 1 in the holder.
    view = finder.findRequiredView(source, R.id.vote_layout_item2, "field 'vote_layout_item2'");
    target.vote_layout_item2 = finder.castView(view, R.id.vote_layout_item2, "field 'vote_layout_item2'");
    view = finder.findRequiredView(source, R.id.vote_title_tv2, "field 'vote_title_tv2'");
    target.vote_title_tv2 = finder.castView(view, R.id.vote_title_tv2, "field 'vote_title_tv2'");
    view = finder.findRequiredView(source, R.id.vote_percent_tv2, "field 'vote_percent_tv2'");
    target.vote_percent_tv2 = finder.castView(view, R.id.vote_percent_tv2, "field 'vote_percent_tv2'");
    view = finder.findRequiredView(source, R.id.vote_select_tv2, "field 'vote_select_tv2'");
    target.vote_select_tv2 = finder.castView(view, R.id.vote_select_tv2, "field 'vote_select_tv2'");
    // Third option row, at array index 2.
    view = finder.findRequiredView(source, R.id.vote_layout_item3, "field 'vote_layout_item3'");
    target.vote_layout_item3 = finder.castView(view, R.id.vote_layout_item3, "field 'vote_layout_item3'");
    view = finder.findRequiredView(source, R.id.vote_title_tv3, "field 'vote_title_tv3'");
    target.vote_title_tv3 = finder.castView(view, R.id.vote_title_tv3, "field 'vote_title_tv3'");
    view = finder.findRequiredView(source, R.id.vote_percent_tv3, "field 'vote_percent_tv3'");
    target.vote_percent_tv3 = finder.castView(view, R.id.vote_percent_tv3, "field 'vote_percent_tv3'");
    view = finder.findRequiredView(source, R.id.vote_select_tv3, "field 'vote_select_tv3'");
    target.vote_select_tv3 = finder.castView(view, R.id.vote_select_tv3, "field 'vote_select_tv3'");
    // Fourth option row, at array index 3.
    view = finder.findRequiredView(source, R.id.vote_layout_item4, "field 'vote_layout_item4'");
    target.vote_layout_item4 = finder.castView(view, R.id.vote_layout_item4, "field 'vote_layout_item4'");
    view = finder.findRequiredView(source, R.id.vote_title_tv4, "field 'vote_title_tv4'");
    target.vote_title_tv4 = finder.castView(view, R.id.vote_title_tv4, "field 'vote_title_tv4'");
    view = finder.findRequiredView(source, R.id.vote_percent_tv4, "field 'vote_percent_tv4'");
    target.vote_percent_tv4 = finder.castView(view, R.id.vote_percent_tv4, "field 'vote_percent_tv4'");
    view = finder.findRequiredView(source, R.id.vote_select_tv4, "field 'vote_select_tv4'");
    target.vote_select_tv4 = finder.castView(view, R.id.vote_select_tv4, "field 'vote_select_tv4'");
    // Fifth option row, at array index 4.
    view = finder.findRequiredView(source, R.id.vote_layout_item5, "field 'vote_layout_item5'");
    target.vote_layout_item5 = finder.castView(view, R.id.vote_layout_item5, "field 'vote_layout_item5'");
    view = finder.findRequiredView(source, R.id.vote_title_tv5, "field 'vote_title_tv5'");
    target.vote_title_tv5 = finder.castView(view, R.id.vote_title_tv5, "field 'vote_title_tv5'");
    view = finder.findRequiredView(source, R.id.vote_percent_tv5, "field 'vote_percent_tv5'");
    target.vote_percent_tv5 = finder.castView(view, R.id.vote_percent_tv5, "field 'vote_percent_tv5'");
    view = finder.findRequiredView(source, R.id.vote_select_tv5, "field 'vote_select_tv5'");
    target.vote_select_tv5 = finder.castView(view, R.id.vote_select_tv5, "field 'vote_select_tv5'");
    // Sixth option row, at array index 5, the last slot the holder's arrays fill.
    view = finder.findRequiredView(source, R.id.vote_layout_item6, "field 'vote_layout_item6'");
    target.vote_layout_item6 = finder.castView(view, R.id.vote_layout_item6, "field 'vote_layout_item6'");
    view = finder.findRequiredView(source, R.id.vote_title_tv6, "field 'vote_title_tv6'");
    target.vote_title_tv6 = finder.castView(view, R.id.vote_title_tv6, "field 'vote_title_tv6'");
    view = finder.findRequiredView(source, R.id.vote_percent_tv6, "field 'vote_percent_tv6'");
    target.vote_percent_tv6 = finder.castView(view, R.id.vote_percent_tv6, "field 'vote_percent_tv6'");
    view = finder.findRequiredView(source, R.id.vote_select_tv6, "field 'vote_select_tv6'");
    target.vote_select_tv6 = finder.castView(view, R.id.vote_select_tv6, "field 'vote_select_tv6'");
    // The six select layouts go into voteSelectLayoutArray. refreshUI and the result handler
    // switch each one's visibility against the matching percent layout.
    view = finder.findRequiredView(source, R.id.vote_select_layout1, "field 'vote_select_layout1'");
    target.vote_select_layout1 = finder.castView(view, R.id.vote_select_layout1, "field 'vote_select_layout1'");
    view = finder.findRequiredView(source, R.id.vote_select_layout2, "field 'vote_select_layout2'");
    target.vote_select_layout2 = finder.castView(view, R.id.vote_select_layout2, "field 'vote_select_layout2'");
    view = finder.findRequiredView(source, R.id.vote_select_layout3, "field 'vote_select_layout3'");
    target.vote_select_layout3 = finder.castView(view, R.id.vote_select_layout3, "field 'vote_select_layout3'");
    view = finder.findRequiredView(source, R.id.vote_select_layout4, "field 'vote_select_layout4'");
    target.vote_select_layout4 = finder.castView(view, R.id.vote_select_layout4, "field 'vote_select_layout4'");
    view = finder.findRequiredView(source, R.id.vote_select_layout5, "field 'vote_select_layout5'");
    target.vote_select_layout5 = finder.castView(view, R.id.vote_select_layout5, "field 'vote_select_layout5'");
    view = finder.findRequiredView(source, R.id.vote_select_layout6, "field 'vote_select_layout6'");
    target.vote_select_layout6 = finder.castView(view, R.id.vote_select_layout6, "field 'vote_select_layout6'");
    // The six percent layouts go into votePercentLayoutArray. For a given option the holder shows
    // either this layout or the matching select layout, never both.
    view = finder.findRequiredView(source, R.id.vote_percent_layout1, "field 'vote_percent_layout1'");
    target.vote_percent_layout1 = finder.castView(view, R.id.vote_percent_layout1, "field 'vote_percent_layout1'");
    view = finder.findRequiredView(source, R.id.vote_percent_layout2, "field 'vote_percent_layout2'");
    target.vote_percent_layout2 = finder.castView(view, R.id.vote_percent_layout2, "field 'vote_percent_layout2'");
    view = finder.findRequiredView(source, R.id.vote_percent_layout3, "field 'vote_percent_layout3'");
    target.vote_percent_layout3 = finder.castView(view, R.id.vote_percent_layout3, "field 'vote_percent_layout3'");
    view = finder.findRequiredView(source, R.id.vote_percent_layout4, "field 'vote_percent_layout4'");
    target.vote_percent_layout4 = finder.castView(view, R.id.vote_percent_layout4, "field 'vote_percent_layout4'");
    view = finder.findRequiredView(source, R.id.vote_percent_layout5, "field 'vote_percent_layout5'");
    target.vote_percent_layout5 = finder.castView(view, R.id.vote_percent_layout5, "field 'vote_percent_layout5'");
    view = finder.findRequiredView(source, R.id.vote_percent_layout6, "field 'vote_percent_layout6'");
    target.vote_percent_layout6 = finder.castView(view, R.id.vote_percent_layout6, "field 'vote_percent_layout6'");
    // level_iv is bound last but is read only in refreshUI. The order of lookups matters only for
    // which fields are already set if a later one throws.
    view = finder.findRequiredView(source, R.id.level_iv, "field 'level_iv'");
    target.level_iv = finder.castView(view, R.id.level_iv, "field 'level_iv'");
  }

  /**
   * Clears every field bind assigned, so the holder stops holding the views of the tree it was
   * bound to. After this, calling refreshUI or init on the target would hit null fields.
   */
  @Override public void unbind(T target) {
    // The nulling follows the same order as bind. Any field added to bind should get a matching
    // line here.
    target.vote_data_layout = null;
    target.dateTv = null;
    target.vote_share_iv = null;
    target.vote_title = null;
    target.avatarIv = null;
    target.user_center_name_TextView = null;
    target.star_tv = null;
    target.vote_content = null;
    target.vote_iv = null;
    target.vote_detail_tv = null;
    target.sex_iv = null;
    // Option row views are cleared group by group, matching the blocks in bind.
    target.vote_layout_item1 = null;
    target.vote_title_tv1 = null;
    target.vote_percent_tv1 = null;
    target.vote_select_tv1 = null;
    target.vote_layout_item2 = null;
    target.vote_title_tv2 = null;
    target.vote_percent_tv2 = null;
    target.vote_select_tv2 = null;
    target.vote_layout_item3 = null;
    target.vote_title_tv3 = null;
    target.vote_percent_tv3 = null;
    target.vote_select_tv3 = null;
    target.vote_layout_item4 = null;
    target.vote_title_tv4 = null;
    target.vote_percent_tv4 = null;
    target.vote_select_tv4 = null;
    target.vote_layout_item5 = null;
    target.vote_title_tv5 = null;
    target.vote_percent_tv5 = null;
    target.vote_select_tv5 = null;
    target.vote_layout_item6 = null;
    target.vote_title_tv6 = null;
    target.vote_percent_tv6 = null;
    target.vote_select_tv6 = null;
    // Select and percent layouts are cleared after the rows, as in bind.
    target.vote_select_layout1 = null;
    target.vote_select_layout2 = null;
    target.vote_select_layout3 = null;
    target.vote_select_layout4 = null;
    target.vote_select_layout5 = null;
    target.vote_select_layout6 = null;
    target.vote_percent_layout1 = null;
    target.vote_percent_layout2 = null;
    target.vote_percent_layout3 = null;
    target.vote_percent_layout4 = null;
    target.vote_percent_layout5 = null;
    target.vote_percent_layout6 = null;
    // level_iv closes the list, as it does in bind.
    target.level_iv = null;
  }
}
